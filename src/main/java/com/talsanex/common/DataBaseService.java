/*
 * Runs SQL against the database named in hibernate.properties, mostly on a fresh connection per
 * call that try-with-resources closes. Values bind to ? placeholders in order, and query rows come
 * back as maps from lowercase column label to string. The overloads that take a Connection leave
 * it open, and such a connection can come from getConnection, to be released with closeConnection.
 * SQLExceptions are logged with their statement and rethrown unchecked, except when closing.
 */
package com.talsanex.common;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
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
		// A missing resource makes load fail, and the class then cannot initialise, so every later
		// use of it fails too.
		try (InputStream in = DataBaseService.class.getClassLoader().getResourceAsStream("hibernate.properties")) {
			settings.load(in);
			Class.forName(settings.getProperty("hibernate.connection.driver_class"));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** getConnection() 打开、closeConnection() 关闭的连接 */
	private Connection conn;

	/**
	 * Each call opens a new DriverManager connection; nothing here pools them.
	 */
	private static Connection connect() throws SQLException {
		return DriverManager.getConnection(settings.getProperty("hibernate.connection.url"),
				settings.getProperty("hibernate.connection.username"), settings.getProperty("hibernate.connection.password"));
	}

	/**
	 * Returns instead of throwing so that call sites can write throw fail(...).
	 */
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
				// Labels are lowercased, so "select UserId as ID" gives key "id". getString turns
				// numbers into text and SQL NULL into null, and a repeated label keeps the later
				// column.
				row.put(md.getColumnLabel(i).toLowerCase(), rs.getString(i));
			}
			list.add(row);
		}
		return list;
	}

	/** 按顺序绑定 SQL 中 ? 的值 */
	private static PreparedStatement prepare(Connection c, String sql, int keys, Object[] params) throws SQLException {
		// keys is passed through, so callers can ask for generated keys.
		PreparedStatement ps = c.prepareStatement(sql, keys);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	public List executeQuery(String sql, Object... params) {
		try (Connection c = connect(); PreparedStatement ps = prepare(c, sql, Statement.NO_GENERATED_KEYS, params);
				ResultSet rs = ps.executeQuery()) {
			// All rows are copied into maps before the resources close.
			return rows(rs);
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	public List executePageQuery(String sql, int beginpage, int pagesize, Object... params) {
		// MySQL "limit offset,count": beginpage is a row offset, so page 3 at 20 rows needs 40.
		return executeQuery(sql + " limit " + beginpage + "," + pagesize, params);
	}

	public HashMap executeQueryRow(String sql, Object... params) {
		List list = executeQuery(sql, params);
		// Null when there is no row; later rows are read and then dropped.
		return list.isEmpty() ? null : (HashMap) list.get(0);
	}

	public int executeQueryCount(String sql, Object... params) {
		// Counts by fetching every row, so "select count(*) ..." yields 1, not the count.
		return executeQuery(sql, params).size();
	}

	public Object executeScalar(String sql, Object... params) {
		try (Connection c = connect(); PreparedStatement ps = prepare(c, sql, Statement.NO_GENERATED_KEYS, params);
				ResultSet rs = ps.executeQuery()) {
			// Null both for no row and for an SQL NULL in the first column.
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	public int execute(String sql, Object... params) {
		try (Connection c = connect()) {
			// Type 2 returns the affected row count.
			return execute(c, sql, 2, params);
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	/** type 1：返回数据库生成的主键；其他：返回影响行数 */
	public int execute(Connection conn, String sql, int type, Object... params) {
		// The caller's connection is not closed here, so statements can share one transaction.
		try (PreparedStatement ps = prepare(conn, sql, type == 1 ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS, params)) {
			if (type == 1) {
				ps.executeUpdate();
				ResultSet keys = ps.getGeneratedKeys();
				return keys.next() ? keys.getInt(1) : 0;
			}
			ps.execute();
			// Gives -1 when the statement was a query.
			return ps.getUpdateCount();
		} catch (SQLException e) {
			throw fail(sql, e);
		}
	}

	/** 在一个事务中执行全部非空语句，全部成功或全部回滚；params[i] 是第 i 条语句的值 */
	public void execLongBatch(String[] sqls, Object[]... params) {
		// Tracks the statement in progress so the log names the one that failed.
		String current = null;
		try (Connection c = connect()) {
			// With autocommit off, nothing is visible until the commit after the last statement.
			c.setAutoCommit(false);
			try {
				for (int i = 0; i < sqls.length; i++) {
					if (sqls[i] != null) {
						current = sqls[i];
						// A null or missing params entry binds nothing, which suits statements
						// without placeholders.
						try (PreparedStatement ps = prepare(c, current, Statement.NO_GENERATED_KEYS, i < params.length && params[i] != null ? params[i] : new Object[0])) {
							ps.execute();
						}
					}
				}
				c.commit();
			} catch (SQLException e) {
				// Rolls back and then rethrows, so the outer catch logs it and the connection
				// still closes.
				c.rollback();
				throw e;
			}
		} catch (SQLException e) {
			throw fail(current, e);
		}
	}

	public Connection getConnection() {
		try {
			// Each call overwrites the field, so pair one getConnection with one closeConnection;
			// the field makes an instance track only one open connection.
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
		// Cleared even after a failed close; calling it again, or before getConnection, does
		// nothing.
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
		// Two parameters give "{call p(?,?)}"; an empty list gives "{call p()}".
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
			// Skips update counts until a result set appears or getUpdateCount reports -1, meaning
			// no results remain.
			while (!isResultSet && cs.getUpdateCount() != -1) {
				isResultSet = cs.getMoreResults();
			}
			// An empty list when the procedure returned no result set.
			return isResultSet ? rows(cs.getResultSet()) : new ArrayList();
		} catch (SQLException e) {
			throw fail(call.toString(), e);
		}
	}

	/** 把页码限制在 1 到最后一页之间 */
	public int checkPage(int total, int pagesize, int page) {
		// Example: 45 rows at 10 per page gives last 5, so page 7 becomes 5 and page 0 becomes 1.
		// With 0 rows, last is still 1, and pagesize 0 throws ArithmeticException.
		int last = Math.max(1, (total + pagesize - 1) / pagesize);
		return Math.min(Math.max(page, 1), last);
	}
}
