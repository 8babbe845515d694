/*
 * Checks the shared data layer beneath the actions. It covers SqlConfig's generated insert and
 * update statements, PublicBO.insertOrUpdateTable and BaseBO key allocation. It also covers the db
 * helper's batch, paging and page-clamping methods, DoCommon.requestToVO and CommUtil's
 * administrator check, and confirms that the BOs close the connections they open. Most tests write
 * rows, read them back with plain SQL through value, and compare the results.
 */
package com.talsanex.common;

import static com.talsanex.StrutsCall.db;
import static com.talsanex.StrutsCall.unique;
import static com.talsanex.StrutsCall.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talsanex.StrutsCall;
import com.talsanex.busibase.common.bo.PublicBO;
import com.talsanex.common.utils.SqlConfig;
import com.talsanex.old.ckzc.XtcksbVO;
import com.talsanex.old.dept.DeptAction;
import com.talsanex.old.jzzc.JzzcAction;
import com.talsanex.old.jzzc1.XtcksbBO;
import com.talsanex.old.ckzc.CkzcAction;
import com.talsanex.old.ckzc.CkzcBO;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class CommonLayerTest {

	@Test
	public void sqlConfigQuotesTextAndWritesNullAndNumbersBare() {
		// The text contains an apostrophe and a backslash, so the generated insert must escape
		// both for the value to read back unchanged; the null field must read back as null.
		String text = "it's a \\ path " + unique();
		SqlConfig insert = new SqlConfig();
		insert.setDataType(1);
		insert.setTableName("sys_log");
		HashMap fields = new HashMap();
		fields.put("do_log_type", 7);
		fields.put("do_log_infor", text);
		fields.put("do_log_time", null);
		insert.setOtherFields(fields);
		db.execute(insert.getInsertSQL());
		String id = value("select max(id) from sys_log");
		assertEquals(text, value("select do_log_infor from sys_log where id=" + id));
		assertNull(value("select do_log_time from sys_log where id=" + id));

		// The update identifies its row through keyFields, here the new id as an Integer, and sets
		// do_log_type from a String value.
		SqlConfig update = new SqlConfig();
		update.setTableName("sys_log");
		HashMap key = new HashMap();
		key.put("id", Integer.valueOf(id));
		update.setKeyFields(key);
		HashMap other = new HashMap();
		other.put("do_log_type", "8");
		update.setOtherFields(other);
		db.execute(update.getUpdateSQL());
		assertEquals("8", value("select do_log_type from sys_log where id=" + id));
	}

	@Test
	public void publicBOAddsWithDateKeysAndUpdatesByTheNamedKey() {
		PublicBO bo = new PublicBO();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("rolename", "r" + unique());
		// A key with the "date_" prefix is expected to write into the column named by the rest of
		// the key, roledesc, with the datetime text stored unchanged.
		map.put("date_roledesc", "2026-01-02 03:04:05");
		int roleid = bo.insertOrUpdateTable("cf_role", map, "add", "roleid");
		assertEquals("2026-01-02 03:04:05", value("select roledesc from cf_role where roleid=" + roleid));

		// The update map holds only roleid and rolename, so roledesc must keep its earlier value
		// and the apostrophe in the name must survive quoting; the call returns the id held under
		// the named key.
		HashMap<String, Object> edit = new HashMap<String, Object>();
		edit.put("roleid", String.valueOf(roleid));
		edit.put("rolename", "O'Brien");
		assertEquals(roleid, bo.insertOrUpdateTable("cf_role", edit, "update", "roleid"));
		assertEquals("O'Brien", value("select rolename from cf_role where roleid=" + roleid));
		assertEquals("2026-01-02 03:04:05", value("select roledesc from cf_role where roleid=" + roleid));
	}

	@Test
	public void tableKeysAreDistinctAndNeverTakenByRowsTheDatabaseNumbers() {
		BaseBO bo = new BaseBO();
		// Keys are requested with different letter case but must come from one increasing
		// sequence. A row numbered by the database afterwards must land above them, and the final
		// insert using the reserved id is expected to succeed, showing no row took it.
		int first = bo.getTableKeyId("CF_Role");
		int second = bo.getTableKeyId("cf_role");
		assertTrue(second > first);
		db.execute("insert into cf_role (rolename) values ('auto " + unique() + "')");
		assertTrue(Integer.parseInt(value("select max(roleid) from cf_role")) > second);
		db.execute("insert into cf_role (roleid, rolename) values (" + second + ", 'reserved')");
	}

	@Test
	public void longBatchWritesAllOrNone() {
		String name = "batch " + unique();
		try {
			// The bad table makes the whole call throw a RuntimeException and leaves no trace of
			// the first insert. Without it, the same batch, null entry included, commits exactly
			// one row.
			db.execLongBatch(new String[] { "insert into cf_role (rolename) values ('" + name + "')", null,
					"insert into no_such_table values (1)" });
			fail("the failing statement must fail the batch");
		} catch (RuntimeException expected) {
		}
		assertEquals(0, db.executeQueryCount("select * from cf_role where rolename='" + name + "'"));
		db.execLongBatch(new String[] { "insert into cf_role (rolename) values ('" + name + "')", null });
		assertEquals(1, db.executeQueryCount("select * from cf_role where rolename='" + name + "'"));
	}

	@Test
	public void pageQueryGivesTheWindowAndCheckPageKeepsThePageInRange() {
		String prefix = "p" + unique();
		for (int i = 1; i <= 5; i++) {
			db.execute("insert into cf_role (rolename) values ('" + prefix + i + "')");
		}
		// executePageQuery with 2 and 2 answers the second page of two rows; with five sorted
		// names that is the third and fourth.
		List page = db.executePageQuery("select rolename from cf_role where rolename like '" + prefix + "%' order by rolename", 2, 2);
		assertEquals(2, page.size());
		assertEquals(prefix + 3, ((HashMap) page.get(0)).get("rolename"));
		assertEquals(prefix + 4, ((HashMap) page.get(1)).get("rolename"));

		// Worked cases, reading the arguments as row count, page size and requested page: 0 rows
		// gives page 1. With 25 rows at 10 per page there are 3 pages, so page 0 becomes 1, 2
		// stays 2, and 9 is clamped to 3.
		assertEquals(1, db.checkPage(0, 10, 3));
		assertEquals(1, db.checkPage(25, 10, 0));
		assertEquals(2, db.checkPage(25, 10, 2));
		assertEquals(3, db.checkPage(25, 10, 9));
	}

	@Test
	public void aQueryErrorLeavesTheBOsListNull() {
		// A failing query inside querySimVO is expected to return null rather than throw.
		assertNull(new CkzcBO().querySimVO("no_such_table", "1", "id"));
	}

	@Test
	public void requestToVOSetsTheNamedParametersOnly() throws Exception {
		// The request also carries name, but only the listed rs_txdkid, code and memo are copied;
		// memo is listed but absent, so it stays null.
		StrutsCall call = new StrutsCall("rs_txdkid", "3", "code", "M9", "name", "not named");
		XtcksbVO vo = (XtcksbVO) new DoCommon().requestToVO(call.request(), "com.talsanex.old.ckzc.XtcksbVO", new XtcksbVO(),
				new String[] { "rs_txdkid", "code", "memo" });
		assertEquals("3", vo.getRs_txdkid());
		assertEquals("M9", vo.getCode());
		assertNull(vo.getName());
		assertNull(vo.getMemo());
	}

	@Test
	public void theBOsCloseTheConnectionsTheyOpen() throws Exception {
		// Counts the server sessions belonging to the current database user; a connection left
		// open by any call below would change the count.
		String open = "select count(*) from information_schema.processlist where user=substring_index(user(), '@', 1)";
		String before = value(open);
		String u = unique();
		new StrutsCall("method", "insertdept", "deptname", "连" + u, "deptparentid", "1", "deptdesc", "x").run(new DeptAction());
		String deptid = value("select deptid from cf_department where deptname='连" + u + "'");
		new StrutsCall("method", "updatedept", "deptid", deptid, "deptname", "连" + u, "deptparentid", "1", "deptdesc", "y").run(new DeptAction());
		new StrutsCall("method", "insert", "code", "C" + u, "name", "n", "jzzclxid", "1", "parentid", "", "deptid", "1").run(new JzzcAction());
		new StrutsCall("method", "addCKZC", "code", "C" + u, "name", "n", "deptid", "1", "ckzclxid", "1").run(new CkzcAction());
		// An empty VO goes straight to AddSB, and the session count check afterwards covers that
		// path as well.
		new XtcksbBO().AddSB(new XtcksbVO());
		assertEquals(before, value(open));
	}

	@Test
	public void adminIsUserOneOrAHolderOfRoleOne() {
		// User 1 counts as an administrator outright, while a new user counts only after gaining a
		// cf_userrole link to role 1.
		CommUtil util = new CommUtil();
		assertTrue(util.isAdminOrAdminRole("1"));
		String name = "adm" + unique();
		db.execute("insert into cf_user (loginname) values ('" + name + "')");
		String userid = value("select userid from cf_user where loginname='" + name + "'");
		assertFalse(util.isAdminOrAdminRole(userid));
		db.execute("insert into cf_userrole (userid, roleid) values (" + userid + ", 1)");
		assertTrue(util.isAdminOrAdminRole(userid));
	}
}
