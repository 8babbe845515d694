/*
 * Reads and writes role rows in cf_role and related role tables through the inherited
 * dataBaseService, building SQL either with SqlConfig or by string concatenation. String arguments
 * placed inside quotes pass through escapeLiteral first. The query methods log and swallow
 * failures and return null, while the insert, update and delete methods rethrow. Update and delete
 * also record an audit entry through DoLog, using the inherited getVo() object.
 */
package com.talsanex.busibase.role;

import com.talsanex.busibase.common.bo.DoLog;
import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public  class RoleBO extends BaseBO{
	 private final Log log = LogFactory.getLog(getClass());
	 
	
	 /**
	  * 角色基础信息增加
	  * @param vo
	  * @throws Exception
	  */
	 public void insertSimVO( RoleVO vo )throws Exception{
         // The new key is fetched from getTableKeyId before the SQL is built, and the single
         // statement runs through execLongBatch as a one-element array; the exception is logged
         // and rethrown, so the caller sees the failure.
         try{ 
              String sql = "" ;         
              SqlConfig sqlconfig = new SqlConfig() ;
              sqlconfig.setDataType(1) ;
              sqlconfig.setTableName("cf_role") ;
              HashMap otherFields = new HashMap() ;
              otherFields.put("roleid", this.getTableKeyId("cf_role")) ;  //获取主键id
              otherFields.put("rolename", vo.getRolename()) ;             //角色名称
              otherFields.put("roledesc", vo.getRoledesc()) ;             //角色描述
              sqlconfig.setOtherFields(otherFields) ;
              sql = sqlconfig.getInsertSQL() ;
              String[] lsql = new String[1] ;
              lsql[0] = sql ;
              dataBaseService.execLongBatch(lsql) ;
              log.info("角色信息插入数据库成功") ;
          }catch(Exception e){
        	  e.printStackTrace();
              log.error("角色信息插入数据库失败![" + e + "]") ;
              throw e ;
          }
      
	 }
	 
	 /**
	  * 角色信息查询
	  * @return
	  */
	 public List queryAllVO() {
      List list = null;
      // On failure the list stays null, so callers get null rather than an empty list.
      try{
          list = dataBaseService.executeQuery(" select * from  cf_role where roleid!=1") ;   //roleid=1超级管理员不带出
          System.out.print(list);
      }catch(Exception e){
           log.error("角色信息查询数据库失败![" + e + "]") ;        
           e.printStackTrace();
      }
      
      return list;
		}
	
	 /**
      * 角色信息分页查询
      * @return
      */
     public List QueryRolePageList(String where,int beginpage,int pagesize) {
	 List list = null;
	 String sql = "";
     try{
    	 // The where argument is appended as given after the roleid filter, so it must begin with
    	 // a space and a connector, e.g. " and rolename like '%a%'" or " order by rolename";
    	 // executePageQuery then applies beginpage and pagesize.
    	 sql = "select * from cf_role where roleid!=1 "+ where;
         list = dataBaseService.executePageQuery(sql,beginpage,pagesize) ;
     }catch(Exception e){
          log.error("角色信息查询数据库失败![" + e + "]") ;        
          e.printStackTrace();
     }
     return list;
	 }
	
	 /**
	  * 简化角色信息查询
	  * @param sim_seq
	  * @return
	  */
	 public List querySimVO(String sim_seq) {
     List list = null;
     try{
         // Matches on roleid as a quoted literal; a null sim_seq becomes the text null through
         // concatenation, giving roleid='null'.
         list = dataBaseService.executeQuery(" select * from  cf_role "
                   + "  where roleid='"
                   + escapeLiteral(sim_seq)+"'" ) ;
     }catch(Exception e){
          log.error("角色信息查询数据库失败![" + e + "]") ;        
          e.printStackTrace();
     }
     return list;
	 }
	 
	 /**
	  * 角色权限查询
	  * @param sim_seq
	  * @return
	  */
	 public List querySimMenu(String sim_seq) {
     List list = null;
     try{
         // Returns the jwms_pro rows whose role_number equals the escaped argument, or null if the
         // query fails.
         list = dataBaseService.executeQuery(" select * from  jwms_pro "
                   + "  where role_number='"
                   + escapeLiteral(sim_seq)+"'" ) ;
     }catch(Exception e){
          log.error("角色信息查询数据库失败![" + e + "]") ;        
          e.printStackTrace();
     }
     return list;
	 }
	 /**
	  * 角色菜单查询
	  * @param sim_seq
	  * @return
	  */
	 public List queryMenu(String sim_seq) {
     List list = null;
     try{
         // The sim_seq argument is not used here; every row of the menu table is returned.
         list = dataBaseService.executeQuery(" select * from  jmws_menu  ") ;
     }catch(Exception e){
          log.error("菜单信息查询数据库失败![" + e + "]") ;        
          e.printStackTrace();
     }
     return list;
	 }
		/**
		 * 角色信息修改
		 * @param vo
		 */
		public void updateSimVO( RoleVO vo ){
	        try{ 
	            String sql = "" ;
	            SqlConfig sqlconfig = new SqlConfig() ;
	            sqlconfig.setDataType(1) ;
	            sqlconfig.setTableName("cf_role") ;
	            HashMap keyFields = new HashMap() ;
	            // keyFields pick the row by roleid, and only rolename and roledesc are put in
	            // otherFields to be written.
	            keyFields.put("roleid",vo.getRoleid()) ;                   //key id
	            sqlconfig.setKeyFields(keyFields) ;
	            HashMap otherFields = new HashMap() ;
	            otherFields.put("rolename",vo.getRolename()) ;             //角色名称
	            otherFields.put("roledesc",vo.getRoledesc()) ;             //角色描述
	            sqlconfig.setOtherFields(otherFields) ;
	            sql = sqlconfig.getUpdateSQL() ;
	            dataBaseService.execute(sql) ;
	            log.error("角色信息修改数据库成功!") ;
	            // The audit entry is written only after execute succeeds, so a failure inside
	            // writeLog is also wrapped in RuntimeException even though the update has already
	            // run.
	            this.getVo().setDo_log_type("60") ;//日志表的操作类型
				this.getVo().setDo_log_infor("角色信息修改"+"|"+vo.getRoleid()) ;//日志表操作日志的信息
				DoLog dolog = new DoLog();
				dolog.writeLog(this.getVo());
	        }catch(Exception e){
	              log.error("角色信息修改数据库失败![" + e + "]") ;        
	              e.printStackTrace();
	              throw new RuntimeException(e);
	        }
	    
		}
		
		/**
		 * 角色信息删除
		 * @param sim_seq
		 * @return
		 */
		public List delVO(String sim_seq) {
		  List list = null;
		  try{
		       // The row is deleted first, then an audit entry of type 70 carrying the role id is
		       // written through DoLog.
		       dataBaseService.execute(" delete  from  cf_role "
		                + "  where roleid='"
		                + escapeLiteral(sim_seq)+"'" ) ;
              this.getVo().setDo_log_type("70") ;//日志表的操作类型
			this.getVo().setDo_log_infor("角色信息删除"+"|"+sim_seq) ;//日志表操作日志的信息
			DoLog dolog = new DoLog();
			dolog.writeLog(this.getVo());
		   }catch(Exception e){
		        log.error("角色信息删除数据库失败![" + e + "]") ;        
		        e.printStackTrace();
		        throw new RuntimeException(e);
		   }
		   // list is never assigned, so callers get null on success; failures throw instead.
		   return list;
		}

		/**
		 * 判断角色信息是否在用
		 * @param sim_seq
		 * @return
		 */
		public List getUseVO(String sim_seq){
			List list = null;
			  try{
			       // A non-empty result means common_role still has rows for this role number; a
			       // query failure returns null, so callers must test for null before calling
			       // size.
			       list = dataBaseService.executeQuery( "select * from common_role "
	                        + "  where role_number='"
	                        + escapeLiteral(sim_seq)+"'") ;
			   }catch(Exception e){
			        log.error("角色信息是否在用查询数据库失败![" + e + "]") ;        
			        e.printStackTrace();
			   }
			   return list;
			
			
		} 
		
		/**
		 * 判断角色名称是否存在
		 * @param role_name
		 * @return
		 */
		public List getIsRoleName(String role_name){
			List list = null;
			  try{
				  // Only the stored column is trimmed, so an argument with spaces such as " admin"
				  // will not match a stored "admin"; a null role_name throws inside the try, and
				  // the method then returns null.
				  String sql = "select * from common_role "
                  + "  where trim(role_name)='"
                  + escapeLiteral(role_name.toString())+"'";
				  list = dataBaseService.executeQuery(sql) ;
			   }catch(Exception e){
			        log.error("角色名称查询是否存在失败![" + e + "]") ;        
			        e.printStackTrace();
			   }
			   return list;
			
			
		} 

		/**
		 * Doubles each single quote so the value stays one SQL literal, e.g. O'Neil becomes
		 * O''Neil; null passes through unchanged.
		 */
		private static String escapeLiteral(String value) {
			return value == null ? null : value.replace("'", "''");
		}
}
