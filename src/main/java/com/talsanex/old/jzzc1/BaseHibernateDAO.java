/*
 * Gives DAOs a Hibernate Session by delegating each call to HibernateSessionFactory.getSession().
 */
package com.talsanex.old.jzzc1;

import org.hibernate.Session;

public class BaseHibernateDAO implements IBaseHibernateDAO {

    public BaseHibernateDAO() {
    }

    public Session getSession() {
        return HibernateSessionFactory.getSession();
    }
}
