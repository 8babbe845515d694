/*
 * Tests staff maintenance through RenYuanManagerAction and role and permission maintenance through
 * RoleAction, sending requests with StrutsCall and checking cf_user, cf_userrole and cf_role with
 * SQL. Roles are inserted directly by SQL, and users are saved through the action's add or update
 * form with their role ids joined by ";". Each test builds its own users and roles on unique()
 * names. Later steps read back what earlier calls stored, so the steps within a test depend on
 * their order.
 */
package com.talsanex.busibase;

import static com.talsanex.StrutsCall.db;
import static com.talsanex.StrutsCall.unique;
import static com.talsanex.StrutsCall.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talsanex.StrutsCall;
import com.talsanex.busibase.action.RenYuanManagerAction;
import com.talsanex.busibase.action.RoleAction;
import com.talsanex.common.utils.Md5Token;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONValue;
import org.junit.Test;

/** staff (RenYuanManagerAction) and roles and permissions (RoleAction) */
public class StaffAndRoleTest {

	/**
	 * Inserts a role by SQL and returns the highest roleid with that name, so a repeated name
	 * still yields the newest row.
	 */
	private static String role(String name) {
		db.execute("insert into cf_role (rolename) values ('" + name + "')");
		return value("select max(roleid) from cf_role where rolename='" + name + "'");
	}

	/**
	 * Sends inserOrUpdateUser for department 1 with password "pw" plus the name and a
	 * ";"-separated roleid list; an empty list is used to clear every role link.
	 */
	private static Map saveUser(String addorupdate, String userid, String loginname, String name, String roles) throws Exception {
		return (Map) new StrutsCall("method", "inserOrUpdateUser", "addorupdate", addorupdate, "userid", userid, "loginname", loginname,
				"deptid", "1", "loginpassword", "pw" + name, "name", name, "roleid", roles).cookies("1", "1")
				.run(new RenYuanManagerAction()).json();
	}

	@Test
	public void aUserIsAddedWithRolesEditedReadAndDeletedOnce() throws Exception {
		String u = unique();
		String a = role("a" + u), b = role("b" + u);
		assertEquals(Boolean.FALSE, saveUser("add", null, "s" + u, "员工" + u, a + ";" + b).get("IsError"));
		String userid = value("select userid from cf_user where loginname='s" + u + "'");

		Map nick = (Map) ((Map) new StrutsCall("method", "queryUserNick", "userid", userid).run(new RenYuanManagerAction()).json()).get("Data");
		// Role ids come back each followed by ";", including the last one, and the password comes
		// back as the Md5Token MD5 of the plain text sent.
		assertEquals(a + ";" + b + ";", nick.get("roleid"));
		assertEquals(Md5Token.string2MD5("pw员工" + u), nick.get("loginpassword"));
		assertEquals("根部门", nick.get("deptname"));

		// An update listing only role b must replace the existing links rather than add to them,
		// leaving b as the single cf_userrole entry.
		saveUser("update", userid, "s" + u, "改" + u, b);
		assertEquals("改" + u, value("select name from cf_user where userid=" + userid));
		assertEquals(b, value("select group_concat(roleid) from cf_userrole where userid=" + userid));
		saveUser("update", userid, "s" + u, "改" + u, "");
		assertEquals(0, db.executeQueryCount("select * from cf_userrole where userid=" + userid));

		// The first delete succeeds and removes the role links. A second delete and a later update
		// of the same id are checked only by the messages they return.
		Map first = (Map) new StrutsCall("method", "delUser", "userid", userid).run(new RenYuanManagerAction()).json();
		assertEquals(Boolean.FALSE, first.get("IsError"));
		assertEquals(0, db.executeQueryCount("select * from cf_userrole where userid=" + userid));
		Map again = (Map) new StrutsCall("method", "delUser", "userid", userid).run(new RenYuanManagerAction()).json();
		assertEquals("该人员已经被删除,请刷新后查看！", again.get("Message"));
		Map edit = saveUser("update", userid, "s" + u, "x", b);
		assertEquals("该用户已经被删除，请刷新后查看！", edit.get("Message"));
	}

	@Test
	public void theUserListPagesAndFiltersByName() throws Exception {
		String u = unique();
		String r = role("l" + u);
		for (int i = 1; i <= 3; i++) {
			saveUser("add", null, "l" + u + i, "列" + u + i, r);
		}
		// Three users match the name prefix, so with pagesize 2 the second page, ordered by
		// u.userid ascending, holds only the third. Total is compared as a Long here, while other
		// lists in these tests return it as a String.
		Map page = (Map) new StrutsCall("method", "queryUserList", "name", "列" + u, "page", "2", "pagesize", "2", "sortname", "u.userid",
				"sortorder", "asc").run(new RenYuanManagerAction()).json();
		assertEquals(3L, page.get("Total"));
		List rows = (List) page.get("Rows");
		assertEquals(1, rows.size());
		assertEquals("列" + u + 3, ((Map) rows.get(0)).get("name"));
	}

	/**
	 * Posts a JSON array of menuid, btnid and permit entries as rows to the given RoleAction save
	 * method, keyed by roleid or userid.
	 */
	private static void save(String method, String key, String id, String rows) throws Exception {
		new StrutsCall("method", method, key, id, "rows", rows).run(new RoleAction());
	}

	@Test
	public void aSavedPermissionSetReplacesThePreviousOneAndAUserMayBeForbidden() throws Exception {
		String r = role("p" + unique());
		// The second save must replace the first set entirely; only the entry with permit true
		// comes back, without its permit field: [{"menuid":"4","btnid":"0"}].
		save("saveRolePermission", "roleid", r, "[{\"menuid\":\"3\",\"btnid\":\"0\",\"permit\":\"true\"},{\"menuid\":\"0\",\"btnid\":\"1\",\"permit\":\"true\"}]");
		save("saveRolePermission", "roleid", r, "[{\"menuid\":\"4\",\"btnid\":\"0\",\"permit\":\"true\"},{\"menuid\":\"5\",\"btnid\":\"0\",\"permit\":\"false\"}]");
		List data = (List) ((Map) new StrutsCall("method", "queryRolePermission", "roleid", r).run(new RoleAction()).json()).get("Data");
		assertEquals("[{\"menuid\":\"4\",\"btnid\":\"0\"}]", JSONValue.toJSONString(data));

		// A user-level entry with forbid true and permit false is kept, and both flags are read
		// back as booleans.
		save("saveUserPermission", "userid", "77777", "[{\"menuid\":\"0\",\"btnid\":\"2\",\"permit\":\"false\",\"forbid\":\"true\"}]");
		List user = (List) ((Map) new StrutsCall("method", "queryUserPermission", "userid", "77777").run(new RoleAction()).json()).get("Data");
		assertEquals(1, user.size());
		Map forbid = (Map) user.get(0);
		assertEquals("2", forbid.get("btnid"));
		assertEquals(Boolean.TRUE, forbid.get("forbid"));
		assertEquals(Boolean.FALSE, forbid.get("permit"));
	}

	@Test
	public void accessNestsChildMenusAndTheirButtons() throws Exception {
		// Relies on seeded access rows: the first top entry has accessno System, its first child
		// is Menu, and that child's first button is add with menuid "0".
		List tops = (List) ((Map) new StrutsCall("method", "queryAccess").run(new RoleAction()).json()).get("Data");
		Map system = (Map) tops.get(0);
		assertEquals("System", system.get("accessno"));
		Map menu = (Map) ((List) system.get("children")).get(0);
		assertEquals("Menu", menu.get("accessno"));
		Map button = (Map) ((List) menu.get("children")).get(0);
		assertEquals("add", button.get("accessno"));
		assertEquals("0", button.get("menuid"));
	}

	@Test
	public void rolesAndAccountsArePaged() throws Exception {
		// Role 1 and user 1 are left out of the paged totals, which are compared with counts of
		// rows whose id is not 1; the first role on page 1 ascending is expected to be 5, which
		// depends on the seeded rows.
		Map roles = (Map) new StrutsCall("method", "queryRoleList", "page", "1", "pagesize", "2", "sortname", "roleid", "sortorder", "asc")
				.run(new RoleAction()).json();
		assertEquals(String.valueOf(db.executeQueryCount("select * from cf_role where roleid!=1")), roles.get("Total"));
		List rows = (List) roles.get("Rows");
		assertEquals(2, rows.size());
		assertEquals("5", ((Map) rows.get(0)).get("roleid"));

		Map users = (Map) new StrutsCall("method", "queryVFUser", "page", "1", "pagesize", "1", "sortname", "userid", "sortorder", "desc")
				.run(new RoleAction()).json();
		assertEquals(String.valueOf(db.executeQueryCount("select * from cf_user where userid!=1")), users.get("Total"));
		assertEquals(value("select max(userid) from cf_user"), ((Map) ((List) users.get("Rows")).get(0)).get("userid"));
		assertTrue(((List) users.get("Rows")).size() == 1);
	}
}
