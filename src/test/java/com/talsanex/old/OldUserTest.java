/*
 * Tests the old user module by sending requests to UserAction and by calling its BO classes
 * directly, then reads the resulting rows back with SQL through value and executeQueryCount. Most
 * tests create their own users, departments, roles and residents under a name built from unique(),
 * so they can run again on the same data without clashing. addUser is the common setup: it posts
 * an add request and reads the generated userid back by login name. The resident, SMS and employee
 * tests skip the action layer and drive CfjmBO and employeesBO against rows the test seeds first.
 */
package com.talsanex.old;

import static com.talsanex.StrutsCall.db;
import static com.talsanex.StrutsCall.dept;
import static com.talsanex.StrutsCall.unique;
import static com.talsanex.StrutsCall.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talsanex.StrutsCall;
import com.talsanex.busibase.role.RoleBO;
import com.talsanex.old.user.CfjmBO;
import com.talsanex.old.user.UserAction;
import com.talsanex.old.user.UserBO;
import com.talsanex.old.user.UserVO;
import com.talsanex.old.user.employeesBO;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.simple.JSONValue;
import org.junit.Test;

/** users, roles, residents and employees of the old user module */
public class OldUserTest {

	/**
	 * Posts an add request with fixed contact fields and role 6, then returns the new userid.
	 * deptid becomes the user's primary department and deptids is a comma-separated list that ends
	 * up as membership rows (see the group_concat check on cf_userdept below).
	 */
	private static String addUser(String loginname, String deptid, String deptids) throws Exception {
		new StrutsCall("method", "add", "loginname", loginname, "deptid", deptid, "loginpassword", "pw", "name", loginname, "sex", "男",
				"phone", "1", "email", "e", "address", "a", "roleid", "6", "deptids", deptids).run(new UserAction());
		// The user is found again only by login name, so every caller must pass a name that no
		// earlier run used, which is why each caller prefixes unique().
		return value("select userid from cf_user where loginname='" + loginname + "'");
	}

	@Test
	public void anAddedUserLogsInAndAChangedPasswordLogsInInstead() throws Exception {
		String u = "o" + unique();
		String userid = addUser(u, "1", "1");
		UserBO bo = new UserBO();
		// loginInfo returns one row for the right password and none for a wrong one, so the row
		// count serves as the login result.
		assertEquals(1, bo.loginInfo(u, "pw").size());
		assertEquals(0, bo.loginInfo(u, "wrong").size());

		// No userid parameter is sent, so the password change goes to the user given in the
		// cookies. Afterwards the old password must fail and the new one must work.
		new StrutsCall("method", "doChangePassword", "loginpassword", "new").cookies(userid, "1").run(new UserAction());
		assertEquals(0, bo.loginInfo(u, "pw").size());
		assertEquals(1, bo.loginInfo(u, "new").size());
		// queryUserName answers with the literal body "false" when the login name is already taken
		// and "true" when it is free.
		assertEquals("false", new StrutsCall("method", "queryUserName", "loginname", u).run(new UserAction()).body());
		assertEquals("true", new StrutsCall("method", "queryUserName", "loginname", u + "free").run(new UserAction()).body());
	}

	@Test
	public void aUserKeepsHisDepartmentsAndRoleThroughAnUpdateAndIsDeleted() throws Exception {
		String u = "d" + unique();
		// Two departments under parent "1", so the user can hold one as primary and both as
		// memberships.
		String a = dept("部A" + u, "1"), b = dept("部B" + u, "1");
		String userid = addUser(u, a, a + "," + b);
		// queryUser wraps the user record in a "Data" object. deptnames lists the names in the
		// same order as deptids.
		Map one = (Map) ((Map) new StrutsCall("method", "queryUser", "userid", userid).run(new UserAction()).json()).get("Data");
		assertEquals(a + "," + b, one.get("deptids"));
		assertEquals("部A" + u + ",部B" + u, one.get("deptnames"));
		assertEquals("6", one.get("roleid"));

		// This update changes the primary department to b, cuts deptids down to b alone and sets
		// role 7. The checks below show the membership rows are replaced, not merged: only b is
		// left.
		Object answer = new StrutsCall("method", "update", "userid", userid, "loginname", u, "deptid", b, "name", "改", "sex", "女", "phone", "2",
				"email", "e", "address", "a", "roleid", "7", "deptids", b).run(new UserAction()).json();
		assertEquals("保存成功", ((Map) answer).get("Message"));
		assertEquals(b, value("select group_concat(deptid) from cf_userdept where userid=" + userid));
		assertEquals("7", value("select roleid from cf_userrole where userid=" + userid));
		assertEquals(1, new UserBO().queryUserDeptList(userid).size());
		// The new membership row must have a real createdate; parseInt would throw if the year
		// came back empty.
		assertTrue(Integer.parseInt(value("select year(createdate) from cf_userdept where userid=" + userid)) > 2000);
		// An update that sends no deptids still succeeds and still writes the role, here back to
		// 6.
		StrutsCall noDepts = new StrutsCall("method", "update", "userid", userid, "loginname", u, "deptid", b, "name", "改", "sex", "女",
				"phone", "2", "email", "e", "address", "a", "roleid", "6").run(new UserAction());
		assertTrue(noDepts.body().contains("保存成功"));
		assertEquals("6", value("select roleid from cf_userrole where userid=" + userid));

		// Deleting the user must also remove the user's cf_userdept rows, not only the cf_user
		// row.
		new StrutsCall("method", "deleteUser", "userid", userid).run(new UserAction());
		assertEquals(0, db.executeQueryCount("select * from cf_user where userid=" + userid));
		assertEquals(0, db.executeQueryCount("select * from cf_userdept where userid=" + userid));
	}

	@Test
	public void theListOfADepartmentHoldsItsSubtreeAndTheExportHoldsTheList() throws Exception {
		String u = "s" + unique();
		// sub sits under top, and other is a sibling of top outside its subtree. With one user in
		// each, the subtree filter can be checked from both sides.
		String top = dept("顶" + u, "1"), sub = dept("子" + u, top), other = dept("他" + u, "1");
		addUser(u + "1", top, top);
		addUser(u + "2", sub, sub);
		addUser(u + "3", other, other);
		// The second cookie value is top, and the list holds the users of top and its subtree but
		// not of other. Total comes back as the string "2", and sorting by userid ascending puts
		// the users in creation order.
		Map list = (Map) new StrutsCall("method", "queryUserList", "page", "1", "pagesize", "10", "sortname", "userid", "sortorder", "asc")
				.cookies("1", top).run(new UserAction()).json();
		assertEquals("2", list.get("Total"));
		List rows = (List) list.get("Rows");
		assertEquals(u + "1", ((Map) rows.get(0)).get("loginname"));
		assertEquals(u + "2", ((Map) rows.get(1)).get("loginname"));

		StrutsCall export = new StrutsCall("method", "exportuser", "deptid", top).run(new UserAction());
		// The export body is read as an HSSF workbook. Row 0 holds the headers and getLastRowNum
		// is zero-based, so 2 means exactly two data rows. Row 2 is the sub user, with the
		// department name in column 2.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(export.bytes.toByteArray())).getSheetAt(0);
		assertEquals("账号", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals(2, sheet.getLastRowNum());
		assertEquals(u + "2", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals("子" + u, sheet.getRow(2).getCell(2).getStringCellValue());

		// select takes view, id field and text field from the request. Filtered to sub, it returns
		// only the second user, whose name is the login name because addUser sets both to the same
		// value.
		List select = (List) new StrutsCall("method", "select", "view", "v_cf_user", "idfield", "userid", "textfield", "name", "deptid", sub)
				.run(new UserAction()).json();
		assertEquals(1, select.size());
		assertEquals(u + "2", ((Map) select.get(0)).get("text"));

		// With user 999999 in the cookie, only top and its child come back. With user 1 in the
		// cookie, every department comes back.
		List branch = (List) new StrutsCall("method", "queryuserdeptlist").cookies("999999", top).run(new UserAction()).json();
		assertEquals(2, branch.size());
		List all = (List) new StrutsCall("method", "queryuserdeptlist").cookies("1", top).run(new UserAction()).json();
		assertEquals(db.executeQueryCount("select * from cf_department"), all.size());
	}

	@Test
	public void rolesAreAddedPagedShownUpdatedAndDeletedButRoleOneStays() throws Exception {
		String name = "角" + unique();
		// insertrole answers with the body "ok" instead of JSON.
		assertEquals("ok", new StrutsCall("method", "insertrole", "rolename", name, "roledesc", "d").run(new UserAction()).body());
		String roleid = value("select roleid from cf_role where rolename='" + name + "'");
		// A descending page sorted by roleid is expected to start with the role just inserted.
		Map page = (Map) new StrutsCall("method", "queryallrole", "page", "1", "pagesize", "100", "sortname", "roleid", "sortorder", "desc")
				.run(new UserAction()).json();
		assertEquals(roleid, ((Map) ((List) page.get("Rows")).get(0)).get("roleid"));
		Map first = (Map) new StrutsCall("method", "queryallrole", "page", "1", "pagesize", "1", "sortname", "roleid", "sortorder", "asc")
				.run(new UserAction()).json();
		// Total counts every role except role 1, and role 5 is the first row in ascending order.
		// Here Total is a number, so it is compared as a long, unlike the string Total of
		// queryUserList.
		assertEquals((long) db.executeQueryCount("select * from cf_role where roleid!=1"), first.get("Total"));
		assertEquals("5", ((Map) ((List) first.get("Rows")).get(0)).get("roleid"));

		// This run is given a forward name. The action must forward to it and put the role as a
		// map under the siminfor request attribute.
		StrutsCall shown = new StrutsCall("method", "querysimrole", "roleid", roleid).run(new UserAction(), "role_siminfor");
		assertEquals("role_siminfor", shown.forward.getName());
		assertEquals(name, ((Map) shown.attributes.get("siminfor")).get("rolename"));
		StrutsCall listed = new StrutsCall("method", "queryqxfirst").run(new UserAction(), "qx_list");
		assertEquals("qx_list", listed.forward.getName());
		assertTrue(JSONValue.toJSONString(listed.attributes.get("rolelist")).contains(name));

		new StrutsCall("method", "updaterole", "roleid", roleid, "rolename", name + "2", "roledesc", "d2").run(new UserAction());
		Map updated = (Map) new StrutsCall("method", "queryupdaterole", "roleid", roleid).run(new UserAction()).json();
		assertEquals(name + "2", updated.get("rolename"));
		// updaterole also writes a sys_log row of type 60 whose text ends in "|" and the roleid.
		// The newest row of that type is read.
		assertEquals("角色信息修改|" + roleid, value("select do_log_infor from sys_log where do_log_type='60' order by id desc limit 1"));

		// Deleting role 1 must leave it in place with its name unchanged, while an ordinary role
		// is removed.
		new StrutsCall("method", "deleterole", "roleid", "1").run(new UserAction());
		assertEquals("超级管理员", value("select rolename from cf_role where roleid=1"));
		new StrutsCall("method", "deleterole", "roleid", roleid).run(new UserAction());
		assertNull(value("select rolename from cf_role where roleid=" + roleid));
		assertEquals(1, new UserBO().QueryRoleName("超级管理员").size());
	}

	@Test
	public void commUsersAreListedFlaggedAndDeletedWithTheirLog() throws Exception {
		String u = unique();
		// comm_users is seeded directly because no action for adding to it is called here.
		// compan_seq carries a unique key so that queryAllVO can filter on it.
		db.execute("insert into comm_users (user_name, user_realname, user_flag, compan_seq) values ('c" + u + "', '实" + u + "', '1', 'k" + u + "')");
		String seq = value("select user_seq from comm_users where user_name='c" + u + "'");
		Map list = (Map) new StrutsCall("method", "queryallvo", "user_realname", "实" + u).run(new UserAction()).json();
		assertEquals("1", list.get("Total"));
		// queryAllVO finds the row by its compan_seq, passed as the second argument.
		assertEquals(1, new UserBO().queryAllVO(777, "k" + u).size());

		// Changing the flag answers "ok" and logs type 61 with the seq and the new flag separated
		// by "|". deletevo logs type 70 with the seq.
		assertEquals("ok", new StrutsCall("method", "updateuserflag", "user_seq", seq, "user_flag", "0").run(new UserAction()).body());
		assertEquals("0", value("select user_flag from comm_users where user_seq=" + seq));
		assertEquals("修改用户状态|" + seq + "|0", value("select do_log_infor from sys_log where do_log_type='61' order by id desc limit 1"));
		new StrutsCall("method", "deletevo", "user_seq", seq).run(new UserAction());
		assertNull(value("select user_seq from comm_users where user_seq=" + seq));
		assertEquals("用户信息删除|" + seq, value("select do_log_infor from sys_log where do_log_type='70' order by id desc limit 1"));
	}

	@Test
	public void treesAndSelectBoxesForThePages() throws Exception {
		// The department tree starts at a node whose pid is "-1", and the role select box starts
		// with value "5".
		List depts = (List) new StrutsCall("method", "queryDepTree").run(new UserAction()).json();
		assertEquals("-1", ((Map) depts.get(0)).get("pid"));
		List roles = (List) new StrutsCall("method", "queryRoleSelect").run(new UserAction()).json();
		assertEquals("5", ((Map) roles.get(0)).get("value"));
		// For role_seq 1 the menu tree is a flat list holding every sys_menu row, with System
		// first.
		List menus = (List) new StrutsCall("method", "queryUserMenusTree", "role_seq", "1").run(new UserAction()).json();
		assertEquals(db.executeQueryCount("select * from sys_menu"), menus.size());
		assertEquals("System", ((Map) menus.get(0)).get("menuno"));
		// queryDept with an empty filter returns every department.
		assertEquals(db.executeQueryCount("select * from cf_department"), new UserBO().queryDept("").size());
	}

	@Test
	public void oldRoleCallsReadTheirTables() {
		String u = unique();
		// The three tables are seeded with linked keys (role number to menu number), so every
		// RoleBO read below finds exactly the new rows.
		db.execute("insert into common_role (role_number, role_name) values ('n" + u + "', '名" + u + "')");
		db.execute("insert into jwms_pro (role_number, menu_number) values ('n" + u + "', 'm" + u + "')");
		db.execute("insert into jmws_menu (menu_number, menu_name) values ('m" + u + "', '菜" + u + "')");
		RoleBO bo = new RoleBO();
		assertEquals(1, bo.getIsRoleName("名" + u).size());
		assertEquals(1, bo.querySimMenu("n" + u).size());
		assertTrue(JSONValue.toJSONString(bo.queryMenu("")).contains("菜" + u));
		assertEquals("名" + u, ((Map) bo.getUseVO("n" + u).get(0)).get("role_name"));
	}

	/**
	 * Builds a resident VO. The community is stored as deptid and the room as fjid, and the phone
	 * is fixed so GetPhoneByUserID can be checked against it.
	 */
	private static UserVO resident(String name, String community, String room) {
		UserVO vo = new UserVO();
		vo.setName(name);
		vo.setDeptid(community);
		vo.setPhone("13900001111");
		vo.setFjid(room);
		return vo;
	}

	@Test
	public void aResidentDeletedFromOneOfTwoCommunitiesKeepsTheOther() throws Exception {
		String u = unique();
		// Two communities, each with one room row, so the resident can belong to both and lose
		// one.
		String a = dept("小区A" + u, "1"), b = dept("小区B" + u, "1");
		db.execute("insert into xt_jz_zc (code, name, deptid) values ('" + u + "a', '房A', " + a + ")");
		db.execute("insert into xt_jz_zc (code, name, deptid) values ('" + u + "b', '房B', " + b + ")");
		String roomA = value("select id from xt_jz_zc where code='" + u + "a'"), roomB = value("select id from xt_jz_zc where code='" + u + "b'");
		CfjmBO bo = new CfjmBO();
		// Add creates the cf_user row with role 5 for community a and room A. The second community
		// and room B are then linked by hand.
		bo.Add(resident("居" + u, a, roomA));
		String userid = value("select userid from cf_user where name='居" + u + "'");
		assertEquals("5", value("select roleid from cf_userrole where userid=" + userid));
		db.execute("insert into cf_user_community (userid, communityid) values (" + userid + ", " + b + ")");
		db.execute("insert into cf_jm_fj_gx (jmid, fjid) values (" + userid + ", " + roomB + ")");
		// inA and inB are the ids of the membership rows, not community ids. Delete and QuerySimVO
		// take these ids.
		String inA = value("select id from cf_user_community where userid=" + userid + " and communityid=" + a);
		String inB = value("select id from cf_user_community where userid=" + userid + " and communityid=" + b);
		assertEquals("房B", ((HashMap) bo.QuerySimVO(inB).get(0)).get("fjname"));

		// Deleting the b membership leaves the user: one resident record remains, and only room A
		// is still linked.
		bo.Delete(inB, userid, b);
		// QueryJM and QueryJMPageList take a full clause beginning with " where"; the page list
		// also takes an offset and a count.
		assertEquals(1, bo.QueryJM(" where userid=" + userid).size());
		assertEquals("房A", ((HashMap) bo.QueryJMPageList(" where userid=" + userid, 0, 10).get(0)).get("fjname"));
		assertEquals(roomA, value("select group_concat(fjid) from cf_jm_fj_gx where jmid=" + userid));

		UserVO edit = resident("居改" + u, a, roomA);
		edit.setUserid(userid);
		bo.Update(edit);
		assertEquals("居改" + u, value("select name from cf_user where userid=" + userid));
		assertEquals("13900001111", bo.GetPhoneByUserID(userid));
		// An update whose room is null must still save the new name.
		UserVO noRoom = resident("居空" + u, a, null);
		noRoom.setUserid(userid);
		bo.Update(noRoom);
		assertEquals("居空" + u, value("select name from cf_user where userid=" + userid));

		// Deleting the last membership removes the user from cf_user and from cf_jm as well.
		bo.Delete(inA, userid, a);
		assertEquals(0, db.executeQueryCount("select * from cf_user where userid=" + userid));
		assertEquals(0, db.executeQueryCount("select * from cf_jm where jmid=" + userid));
	}

	@Test
	public void smsLogEmployeesAndTheSmsSenderWithoutAnAccount() throws Exception {
		String u = unique();
		db.execute("insert into xt_sms (userid, phone, content) values (1, '1', 's" + u + "')");
		CfjmBO bo = new CfjmBO();
		// QueryLog adds the sender's name from the user table to each SMS row, so user 1 comes
		// back with its role-1 name.
		assertEquals("超级管理员", ((HashMap) bo.QueryLog(" where content='s" + u + "'").get(0)).get("name"));
		assertEquals(1, bo.QueryLogPage(" where content='s" + u + "'", 0, 5).size());
		// SendSMS is static and returns a plain code string: "108" for an empty phone and "101！"
		// for the number tried here.
		assertEquals("108", CfjmBO.SendSMS("", "text"));
		assertEquals("101！", CfjmBO.SendSMS("13900000000", "text"));

		employeesBO employees = new employeesBO();
		// The employee queries append the given clause as is, so the filter starts with " and" and
		// the paging clause with " order by".
		assertEquals(1, employees.QueryEmployeesList(" and userid=1").size());
		assertEquals(1, employees.QueryEmployeesPageList(" order by userid", 0, 1).size());
	}
}
