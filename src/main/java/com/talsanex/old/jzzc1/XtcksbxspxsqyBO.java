/*
 * Stores and reads rows of the table xt_ck_sb_xsp_xsfq. Add and Update copy the eleven fields of
 * an XtcksbxspxsqyVO into a map keyed by column name, let SqlConfig build one INSERT or UPDATE
 * statement from it, and run that statement through the inherited dataBaseService. Delete and
 * queryScreenQY_map write their SQL by hand, with the id placed inside quotes. The three write
 * methods log any failure and rethrow it, while the two query methods log it and return null.
 */
package com.talsanex.old.jzzc1;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XtcksbxspxsqyBO extends BaseBO {


	 /**
	  * Named after the runtime class, so a subclass logs under its own name.
	  */
	 private final Log log = LogFactory.getLog(this.getClass());
	
	public void Add(XtcksbxspxsqyVO vo) throws Exception 
	 {
		  try{
			
			String sql = "";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);//插入表
			sqlconfig.setTableName("xt_ck_sb_xsp_xsfq");//表名称
			HashMap otherFields = new HashMap();//需要插入的字段 key是表里的字段名称  
			otherFields.put("id", vo.getId());
			otherFields.put("xspid", vo.getXspid());
			otherFields.put("inorder", vo.getInorder());
			otherFields.put("code", vo.getCode());
			otherFields.put("name", vo.getName());
			otherFields.put("qsx", vo.getQsx());
			otherFields.put("qsy", vo.getQsy());
			otherFields.put("xskd", vo.getXskd());
			otherFields.put("xsgd", vo.getXsgd());
			otherFields.put("memo", vo.getMemo());
			otherFields.put("delflag", vo.getDelflag());
			// The map is handed over before getInsertSQL is called, so a new column must be put
			// into it above this line.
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
			log.error("显示屏分区信息插入数据库失败![" + e + "]");
			// Rethrown after logging so the caller still sees the failure.
			throw e;
		}
	}
	 /**
	  * 根据id删除显示屏分区表的数据。
	  * @param id
	  * @throws Exception
	  */
	public void Delete(String id) throws Exception 
	{
		 // String.valueOf turns a null id into the text "null", so a null id deletes rows whose id
		 // is 'null' instead of throwing.
		 try{
		
		// 单引号转义，防止拼接进SQL的id改变语句
		dataBaseService.execute("delete  from xt_ck_sb_xsp_xsfq  where id='"+String.valueOf(id).replace("'", "''")+"'");
	
		 log.info("显示屏分区信息删除数据库成功");
		} catch (Exception e) { 
		 e.printStackTrace();
		 log.error("显示屏分区信息删除数据库失败![" + e + "]");
		 throw e;
		 }
	}

	
	public void Update(XtcksbxspxsqyVO vo) throws Exception{
		 try {
			
			String sql = "";
				SqlConfig sqlconfig = new SqlConfig();
				sqlconfig.setDataType(1);//设置要处理的数据类型
				sqlconfig.setTableName("xt_ck_sb_xsp_xsfq");//设置要处理的表名称
				HashMap keyFields = new HashMap();//更新的条件，表中的字段名称，一般是表里的id就可以
				// id is both the update condition here and one of the updated fields below.
				keyFields.put("id", vo.getId());
				sqlconfig.setKeyFields(keyFields);				
				
				HashMap otherFields = new HashMap();//需要更新的字段 key是表里的字段名称  
				otherFields.put("id", vo.getId());
				otherFields.put("xspid", vo.getXspid());
				otherFields.put("inorder", vo.getInorder());
				otherFields.put("code", vo.getCode());
				otherFields.put("name", vo.getName());
				otherFields.put("qsx", vo.getQsx());
				otherFields.put("qsy", vo.getQsy());
				otherFields.put("xskd", vo.getXskd());
				otherFields.put("xsgd", vo.getXsgd());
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
			log.error("显示屏分区信息修改数据库失败![" + e + "]");
			throw e;
		}
	}

	/**
	 * 按条件查询，wheresql直接拼接在 where 1=1 之后
	 * @param wheresql
	 * @return
	 */
	public List queryAllVO(String wheresql) {
		
		// Stays null if the query throws, so callers must check for null.
		List list=null;
		try {
			// wheresql must start with a connective such as " and ". For example, " and xspid='5'"
			// gives "select * from xt_ck_sb_xsp_xsfq where 1=1  and xspid='5'", and an empty
			// string returns every row.
			list=dataBaseService.executeQuery(" select * from  xt_ck_sb_xsp_xsfq where 1=1 "+wheresql);
			
		} catch (Exception e) {
			
			log.error("显示屏分区信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}

	public HashMap queryScreenQY_map(String uid) {
		
		HashMap map=null;
		
		String sql="";
		try {
			// 单引号转义，防止拼接进SQL的uid改变语句
			sql="select * from xt_ck_sb_xsp_xsfq where id='"+String.valueOf(uid).replace("'", "''")+"' ";
			map=dataBaseService.executeQueryRow(sql);
			
		} catch (Exception e) {
			log.error("显示屏分区分区信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		
		// Null when the lookup throws.
		return map;
	}
	
	
	
}
