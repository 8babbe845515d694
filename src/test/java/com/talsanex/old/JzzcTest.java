/*
 * Tests buildings handled by the old JzzcAction and JzzcBO. It covers adding under a parent,
 * moving with descendants, and deleting along with map and extension rows. It also covers filtered
 * and paged lists, select lists, Excel export, and the BO's map and view queries. add posts the
 * insert form, checks IsError and finds the new id by code through a parameterised executeScalar,
 * so codes are kept distinct with unique(). sid holds the ancestor ids, each followed by a dot,
 * and several checks rely on it being rebuilt after inserts and moves.
 */
package com.talsanex.old;

import static com.talsanex.StrutsCall.db;
import static com.talsanex.StrutsCall.dept;
import static com.talsanex.StrutsCall.unique;
import static com.talsanex.StrutsCall.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talsanex.StrutsCall;
import com.talsanex.old.jzzc.JzzcAction;
import com.talsanex.old.jzzc.JzzcBO;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/** buildings: JzzcAction and the JzzcBO calls */
public class JzzcTest {

	/**
	 * An empty parentid makes a top-level building; the name is "名" plus the code, which the later
	 * parentname check depends on.
	 */
	private static String add(String code, String type, String parentid, String deptid) throws Exception {
		Map answer = (Map) new StrutsCall("method", "insert", "code", code, "name", "名" + code, "jzzclxid", type, "parentid", parentid,
				"deptid", deptid, "jd", "", "wd", "", "memo", "m", "provinceid", "", "cityid", "", "areaid", "", "dz", "d").run(new JzzcAction())
				.json();
		assertEquals(Boolean.FALSE, answer.get("IsError"));
		return db.executeScalar("select id from xt_jz_zc where code=?", code).toString();
	}

	private static String sid(String id) {
		return value("select sid from xt_jz_zc where id=" + id);
	}

	@Test
	public void aChildBuildingIsInItsParentsSubtreeAndListedWithItsAncestors() throws Exception {
		String u = unique();
		String area = add("A" + u, "1", "", "1");
		String house = add("H" + u, "2", area, "1");
		String room = add("R" + u, "3", house, "1");
		// Types 1, 2 and 3 nest area, house and room, so the room's sid is the three ids in that
		// order; adding the room is also expected to create its xt_jz_zc_kz row.
		assertEquals(area + "." + house + "." + room + ".", sid(room));
		assertEquals(1, db.executeQueryCount("select * from xt_jz_zc_kz where id=" + room));

		// The type 3 list is expected to hold the room together with its two ancestors, found here
		// by code among all returned rows.
		List list = (List) new StrutsCall("method", "queryJzzclist", "jzzclxid", "3").run(new JzzcAction()).json();
		int found = 0;
		for (Object row : list) {
			String code = (String) ((Map) row).get("code");
			found += code.equals("A" + u) || code.equals("H" + u) || code.equals("R" + u) ? 1 : 0;
		}
		assertEquals(3, found);

		// queryJzzc takes the id under "Jzzcid" and returns the parent's name and the type's name.
		Map one = (Map) ((Map) new StrutsCall("method", "queryJzzc", "Jzzcid", room).run(new JzzcAction()).json()).get("Data");
		assertEquals("名H" + u, one.get("parentname"));
		assertEquals("房间", one.get("jzzclxname"));
	}

	@Test
	public void aRenamedAndMovedBuildingKeepsItsDescendantsFindable() throws Exception {
		String u = unique();
		String first = add("F" + u, "1", "", "1");
		String second = add("S" + u, "1", "", "1");
		String house = add("H" + u, "2", first, "1");
		String room = add("R" + u, "3", house, "1");
		// Moving house from first to second must rewrite the room's sid to start at second, and
		// the answer carries the success message.
		Map answer = (Map) new StrutsCall("method", "update", "id", house, "code", "H" + u, "name", "新名", "jzzclxid", "2", "parentid", second,
				"deptid", "1", "jd", "1.5", "wd", "2.5", "memo", "m", "provinceid", "", "cityid", "", "areaid", "", "dz", "d").run(new JzzcAction())
				.json();
		assertEquals("保存成功", answer.get("Message"));
		assertEquals(second + "." + house + "." + room + ".", sid(room));
		assertEquals("新名", value("select name from xt_jz_zc where id=" + house));
	}

	@Test
	public void deleteRemovesTheBuildingItsMapAndItsExtensionRow() throws Exception {
		String id = add("D" + unique(), "2", "", "1");
		db.execute("insert into xt_jz_zc_map (id, mapname) values (" + id + ", 'm')");
		// Deleting a type 2 building that has a map row must remove the building, its xt_jz_zc_map
		// row and its xt_jz_zc_kz row.
		new StrutsCall("method", "delete", "Jzzcid", id, "Jzzclxid", "2").run(new JzzcAction());
		assertNull(sid(id));
		assertEquals(0, db.executeQueryCount("select * from xt_jz_zc_map where id=" + id));
		assertEquals(0, db.executeQueryCount("select * from xt_jz_zc_kz where id=" + id));
	}

	@Test
	public void theListFiltersByDepartmentSubtreeAndPagesAndTheExportHoldsIt() throws Exception {
		String u = unique();
		String dept = dept("建" + u, "1");
		for (int i = 1; i <= 3; i++) {
			add("L" + u + i, "2", "", dept);
		}
		// This action reads XTZCLXID, Name and DeptID. Three type 2 buildings in the new
		// department give Total "3", and page 2 of size 2 holds only "L<u>3".
		Map page = (Map) new StrutsCall("method", "queryallvo", "XTZCLXID", "2", "Name", "", "DeptID", dept, "page", "2", "pagesize", "2",
				"sortname", "jzzc.code", "sortorder", "asc").run(new JzzcAction()).json();
		assertEquals("3", page.get("Total"));
		List rows = (List) page.get("Rows");
		assertEquals(1, rows.size());
		assertEquals("L" + u + 3, ((Map) rows.get(0)).get("code"));
		// queryallvotree takes the department from the cookies, and getselectJzzc takes the view,
		// its id and text columns and the filters; each must find the same three buildings.
		assertEquals(3, ((List) new StrutsCall("method", "queryallvotree", "jzzclxid", "2").cookies("1", dept).run(new JzzcAction()).json()).size());
		List select = (List) new StrutsCall("method", "getselectJzzc", "view", "xt_jz_zc", "idfield", "id", "textfield", "name", "DeptID", dept,
				"Jzzclxid", "2").run(new JzzcAction()).json();
		assertEquals(3, select.size());

		// With empty type and name filters the export covers the department's three buildings, so
		// getLastRowNum is 3 and column 3 names the department.
		StrutsCall export = new StrutsCall("method", "exportJzcz", "XTZCLXID", "", "Name", "", "DeptID", dept).run(new JzzcAction());
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(export.bytes.toByteArray())).getSheetAt(0);
		assertEquals(3, sheet.getLastRowNum());
		assertEquals("建" + u, sheet.getRow(1).getCell(3).getStringCellValue());
	}

	@Test
	public void mapRowsAndViewQueries() throws Exception {
		String id = add("M" + unique(), "1", "", "1");
		JzzcBO bo = new JzzcBO();
		com.talsanex.old.jzzc.JzzcVO vo = new com.talsanex.old.jzzc.JzzcVO();
		vo.setId(id);
		vo.setMapname("图");
		vo.setZxdjd("");
		vo.setZxdwd("30.5");
		// addMap and updateMap share one connection taken from db, which closeConnection releases
		// in the finally block even if either call throws.
		java.sql.Connection conn = db.getConnection();
		try {
			bo.addMap(conn, vo, Integer.parseInt(id));
			vo.setMapname("新图");
			bo.updateMap(conn, vo);
		} finally {
			db.closeConnection();
		}
		HashMap map = bo.query("v_xt_jz_zc_map", id);
		assertEquals("新图", map.get("mapname"));
		// zxdwd reads back from the view as text with six decimals, 30.5 becoming "30.500000".
		assertEquals("30.500000", map.get("zxdwd"));
		assertEquals("1", bo.queryTotal("v_xt_jz_zc_map", " where id=" + id).get("countrows"));
		assertEquals(1, bo.QueryPageList("v_xt_jz_zc_map", " where id=" + id, 0, 10).size());
		// queryMap("1") is expected to return a row whose deptid is "1".
		assertEquals("1", bo.queryMap("1").get("deptid"));

		// queryAllVO with 777 returns the one comm_jzzcs row for the given compan_seq, while 999
		// with null is expected to return one entry for every xt_jz_zc row.
		db.execute("insert into comm_jzzcs (compan_seq, jzzc_name) values ('c" + id + "', 'x')");
		assertEquals(1, bo.queryAllVO(777, "c" + id).size());
		assertEquals(db.executeQueryCount("select * from xt_jz_zc"), bo.queryAllVO(999, null).size());
	}

	@Test
	public void aNameWithAQuoteIsFoundAndABuildingOfATypeWithoutExtensionTableIsDeleted() throws Exception {
		String u = unique();
		add("J'" + u, "2", "", "1");
		// The apostrophe in the name filter must survive quoting for the building to be found.
		Map page = (Map) new StrutsCall("method", "queryallvo", "XTZCLXID", "", "Name", "名J'" + u, "DeptID", "1", "page", "1", "pagesize",
				"10", "sortname", "jzzc.id", "sortorder", "asc").run(new JzzcAction()).json();
		assertEquals("1", page.get("Total"));

		// Type 9 is inserted only if absent; a building of that type has no extension table, and
		// delete must still remove it.
		db.execute("insert ignore into xt_jz_zclx_jc (id, name) values (9, '无扩展')");
		String bare = add("N" + u, "9", "", "1");
		new StrutsCall("method", "delete", "Jzzcid", bare, "Jzzclxid", "9").run(new JzzcAction());
		assertNull(sid(bare));
	}
}
