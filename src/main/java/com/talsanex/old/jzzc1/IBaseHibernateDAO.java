/*
 * Contract for DAO classes that can hand out a Hibernate Session on request.
 */
package com.talsanex.old.jzzc1;

import org.hibernate.Session;

public interface IBaseHibernateDAO {

    public abstract Session getSession();
}
