/*
 * Reads and writes the cf_department table for DeptAction. Inserts and updates are built by
 * SqlConfig and, on the same connection, are followed by the stored procedure
 * SP_CF_Department_UpdateSID with the row's deptid. Queries are built by string concatenation, and
 * every caller value put into them passes through one of the three validators. The three filtering
 * queries select a subtree by matching sid as a prefix. Query methods log failures and return
 * null, while insert rethrows and delete and update wrap the failure in RuntimeException.
 */
package com.talsanex.old.dept;

import com.talsanex.busibase.common.bo.DoLog;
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
 * 部门信息维护BO
 */
public class DeptBO extends BaseBO {
	private final Log log = LogFactory.getLog(getClass());
	
	/**
	 * 部门信息数据库插入
	 * @param vo 部门信息
	 * @throws Exception
	 */
	public void insertSimVO(DeptVO vo) throws Exception {
		try {
			String sql="";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("CF_department");
			HashMap otherFields = new HashMap();
			otherFields.put("deptname", vo.getDeptname());
			otherFields.put("deptparentid", vo.getDeptparentid());
			otherFields.put("deptdesc", vo.getDeptdesc());
			// deptlxid is fixed at 2 for every insert; the request does not supply it.
			otherFields.put("deptlxid",2);
			sqlconfig.setOtherFields(otherFields);
			sql=sqlconfig.getInsertSQL();
			Connection conn = dataBaseService.getConnection();
			// The int returned by this call is used as the new row's deptid and passed as a string
			// to the procedure.
			int deptid=dataBaseService.execute(conn,sql,1);
			List listPar = new ArrayList();
			listPar.add(Integer.toString(deptid));
			dataBaseService.executeQueryProc(conn,"SP_CF_Department_UpdateSID", listPar);
			dataBaseService.closeConnection();
			log.info("部门信息插入数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("部门信息插入数据库失败![" + e + "]");
			// Rethrowing lets DeptAction.insertdept answer "error".
			throw e;
		}
	}
	
	// 拼入SQL的数字参数只允许整数，防止注入；null 原样作为 SQL 的 null
	private static String toSqlNumber(String value) {
		// Returning the word null makes a test such as "deptid=null", which is never true in SQL,
		// so it matches no row.
		if (value == null) {
			return "null";
		}
		String trimmed = value.trim();
		// Only optional minus and digits pass: " 42 " becomes "42", "-3" passes, "4a" throws.
		if (!trimmed.matches("-?\\d+")) {
			throw new IllegalArgumentException("非法数字参数: " + value);
		}
		return trimmed;
	}
	
	// 排序字段只允许列名，防止注入；null 原样作为 SQL 的 null
	private static String toSqlColumn(String value) {
		if (value == null) {
			return "null";
		}
		String trimmed = value.trim();
		// Dotted names such as "a.deptname" pass; "deptname desc" is rejected because of the
		// space.
		if (!trimmed.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			throw new IllegalArgumentException("非法排序字段: " + value);
		}
		return trimmed;
	}
	
	// 排序方向只允许 asc/desc，空值不拼接方向
	private static String toSqlSortOrder(String value) {
		// Blank gives no direction, so ORDER BY uses the database default.
		if (value == null || value.trim().equals("")) {
			return "";
		}
		String trimmed = value.trim();
		// The check ignores case but returns the caller's spelling.
		if (!trimmed.equalsIgnoreCase("asc") && !trimmed.equalsIgnoreCase("desc")) {
			throw new IllegalArgumentException("非法排序方向: " + value);
		}
		return trimmed;
	}
	
	/**
	 * 查询数据
	 * 
	 * @return 返回list查询
	 */
	public List queryAllVO() {
		List list = null;
		try {
			// No filter: every row. On failure null is returned instead of an empty list.
			list=dataBaseService.executeQuery(" select * from "+" cf_department ");
			System.out.println(list.size());
		} catch (Exception e) {
			log.error("部门信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	public List queryAllVO(String deptid) {
		List list = null;
		try {
			// "where 1=1" lets each filter be appended with a plain "and".
			String whereString=" where 1=1";
			// The literal string "null" counts as absent, like null and blank.
			if(deptid!=null&&!deptid.equals("null")&&!deptid.trim().equals("")){
				// Picks the given department's sid and matches every row whose sid starts with it,
				// that row included; with sid '001' the rows '001' and '001002' both match.
				whereString+=" and deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid="+toSqlNumber(deptid)+"),'%')) ";
			}
			list=dataBaseService.executeQuery(" select * from "+" cf_department "+whereString);
		} catch (Exception e) {
			log.error("部门信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	public List queryAllVO(String deptid , String deptlxid) {
		List list = null;
		try {
			String whereString=" where 1=1";
			if(deptid!=null&&!deptid.equals("null")&&!deptid.trim().equals("")){
				whereString+=" and deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid="+toSqlNumber(deptid)+"),'%')) ";
			}
			if(!SystemUtil.isNull(deptlxid)){
				whereString+=" and deptlxid="+toSqlNumber(deptlxid);
			}
			list=dataBaseService.executeQuery(" select * from "+" cf_department "+whereString);
		} catch (Exception e) {
			log.error("部门信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 带检索条件及分页的条件查询
	 */
	public List queryAllVO(String deptid ,String deptlxid , int pagesize, int pagenumber,String sortname,String sortorder) {
		List list = null;
		try {
			String sqlString=" select * from "+" cf_department ";
			// There is no "1=1" base here, so this flag decides whether the type filter starts
			// with "where" or "and".
			boolean hasWhere=false;
			if(deptid!=null&&!deptid.trim().equals("null")&&!deptid.trim().equals("")){
				sqlString+=" where deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid="+toSqlNumber(deptid)+"),'%')) ";
				hasWhere=true;
			}
			if(!SystemUtil.isNull(deptlxid)){
				sqlString+=(hasWhere?" and ":" where ")+"deptlxid="+toSqlNumber(deptlxid);
			}
			sqlString+=" order by "+toSqlColumn(sortname)+" "+toSqlSortOrder(sortorder);
			// MySQL-style "limit offset , count": page 1 of 20 gives "limit 0 , 20", page 3 gives
			// "limit 40 , 20".
			sqlString+=" limit "+(pagenumber-1)*pagesize+" , "+pagesize;
			list=dataBaseService.executeQuery(sqlString);
			System.out.println(list.size());
		} catch (Exception e) {
			log.error("部门信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}

	
	/**
	 * 删除部门信息
	 * 
	 * @param sim_seq 部门ID
	 */
	public List delVO(String sim_seq) {
		List list = null;
		try {
			// Only the row with this id is deleted.
			String sqlstr=" delete "+" from "+" cf_department  "+" where deptid="+toSqlNumber(sim_seq);
			dataBaseService.execute(sqlstr);
			log.error("部门信息删除数据库成功!");
			// The deletion is recorded through DoLog using the vo set on this BO, with the id
			// appended to the log text.
			this.getVo().setDo_log_type("70");
			this.getVo().setDo_log_infor("部门信息删除|"+sim_seq);
			// 记录日志信息
			new DoLog().writeLog(this.getVo());
		} catch (Exception e) {
			log.error("部门信息删除数据库失败![" + e + "]");
			e.printStackTrace();
			// Wrapped as unchecked because the method declares no exception.
			throw new RuntimeException(e);
		}
		return list;
	}
	
	/**
	 * 根据部门ID查询部门信息
	 * 
	 * @param sim_seq 部门ID
	 * @return 查询结果列表
	 */
	public List querySimVO(String sim_seq) {
		List list = null;
		try {
			list=dataBaseService.executeQuery(" select * from "+" cf_department  "+" where deptid="+toSqlNumber(sim_seq));
		} catch (Exception e) {
			log.error("部门信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 数据库修改更新
	 * @param vo 部门信息
	 */
	public void updateSimVO(DeptVO vo) {
		try {
			String sql="";
			SqlConfig sqlconfig=new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("cf_department");
			HashMap keyFields =new HashMap();
			// deptid is the key of the generated update; the other fields are the values set.
			keyFields.put("deptid", vo.getDeptid());
			sqlconfig.setKeyFields(keyFields);
			HashMap otherFields =new HashMap();
			otherFields.put("deptname", vo.getDeptname());
			otherFields.put("deptparentid", vo.getDeptparentid());
			otherFields.put("deptdesc", vo.getDeptdesc());
			sqlconfig.setOtherFields(otherFields);
			sql=sqlconfig.getUpdateSQL();
			System.out.print(sql);
			Connection conn = dataBaseService.getConnection();
			dataBaseService.execute(conn,sql,2);
			List listPar = new ArrayList();
			listPar.add(vo.getDeptid());
			// The procedure runs again with the updated id, so it follows every change to
			// deptparentid just as it follows every insert.
			dataBaseService.executeQueryProc(conn,"SP_CF_Department_UpdateSID", listPar);
			dataBaseService.closeConnection();
			log.error("部门信息修改数据库成功!");
		} catch (Exception e) {
			log.error("部门信息修改数据库失败![" + e + "]");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
