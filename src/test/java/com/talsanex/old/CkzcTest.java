/*
 * Tests the components and devices handled by the old CkzcAction and CkzcBO. It covers adding,
 * refusing duplicate codes, reading back, updating and deleting, along with filtered and paged
 * lists, tree listings and Excel exports. addComponent and addMeter post full forms with cookies
 * ("1","1"), and id finds the newest xt_ck_zc row for a code, so codes are made distinct with
 * unique(). Depending on ckzclxid, an add writes rows into extra tables beside xt_ck_zc and
 * xt_ck_zc_tree, which count checks by id. Exports are parsed with POI's HSSFWorkbook to inspect
 * rows and cells.
 */
package com.talsanex.old;

import static com.talsanex.StrutsCall.db;
import static com.talsanex.StrutsCall.dept;
import static com.talsanex.StrutsCall.unique;
import static com.talsanex.StrutsCall.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talsanex.StrutsCall;
import com.talsanex.old.ckzc.CkzcAction;
import com.talsanex.old.ckzc.CkzcBO;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.simple.JSONValue;
import org.junit.Test;

/** measurement-and-control components and devices: CkzcAction and CkzcBO */
public class CkzcTest {

	/**
	 * Posts addCKZC with the code, the type as ckzclxid, the department and a building id (empty
	 * for none); the name is "名" followed by the code, which later parentname and export checks
	 * rely on.
	 */
	private static Map addComponent(String code, String type, String deptid, String jzzcid) throws Exception {
		return (Map) new StrutsCall("method", "addCKZC", "code", code, "name", "名" + code, "deptid", deptid, "jzzcid", jzzcid, "ckzclxid", type,
				"jd", "", "wd", "", "xh", "x", "uploadinterval", "60", "nwip", "10.0.0.1", "nwwebport", "80", "wwip", "", "wwwebport", "",
				"memo", "m", "txgyid", "1").cookies("1", "1").run(new CkzcAction()).json();
	}

	/**
	 * Takes the highest id for the code, so the lookup still finds the stored row after a
	 * duplicate has been refused.
	 */
	private static String id(String code) {
		return value("select max(id) from xt_ck_zc where code='" + code + "'");
	}

	/**
	 * Counts rows with the given id in any table, with both the table and the id concatenated into
	 * the SQL.
	 */
	private static int count(String table, String id) {
		return db.executeQueryCount("select * from " + table + " where id=" + id);
	}

	@Test
	public void aGatewayWritesItsRowsAndTreeSidAndADuplicateCodeIsRefused() throws Exception {
		String code = "G" + unique();
		// Type 1 writes one xt_ck_wg row and one xt_ck_wg_gs row under the component's id, plus a
		// tree row whose sid is the id followed by a dot, since it has no parent.
		assertEquals("保存成功", addComponent(code, "1", "1", "").get("Message"));
		String id = id(code);
		assertEquals(1, count("xt_ck_wg", id));
		assertEquals(1, count("xt_ck_wg_gs", id));
		assertEquals(id + ".", value("select sid from xt_ck_zc_tree where id=" + id));
		assertEquals("1", value("select createuserid from xt_ck_zc where id=" + id));

		// Adding the same code again must return the refusal message and leave a single xt_ck_zc
		// row.
		Map duplicate = addComponent(code, "1", "1", "");
		assertEquals("设备编号已经存在，请重新输入！", duplicate.get("Message"));
		assertEquals(1, db.executeQueryCount("select * from xt_ck_zc where code='" + code + "'"));

		String second = "E" + unique();
		// Type 2 writes its extension row into xt_ck_zc_wg_ecgs instead, and queryCKZC with
		// ckzclxid 2 returns the posted nwip.
		addComponent(second, "2", "1", "");
		assertEquals(1, count("xt_ck_zc_wg_ecgs", id(second)));
		Map read = (Map) ((Map) new StrutsCall("method", "queryCKZC", "id", id(second), "ckzclxid", "2").run(new CkzcAction()).json()).get("Data");
		assertEquals("10.0.0.1", read.get("nwip"));
	}

	@Test
	public void anUpdateWritesComponentTreeAndGatewayAndDeleteRemovesEveryRow() throws Exception {
		String code = "U" + unique();
		addComponent(code, "1", "1", "");
		String id = id(code);
		// The update posts every field; the new name must reach both xt_ck_zc and xt_ck_zc_tree,
		// while the tree sid stays the same.
		new StrutsCall("method", "updateCKZC", "id", id, "code", code, "name", "新名", "deptid", "1", "jzzcid", "", "ckzclxid", "1", "jd", "1",
				"wd", "2", "xh", "", "uploadinterval", "30", "nwip", "10.0.0.2", "nwwebport", "81", "wwip", "", "wwwebport", "", "memo", "m",
				"txfsid", "", "txdkid", "", "txslid", "", "jyfsid", "", "txgyid", "2").cookies("1", "1").run(new CkzcAction());
		Map read = (Map) ((Map) new StrutsCall("method", "queryCKZC", "id", id, "ckzclxid", "1").run(new CkzcAction()).json()).get("Data");
		assertEquals("新名", read.get("name"));
		assertEquals("10.0.0.2", read.get("nwip"));
		assertEquals("新名", value("select name from xt_ck_zc_tree where id=" + id));
		assertEquals(id + ".", value("select sid from xt_ck_zc_tree where id=" + id));

		// Deleting with ckzclxid 1 must clear the component, its tree row and both gateway tables,
		// checked at once as the sum of four counts.
		new StrutsCall("method", "deleteCKZC", "id", id, "ckzclxid", "1").run(new CkzcAction());
		assertEquals(0, count("xt_ck_zc", id) + count("xt_ck_zc_tree", id) + count("xt_ck_wg", id) + count("xt_ck_wg_gs", id));
	}

	@Test
	public void theComponentListsFilterByNameCodeDepartmentAndBuildingAndPage() throws Exception {
		String u = unique();
		// dept returns a new department under 1; the building is inserted by SQL, and its sid is
		// then set by the stored procedure SP_XT_JZ_ZC_UpdateSID.
		String dept = dept("测" + u, "1");
		db.execute("insert into xt_jz_zc (code, name, deptid) values ('" + u + "', '楼" + u + "', 1)");
		String jzzc = value("select id from xt_jz_zc where code='" + u + "'");
		db.executeQueryProc("SP_XT_JZ_ZC_UpdateSID", java.util.Arrays.asList(jzzc));
		for (int i = 1; i <= 3; i++) {
			addComponent("L" + u + i, "1", dept, jzzc);
		}
		// The department now holds four components, three tied to the building and one without, so
		// filters on building or code give 3 and department-only lists give 4.
		addComponent("O" + u, "1", dept, "");
		// With code "L<u>" matching three rows, page 2 of size 2 ascending by code holds only
		// "L<u>3", with its building's name joined in as jzzcname.
		Map page = (Map) new StrutsCall("method", "queryCKZCList", "name", "", "code", "L" + u, "deptid", dept, "jzzcid", jzzc, "page", "2",
				"pagesize", "2", "sortname", "code", "sortorder", "asc").run(new CkzcAction()).json();
		assertEquals("3", page.get("Total"));
		List rows = (List) page.get("Rows");
		assertEquals(1, rows.size());
		assertEquals("L" + u + 3, ((Map) rows.get(0)).get("code"));
		assertEquals("楼" + u, ((Map) rows.get(0)).get("jzzcname"));

		assertEquals(3, ((List) new StrutsCall("method", "queryallvotree", "deptid", dept, "jzzcid", jzzc, "ckzclxid", "1").run(new CkzcAction())
				.json()).size());
		assertEquals(4, ((List) ((Map) new StrutsCall("method", "queryallvo", "deptid", dept, "ckzclxid", "").run(new CkzcAction()).json())
				.get("Data")).size());
		assertEquals(4, ((List) ((Map) new StrutsCall("method", "queryAllCkzcList").cookies("1", dept).run(new CkzcAction()).json())
				.get("Data")).size());
		// Descending by code, the four rows order as O<u>, L<u>3, L<u>2, L<u>1, so page 2 of size
		// 2 starts with "L<u>2".
		Map second = (Map) new StrutsCall("method", "queryAllCkzcPageList", "deptid", dept, "page", "2", "pagesize", "2", "sortname", "code",
				"sortorder", "desc").run(new CkzcAction()).json();
		assertEquals("4", second.get("Total"));
		assertEquals(2, ((List) second.get("Rows")).size());
		assertEquals("L" + u + 2, ((Map) ((List) second.get("Rows")).get(0)).get("code"));

		// The export filters by department and building, giving three data rows below row 0, so
		// the zero-based getLastRowNum is 3; column 3 of the first data row holds the department
		// name.
		StrutsCall export = new StrutsCall("method", "exportckzc", "name", "", "code", "", "deptid", dept, "jzzcid", jzzc).run(new CkzcAction());
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(export.bytes.toByteArray())).getSheetAt(0);
		assertEquals(3, sheet.getLastRowNum());
		assertEquals("测" + u, sheet.getRow(1).getCell(3).getStringCellValue());
	}

	@Test
	public void theComponentsOfATypeAreListedWithTheirAncestors() throws Exception {
		String u = unique();
		addComponent("P" + u, "1", "1", "");
		String parent = id("P" + u);
		// The meter is added with type 3 under the component as parent, and listing type 3 must
		// also include that parent as an ancestor.
		addMeter("C" + u, "1", parent);
		List list = (List) new StrutsCall("method", "queryckzclist_tree", "ckzclxid", "3").run(new CkzcAction()).json();
		String json = JSONValue.toJSONString(list);
		assertTrue(json.contains("\"code\":\"C" + u + "\""));
		assertTrue(json.contains("\"code\":\"P" + u + "\""));
	}

	private static Map addMeter(String code, String deptid, String parentid) throws Exception {
		return (Map) new StrutsCall("method", "addCKZCSB", "code", code, "name", "表" + code, "deptid", deptid, "jzzcid", "", "parentid", parentid,
				"ckzclxid", "3", "jd", "", "wd", "", "xh", "", "memo", "m", "txcsfsid", "1", "txcsxylxid", "2", "rs_txdkid", "3", "rs_txslid", "4",
				"rs_jyfsid", "5", "txgyid", "6").cookies("1", "1").run(new CkzcAction()).json();
	}

	@Test
	public void aMeterReadsBackWithItsMeterFieldsIsUpdatedListedAndExported() throws Exception {
		String u = unique();
		String dept = dept("表" + u, "1");
		addComponent("W" + u, "1", dept, "");
		String gateway = id("W" + u);
		// A meter posts the device fields txcsfsid, txcsxylxid and the rs_ fields. Its duplicate
		// code is refused just as for components, and one xt_ck_sb row is written under its id.
		assertEquals("保存成功", addMeter("M" + u, dept, gateway).get("Message"));
		assertEquals("设备编号已经存在，请重新输入！", addMeter("M" + u, dept, gateway).get("Message"));
		String meter = id("M" + u);
		assertEquals(1, count("xt_ck_sb", meter));

		// Only the name and txcsfsid change. queryCKSB must return both new values, the unchanged
		// rs_txdkid, and the gateway's name as parentname.
		new StrutsCall("method", "updateCKSB", "id", meter, "code", "M" + u, "name", "新表", "deptid", dept, "jzzcid", "", "parentid", gateway,
				"ckzclxid", "3", "jd", "", "wd", "", "xh", "", "memo", "m", "txcsfsid", "9", "txcsxylxid", "2", "rs_txdkid", "3", "rs_txslid", "4",
				"rs_jyfsid", "5", "txgyid", "6").cookies("1", "1").run(new CkzcAction());
		Map read = (Map) ((Map) new StrutsCall("method", "queryCKSB", "id", meter, "ckzclxid", "3").run(new CkzcAction()).json()).get("Data");
		assertEquals("新表", read.get("name"));
		assertEquals("9", read.get("txcsfsid"));
		assertEquals("3", read.get("rs_txdkid"));
		assertEquals("名W" + u, read.get("parentname"));

		// The name filter "新" matches the renamed meter within the department and under that
		// gateway.
		Map page = (Map) new StrutsCall("method", "queryCKSBList", "name", "新", "code", "", "deptid", dept, "jzzcid", "", "parentid", gateway,
				"page", "1", "pagesize", "10", "sortname", "id", "sortorder", "asc").run(new CkzcAction()).json();
		assertEquals("1", page.get("Total"));
		assertEquals("M" + u, ((Map) ((List) page.get("Rows")).get(0)).get("code"));

		// With only the department as a filter, one meter is exported (getLastRowNum 1), and
		// column 4 of its row names the gateway parent.
		StrutsCall export = new StrutsCall("method", "exportcksb", "name", "", "code", "", "deptid", dept, "jzzcid", "", "parentid", "")
				.run(new CkzcAction());
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(export.bytes.toByteArray())).getSheetAt(0);
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("名W" + u, sheet.getRow(1).getCell(4).getStringCellValue());

		// queryAllSBByDeptList is called on the BO directly and must return just the meter, not
		// the gateway, for that department.
		List devices = new CkzcBO().queryAllSBByDeptList(dept);
		assertEquals(1, devices.size());
		assertEquals(meter, ((HashMap) devices.get(0)).get("id"));
	}

	@Test
	public void aCodeWithAQuoteIsCheckedAndFoundAndListsWithoutADepartmentAnswerRows() throws Exception {
		// The apostrophe in the code must survive both the duplicate check and the code filter.
		// Without a department filter the list still returns rows, the first joined with 根部门, and
		// the newest component heads the unfiltered descending page.
		String code = "Q'" + unique();
		addComponent(code, "3", "1", "");
		assertEquals("设备编号已经存在，请重新输入！", addComponent(code, "3", "1", "").get("Message"));
		Map page = (Map) new StrutsCall("method", "queryCKZCList", "name", "", "code", code, "page", "1", "pagesize", "10", "sortname", "id",
				"sortorder", "asc").run(new CkzcAction()).json();
		assertEquals("1", page.get("Total"));
		assertEquals("根部门", ((Map) ((List) page.get("Rows")).get(0)).get("deptname"));
		Map all = (Map) new StrutsCall("method", "queryAllCkzcPageList", "page", "1", "pagesize", "1", "sortname", "id", "sortorder", "desc")
				.run(new CkzcAction()).json();
		assertEquals(code, ((Map) ((List) all.get("Rows")).get(0)).get("code"));
		Map meters = (Map) new StrutsCall("method", "queryCKSBList", "name", "", "code", "", "page", "1", "pagesize", "1", "sortname", "id",
				"sortorder", "asc").run(new CkzcAction()).json();
		// Only the shape is checked here: queryCKSBList without a department must still return a
		// list under Rows.
		assertTrue(meters.get("Rows") instanceof List);
	}
}
