/*
 * Tests menus and buttons through MainMenuAction requests, MenuBO, ButtonBO, MenuAction and
 * TreeBuilder. save wraps insertOrUpdate and returns the parsed reply, whose IsError and Message
 * fields the tests check. menuid looks up an id by menu number with a bound parameter, so it also
 * works for numbers that contain a quote. The permission tests write cf_privilege rows directly,
 * mixing user and role masters with Permit and Forbid, and then read the resulting menu tree or
 * button list; user 1 sees everything.
 */
package com.talsanex.ui;

import static com.talsanex.StrutsCall.db;
import static com.talsanex.StrutsCall.unique;
import static com.talsanex.StrutsCall.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsanex.StrutsCall;
import com.talsanex.ui.button.ButtonBO;
import com.talsanex.ui.menu.MainMenuAction;
import com.talsanex.ui.menu.MenuAction;
import com.talsanex.ui.menu.MenuBO;
import com.talsanex.ui.menu.MenuVO;
import com.talsanex.ui.menu.TreeBuilder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONValue;
import org.junit.Test;

public class MenuAndButtonTest {

	/**
	 * addorupdate is "add" or "update"; menuid is null when adding; an empty parentno makes a
	 * top-level menu; menuorder is always 1.
	 */
	private static Map save(String addorupdate, String menuid, String menuno, String menuname, String parentno) throws Exception {
		return (Map) new StrutsCall("method", "insertOrUpdate", "addorupdate", addorupdate, "menuid", menuid, "menuno", menuno,
				"menuorder", "1", "menuname", menuname, "menuparentno", parentno).cookies("1", "1").run(new MainMenuAction()).json();
	}

	/**
	 * Returns null when no menu has that number, which the deletion check relies on.
	 */
	private static String menuid(String menuno) {
		return (String) db.executeScalar("select menuid from sys_menu where menuno=?", menuno);
	}

	@Test
	public void mainMenusAreAddedRefusedWhenDuplicatedRenumberedAndDeleted() throws Exception {
		String top = "T" + unique();
		assertEquals(Boolean.FALSE, save("add", null, top, "顶级", "").get("IsError"));
		assertEquals(Boolean.FALSE, save("add", null, top + "c", "子菜单", top).get("IsError"));
		// A second add with an existing menu number is refused with IsError true and a message.
		Map duplicate = save("add", null, top, "重复", "");
		assertEquals(Boolean.TRUE, duplicate.get("IsError"));
		assertEquals("菜单编号重复，请重新输入！", duplicate.get("Message"));
		// A button tied to the menu by menuno, so that renumbering can be checked on buttons too.
		db.execute("insert into sys_button (btnname, btnno, menuno) values ('导出', 'export', '" + top + "')");

		// type "grid" returns an object with Rows, and type "select" returns a bare list.
		Object rows = new StrutsCall("method", "queryAllMainMenu", "type", "grid").run(new MainMenuAction()).json();
		assertTrue(JSONValue.toJSONString(((Map) rows).get("Rows")).contains(top));
		List select = (List) new StrutsCall("method", "queryAllMainMenu", "type", "select").run(new MainMenuAction()).json();
		assertTrue(JSONValue.toJSONString(select).contains(top));

		String id = menuid(top);
		// Renumbering the top menu must carry the new number into the child's menuparentno and the
		// button's menuno.
		assertEquals(Boolean.FALSE, save("update", id, top + "n", "顶级", "").get("IsError"));
		assertEquals(top + "n", value("select menuparentno from sys_menu where menuno='" + top + "c'"));
		assertEquals("export", value("select btnno from sys_button where menuno='" + top + "n'"));

		// del refuses a menu that still has children. Once the child is deleted, the parent can be
		// deleted.
		Map refused = (Map) new StrutsCall("method", "del", "menuid", id, "parentMenuNO", top + "n").run(new MainMenuAction()).json();
		assertEquals("存在子菜单，不允许被删除！", refused.get("Message"));
		new StrutsCall("method", "del", "menuid", menuid(top + "c"), "parentMenuNO", top + "c").run(new MainMenuAction());
		Map deleted = (Map) new StrutsCall("method", "del", "menuid", id, "parentMenuNO", top + "n").run(new MainMenuAction()).json();
		assertEquals(Boolean.FALSE, deleted.get("IsError"));
		assertEquals(null, menuid(top + "n"));
	}

	@Test
	public void userMenusFollowPermitsOfUserAndRolesAndForbids() {
		String u = unique();
		db.execute("insert into cf_user (loginname) values ('m" + u + "')");
		String userid = value("select userid from cf_user where loginname='m" + u + "'");
		db.execute("insert into cf_role (rolename) values ('m" + u + "')");
		String roleid = value("select roleid from cf_role where rolename='m" + u + "'");
		db.execute("insert into cf_userrole (userid, roleid) values (" + userid + "," + roleid + ")");
		// The three menus get conflicting grants: Query through the role, QueryJzzc through the
		// user, and QueryCkzc permitted through the role but forbidden for the user.
		String query = menuid("Query"), jzzc = menuid("QueryJzzc"), ckzc = menuid("QueryCkzc");
		db.execLongBatch(new String[] {
				"insert into cf_privilege (privilegemaster, privilegemasterkey, privilegeaccess, privilegeaccesskey, privilegeoperation) values ('CF_Role', " + roleid + ", 'Sys_Menu', " + query + ", 'Permit')",
				"insert into cf_privilege (privilegemaster, privilegemasterkey, privilegeaccess, privilegeaccesskey, privilegeoperation) values ('CF_User', " + userid + ", 'Sys_Menu', " + jzzc + ", 'Permit')",
				"insert into cf_privilege (privilegemaster, privilegemasterkey, privilegeaccess, privilegeaccesskey, privilegeoperation) values ('CF_Role', " + roleid + ", 'Sys_Menu', " + ckzc + ", 'Permit')",
				"insert into cf_privilege (privilegemaster, privilegemasterkey, privilegeaccess, privilegeaccesskey, privilegeoperation) values ('CF_User', " + userid + ", 'Sys_Menu', " + ckzc + ", 'Forbid')" });

		List adminTree = (List) JSONValue.parse(new MenuBO().GetUserMenus("1"));
		assertTrue(JSONValue.toJSONString(adminTree).contains("\"menuno\":\"System\""));

		// The user's tree holds only Query with the single child QueryJzzc, so the user's Forbid
		// beats the role's Permit and a user Permit adds a menu.
		List tree = (List) JSONValue.parse(new MenuBO().GetUserMenus(userid));
		assertEquals(1, tree.size());
		Map queryNode = (Map) tree.get(0);
		assertEquals("Query", queryNode.get("menuno"));
		List children = (List) queryNode.get("children");
		assertEquals(1, children.size());
		assertEquals("QueryJzzc", ((Map) children.get(0)).get("menuno"));
	}

	@Test
	public void aButtonIsShownToUserOneAndToPermittedUsersUnlessForbidden() throws Exception {
		String menu = "B" + unique();
		ButtonBO bo = new ButtonBO();
		// insertBtns_Q creates four buttons for the menu, all of which user 1 sees.
		bo.insertBtns_Q(menu);
		List buttons = bo.queryAllVO("1", menu);
		assertEquals(4, buttons.size());
		String add = value("select btnid from sys_button where menuno='" + menu + "' and btnno='add'");
		String delete = value("select btnid from sys_button where menuno='" + menu + "' and btnno='delete'");

		db.execute("insert into cf_user (loginname) values ('" + menu + "')");
		String userid = value("select userid from cf_user where loginname='" + menu + "'");
		// delete is both permitted and forbidden for the user, so only add is shown and
		// hasButtonPermission returns false for delete.
		db.execLongBatch(new String[] {
				"insert into cf_privilege (privilegemaster, privilegemasterkey, privilegeaccess, privilegeaccesskey, privilegeoperation) values ('CF_User', " + userid + ", 'Sys_Button', " + add + ", 'Permit')",
				"insert into cf_privilege (privilegemaster, privilegemasterkey, privilegeaccess, privilegeaccesskey, privilegeoperation) values ('CF_User', " + userid + ", 'Sys_Button', " + delete + ", 'Permit')",
				"insert into cf_privilege (privilegemaster, privilegemasterkey, privilegeaccess, privilegeaccesskey, privilegeoperation) values ('CF_User', " + userid + ", 'Sys_Button', " + delete + ", 'Forbid')" });
		List shown = bo.queryAllVO(userid, menu);
		assertEquals(1, shown.size());
		assertEquals("add", ((HashMap) shown.get(0)).get("btnno"));
		assertFalse(bo.hasButtonPermission(userid, delete));

		// insertbtn and updatebtn take JSON arrays; updatebtn finds the button by btnid. deleteBtn
		// takes the id as an int.
		bo.insertbtn(net.sf.json.JSONArray.fromObject("[{\"btnname\":\"打印\",\"btnno\":\"print\",\"btnicon\":\"p.png\"}]"), menu);
		String print = value("select btnid from sys_button where menuno='" + menu + "' and btnno='print'");
		bo.updatebtn(net.sf.json.JSONArray.fromObject("[{\"btnid\":\"" + print + "\",\"btnname\":\"打印2\",\"menuno\":\"" + menu + "\",\"btnicon\":\"p.png\",\"btnno\":\"print\"}]"));
		assertEquals("打印2", value("select btnname from sys_button where btnid=" + print));
		bo.deleteBtn(Integer.parseInt(print));
		assertEquals(4, bo.queryAllVO("1", menu).size());
		bo.deleteBtns_Q(menu);
		assertEquals(0, bo.queryAllVO("1", menu).size());
	}

	@Test
	public void menuCallsAddEditDeleteAndLogTheirChanges() throws Exception {
		String no = "C" + unique();
		MenuBO bo = new MenuBO();
		// insertmenua adds the menus of the array under the parent number given as the second
		// argument.
		bo.insertmenua(net.sf.json.JSONArray.fromObject("[{\"menuname\":\"" + no + "\",\"menuno\":\"" + no + "\",\"menuorder\":\"1\",\"menuurl\":\"u\",\"menuicon\":\"i\"}]"), "Query");
		String id = menuid(no);
		assertEquals(1, bo.getIsMenuName(no).size());
		assertEquals(1, bo.querySimVO(id).size());
		assertEquals(no, ((Map) bo.getUseVO(id).get(0)).get("menuno"));

		MenuVO vo = new MenuVO();
		vo.setMenuid(id);
		vo.setMenuname(no + "x");
		// updateSimVO logs type 60 and delVO logs type 70, each with the menu id after "|".
		bo.updateSimVO(vo);
		assertEquals(no + "x", value("select menuname from sys_menu where menuid=" + id));
		assertEquals("菜单信息修改|" + id, value("select do_log_infor from sys_log where do_log_type='60' order by id desc limit 1"));

		// updatemenu changes the menu number while the menuid stays the same.
		bo.updatemenu(net.sf.json.JSONArray.fromObject("[{\"menuid\":\"" + id + "\",\"menuname\":\"m\",\"menuno\":\"" + no + "z\",\"menuparentno\":\"Query\",\"menuurl\":\"u\",\"menuicon\":\"i\",\"menuorder\":\"2\"}]"));
		assertEquals(no + "z", value("select menuno from sys_menu where menuid=" + id));

		bo.delVO(id);
		assertEquals(0, bo.querySimVO(id).size());
		assertEquals("菜单信息删除|" + id, value("select do_log_infor from sys_log where do_log_type='70' order by id desc limit 1"));
	}

	@Test
	public void allVisibleMenusAsAnArrayAndTheQueryTreeFromMain() throws Exception {
		// Each entry repeats menuid as id and menuname as text, the fields a tree widget reads.
		List menus = (List) JSONValue.parse(new MenuAction().GetUserMenusTreeJSON());
		Map first = (Map) menus.get(0);
		assertEquals(first.get("menuid"), first.get("id"));
		assertEquals(first.get("menuname"), first.get("text"));

		// TreeBuilder.main prints its tree to standard output, so output is caught in a UTF-8
		// stream and the console is restored in finally, even when main throws.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			TreeBuilder.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// The printed tree starts at Query, which has at least two children.
		List tree = (List) JSONValue.parse(printed.toString("UTF-8").trim());
		assertEquals("Query", ((Map) tree.get(0)).get("menuno"));
		assertTrue(((List) ((Map) tree.get(0)).get("children")).size() >= 2);
	}

	@Test
	public void aQuotedMenuNumberIsSavedRenumberedWithItsButtonsAndAThirdLevelIsInTheTree() throws Exception {
		// The menu number contains a single quote, so every save, rename and tree query must
		// handle it.
		String top = "O'" + unique();
		assertEquals(Boolean.FALSE, save("add", null, top, "顶级", "").get("IsError"));
		save("add", null, top + "c", "子", top);
		save("add", null, top + "g", "孙", top + "c");
		assertTrue(new MenuBO().GetUserMenus("1").contains(top + "g"));
		new ButtonBO().insertBtns_Q(top);
		// Renumbering carries all four buttons to the new number. queryAllMainMenu without a type
		// still returns the grid form with Rows.
		assertEquals(Boolean.FALSE, save("update", menuid(top), top + "n", "顶级", "").get("IsError"));
		assertEquals(4, new ButtonBO().queryAllVO("1", top + "n").size());
		Map grid = (Map) new StrutsCall("method", "queryAllMainMenu").run(new MainMenuAction()).json();
		assertTrue(JSONValue.toJSONString(grid.get("Rows")).contains(top + "n"));
	}
}
