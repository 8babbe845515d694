/*
 * Stores and reads records in xt_ck_zc together with their rows in the tree, gateway, device and
 * device-detail tables, all through the dataBaseService inherited from BaseBO. Each insert or
 * update method first writes the xt_ck_zc row on a connection it opens. It then passes that same
 * connection, plus the row id, to helper methods that write the dependent tables, and some paths
 * finish by calling the SP_XT_CKZC_Tree_UpdateSID procedure. The list and count queries build
 * their SQL by appending optional join and filter fragments while adding matching values to a
 * params list in the same order, so each placeholder lines up with its value. Several read methods
 * log a failure and return null, or 0 for the count, while the write methods rethrow after
 * logging.
 */
package com.talsanex.old.ckzc;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;
import com.talsanex.common.utils.SystemUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Inherits dataBaseService from BaseBO and uses it for every statement below; the only state it
 * holds itself is the logger.
 */
public class CkzcBO extends BaseBO {
	/**
	 * The logger is created per instance and named after the runtime class, so a subclass logs
	 * under its own name.
	 */
	private final Log log = LogFactory.getLog(this.getClass());

	/**
	 * Builds "select * from view where key=sim_seq" by plain concatenation, with no quotes, so
	 * sim_seq must already be a literal valid in SQL. For example ("xt_ck_zclx_jc", "5", "id")
	 * runs "select * from xt_ck_zclx_jc where id=5". It returns null when the query throws, so
	 * callers check for null before reading the first row.
	 */
	public List querySimVO(String view, String sim_seq, String key) {
		List list = null;
		try {
			list = dataBaseService.executeQuery(" select * from " + view + " where " + key + "=" + sim_seq);
		} catch (Exception e) {
			log.error("详细信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 功能描述:统计指定部门下该编码的记录数。 Input:depid,code Output:记录条数
	 */
	public int getTotalCount(String depid, String code) {
		String sql = "";
		int rows = 0;
		try {
			// The two placeholders are bound in order, deptid then code. A failed query leaves
			// rows at 0, which looks the same as "no matching record".
			sql = "select id from XT_CK_ZC where deptid=?" + " " + " and code=? ";
			rows = dataBaseService.executeQueryCount(sql, depid, code);
		} catch (Exception e) {
			log.error("设备编号是否存在查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * Inserts the xt_ck_zc row, then the tree row if the type allows children, then the gateway
	 * row and a type-specific gateway row, and finally recalculates the tree through a stored
	 * procedure. All of these run on one connection, which the finally block closes whether the
	 * steps succeed or fail.
	 */
	public void addCKZC(CkzcVO vo) throws Exception {
		try {
			// 测控组成类型信息
			List list = this.querySimVO("xt_ck_zclx_jc", vo.getCkzclxid(), "id");
			// Starts from an empty map, so that if the type row is missing the haschild test below
			// finds nothing and skips the tree insert.
			HashMap map = new HashMap();
			if ((list != null) && (list.size() > 0)) {
				map = (HashMap) list.get(0);
			}

			// *****xt_ck_zc 插入*****
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("XT_CK_ZC");

			// Copies the vo fields into the column map, including vo's own id; SqlConfig turns
			// this map into the INSERT statement.
			HashMap otherFields = new HashMap();
			otherFields.put("id", vo.getId());
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("ckzclxid", vo.getCkzclxid());
			otherFields.put("parentid", vo.getParentid());
			otherFields.put("deptid", vo.getDeptid());
			otherFields.put("jzzcid", vo.getJzzcid());
			otherFields.put("memo", vo.getMemo());
			otherFields.put("jd", vo.getJd());
			otherFields.put("wd", vo.getWd());
			otherFields.put("createuserid", vo.getCreateuserid());
			otherFields.put("createtime", vo.getCreatetime());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			// The connection opened here is passed to every helper below, so all the inserts for
			// one record share it.
			Connection conn = dataBaseService.getConnection();
			// 执行sql
			int ckzcid = dataBaseService.execute(conn, sql, 1);

			// *****xt_ck_zc_tree 插入*****
			// 当拥有下级节点时，才增加树
			if (!SystemUtil.isNull((String) map.get("haschild"))&&(map.get("haschild").toString()).equals("1")) {
				this.addtree(conn, vo, ckzcid);

			}

			// 网关表增加
			this.addwg(conn, vo, ckzcid);
			if (vo.getCkzclxid().equals("1")) {
				this.addgswg(conn, vo, ckzcid);
			} else if (vo.getCkzclxid().equals("2")) {
				this.addecgswg(conn, vo, ckzcid);
			}
			// 更新树节点SID
			List listPar = new ArrayList();
			listPar.add(Integer.toString(ckzcid));
			dataBaseService.executeQueryProc(conn, "SP_XT_CKZC_Tree_UpdateSID", listPar);

			log.info("测控组成信息插入数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控组成信息插入数据库SQL失败![" + e + "]");
			// The exception is rethrown after logging, so the caller sees the failure; the finally
			// block still closes the connection.
			throw e;
		} finally {
			dataBaseService.closeConnection();
		}
	}

	// 增树
	public void addtree(Connection conn, CkzcVO vo, int id) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_ck_zc_tree");

			HashMap otherFields = new HashMap();
			otherFields.put("id", id);
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("ckzclxid", vo.getCkzclxid());
			otherFields.put("parentid", vo.getParentid());
			otherFields.put("deptid", vo.getDeptid());
			otherFields.put("jzzcid", vo.getJzzcid());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控组成树插入失败![" + e + "]");
			throw e;
		}
	}

	// 增网关
	public void addwg(Connection conn, CkzcVO vo, int id) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_ck_wg");

			HashMap otherFields = new HashMap();
			otherFields.put("id", id);
			otherFields.put("txgyid", vo.getTxgyid());
			otherFields.put("nwip", vo.getNwip());
			otherFields.put("nwwebport", vo.getNwwebport());
			otherFields.put("wwip", vo.getWwip());
			otherFields.put("wwwebport", vo.getWwwebport());
			otherFields.put("Uploadinterval", vo.getUploadinterval());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控网关sql失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * Writes an xt_ck_wg_gs row that holds only the id; addCKZC calls it for type "1".
	 */
	public void addgswg(Connection conn, CkzcVO vo, int id) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_ck_wg_gs");

			HashMap otherFields = new HashMap();
			otherFields.put("id", id);
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("供水网关sql失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * Writes the xt_ck_zc_wg_ecgs row for type "2". It repeats the address and port fields stored
	 * in xt_ck_wg and adds the txdkid, txslid, jyfsid and txfsid values.
	 */
	public void addecgswg(Connection conn, CkzcVO vo, int id) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_ck_zc_wg_ecgs");
			HashMap otherFields = new HashMap();
			otherFields.put("id", id);
			otherFields.put("uploadinterval", vo.getUploadinterval());
			otherFields.put("nwip", vo.getNwip());
			otherFields.put("nwwebport", vo.getNwwebport());
			otherFields.put("wwip", vo.getWwip());
			otherFields.put("wwwebport", vo.getWwwebport());
			otherFields.put("txdkid", vo.getTxdkid());
			otherFields.put("txslid", vo.getTxslid());
			otherFields.put("txgyid", vo.getTxgyid());
			otherFields.put("jyfsid", vo.getJyfsid());
			otherFields.put("txfsid", vo.getTxfsid());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("二次供水网关sql失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * Updates xt_ck_zc, its tree row and its xt_ck_wg row on one connection. The tree procedure
	 * runs only when code, type or name has changed from the stored value.
	 */
	public void updateCKZC(CkzcVO vo) throws Exception {
		try {
			// 原测控组成信息
			List list = this.querySimVO("xt_ck_zc", vo.getId(), "id");
			// 更新
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("XT_CK_ZC");
			HashMap keyFields = new HashMap();
			keyFields.put("id", vo.getId());
			HashMap otherFields = new HashMap();
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("ckzclxid", vo.getCkzclxid());
			otherFields.put("parentid", vo.getParentid());
			otherFields.put("deptid", vo.getDeptid());
			otherFields.put("jzzcid", vo.getJzzcid());
			otherFields.put("memo", vo.getMemo());
			otherFields.put("jd", vo.getJd());
			otherFields.put("wd", vo.getWd());
			otherFields.put("updateuserid", vo.getUpdateuserid());
			otherFields.put("updatetime", vo.getUpdatetime());
			sqlconfig.setKeyFields(keyFields);
			sqlconfig.setOtherFields(otherFields);
			// Builds an UPDATE that sets the otherFields columns where id equals vo.getId(),
			// leaving columns not in the map unchanged.
			sql = sqlconfig.getUpdateSQL();
			// 数据库连接
			Connection conn = dataBaseService.getConnection();
			// 执行sql
			dataBaseService.execute(conn, sql, 2);

			// 更新树
			this.updatetree(conn, vo);
			// 更新网关
			this.updatewg(conn, vo);
			
			HashMap map = new HashMap();
			if ((list != null) && (list.size() > 0)) {
				map = (HashMap) list.get(0);
				String oldCode=(String)map.get("code");
				String oldCkzclxID=(String)map.get("ckzclxid");
				String oldname=(String)map.get("name");
				// 编码、类型或名称变化时重算树SID
				if(!vo.getCode().equals(oldCode)||!vo.getCkzclxid().equals(oldCkzclxID)||(!vo.getName().equals(oldname))){
					// Here the procedure is called through a CALL statement with the id
					// concatenated, unlike addCKZC, which passes the id as a parameter.
					String proSqlString="call SP_XT_CKZC_Tree_UpdateSID("+vo.getId()+")";
					dataBaseService.execute(conn, proSqlString, 3);
				}
			}
			// Closes the shared connection only after the update, the tree and gateway updates and
			// the optional procedure call have all run.
			dataBaseService.closeConnection();
			log.info("测控组成更新插入数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控组成信息更新数据库SQL失败![" + e + "]");
			throw e;
		}
	}

	// 更新树
	public void updatetree(Connection conn, CkzcVO vo) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("XT_CK_ZC_Tree");

			HashMap keyFields = new HashMap();
			keyFields.put("id", vo.getId());

			HashMap otherFields = new HashMap();
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("ckzclxid", vo.getCkzclxid());
			otherFields.put("parentid", vo.getParentid());
			otherFields.put("deptid", vo.getDeptid());
			otherFields.put("jzzcid", vo.getJzzcid());
			sqlconfig.setKeyFields(keyFields);
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getUpdateSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控组成树信息更新数据库SQL失败![" + e + "]");
			throw e;
		}
	}

	// 更新网关
	public void updatewg(Connection conn, CkzcVO vo) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_ck_wg");

			HashMap keyFields = new HashMap();
			keyFields.put("id", vo.getId());

			HashMap otherFields = new HashMap();
			otherFields.put("txgyid", vo.getTxgyid());
			otherFields.put("nwip", vo.getNwip());
			otherFields.put("nwwebport", vo.getNwwebport());
			otherFields.put("wwip", vo.getWwip());
			otherFields.put("wwwebport", vo.getWwwebport());
			otherFields.put("Uploadinterval", vo.getUploadinterval());
			sqlconfig.setKeyFields(keyFields);
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getUpdateSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控网关sql失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * 功能描述: 删除测控组成及其扩展表、网关、树记录。 Input: id 记录ID, ckzclxid 类型ID Output:空
	 */
	public void deleteckzc(String id, String ckzclxid) throws Exception {
		try {
			// The type row's kzbm value supplies the table name for the first DELETE, so the
			// extension table removed depends on ckzclxid.
			List list = this.querySimVO("xt_ck_zclx_jc", ckzclxid, "id");
			String kzbm = "";
			HashMap map = new HashMap();
			if ((list != null) && (list.size() > 0)) {
				map = (HashMap) list.get(0);
				kzbm = (String) map.get("kzbm");
			}
			// The deletes run in the order extension table, xt_ck_wg, xt_ck_zc_tree, xt_ck_zc;
			// each statement gets its own parameter array, all holding the same id.
			String[] sql=new String[4];
			sql[0]=" delete from "+kzbm+" where id=?";
			sql[1]=" delete from xt_ck_wg where id=?";
			sql[2]=" delete from xt_ck_zc_tree where id=?";
			sql[3]=" delete from xt_ck_zc where id=?";
			Object[] ids = { id };
			dataBaseService.execLongBatch(sql, ids, ids, ids, ids);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 功能描述:查询测控组成记录总数 Output:记录条数
	 */
	public HashMap queryCKZCList(String orderWhere, String name, String code, String deptid, String jzzcid) {
		HashMap map = null;
		// Builds a count query whose joins and filters match queryCKZCPageList, so that a page and
		// its total agree.
		String sqlstr = "select count(id) as countrows  from xt_ck_zc  d ";
		List params = new ArrayList();
		// 添加单位查询条件
		if (!SystemUtil.isNull(deptid)) {
			// Keeps only records whose department sid starts with the sid of the given deptid, so
			// the given department and every department whose sid extends it are counted.
			sqlstr += " inner join  (SELECT  a.deptid FROM  cf_department  a " + " where a.sid like concat((select sid from cf_department b where deptid=?"
					+ "),'%')) dept  " + " on dept.deptid=d.deptid ";
			params.add(deptid);
		}
		// 添加分局查询条件
		if (!SystemUtil.isNull(jzzcid)) {
			// Applies the same sid-prefix rule to XT_JZ_ZC, matching each record's jzzcid against
			// the given id and every row whose sid extends it.
			sqlstr += " inner join  (SELECT  a.id as uid " + " FROM  XT_JZ_ZC  a " + "  where a.sid like concat((select sid from XT_JZ_ZC b where id=?" + "),'%')) jzzc "
					+ " on jzzc.uid=d.jzzcid ";
			params.add(jzzcid);
		}
		// "where 1=1" lets each optional filter start with " and" whatever filters came before it.
		sqlstr += " where 1=1";
		// 添加监测组成名称查询条件
		if (!SystemUtil.isNull(name)) {
			sqlstr += " and d.name like ?";
			// The value is wrapped for a substring match, so name "pump" becomes "%pump%". The
			// params end up in placeholder order: deptid, jzzcid, name, code.
			params.add("%" + name + "%");
		}
		// 添加编码查询条件
		if (!SystemUtil.isNull(code)) {
			sqlstr += " and d.code like ?";
			params.add("%" + code + "%");
		}

		// orderWhere is appended verbatim, so it needs its own leading space, e.g. " order by
		// d.code".
		sqlstr += orderWhere;

		try {
			map = dataBaseService.executeQueryRow(sqlstr, params.toArray());
		} catch (Exception e) {
			log.error("测控行数查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 功能描述:查询测控组成信息列表 Output:测控组成信息列表
	 */
	public List queryCKZCPageList(String orderWhere, String name, String code, String deptid, String jzzcid, int beginpage, int pagesize, String flag) {
		List list = null;
		String sqlstr = "";
		List params = new ArrayList();
		try {
			// The selected columns depend on the joins below: dept.deptname comes from either form
			// of the department join, and jzzcname from the jzzc1 join that is always added.
			sqlstr = "select d.*,jzzc1.name as jzzcname,dept.deptname,jc.name as ckzclxname,ljzt.name as csname,d.memo,d.jd,d.wd ,d.csid from xt_ck_zc d  ";
			// 添加单位查询条件
			if (!SystemUtil.isNull(deptid)) {
				// With a deptid this inner join filters by the sid prefix. Without one, the left
				// outer join below keeps records that have no department while still supplying
				// deptname.
				sqlstr += " inner join  (SELECT  a.deptid ,a.deptname FROM  cf_department  a " + " where a.sid like concat((select sid from cf_department b where deptid=?"
						+ "),'%')) dept  " + " on dept.deptid=d.deptid ";
				params.add(deptid);
			} else {
				sqlstr += " left outer join cf_department dept on dept.deptid=d.deptid ";
			}
			// 添加分局查询条件
			if (!SystemUtil.isNull(jzzcid)) {
				// This join only filters by branch; the displayed jzzcname comes from the separate
				// jzzc1 join added below.
				sqlstr += " inner join  (SELECT  a.id as uid ,a.name as jzzcname " + " FROM  XT_JZ_ZC  a "
						+ "  where a.sid like concat((select sid from XT_JZ_ZC b where id=?" + "),'%')) jzzc " + " on jzzc.uid=d.jzzcid ";
				params.add(jzzcid);
			}
			// 查询测控组成类型
			sqlstr += " left outer join xt_ck_zclx_jc as jc on d.ckzclxid=jc.id";
			// 查询连接状态
			sqlstr += " left outer join xt_tx_wlljzt_jc as ljzt on d.csid=ljzt.id";
			// 查询分局
			sqlstr += " left outer join xt_jz_zc as jzzc1 on d.jzzcid=jzzc1.id";
			sqlstr += " where 1=1";

			if (!SystemUtil.isNull(name)) {
				sqlstr += " and d.name like ?";
				params.add("%" + name + "%");
			}
			if (!SystemUtil.isNull(code)) {
				sqlstr += " and d.code like ?";
				params.add("%" + code + "%");
			}

			sqlstr += orderWhere;

			// "query" returns one page from beginpage with pagesize rows, and "export" returns
			// every match. Any other flag leaves list null, and a null flag throws inside the try,
			// which also returns null.
			if (flag.equals("query")) {
				list = dataBaseService.executePageQuery(sqlstr, beginpage, pagesize, params.toArray());
			} else if (flag.equals("export")) {
				list = dataBaseService.executeQuery(sqlstr, params.toArray());
			}
		} catch (Exception e) {
			log.error("测控组成列表信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 功能描述:按类型查询测控组成网关信息 Input:uid,ckzclxid Output:信息行
	 */
	public HashMap queryCKZC(String uid, String ckzclxid) {
		HashMap map = null;
		String sql = "";
		try {
			// Type "1" reads the gateway fields from xt_ck_wg; any other type reads them from
			// xt_ck_zc_wg_ecgs. Both forms join the same xt_ck_zc, department and branch columns.
			if (ckzclxid.equals("1")) {
				// uid is inserted between single quotes, so it is compared as a string literal.
				sql = "select " + "wg.*,ckzc.code,ckzc.name,ckzc.ckzclxid,ckzc.deptid,dept.deptname,ckzc.jzzcid,jzzc.name as jzzcname,ckzc.jd,ckzc.wd,ckzc.memo "
						+ "from xt_ck_wg as wg " + "inner join xt_ck_zc as ckzc on wg.id=ckzc.id "
						+ "left outer join cf_department as dept on ckzc.DeptID=dept.DeptID left outer join xt_jz_zc as jzzc on ckzc.JZZCID=jzzc.id " + "where wg.id='" + uid + "' ";
			} else
				sql = "select " + "wg.*,ckzc.code,ckzc.name,ckzc.ckzclxid,ckzc.deptid,dept.deptname,ckzc.jzzcid,jzzc.name as jzzcname,ckzc.jd,ckzc.wd,ckzc.memo "
						+ "from xt_ck_zc_wg_ecgs as wg " + "inner join xt_ck_zc as ckzc on wg.id=ckzc.id "
						+ "left outer join cf_department as dept on ckzc.DeptID=dept.DeptID left outer join xt_jz_zc as jzzc on ckzc.JZZCID=jzzc.id " + "where wg.id='" + uid + "' ";
			map = dataBaseService.executeQueryRow(sql);
		} catch (Exception e) {
			log.error("测控组成信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 功能描述:提取拥有单位分类的全部设备 Input:deptid Output:拥有单位分类的全部设备
	 */
	public List queryAllSBByDeptList(String deptid) throws Exception {
		List list = null;
		try {
			List listPar = new ArrayList();
			listPar.add(deptid);
			// Runs SP_XT_CK_SB_GETALL with deptid as its only parameter and returns whatever rows
			// the procedure yields.
			list = dataBaseService.executeQueryProc("SP_XT_CK_SB_GETALL", listPar);
			// Writes the result to standard output. The empty catch below means any failure
			// returns null without a log entry.
			System.out.print(list);
		} catch (Exception e) {

		}
		return list;
	}

	/**
	 * 功能描述:查询测控组成树节点列表 Input:wheresql Output:树节点列表
	 */
	public List queryAllVO(String wheresql) {
		List list = null;
		try {
			// wheresql is appended after "where" as given, so the caller supplies a complete
			// condition, e.g. "parentid=3".
			list = dataBaseService.executeQuery(" select * from  xt_ck_zc_tree where " + wheresql);
		} catch (Exception e) {
			log.error("测控组成信息树查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Inserts the XT_CK_ZC row, then an xt_ck_sb row under the returned id, and for type "3" an
	 * xt_ck_sb_gsbj row, all on one connection. That connection is closed only when every step
	 * succeeds.
	 */
	public void addCKSB(XtcksbVO vo) throws Exception {
		try {
			// *****xt_ck_zc 插入*****
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("XT_CK_ZC");

			HashMap otherFields = new HashMap();
			otherFields.put("id", vo.getId());
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("ckzclxid", vo.getCkzclxid());
			otherFields.put("parentid", vo.getParentid());
			otherFields.put("deptid", vo.getDeptid());
			otherFields.put("jzzcid", vo.getJzzcid());
			otherFields.put("memo", vo.getMemo());
			otherFields.put("jd", vo.getJd());
			otherFields.put("wd", vo.getWd());
			otherFields.put("createuserid", vo.getCreateuserid());
			otherFields.put("createtime", vo.getCreatetime());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			Connection conn = dataBaseService.getConnection();
			// 执行sql
			int ckzcid = dataBaseService.execute(conn, sql, 1);

			// *****xt_ck_sb 插入*****
			this.addsb(conn, vo, ckzcid);
			// 插入供水表具
			if (vo.getCkzclxid().equals("3")) {
				this.addgsbj(conn, vo, ckzcid);
			}
			dataBaseService.closeConnection();
			log.info("测控设备信息插入数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控设备信息插入数据库SQL失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * Copies the same twelve columns written to XT_CK_ZC into xt_ck_sb, using the id returned by
	 * that insert.
	 */
	public void addsb(Connection conn, XtcksbVO vo, int id) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_ck_sb");

			HashMap otherFields = new HashMap();
			otherFields.put("id", id);
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("ckzclxid", vo.getCkzclxid());
			otherFields.put("parentid", vo.getParentid());
			otherFields.put("deptid", vo.getDeptid());
			otherFields.put("jzzcid", vo.getJzzcid());
			otherFields.put("memo", vo.getMemo());
			otherFields.put("jd", vo.getJd());
			otherFields.put("wd", vo.getWd());
			otherFields.put("createuserid", vo.getCreateuserid());
			otherFields.put("createtime", vo.getCreatetime());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("供水表具sql失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * Writes the detail columns for type "3" into xt_ck_sb_gsbj; "GSBJJRFSID" and "Sfkid" are used
	 * as column keys exactly as written.
	 */
	public void addgsbj(Connection conn, XtcksbVO vo, int id) throws Exception {
		try {
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_ck_sb_gsbj");

			HashMap otherFields = new HashMap();
			otherFields.put("id", id);
			otherFields.put("GSBJJRFSID", vo.getGsbjjrfsid());
			otherFields.put("sblxid", vo.getSblxid());
			otherFields.put("Sfkid", vo.getSfkid());
			otherFields.put("nhlxid", vo.getNhlxid());
			otherFields.put("txcsfsid", vo.getTxcsfsid());
			otherFields.put("txcsxylxid", vo.getTxcsxylxid());
			otherFields.put("txgyid", vo.getTxgyid());
			otherFields.put("rs_txslid", vo.getRs_txslid());
			otherFields.put("rs_jyfsid", vo.getRs_jyfsid());
			otherFields.put("rs_txdkid", vo.getRs_txdkid());

			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("供水表具sql失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * 功能描述:查询测控设备记录总数 Output:记录条数
	 */
	public HashMap queryCKSBList(String orderWhere, String name, String code, String deptid, String jzzcid, String parentid) {
		HashMap map = null;
		// Counts xt_ck_sb rows; its filters mirror those in queryCKSBPageList but apply to d, the
		// xt_ck_sb table.
		String sqlstr = "select count(id) as countrows  from xt_ck_sb  d ";
		List params = new ArrayList();
		// 添加单位查询条件
		if (!SystemUtil.isNull(deptid)) {
			sqlstr += " inner join  (SELECT  a.deptid FROM  cf_department  a " + " where a.sid like concat((select sid from cf_department b where deptid=?"
					+ "),'%')) dept  " + " on dept.deptid=d.deptid ";
			params.add(deptid);
		}

		sqlstr += " where 1=1";
		// 添加测控设备名称查询条件
		if (!SystemUtil.isNull(name)) {
			sqlstr += " and d.name like ?";
			params.add("%" + name + "%");
		}
		// 添加测控设备编码查询条件
		if (!SystemUtil.isNull(code)) {
			sqlstr += " and d.code like ?";
			params.add("%" + code + "%");
		}

		// Unlike the department filter, parentid and jzzcid are matched exactly, with no
		// sid-prefix expansion. The params end up in order: deptid, name, code, parentid, jzzcid.
		if (!SystemUtil.isNull(parentid)) {
			sqlstr += " and d.parentid=?";
			params.add(parentid);
		}

		if (!SystemUtil.isNull(jzzcid)) {
			sqlstr += " and d.jzzcid=?";
			params.add(jzzcid);
		}

		sqlstr += orderWhere;

		try {
			map = dataBaseService.executeQueryRow(sqlstr, params.toArray());
		} catch (Exception e) {
			log.error("测控设备行数查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 功能描述:查询测控设备基本信息列表 Output:测控设备基本信息列表
	 */
	public List queryCKSBPageList(String orderWhere, String name, String code, String deptid, String jzzcid, String parentid, int beginpage, int pagesize, String flag) {
		List list = null;
		String sqlstr = "";
		List params = new ArrayList();
		try {
			// Starts from xt_ck_sb_gsbj and inner-joins xt_ck_sb, so only devices that have a
			// detail row are listed. The filters below apply to sb, not d.
			sqlstr = "select  d.*,sb.code,sb.name,dept.deptname,jzzc1.name as jzzcname,ckzc.name as parentname,sb.ckzclxid,jc.name as ckzclxname,ljzt.name as csname,sb.memo  from xt_ck_sb_gsbj  d  ";
			sqlstr += " inner join xt_ck_sb as sb   on sb.id=d.id";
			// 添加单位查询条件
			if (!SystemUtil.isNull(deptid)) {
				sqlstr += " inner join  (SELECT  a.deptid ,a.deptname FROM  cf_department  a " + " where a.sid like concat((select sid from cf_department b where deptid=?"
						+ "),'%')) dept  " + " on dept.deptid=sb.deptid ";
				params.add(deptid);
			} else {
				sqlstr += " left outer join cf_department dept on dept.deptid=sb.deptid ";
			}

			// 查询测控组成类型
			sqlstr += " left outer join xt_ck_zclx_jc as jc on sb.CKZCLXID=jc.id";

			// 查询连接状态
			sqlstr += " left outer join xt_tx_wlljzt_jc as ljzt on sb.csid=ljzt.id";

			// 查询所属对象名称
			sqlstr += " left outer join xt_ck_zc_tree as ckzc on ckzc.id=sb.ParentID";
			// 查询分局
			sqlstr += " left outer join xt_jz_zc as jzzc1 on sb.jzzcid=jzzc1.id";

			sqlstr += " where 1=1";

			if (!SystemUtil.isNull(name)) {
				sqlstr += " and sb.name like ?";
				params.add("%" + name + "%");
			}
			if (!SystemUtil.isNull(code)) {
				sqlstr += " and sb.code like ?";
				params.add("%" + code + "%");
			}

			if (!SystemUtil.isNull(parentid)) {
				sqlstr += " and sb.parentid=?";
				params.add(parentid);
			}

			if (!SystemUtil.isNull(jzzcid)) {
				sqlstr += " and sb.jzzcid=?";
				params.add(jzzcid);
			}

			sqlstr += orderWhere;

			// Uses the same flag rule as queryCKZCPageList: "query" pages the result, "export"
			// returns every row, and anything else returns null.
			if (flag.equals("query")) {
				list = dataBaseService.executePageQuery(sqlstr, beginpage, pagesize, params.toArray());
			} else if (flag.equals("export")) {
				list = dataBaseService.executeQuery(sqlstr, params.toArray());
			}
		} catch (Exception e) {
			log.error("测控设备列表信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 功能描述:查询测控设备（供水表具）信息 Input:id,ckzclxid Output:信息行
	 */
	public HashMap queryCKSB(String id, String ckzclxid) {
		HashMap map = null;
		String sql = "";
		try {
			// A SQL statement is built only for type "3"; the device row, its detail row, the
			// department, the branch and the parent tree name are fetched in a single row.
			if (ckzclxid.equals("3")) {
				sql = "select "
						+ "sb.code,sb.name,sb.deptid,sb.jzzcid,sb.ckzclxid,sb.parentid,bj.*,jzzc.name as jzzcname,dept.deptname,ckzc.name as parentname,sb.memo,sb.jd,sb.wd "
						+ "from xt_ck_sb_gsbj as bj inner join xt_ck_sb as sb on sb.id=bj.id "
						+ "left outer join cf_department as dept on sb.DeptID=dept.DeptID left outer join xt_jz_zc as jzzc on sb.JZZCID=jzzc.id left outer join xt_ck_zc_tree as ckzc on sb.parentid=ckzc.id "
						+ "where sb.id='" + id + "' ";
			}

			map = dataBaseService.executeQueryRow(sql);
		} catch (Exception e) {
			log.error("测控设备信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 功能描述:修改测控设备信息 Input:vo
	 */
	public void updateCKZCSB(XtcksbVO vo) throws Exception {
		try {
			// 更新
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("XT_CK_ZC");
			HashMap keyFields = new HashMap();
			keyFields.put("id", vo.getId());
			HashMap otherFields = new HashMap();
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("ckzclxid", vo.getCkzclxid());
			otherFields.put("parentid", vo.getParentid());
			otherFields.put("deptid", vo.getDeptid());
			otherFields.put("jzzcid", vo.getJzzcid());
			otherFields.put("memo", vo.getMemo());
			otherFields.put("jd", vo.getJd());
			otherFields.put("wd", vo.getWd());
			otherFields.put("updateuserid", vo.getUpdateuserid());
			otherFields.put("updatetime", vo.getUpdatetime());
			sqlconfig.setKeyFields(keyFields);
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getUpdateSQL();
			Connection conn = dataBaseService.getConnection();
			// 执行sql
			dataBaseService.execute(conn, sql, 2);

			// 更新测控设备

			this.updateCKSB(conn, vo);
			// 更新供水表具
			if (vo.getCkzclxid().equals("3")) {
				this.updateGsbj(conn, vo);
			}

			dataBaseService.closeConnection();
			log.info("测控组成更新插入数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控组成信息更新数据库SQL失败![" + e + "]");
			throw e;
		}
	}

	// 更新测控设备
	public void updateCKSB(Connection conn, XtcksbVO vo) throws Exception {
		try {
			// 更新
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("XT_CK_SB");
			HashMap keyFields = new HashMap();
			keyFields.put("id", vo.getId());
			HashMap otherFields = new HashMap();
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("ckzclxid", vo.getCkzclxid());
			otherFields.put("parentid", vo.getParentid());
			otherFields.put("deptid", vo.getDeptid());
			otherFields.put("jzzcid", vo.getJzzcid());
			otherFields.put("memo", vo.getMemo());
			otherFields.put("jd", vo.getJd());
			otherFields.put("wd", vo.getWd());
			otherFields.put("updateuserid", vo.getUpdateuserid());
			otherFields.put("updatetime", vo.getUpdatetime());
			sqlconfig.setKeyFields(keyFields);
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getUpdateSQL();
			dataBaseService.execute(conn, sql, 2);
			log.info("测控设备更新插入数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("测控设备信息更新数据库SQL失败![" + e + "]");
			throw e;
		}
	}

	// 更新供水表具
	public void updateGsbj(Connection conn, XtcksbVO vo) throws Exception {
		try {
			String sql = "";
			vo.getId().toString();
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("xt_ck_sb_gsbj");

			HashMap keyFields = new HashMap();
			keyFields.put("id", vo.getId());

			HashMap otherFields = new HashMap();
			otherFields.put("GSBJJRFSID", vo.getGsbjjrfsid());
			otherFields.put("sblxid", vo.getSblxid());
			otherFields.put("Sfkid", vo.getSfkid());
			otherFields.put("nhlxid", vo.getNhlxid());
			otherFields.put("txcsfsid", vo.getTxcsfsid());
			otherFields.put("txcsxylxid", vo.getTxcsxylxid());
			otherFields.put("txgyid", vo.getTxgyid());
			otherFields.put("rs_txslid", vo.getRs_txslid());
			otherFields.put("rs_jyfsid", vo.getRs_jyfsid());
			otherFields.put("rs_txdkid", vo.getRs_txdkid());

			sqlconfig.setKeyFields(keyFields);
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getUpdateSQL();
			dataBaseService.execute(conn, sql, 2);

		} catch (Exception e) {
			e.printStackTrace();
			log.error("供水表具更新sql失败![" + e + "]");
			throw e;
		}
	}

	public List queryAllCkzcList(String deptid) throws Exception {
		String sqlstr = "";
		List list = null;
		try {
			// Returns every xt_ck_zc row with its type name and flid. An optional department join,
			// using the same sid-prefix rule as above, narrows the result; there is no where
			// clause.
			sqlstr = "select d.*,jc.name as ckzclxname ,jc.flid from xt_ck_zc d  left outer join xt_ck_zclx_jc as jc on d.ckzclxid=jc.id ";
			List params = new ArrayList();
			// 添加单位查询条件
			if (!SystemUtil.isNull(deptid)) {
				sqlstr += " inner join  (SELECT  a.deptid ,a.deptname FROM  cf_department  a " + " where a.sid like concat((select sid from cf_department b where deptid=?"
						+ "),'%')) dept  " + " on dept.deptid=d.deptid ";
				params.add(deptid);
			}
			list = dataBaseService.executeQuery(sqlstr, params.toArray());
		} catch (Exception e) {
			log.error("测控组成列表信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Like queryAllCkzcList but paged, with deptname always available from one of the two
	 * department joins. The where text, appended verbatim, must include its own "where" keyword.
	 */
	public List queryAllCkzcPageList(String where, String deptid, int beginpage, int pagesize) throws Exception {
		String sqlstr = "";
		List list = null;
		try {
			sqlstr = "select d.*,jc.name as ckzclxname,dept.deptname,jc.name as ckzclxname ,jc.flid from xt_ck_zc d  left outer join xt_ck_zclx_jc as jc on d.ckzclxid=jc.id ";
			List params = new ArrayList();
			if (!SystemUtil.isNull(deptid)) {
				sqlstr += " inner join  (SELECT  a.deptid ,a.deptname FROM  cf_department  a " + " where a.sid like concat((select sid from cf_department b where deptid=?"
						+ "),'%')) dept  " + " on dept.deptid=d.deptid ";
				params.add(deptid);
			} else {
				sqlstr += " left outer join cf_department dept on dept.deptid=d.deptid ";
			}
			sqlstr += where;
			list = dataBaseService.executePageQuery(sqlstr, beginpage, pagesize, params.toArray());
		} catch (Exception e) {
			log.error("测控组成列表信息查询数据库失败![" + e + "]");
			e.printStackTrace();
			// Failures are wrapped in a RuntimeException instead of returning null, so callers
			// receive the error.
			throw new RuntimeException(e);
		}
		return list;
	}

	/**
	 * 功能描述:查询所有的测控组成树节点 Input:ckzclxid Output:list
	 */
	public List getCKZCList_Tree(String ckzclxid) {
		// The recursive query starts from every record of the given type, then repeatedly adds the
		// parent of each row found. For example, if a type-matched A has parent B and B has parent
		// C, the result is A, B and C. UNION plus DISTINCT removes repeated ancestors, and the
		// rows are sorted by NAME.
		String sqlstr = "with recursive t as (select * from xt_ck_zc where CKZCLXID =" + ckzclxid + " union select p.* from xt_ck_zc p inner join t on t.PARENTID = p.ID) select distinct * from t order by NAME ASC";
		// There is no try block here, so a query failure propagates to the caller.
		List list = this.dataBaseService.executeQuery(sqlstr);
		return list;
	}
}
