package com.talsanex.common;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据库服务：执行SQL、分页查询、批量事务和存储过程。
 * 连接参数取自 hibernate.properties；每行结果是以小写列名为键、字符串为值的 HashMap。
 */
public class DataBaseService {
	private static final Log log = LogFactory.getLog(DataBaseService.class);
	private static final Properties settings = new Properties();

	static {
		try (InputStream in = DataBaseService.class.getClassLoader().getResourceAsStream("hibernate.properties")) {
			settings.load(in);
			Class.forName(settings.getProperty("hibernate.connection.driver_class"));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** getConnection() 打开、closeConnection() 关闭的连接 */
	private Connection conn;

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection(settings.getProperty("hibernate.connection.url"),
				settings.getProperty("hibernate.connection.username"), settings.getProperty("hibernate.connection.password"));
	}

	private static RuntimeException fail(String sql, SQLException e) {
		log.error("数据库操作失败![" + sql + "][" + e + "]");
		return new RuntimeException(e);
	}

	private static List rows(ResultSet rs) throws SQLException {
		List list = new ArrayList();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				row.put(md.getColumnLabel(i).toLowerCase(), rs.getString(i));
			}
			list.add(row);
		}
		return list;
	}

	public List executeQuery(String sql) {
		try (Connection c = connect(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rows(rs);
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	public List executePageQuery(String sql, int beginpage, int pagesize) {
		return executeQuery(sql + " limit " + beginpage + "," + pagesize);
	}

	public HashMap executeQueryRow(String sql) {
		List list = executeQuery(sql);
		return list.isEmpty() ? null : (HashMap) list.get(0);
	}

	public int executeQueryCount(String sql) {
		return executeQuery(sql).size();
	}

	public Object executeScalar(String sql) {
		try (Connection c = connect(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	public int execute(String sql) {
		try (Connection c = connect()) {
			return execute(c, sql, 2);
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	/** type 1：返回数据库生成的主键；其他：返回影响行数 */
	public int execute(Connection conn, String sql, int type) {
		try (Statement st = conn.createStatement()) {
			if (type == 1) {
				st.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
				ResultSet keys = st.getGeneratedKeys();
				return keys.next() ? keys.getInt(1) : 0;
			}
			st.execute(sql);
			return st.getUpdateCount();
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	/** 在一个事务中执行全部非空语句，全部成功或全部回滚 */
	public void execLongBatch(String[] sqls) {
		String current = null;
		try (Connection c = connect()) {
			c.setAutoCommit(false);
			try (Statement st = c.createStatement()) {
				for (String sql : sqls) {
					if (sql != null) {
						current = sql;
						st.execute(sql);
					}
				}
				c.commit();
			} catch (SQLException e) {
				c.rollback();
				throw e;
			}
		} catch (SQLException e) {
			throw fail(current, e);
		}
	}

	public Connection getConnection() {
		try {
			conn = connect();
			return conn;
		} catch (SQLException e) {
			throw fail("connect", e);
		}
	}

	public void closeConnection() {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			log.error("关闭数据库连接失败![" + e + "]");
		}
		conn = null;
	}

	public List executeQueryProc(String procName, List params) {
		try (Connection c = connect()) {
			return executeQueryProc(c, procName, params);
		} catch (SQLException e) {
			throw fail(procName, e);
		}
	}

	/** 调用存储过程，参数按顺序传入，返回它查出的行 */
	public List executeQueryProc(Connection conn, String procName, List params) {
		StringBuilder call = new StringBuilder("{call " + procName + "(");
		for (int i = 0; i < params.size(); i++) {
			call.append(i == 0 ? "?" : ",?");
		}
		call.append(")}");
		try (CallableStatement cs = conn.prepareCall(call.toString())) {
			for (int i = 0; i < params.size(); i++) {
				cs.setObject(i + 1, params.get(i));
			}
			boolean isResultSet = cs.execute();
			while (!isResultSet && cs.getUpdateCount() != -1) {
				isResultSet = cs.getMoreResults();
			}
			return isResultSet ? rows(cs.getResultSet()) : new ArrayList();
		} catch (SQLException e) {
			throw fail(call.toString(), e);
		}
	}

	/** 把页码限制在 1 到最后一页之间 */
	public int checkPage(int total, int pagesize, int page) {
		int last = Math.max(1, (total + pagesize - 1) / pagesize);
		return Math.min(Math.max(page, 1), last);
	}
}
