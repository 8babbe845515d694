/*
 * Manages building asset records in xt_jz_zc, along with their map settings in xt_jz_zc_map and an
 * optional per-type extension table. The extension table's name comes from the kzbm column of the
 * building type fetched through JzzclxBO. Add, Update and delVO each open a connection from the
 * inherited dataBaseService, run every statement on it, and close it in finally. addMap and
 * updateMap instead run on a connection the caller supplies and leave closing it to that caller.
 * Ids are spliced into SQL only after numericId accepts them as signed integers, and most queries
 * log failures and return null instead of throwing.
 */
package com.talsanex.old.jzzc;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;
import com.talsanex.common.utils.SystemUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JzzcBO extends BaseBO {

	/** 日志 */
	private final Log log = LogFactory.getLog(getClass());

	public JzzcBO() {
	}

	public void Add(JzzcVO jzzcvo) throws Exception {
		try {
			
			// The type row supplies kzbm, the extension table that gets a matching id row; a
			// missing type row leaves kzbm empty, so no extension row is written.
			List list = new JzzclxBO().querySimVO(jzzcvo.getJzzclxid());
			String kzbm = "";
			HashMap map = new HashMap();
			if (list != null && list.size() > 0) {
				map = (HashMap) list.get(0);
					kzbm = (String) map.get("kzbm");
			}
			
			
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_jz_zc");
			HashMap otherFields = new HashMap();
			otherFields.put("code", jzzcvo.getCode());
			otherFields.put("name", jzzcvo.getName());
			otherFields.put("jzzclxid", jzzcvo.getJzzclxid());
			// An empty parentid is stored as SQL null, so a top-level building has no parent
			// reference.
			otherFields.put("parentid", jzzcvo.getParentid().length() < 1 ? null : jzzcvo.getParentid());
			otherFields.put("deptid", jzzcvo.getDeptid());
			// jd and wd are left out of the insert when null, so those columns take the table's
			// defaults; Update, by contrast, always writes them.
			if (!SystemUtil.isNull(jzzcvo.getJd())){
				otherFields.put("jd", jzzcvo.getJd());
			}
			if (!SystemUtil.isNull(jzzcvo.getWd())){
				otherFields.put("wd", jzzcvo.getWd());
			}
			otherFields.put("memo", jzzcvo.getMemo());

			otherFields.put("provinceid", jzzcvo.getProvinceid());
			otherFields.put("cityid", jzzcvo.getCityid());
			otherFields.put("areaid", jzzcvo.getAreaid());
			otherFields.put("dz", jzzcvo.getDz());
			otherFields.put("createtime", SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));
			otherFields.put("createuserid", jzzcvo.getCreateuserid());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();

			Connection conn = dataBaseService.getConnection();

			// The int returned by this mode-1 execute is used as the new building's id by the
			// extension insert and the stored procedure below, so both must come after it.
			int Jzzcid = dataBaseService.execute(conn, sql, 1);
			
			//插入扩展表
			if (!SystemUtil.isNull(kzbm)) {
				// The extension row holds only the id, linking it one-to-one with the new xt_jz_zc
				// row.
				String kzbmSql="insert into "+kzbm+"(ID)values("+Jzzcid+")";
				dataBaseService.execute(conn, kzbmSql, 3);
			}

			jzzcvo.jzzclxid.equals("1");
			List listPar = new ArrayList();

			listPar.add(Integer.toString(Jzzcid));
			dataBaseService.executeQueryProc(conn, "SP_YD_XT_XTZC_UpdateSID", listPar);
			log.info("建筑信息插入数据库成功");
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("建筑信息插入数据库失败![" + ee + "]");
			throw ee;
		} finally {
			// Runs on success and failure alike, releasing the connection opened above; a caught
			// exception is logged and rethrown first.
			dataBaseService.closeConnection();
		}
	}

	/**
	 * Inserts the map settings row whose id is the given building id, on the caller's connection,
	 * which this method does not close.
	 */
	public void addMap(Connection conn, JzzcVO vo, int id) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_jz_zc_map");
			HashMap otherFields = new HashMap();
			otherFields.put("id", id);
			otherFields.put("gisimageurl", vo.getGisimageurl());
			otherFields.put("mapname", vo.getMapname());
			otherFields.put("zdzoom", vo.getZdzoom());
			otherFields.put("zxzoom", vo.getZxzoom());
			// An empty centre longitude or latitude is stored as 0 rather than as an empty string;
			// a non-empty value is passed through as text.
			otherFields.put("zxdjd", vo.getZxdjd().length() < 1 ? 0 : vo.getZxdjd());
			otherFields.put("zxdwd", vo.getZxdwd().length() < 1 ? 0 : vo.getZxdwd());
			otherFields.put("cszoom", vo.getCszoom());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			dataBaseService.execute(conn, sql, 3);
			log.info("建筑信息地图插入数据库成功");
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("建筑信息地图插入数据库失败![" + ee + "]");
			throw ee;
		}

	}

	public void Update(JzzcVO jzzcvo) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_jz_zc");
			HashMap keyFields = new HashMap();
			keyFields.put("id", jzzcvo.getId());
			sqlconfig.setKeyFields(keyFields);
			// 获取数据库里原来的值
			List list = new JzzcBO().querySimVO(jzzcvo.getId());

			HashMap otherFields = new HashMap();

			otherFields.put("code", jzzcvo.getCode());
			otherFields.put("name", jzzcvo.getName());
			otherFields.put("jzzclxid", jzzcvo.getJzzclxid());
			otherFields.put("parentid", jzzcvo.getParentid().length() < 1 ? null : jzzcvo.getParentid());
			otherFields.put("deptid", jzzcvo.getDeptid());
			otherFields.put("jd", jzzcvo.getJd());
			otherFields.put("wd", jzzcvo.getWd());
			otherFields.put("memo", jzzcvo.getMemo());

			otherFields.put("provinceid", jzzcvo.getProvinceid());
			otherFields.put("cityid", jzzcvo.getCityid());
			otherFields.put("areaid", jzzcvo.getAreaid());
			otherFields.put("dz", jzzcvo.getDz());
			otherFields.put("updatetime", SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));
			otherFields.put("updateuserid", jzzcvo.getUpdateuserid());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getUpdateSQL();
			Connection conn = dataBaseService.getConnection();

			dataBaseService.execute(conn, sql, 3);
			// 判断编码,资产类型ID,名称有没有变化
			HashMap map = new HashMap();
			if (list != null && list.size() > 0) {
				map = (HashMap) list.get(0);
				String oldCode = (String) map.get("code");
				String oldJzzclxID = (String) map.get("jzzclxid");
				String oldname = (String) map.get("name");
				// When the code, type id or name differs from the stored row, the SID procedure is
				// called for this id; if the stored row was not found, no call is made.
				if (!jzzcvo.getCode().equals(oldCode) || !jzzcvo.getJzzclxid().equals(oldJzzclxID)|| !jzzcvo.getName().equals(oldname)) {
					String proSqlString = "call SP_XT_JZ_ZC_UpdateSID(" + numericId(jzzcvo.getId()) + ")";
					dataBaseService.execute(conn, proSqlString, 3);
				}
			}

			jzzcvo.jzzclxid.equals("1");
			log.info("建筑信息修改数据库成功");
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("建筑信息修改数据库失败![" + ee + "]");
			throw ee;
		} finally {
			dataBaseService.closeConnection();
		}

	}

	/**
	 * Updates the map row keyed by the building id on the caller's connection, with the same
	 * empty-to-0 rule for the centre coordinates as addMap.
	 */
	public void updateMap(Connection conn, JzzcVO vo) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_jz_zc_map");
			HashMap keyFields = new HashMap();
			keyFields.put("id", vo.getId());

			sqlconfig.setKeyFields(keyFields);
			HashMap otherFields = new HashMap();

			otherFields.put("gisimageurl", vo.getGisimageurl());
			otherFields.put("mapname", vo.getMapname());
			otherFields.put("zdzoom", vo.getZdzoom());
			otherFields.put("zxzoom", vo.getZxzoom());
			otherFields.put("zxdjd", vo.getZxdjd().length() < 1 ? 0 : vo.getZxdjd());
			otherFields.put("zxdwd", vo.getZxdwd().length() < 1 ? 0 : vo.getZxdwd());
			otherFields.put("cszoom", vo.getCszoom());

			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getUpdateSQL();
			dataBaseService.execute(conn, sql, 3);
			log.info("建筑信息地图修改数据库成功");
		} catch (Exception ee) {
			ee.printStackTrace();
			log.error("建筑信息地图修改数据库失败![" + ee + "]");
			throw ee;
		}
	}

	/**
	 * Flag 999 returns every row, and flag 777 filters comm_Jzzcs by compan_seq with single quotes
	 * doubled; any other flag, or a query failure, returns null.
	 */
	public List queryAllVO(int flag, String compan_seq) {
		List list = null;
		try {
			if (flag == 999) {
				list = dataBaseService.executeQuery(" select * from  xt_jz_zc order by Jzzc_seq desc");
			} else if (flag == 777) {
				list = dataBaseService.executeQuery(" select * from  comm_Jzzcs  where  compan_seq='"
						+ String.valueOf(compan_seq).replace("'", "''") + "' order by Jzzc_seq desc");
			}
		} catch (Exception e) {
			log.error("建筑信息查询数据库失败![" + e + "]");
			e.printStackTrace();

		}
		return list;

	}

	/**
	 * wheresql is appended after "where", so it must be a complete condition such as
	 * "jzzc.deptid=?"; params are handed to executeQuery together with it.
	 */
	public List queryAllVO(String wheresql, Object... params) {
		List list = null;
		try {
			String sql = "select jzzc.*,dept.deptname,jc.name as jzzclxname,jzzc.memo  from xt_jz_zc jzzc  left outer join cf_department  dept on jzzc.deptid=dept.deptid left outer join xt_jz_zclx_jc  jc on jzzc.jzzclxid=jc.id where "
					+ wheresql;
			list = dataBaseService.executeQuery(sql, params);
		} catch (Exception e) {
			log.error("建筑信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 按照建筑id，查询建筑信息
	 * 
	 * @param sim_seq
	 * @return
	 */
	public List querySimVO(String sim_seq) {
		List list = null;
		try {
			// Joins the department name, type name and parent building name. An id that numericId
			// rejects throws inside the try, so the caller gets null just as on a query failure.
			String sql = "select jzzc.*,dept.deptname,jc.name as jzzclxname,parent.name as parentname,jzzc.memo from xt_jz_zc  jzzc  left outer join cf_department  dept on jzzc.deptid=dept.deptid left outer join xt_jz_zclx_jc  jc on jzzc.jzzclxid=jc.id left outer join xt_jz_zc  parent on jzzc.parentid=parent.id where jzzc.id="
					+ numericId(sim_seq);

			list = dataBaseService.executeQuery(sql);
		} catch (Exception e) {
			log.error("详细信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;

	}

	public List delVO(String sim_seq, String jzzclxid) {

		List list = null;

		try {
			// Validated once and reused in all three deletes; a non-numeric id fails before any
			// statement runs and surfaces as a RuntimeException.
			String id = numericId(sim_seq);
			String sqlstr = " delete from xt_jz_zc_map where id=" + id;
			String sqlstr1 = " delete  from  xt_jz_zc   where id=" + id;
			List listJzzclx=new JzzclxBO().querySimVO(jzzclxid);
			Connection conn = dataBaseService.getConnection();
			HashMap map = new HashMap();
			if (listJzzclx != null && listJzzclx.size() > 0) {
				map = (HashMap) listJzzclx.get(0);
					String kzbm = (String) map.get("kzbm");
					// Built before the kzbm check but executed only when kzbm is non-empty.
					String kzbmSql= "delete from  "+kzbm+" where id="+id;
				if (!SystemUtil.isNull(kzbm)) {
					dataBaseService.execute(conn, kzbmSql, 3);
				}
			}
			
			// The extension row goes first, then the map row, then the building itself, all on the
			// same connection.
			dataBaseService.execute(conn, sqlstr, 3);
			dataBaseService.execute(conn, sqlstr1, 3);
			log.error("建筑信息删除数据库成功!");
		} catch (Exception e) {
			log.error("建筑信息删除数据库失败![" + e + "]");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			dataBaseService.closeConnection();
		}
		return list;
	}

	/**
	 * 分页查询建筑列表
	 * 
	 * @param where
	 * @param beginpage
	 * @param pagesize
	 * @return
	 */
	public List QueryJzzcPageList(String where, int beginpage, int pagesize, String flag, Object... params) {
		List list = null;
		String sql = "";
		try {
			
			sql = "select jzzc.*,dept.deptname,jc.name as jzzclxname,parent.name as parentname,jzzc.memo  from xt_jz_zc  jzzc  left outer join cf_department  dept on jzzc.deptid=dept.deptid left outer join xt_jz_zclx_jc  jc on jzzc.jzzclxid=jc.id left outer join xt_jz_zc  parent on jzzc.parentid=parent.id where "
					+ where;
			// "query" fetches one page of pagesize rows starting at beginpage, and any other flag
			// returns all matching rows from the same SQL; a null flag throws inside the try and
			// yields null.
			if (flag.equals("query")) {
				list = dataBaseService.executePageQuery(sql, beginpage, pagesize, params);
			} else {
				list = dataBaseService.executeQuery(sql, params);
			}
		} catch (Exception e) {
			log.error("建筑列表信息查询数据库失败![" + e + "]");
			e.printStackTrace();

		}

		return list;
	}
	
	
	/**
	 * 查询视图的记录总数
	 * @param view
	 * @param where
	 * @return
	 */
	public HashMap queryTotal(String view, String where) {
		HashMap map = null;
		// where is appended directly after the view name, so it must carry its own leading space
		// and keyword: view "v_a" with " where deptid=3" gives "select count(id) as countrows from
		// v_a where deptid=3", and the count is read from key countrows.
		String sqlstr = "select count(id) as countrows  from " + view + where;
		try {
			map = dataBaseService.executeQueryRow(sqlstr);
		} catch (Exception ee) {
			log.error(view + "查询数据库失败!" + "[" + ee + "]");
			ee.printStackTrace();
		}
		return map;
	}

	public List QueryPageList(String view, String where, int beginpage, int pagesize) {
		// Unlike most queries here, failures are not caught and propagate to the caller; where
		// follows the same spacing rule as in queryTotal.
		List list = dataBaseService.executePageQuery("select * from  " + view + where, beginpage, pagesize);
		return list;
	}

	public HashMap query(String view, String id) {
		// numericId's IllegalArgumentException reaches the caller directly, since this method has
		// no try.
		String sql = "select * from " + view + " where id=" + numericId(id);
		HashMap temp = dataBaseService.executeQueryRow(sql);

		return temp;
	}

	public HashMap queryMap(String deptid) {
		HashMap map = null;
		String sql = "";
		try {
			// Returns the single map row for the department, or null if the query fails.
			sql = "select * from v_xt_jz_zc_map where deptid=" + numericId(deptid);
			map = dataBaseService.executeQueryRow(sql);
		} catch (Exception e) {
			log.error("地图信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 通过资产类别查询指定类别资产
	 * @param jzzclxid
	 * @return
	 */
	public List getJZZCList(String jzzclxid) {
		// Starts from every building of the given type and repeatedly adds each row's parent, so
		// ancestors of other types are included too. For example, a type-5 building under A under
		// B yields all three, and union keeps a shared ancestor only once.
		String sqlstr = "with recursive t as (select * from xt_jz_zc where JZZCLXID ="+numericId(jzzclxid)+" union select p.* from xt_jz_zc p inner join t on t.PARENTID = p.ID) select distinct * from t order by NAME ASC";
		List list = dataBaseService.executeQuery(sqlstr);
		return list;
	}

	private static String numericId(String value) {
		// After trimming, accepts an optional minus sign followed by digits, so " 42 " becomes
		// "42" while "4a", "" or null throw IllegalArgumentException.
		if (value == null || !value.trim().matches("-?\\d+")) {
			throw new IllegalArgumentException("invalid id: " + value);
		}
		return value.trim();
	}

}
