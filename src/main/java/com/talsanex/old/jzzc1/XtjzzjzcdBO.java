/*
 * Stores and reads rows of xt_jz_zjzcd, where each row is a point linked to a parent through its
 * zjid column and has an InOrder position. Add and Update map the VO's thirteen fields onto
 * columns and have SqlConfig build the statement, which runs as a one-element batch. Rows can be
 * deleted by id or by ZJID. queryAllVO and queryZjZcd both return rows sorted by InOrder
 * ascending, and queryZjz reads the separate table xt_jz_zc. Write methods log and rethrow
 * failures, while query methods log them and return null.
 */
package com.talsanex.old.jzzc1;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XtjzzjzcdBO extends BaseBO {

	 /**
	  * Named after the runtime class, so a subclass logs under its own name.
	  */
	 private final Log log = LogFactory.getLog(this.getClass());
	
	public void Add(XtjzzjzcdVO vo) throws Exception 
	 {
		  try{
			
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);//插入表
			sqlconfig.setTableName("xt_jz_zjzcd");//表名称
			HashMap otherFields = new HashMap();//需要插入的字段 key是表里的字段名称  
			otherFields.put("id", vo.getId());
			otherFields.put("zjid", vo.getZjid());
			otherFields.put("inorder", vo.getInorder());
			otherFields.put("gisid", vo.getGisid());
			otherFields.put("jd", vo.getJd());
			otherFields.put("wd", vo.getWd());
			otherFields.put("gd", vo.getGd());
			// The audit columns are taken from the VO as they are, and nothing here fills them in.
			otherFields.put("createtime", vo.getCreatetime());
			otherFields.put("createuserid", vo.getCreateuserid());
			otherFields.put("updatetime", vo.getUpdatetime());
			otherFields.put("updateuserid", vo.getUpdateuserid());
			otherFields.put("memo", vo.getMemo());
			otherFields.put("delflag", vo.getDelflag());
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getInsertSQL();
			// execLongBatch takes an array, so the single statement is wrapped in a one-element
			// array.
			String[] lsql=new String[1];
			lsql[0]=sql;
			dataBaseService.execLongBatch(lsql);//执行sql操作。
			log.info("信息插入数据库成功");
		} catch (Exception e) { 
			e.printStackTrace();
			log.error("用户信息插入数据库失败![" + e + "]");
			// Rethrown after logging so the caller still sees the failure.
			throw e;
		}
	}
	 /**
	  * 根据id删除周界组成点表的数据。
	  * @param id
	  * @throws Exception
	  */
	public void Delete(String id) throws Exception 
	{
		 // A null id becomes the text "null" through String.valueOf.
		 try{
		
		// 单引号转义，防止拼接进SQL的id改变语句
		dataBaseService.execute("delete  from xt_jz_zjzcd  where id='"+String.valueOf(id).replace("'", "''")+"'");
	
		 log.info("周界组成信息删除数据库成功");
		} catch (Exception e) { 
		 e.printStackTrace();
		 log.error("周界组成信息删除数据库失败![" + e + "]");
		 throw e;
		 }
	}
	
	/**
	 * Removes every point whose ZJID equals jzid, which is the same set that queryZjZcd returns
	 * for that value.
	 */
	public void DeleteZJZCDByJzid(String jzid) throws Exception
	{
		try {
			// 单引号转义，防止拼接进SQL的jzid改变语句
			dataBaseService.execute("delete  from xt_jz_zjzcd  where ZJID='"+String.valueOf(jzid).replace("'", "''")+"'");
			log.info("周界组成信息删除数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("周界组成信息删除数据库失败![" + e + "]");
			throw e;
		}
	}

	
	public void Update(XtjzzjzcdVO vo) throws Exception{
		 try {
			
			String sql = "";
				SqlConfig sqlconfig = new SqlConfig();
				sqlconfig.setDataType(1);//设置要处理的数据类型
				sqlconfig.setTableName("xt_jz_zjzcd");//设置要处理的表名称
				HashMap keyFields = new HashMap();//更新的条件，表中的字段名称，一般是表里的id就可以
				// id is both the update condition here and one of the updated fields below.
				keyFields.put("id", vo.getId());
				sqlconfig.setKeyFields(keyFields);				
				
				HashMap otherFields = new HashMap();//需要更新的字段 key是表里的字段名称  
				otherFields.put("id", vo.getId());
				otherFields.put("zjid", vo.getZjid());
				otherFields.put("inorder", vo.getInorder());
				otherFields.put("gisid", vo.getGisid());
				otherFields.put("jd", vo.getJd());
				otherFields.put("wd", vo.getWd());
				otherFields.put("gd", vo.getGd());
				// The creation columns are sent on update as well, taken straight from the VO like
				// every other field.
				otherFields.put("createtime", vo.getCreatetime());
				otherFields.put("createuserid", vo.getCreateuserid());
				otherFields.put("updatetime", vo.getUpdatetime());
				otherFields.put("updateuserid", vo.getUpdateuserid());
				otherFields.put("memo", vo.getMemo());
				otherFields.put("delflag", vo.getDelflag());
				
				
				
				sqlconfig.setOtherFields(otherFields);
				sql = sqlconfig.getUpdateSQL();
				String[] lsql=new String[1];
				lsql[0]=sql;
				dataBaseService.execLongBatch(lsql);
			log.info("信息修改数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("信息修改数据库失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * 按条件查询，wheresql直接拼接在 where 1=1 之后，按InOrder升序
	 * @param wheresql
	 * @return
	 */
	public List queryAllVO(String wheresql) {
		// Stays null if the query throws, so callers must check for null.
		List list=null;
		try {
			// wheresql sits between "where 1=1" and the ORDER BY, so it must be a condition
			// starting with " and " and must not add its own ORDER BY. For example, " and
			// zjid='7'" gives "select * from xt_jz_zjzcd where 1=1  and zjid='7' order by InOrder
			// asc".
			list=dataBaseService.executeQuery(" select * from  xt_jz_zjzcd where 1=1 "+wheresql+" order by InOrder asc");
		} catch (Exception e) {
			log.error("信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	public List queryZjz(String where){
		
		List list = null;
		try {
			// There is no "where 1=1" here, so the argument must carry its own WHERE keyword. For
			// example, "where id='3'" gives "select * from xt_jz_zc where id='3'", and an empty
			// string returns the whole table.
			list = dataBaseService.executeQuery("select * from xt_jz_zc "+where);
		} catch (Exception e) {
			log.error("信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		
		return list;
	}

	/**
	 * Lists one parent's points in InOrder sequence, using the same ZJID filter as
	 * DeleteZJZCDByJzid.
	 */
	@SuppressWarnings({ "rawtypes"})
	public List queryZjZcd(String jzid)
	{
		List list=null;
		try {
			// 单引号转义，防止拼接进SQL的jzid改变语句
			list=dataBaseService.executeQuery(" select * from  xt_jz_zjzcd where ZJID='"+String.valueOf(jzid).replace("'", "''")+"' order by InOrder asc");
		} catch (Exception e) {
			log.error("信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		// Null when the query throws.
		return list;
	}
}
