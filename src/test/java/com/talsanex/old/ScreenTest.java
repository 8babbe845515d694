/*
 * Tests the old jzzc1 data classes: devices, the screens that share a device's id, the partitions
 * under a screen, the ordered points of an xt_jz_zc row, and a plain Hibernate session. device()
 * is the shared setup; a screen or plan copy needs its device row to exist first. The BO queries
 * take SQL fragments beginning with " and" or " where" and return HashMap rows whose values are
 * strings.
 */
package com.talsanex.old;

import static com.talsanex.StrutsCall.db;
import static com.talsanex.StrutsCall.unique;
import static com.talsanex.StrutsCall.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talsanex.old.ckzc.XtcksbVO;
import com.talsanex.old.jzzc1.BaseHibernateDAO;
import com.talsanex.old.jzzc1.XtcksbBO;
import com.talsanex.old.jzzc1.XtcksbxspBO;
import com.talsanex.old.jzzc1.XtcksbxspVO;
import com.talsanex.old.jzzc1.XtcksbxspxsqyBO;
import com.talsanex.old.jzzc1.XtcksbxspxsqyVO;
import com.talsanex.old.jzzc1.XtjzzjzcdBO;
import com.talsanex.old.jzzc1.XtjzzjzcdVO;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Session;
import org.junit.Test;

/** display screens, their partitions, perimeter points and the Hibernate session (old.jzzc1) */
public class ScreenTest {

	/**
	 * Adds a device through AddSB with fixed name, address, cjid 2, ws 8 and dept 1, and returns
	 * the new id as a String.
	 */
	private static String device(String code) throws Exception {
		XtcksbVO vo = new XtcksbVO();
		vo.setCode(code);
		vo.setName("屏" + code);
		vo.setAddr("地址");
		vo.setCjid("2");
		vo.setWs("8");
		vo.setDeptid("1");
		return String.valueOf(new XtcksbBO().AddSB(vo));
	}

	@Test
	public void devicesAreAddedUpdatedListedAndDeleted() throws Exception {
		String code = "D" + unique();
		String id = device(code);
		// AddSB stores sblxid 4 even though the VO never sets it.
		assertEquals("4", value("select sblxid from xt_ck_sb where id=" + id));
		assertEquals("地址", value("select addr from xt_ck_sb where id=" + id));
		XtcksbBO bo = new XtcksbBO();
		XtcksbVO vo = new XtcksbVO();
		vo.setCode(code + "b");
		vo.setWs("6");
		// Plain Add takes a VO with only code and ws set; the row is found again by its code.
		bo.Add(vo);
		assertEquals("6", ((HashMap) bo.queryAllVO(" and code='" + code + "b'").get(0)).get("ws"));

		// The same VO is reused with the first device's id, so Update rewrites that device and
		// changes cjid to 3.
		vo.setId(id);
		vo.setCode(code);
		vo.setCjid("3");
		bo.Update(vo);
		assertEquals("3", value("select cjid from xt_ck_sb where id=" + id));
		bo.Delete(id);
		assertEquals(0, bo.queryAllVO(" and id=" + id).size());
	}

	@Test
	public void aScreenAndItsPartitionsAreAddedListedUpdatedAndDeleted() throws Exception {
		String id = device("S" + unique());
		XtcksbxspBO screens = new XtcksbxspBO();
		XtcksbxspVO screen = new XtcksbxspVO();
		// A screen takes the id of its device instead of getting a new one.
		screen.setId(id);
		screen.setXskd("640");
		screen.setIp("127.0.0.1");
		screens.Add(screen);
		assertEquals("640", ((HashMap) screens.queryAllVO(" and id=" + id).get(0)).get("xskd"));
		screen.setXskd("800");
		screen.setKzfsid("2");
		screens.Update(screen);
		// queryScreen_map returns one map for the id, and returns null once the screen has been
		// deleted.
		assertEquals("800", screens.queryScreen_map(id).get("xskd"));
		assertEquals("2", screens.queryScreen_map(id).get("kzfsid"));

		XtcksbxspxsqyBO partitions = new XtcksbxspxsqyBO();
		XtcksbxspxsqyVO partition = new XtcksbxspxsqyVO();
		partition.setXspid(id);
		partition.setCode("P1");
		partition.setName("分区一");
		partitions.Add(partition);
		List listed = partitions.queryAllVO(" and xspid=" + id);
		assertEquals(1, listed.size());
		// A partition's id is known only after listing, so it is read from the row and set on the
		// VO before Update.
		String partitionId = (String) ((HashMap) listed.get(0)).get("id");
		partition.setId(partitionId);
		partition.setName("分区改");
		partitions.Update(partition);
		assertEquals("分区改", partitions.queryScreenQY_map(partitionId).get("name"));
		// GetXSPInfo filtered by xspid shows the partition's current name. The overload with an
		// offset and a count pages the same result.
		assertEquals("分区改", ((HashMap) screens.GetXSPInfo(" and xspid=" + id).get(0)).get("name"));
		assertEquals(1, screens.GetXSPInfo(" and xspid=" + id, 0, 5).size());

		// Partitions are removed before their screen.
		partitions.Delete(partitionId);
		assertEquals(0, partitions.queryAllVO(" and xspid=" + id).size());
		screens.Delete(id);
		assertNull(screens.queryScreen_map(id));
	}

	@Test
	public void thePartitionsOfAPlanAreCopiedToAScreen() throws Exception {
		String id = device("F" + unique());
		db.execute("insert into xt_ck_sb_xsp (id) values (" + id + ")");
		// The plan's own row is inserted with xspfqfaid 0 and then pointed at its own id, so the
		// plan contains this row and the Q2 row.
		db.execute("insert into xt_ck_sb_xsp_fqfa_fq (xspfqfaid, code, name, bf_font) values (0, 'plan', '方案', '宋体')");
		String plan = value("select max(id) from xt_ck_sb_xsp_fqfa_fq");
		db.execute("update xt_ck_sb_xsp_fqfa_fq set xspfqfaid=" + plan + " where id=" + plan);
		db.execute("insert into xt_ck_sb_xsp_fqfa_fq (xspfqfaid, code, name, bf_font) values (" + plan + ", 'Q2', '区二', '黑体')");
		// AddFQ copies each row of the plan into the screen's partitions: 2 rows in, 2 partitions
		// out, and bf_font comes back as bf_fontname.
		new XtcksbxspBO().AddFQ(id, plan);
		List copied = new XtcksbxspxsqyBO().queryAllVO(" and xspid=" + id + " order by code");
		assertEquals(2, copied.size());
		assertEquals("黑体", ((HashMap) copied.get(1)).get("bf_fontname"));
	}

	@Test
	public void perimeterPointsAreListedInOrderAndDeletedByBuilding() throws Exception {
		String u = unique();
		db.execute("insert into xt_jz_zc (code, name) values ('Z" + u + "', '周界')");
		String zj = value("select id from xt_jz_zc where code='Z" + u + "'");
		XtjzzjzcdBO bo = new XtjzzjzcdBO();
		// Points are added out of order (3, 1, 2) so the checks show that queryAllVO and
		// queryZjZcd sort by inorder.
		for (String order : new String[] { "3", "1", "2" }) {
			XtjzzjzcdVO vo = new XtjzzjzcdVO();
			vo.setZjid(zj);
			vo.setInorder(order);
			vo.setJd("120." + order);
			bo.Add(vo);
		}
		List points = bo.queryAllVO(" and zjid=" + zj);
		assertEquals("1", ((HashMap) points.get(0)).get("inorder"));
		assertEquals("3", ((HashMap) bo.queryZjZcd(zj).get(2)).get("inorder"));
		assertEquals("周界", ((HashMap) bo.queryZjz(" where id=" + zj).get(0)).get("name"));

		XtjzzjzcdVO first = new XtjzzjzcdVO();
		first.setId((String) ((HashMap) points.get(0)).get("id"));
		first.setZjid(zj);
		first.setInorder("9");
		// Moving the first point to inorder 9 leaves "2" as the new first point.
		bo.Update(first);
		assertEquals("2", ((HashMap) bo.queryZjZcd(zj).get(0)).get("inorder"));
		bo.Delete(first.getId());
		assertEquals(2, bo.queryZjZcd(zj).size());
		// DeleteZJZCDByJzid removes every point left for the xt_jz_zc row.
		bo.DeleteZJZCDByJzid(zj);
		assertEquals(0, bo.queryZjZcd(zj).size());
	}

	@Test
	public void theHibernateSessionReadsWhatTheBOsWrote() throws Exception {
		String code = "H" + unique();
		String id = device(code);
		Session session = new BaseHibernateDAO().getSession();
		try {
			// The native query binds the id as an Integer. The session is closed in finally so a
			// failed assertion does not leave it open.
			Object name = session.createNativeQuery("select name from xt_ck_sb where id = :id").setParameter("id", Integer.valueOf(id))
					.uniqueResult();
			assertEquals("屏" + code, name);
		} finally {
			session.close();
		}
	}
}
