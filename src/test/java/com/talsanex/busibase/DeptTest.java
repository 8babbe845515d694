/*
 * Exercises department maintenance through two actions, the busibase deptAction and the old
 * DeptAction. Each test drives an action with StrutsCall requests, then checks cf_department,
 * cf_dept_kz and sys_log directly with SQL. The helpers create a department through one action and
 * read its deptid back by name, so every test makes its names distinct with unique(). The sid
 * assertions check the dot-separated ancestor path, such as "1.<parent>.<child>.", which each add
 * and each move must rebuild.
 */
package com.talsanex.busibase;

import static com.talsanex.StrutsCall.db;
import static com.talsanex.StrutsCall.unique;
import static com.talsanex.StrutsCall.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talsanex.StrutsCall;
import com.talsanex.busibase.action.deptAction;
import com.talsanex.old.dept.DeptAction;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONValue;
import org.junit.Test;

/** departments through both actions: busibase deptAction and the old DeptAction */
public class DeptTest {

	/**
	 * Finds a department by name, concatenated into the SQL text; callers keep names distinct with
	 * unique(), and the last old-action test expects null here once the row is deleted.
	 */
	private static String deptid(String name) {
		return value("select deptid from cf_department where deptname='" + name + "'");
	}

	private static String sid(String deptid) {
		return value("select sid from cf_department where deptid=" + deptid);
	}

	/**
	 * Sends insertDept with addorupdate=add and cookies ("1","1") to deptAction, requires IsError
	 * to be false, then returns the new deptid looked up by name.
	 */
	private static String add(String name, String parentid) throws Exception {
		Map answer = (Map) new StrutsCall("method", "insertDept", "addorupdate", "add", "deptname", name, "deptparentid", parentid,
				"deptdesc", "d").cookies("1", "1").run(new deptAction()).json();
		assertEquals(Boolean.FALSE, answer.get("IsError"));
		return deptid(name);
	}

	@Test
	public void aChildIsAddedUnderItsParentAndARenameCarriesTheFullName() throws Exception {
		String u = unique();
		String parent = add("上级" + u, "1");
		String child = add("下级" + u, parent);
		// The parent sits under department 1, so its sid is "1.<parent>.", and the child's sid
		// extends that path with its own id.
		assertEquals("1." + parent + ".", sid(parent));
		assertEquals("1." + parent + "." + child + ".", sid(child));
		// The creator stored for the row is expected to be 1, matching the cookies that add sends.
		assertEquals("1", value("select createuserid from cf_department where deptid=" + child));

		// The update renames the parent and passes its former name as deptOldName; the child's
		// fullname must then be 根部门, the new parent name and the child name joined with no
		// separator.
		new StrutsCall("method", "insertDept", "addorupdate", "update", "deptid", parent, "deptname", "改名" + u, "deptparentid", "1",
				"deptdesc", "d", "deptOldName", "上级" + u).cookies("1", "1").run(new deptAction());
		assertEquals("根部门改名" + u + "下级" + u, value("select fullname from cf_department where deptid=" + child));

		// queryDeptTree and getAlldept are called without cookies, and only substrings of the raw
		// response body are checked.
		String tree = new StrutsCall("method", "queryDeptTree").run(new deptAction()).body();
		assertTrue(tree.contains("\"deptname\":\"下级" + u + "\""));
		assertTrue(new StrutsCall("method", "getAlldept").run(new deptAction()).body().contains("下级" + u));
	}

	@Test
	public void aUserSeesHisOwnBranchAndTheAdministratorTheWholeTree() throws Exception {
		String u = unique();
		String branch = add("分支" + u, "1");
		add("叶子" + u, branch);
		// With cookies ("999999", branch), queryDeptTree1 must answer a one-element list rooted at
		// the branch whose first child is the leaf; with "1" as the first cookie, the list starts
		// at department 1 instead.
		List own = (List) new StrutsCall("method", "queryDeptTree1").cookies("999999", branch).run(new deptAction()).json();
		assertEquals(1, own.size());
		Map root = (Map) own.get(0);
		assertEquals(branch, root.get("deptid"));
		assertEquals("叶子" + u, ((Map) ((List) root.get("children")).get(0)).get("deptname"));

		List all = (List) new StrutsCall("method", "queryDeptTree1").cookies("1", branch).run(new deptAction()).json();
		assertEquals("1", ((Map) all.get(0)).get("deptid"));
	}

	@Test
	public void deletingADepartmentDeletesItsExtensionRow() throws Exception {
		String dept = add("删除" + unique(), "1");
		// The extension row is inserted by hand so that delDept's removal of it can be seen next
		// to the removal of the department row.
		db.execute("insert into cf_dept_kz (deptid, memo) values (" + dept + ", 'x')");
		Map answer = (Map) new StrutsCall("method", "delDept", "deptid", dept, "deptlxid", "1").run(new deptAction()).json();
		assertEquals(Boolean.FALSE, answer.get("IsError"));
		assertEquals(0, db.executeQueryCount("select * from cf_dept_kz where deptid=" + dept));
		assertEquals(0, db.executeQueryCount("select * from cf_department where deptid=" + dept));
	}

	/**
	 * Adds through the old DeptAction's insertdept without cookies and without checking the
	 * answer, so a failed insert shows up only as a null deptid.
	 */
	private static String oldAdd(String name, String parentid) throws Exception {
		new StrutsCall("method", "insertdept", "deptname", name, "deptparentid", parentid, "deptdesc", "x").run(new DeptAction());
		return deptid(name);
	}

	@Test
	public void theOldActionAddsAndMovesADepartmentWithItsDescendants() throws Exception {
		String u = unique();
		String a = oldAdd("甲" + u, "1");
		String b = oldAdd("乙" + u, a);
		String c = oldAdd("丙" + u, b);
		// A department added by the old action is expected to carry deptlxid 2.
		assertEquals("2", value("select deptlxid from cf_department where deptid=" + a));
		// Three levels under 1 give c the path 1, a, b, c, each id followed by a dot.
		assertEquals("1." + a + "." + b + "." + c + ".", sid(c));

		// Moving b directly under 1 must also rewrite the sid of its descendant c, dropping a from
		// the path to give "1.b.c.".
		new StrutsCall("method", "updatedept", "deptid", b, "deptname", "乙" + u, "deptdesc", "x", "deptparentid", "1").run(new DeptAction());
		assertEquals("1." + b + "." + c + ".", sid(c));
		// Once b has moved away, a has no descendants, and queryallvotree for a is expected to
		// answer exactly one entry.
		List branch = (List) new StrutsCall("method", "queryallvotree", "deptid", a).run(new DeptAction()).json();
		assertEquals(1, branch.size());

		Map one = (Map) new StrutsCall("method", "queryupdatedept", "deptid", c).run(new DeptAction()).json();
		assertEquals("丙" + u, one.get("deptname"));
	}

	@Test
	public void theOldListPagesAndSortsAndDeletingWritesTheLog() throws Exception {
		String u = unique();
		// Creates four departments: top and three children, each given deptlxid 2 by the old
		// action.
		String top = oldAdd("页" + u, "1");
		for (int i = 1; i <= 3; i++) {
			oldAdd("页" + u + i, top);
		}
		// With pagesize 3 and page 2, ascending by deptid, the window holds row 4 of 4, the last
		// child added ("页<u>3"); Rows therefore has one element and Total is the string "4".
		Map page = (Map) new StrutsCall("method", "queryallvo", "deptid", top, "deptlxid", "2", "page", "2", "pagesize", "3",
				"sortname", "deptid", "sortorder", "asc").run(new DeptAction()).json();
		assertEquals("4", page.get("Total"));
		List rows = (List) page.get("Rows");
		assertEquals(1, rows.size());
		assertEquals("页" + u + 3, ((Map) rows.get(0)).get("deptname"));
		assertEquals(4, ((List) new StrutsCall("method", "queryallvotree_lx", "deptid", top, "deptlxid", "2").run(new DeptAction()).json()).size());
		// Changing the first child's deptlxid to 1 isolates it, so both the type-1 tree and the
		// type-1 list must then report only that department.
		db.execute("update cf_department set deptlxid=1 where deptid=" + deptid("页" + u + 1));
		List typeOne = (List) new StrutsCall("method", "queryallvotree_lx", "deptid", top, "deptlxid", "1").run(new DeptAction()).json();
		assertEquals(1, typeOne.size());
		assertEquals("页" + u + 1, ((Map) typeOne.get(0)).get("deptname"));
		assertEquals("1", ((Map) new StrutsCall("method", "queryallvo", "deptid", top, "deptlxid", "1", "page", "1", "pagesize", "3",
				"sortname", "deptid", "sortorder", "asc").run(new DeptAction()).json()).get("Total"));

		String last = deptid("页" + u + 3);
		// deletedept must remove the row and log "部门信息删除|<deptid>" under do_log_type 70, read back
		// as the newest such sys_log row.
		new StrutsCall("method", "deletedept", "deptid", last).run(new DeptAction());
		assertNull(deptid("页" + u + 3));
		assertEquals("部门信息删除|" + last, value("select do_log_infor from sys_log where do_log_type='70' order by id desc limit 1"));

		// querydeptlist forwards to dept_list and stores the list as a request attribute of that
		// name; the list is serialised to JSON only for a substring check.
		StrutsCall list = new StrutsCall("method", "querydeptlist").run(new DeptAction(), "dept_list");
		assertEquals("dept_list", list.forward.getName());
		assertTrue(JSONValue.toJSONString(list.attributes.get("dept_list")).contains("页" + u));
	}
}
