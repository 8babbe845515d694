/*
 * Builds one Hibernate SessionFactory on the first getSession call and opens a new Session from it
 * on each call; closing each Session is left to the caller.
 */
package com.talsanex.old.jzzc1;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Hibernate会话工厂：连接参数取自 hibernate.properties，与 DataBaseService 是同一个数据库
 */
public class HibernateSessionFactory {
	private static SessionFactory sessionFactory;

	/**
	 * synchronized, so two first callers cannot both build a factory.
	 */
	public static synchronized Session getSession() {
		if (sessionFactory == null) {
			// The no-argument Configuration takes its settings from hibernate.properties on the
			// classpath.
			sessionFactory = new Configuration().buildSessionFactory();
		}
		return sessionFactory.openSession();
	}
}
