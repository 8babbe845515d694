/*
 * Base for business objects: each one owns a DataBaseService, one lazily created LogVO and a way
 * to reserve the next key of a table.
 */
package com.talsanex.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 所有BO的基类：数据库服务、操作日志VO和主键生成
 */
public class BaseBO {
	private final Log log = LogFactory.getLog(BaseBO.class);

	protected DataBaseService dataBaseService = new DataBaseService();

	private LogVO vo;

	/**
	 * Created on first use and then reused, so values set on the LogVO stay with this BO.
	 */
	public LogVO getVo() {
		if (vo == null) {
			vo = new LogVO();
		}
		return vo;
	}

	public void setVo(LogVO vo) {
		this.vo = vo;
	}

	/**
	 * 取表的下一个主键：占用表的自增值并把它推后一位，
	 * 所以连续取到的主键各不相同，也不会与数据库自己编号的行重复。
	 */
	public int getTableKeyId(String tableName) {
		String table = tableName.toLowerCase();
		// A separate service keeps this connection from replacing the one dataBaseService may hold
		// for the caller.
		DataBaseService keyService = new DataBaseService();
		// The class lock orders callers in this JVM, and the table write lock holds off other
		// connections while the counter is read and moved.
		synchronized (BaseBO.class) {
			try {
				Connection conn = keyService.getConnection();
				Statement st = conn.createStatement();
				st.execute("lock tables `" + table + "` write");
				PreparedStatement ps = conn.prepareStatement(
						"select auto_increment from information_schema.tables where table_schema=database() and table_name=?");
				ps.setString(1, table);
				ResultSet rs = ps.executeQuery();
				rs.next();
				// Example: auto_increment 41 gives key 41, and the alter sets 42, so the next
				// caller or an auto-numbered insert gets 42.
				int key = rs.getInt(1);
				st.execute("alter table `" + table + "` auto_increment=" + (key + 1));
				// Closing the connection in the finally block ends the session, which also
				// releases the table lock when an exception skips this line.
				st.execute("unlock tables");
				return key;
			} catch (Exception e) {
				log.error(table + "主键获取失败![" + e + "]");
				throw new RuntimeException(e);
			} finally {
				keyService.closeConnection();
			}
		}
	}
}
