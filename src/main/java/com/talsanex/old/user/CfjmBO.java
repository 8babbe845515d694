/*
 * Manages resident accounts in the database and sends SMS messages over HTTP. Add inserts a
 * cf_user row, gives it a role through UserBO, adds the cf_jm detail row through AddJm, and can
 * link a room and a community. Update rewrites the user row and replaces room links, and Delete
 * removes either the whole resident or one community membership. The query methods read the
 * v_cf_jm and V_XT_SMS views, with or without paging. The write methods take one connection from
 * dataBaseService and pass it along, so AddJm expects the caller's open connection.
 */
package com.talsanex.old.user;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CfjmBO extends BaseBO 
{
	
	/**
	 * Each instance gets its own logger, named after the runtime class.
	 */
	private final Log log = LogFactory.getLog(this.getClass());
	
	/**  
	*   用户/居民信息插入数据库
	*/
	public void Add(UserVO vo) throws Exception{
	
	
	try 
	{
		String sql = "";	
		SqlConfig sqlconfig = new SqlConfig();
		sqlconfig.setDataType(1);
		sqlconfig.setTableName("cf_user");
		
		// The map keys are column names; getInsertSQL builds the statement from them.
		HashMap otherFields = new HashMap();
		otherFields.put("deptid", vo.getDeptid());
		otherFields.put("name", vo.getName());
		otherFields.put("sex", vo.getSex());
		otherFields.put("phone", vo.getPhone());
		otherFields.put("email", vo.getEmail());
		otherFields.put("sfzh", vo.getSfzh());
		
		sqlconfig.setOtherFields(otherFields);
		
		sql = sqlconfig.getInsertSQL();

		// One connection is obtained here and handed to every later insert, so the role, detail
		// and link rows use the same connection as the user row.
		Connection conn = dataBaseService.getConnection();
		//插入到用户信息表并返回用户ID
		int userid = dataBaseService.execute(conn,sql,1);
		//在用户表中插入居民角色
		UserBO user = new UserBO();
		// The role is passed as a comma-terminated list string together with the generated user
		// id.
		user.AddUserRole(conn,"5,",userid);
		//插入居民详细信息
		AddJm(conn,userid);
		//房间关系
		if(vo.getFjid()!=null&&!vo.getFjid().trim().equals(""))
		{
			// The new user id is concatenated from an int, while the room id is bound as a
			// parameter.
			sql = "insert into cf_jm_fj_gx (JMID,FJID) values ("+userid+",?)";
			dataBaseService.execute(conn,"insert into cf_jm_fj_gx (JMID,FJID) values ("+userid+",?)",2,vo.getFjid());
		}
		//小区
		if (vo.getDeptid()!=null&&!vo.getDeptid().trim().equals("")){
			sql="insert into CF_User_Community (Userid,communityID) values ("+userid+",?)";
			dataBaseService.execute(conn,"insert into CF_User_Community (Userid,communityID) values ("+userid+",?)",2,vo.getDeptid());
		}
		
		dataBaseService.closeConnection();
		log.info("用户/居民信息插入数据库成功");
		// Sets the operation-log type and text, including the login name, on the inherited VO.
		this.getVo().setDo_log_type("50");
		this.getVo().setDo_log_infor("用户/居民信息插入|"+ vo.getLoginname());
		
	} catch (Exception e) {
		e.printStackTrace();
		
		log.error("用户/居民信息插入数据库失败![" + e + "]");
		throw e;
		
	}
	
}
/**
 * Inserts the cf_jm detail row keyed by the new user id, with jmlbid set to 1. It runs on the
 * caller's connection and does not close it, so Add closes it afterwards.
 */
public void AddJm(Connection conn,int userid) throws Exception{
	
	
	
	try 
	{
		String sql = "";	
		SqlConfig sqlconfig = new SqlConfig();
		sqlconfig.setDataType(1);
		sqlconfig.setTableName("cf_jm");
		
		HashMap otherFields = new HashMap();
		otherFields.put("jmid", userid);
		otherFields.put("jmlbid", 1);
	
		
		sqlconfig.setOtherFields(otherFields);
		
		sql = sqlconfig.getInsertSQL();

		
		dataBaseService.execute(conn,sql,2);
		
	
	} catch (Exception e) {
		e.printStackTrace();
		
		log.error("用户/居民sql失败![" + e + "]");
		throw e;
		
	}
	
}
/**
 * 修改居民信息
 * @throws Exception
 */
public void  Update(UserVO vo) throws Exception{
	try {
				String sql = "";	
				SqlConfig sqlconfig = new SqlConfig();
				sqlconfig.setDataType(1);
				sqlconfig.setTableName("cf_user");
				
				HashMap keyFields = new HashMap();
				keyFields.put("userid", vo.getUserid());
				
				sqlconfig.setKeyFields(keyFields);
				
				HashMap otherFields = new HashMap();
				otherFields.put("deptid", vo.getDeptid());
				otherFields.put("name", vo.getName());
				otherFields.put("sex", vo.getSex());
				otherFields.put("phone", vo.getPhone());
				otherFields.put("email", vo.getEmail());
				otherFields.put("sfzh", vo.getSfzh());
				
				sqlconfig.setOtherFields(otherFields);
				
				sql = sqlconfig.getUpdateSQL();
			
				// Runs before the shared connection is taken, through the overload without a
				// connection argument. It removes only the links to rooms of the given deptid. For
				// example, a resident with rooms in depts A and B, updated with deptid A, keeps
				// the B links.
				dataBaseService.execute("delete from cf_jm_fj_gx where JMID=? and fjid in (select id from xt_jz_zc where deptid=?)",vo.getUserid(),vo.getDeptid());
				Connection conn = dataBaseService.getConnection();
				dataBaseService.execute(conn,sql,2);
				
				// The literal text "null" also counts as no room, as do null and the empty string.
				if (vo.getFjid()!=null&&!"null".equals(vo.getFjid())&&!vo.getFjid().equals("")){
				sql="insert into cf_jm_fj_gx(jmid,fjid) values(?,?)";
				dataBaseService.execute(conn,"insert into cf_jm_fj_gx(jmid,fjid) values(?,?)",2,vo.getUserid(),vo.getFjid());}
			
				sql="update cf_user_community set communityid=? where userid=?";
				// Updates the existing community row instead of inserting one. A user with no such
				// row is left unchanged.
				dataBaseService.execute(conn,"update cf_user_community set communityid=? where userid=?",2,vo.getDeptid(),vo.getUserid());
				
				dataBaseService.closeConnection();
				log.info("用户信息修改数据库成功");
				
			} catch (Exception e) {
			e.printStackTrace();
			log.error("用户信息修改数据库失败![" + e + "]");
			throw e;
			
		}
	
}
/**
 * 删除居民信息
 * @throws Exception
 */
public void  Delete(String id,String userid,String deptid) throws Exception{
	try {
		// The number of community rows decides the path. Exactly one means this is the last
		// membership, so the whole resident is removed. Zero or several rows take the else branch.
		String sql ="select id from CF_User_Community where userid=?";
		List list =(List)dataBaseService.executeQuery(sql,userid);
			Object[] users = { userid };
			if (list.size()==1){
				String[] sqls = new String[5];
				sqls[0] = " delete  from  CF_JM_FJ_GX   where jmid=?";
				sqls[1] = " delete  from  cf_jm   where jmid=?";
				sqls[2] = " delete  from  CF_User_Community   where id=?";
				sqls[3] = " delete  from  cf_userrole   where userid=?";
				sqls[4] = " delete  from  cf_user   where userid=?";
				// One parameter array is passed per statement, in order: jmid, jmid, the community
				// row id, userid, userid. Child rows are deleted before the cf_user row.
				dataBaseService.execLongBatch(sqls, users, users, new Object[] { id }, users, users);
			}else{
				String[] delsql = new String[2];			
				delsql[0] = "delete from CF_JM_FJ_GX where JMID=?  and FJID in (select ID from XT_JZ_ZC where DeptID=?)";
				delsql[1] = " delete from CF_User_Community  where ID=?";
				// Removes only the room links inside deptid and the one membership row, so the
				// account and its other communities remain.
				dataBaseService.execLongBatch(delsql, new Object[] { userid, deptid }, new Object[] { id });
			}
		log.error("居民信息删除数据库成功!");
	} catch (Exception e) {
		// The exception is logged and not rethrown, so the caller sees a normal return.
		log.error("居民信息删除数据库失败![" + e + "]");
		e.printStackTrace();
	}
}
	/**
	 * 查询所有居民信息
	 * @param where
	 * @param beginpage
	 * @param pagesize
	 * @return
	 * @throws Exception
	 */
	public List QueryJMPageList(String where,int beginpage,int pagesize)throws Exception
	{
		List list = null;
           String sql = "";
		try {			
			// The where text is appended verbatim, so the caller must include the WHERE keyword or
			// pass an empty string.
			sql = "select * from v_cf_jm  " + where;
	        // On failure the exception is logged and null is returned.
	        list = (List) dataBaseService.executePageQuery(sql, beginpage, pagesize);
	        
			
		} catch (Exception e) {
           					
			log.error("居民列表信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 查询简要居民信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List QuerySimVO(String id)throws Exception
	{
		List list = null;
           String sql = "";
		try {			
			sql = "select * from v_cf_jm where 1=1 and id=?";			
	        list = (List) dataBaseService.executeQuery(sql,id);
	        
			
		} catch (Exception e) {
           					
			log.error("居民列表信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
 	/**
	 * 查询所有居民信息(无分页)
	 * @param where
	 * @return
	 * @throws Exception
	 */
	public List QueryJM(String where)throws Exception
	{
		List list = null;
           String sql = "";
		try {			
			sql = "select * from v_cf_jm " + where;
	        list = (List) dataBaseService.executeQuery(sql);
	        
			
		} catch (Exception e) {
           					
			log.error("居民列表信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	public String GetPhoneByUserID(String userids) throws Exception{
		String phone = "";
		try
		{
		  // One placeholder is made per id. For example, "3,9" gives "in (?,?)" with both ids
		  // bound.
		  String[] ids = userids.split(",");
		  String sql = "select phone from cf_user where userid in ("+String.join(",", Collections.nCopies(ids.length, "?"))+")";
		  List list = (List)dataBaseService.executeQuery(sql,(Object[])ids);
		  if(list!=null){
		    for(int i=0; i<list.size(); i++){
		       // Phones are joined with commas in result order, not input order. A null phone
		       // becomes the text "null".
		       phone += ((HashMap)list.get(i)).get("phone") + ",";
		    }
		    // With no rows, phone is empty and substring(0,-1) throws. The empty catch then
		    // returns the empty string.
		    phone = phone.substring(0, phone.length()-1);
		  }
		}
		catch(Exception e){}
		
        return phone;		
	}


	
 /**
  * Returns "108" for an empty phone, "102" for an empty message and "101！" when a credential is
  * empty. Otherwise it returns whatever doPostRequest produces.
  */
 public static String SendSMS(String sPhone,String sSms){
		
		if (sPhone.equals(""))
			return "108";
		if (sSms.equals(""))
			return "102";
		String smsUser = ""; // 短信用户名
		if (smsUser.equals(""))
			return "101！";

		String smsPwd = ""; // 短信用户密码
		if (smsPwd.equals(""))
			return "101！";

		// The values are concatenated without URL-encoding and then turned into GBK bytes for the
		// body.
		String sbTemp = "action=send&username=" + smsUser + "&password=" + smsPwd + "&phone=" + sPhone + "&content="+sSms;
		
		
		byte[] bTemp = null;
		try
		{
			// If encoding fails, bTemp stays null, no request is sent and the empty string is
			// returned.
			bTemp = sbTemp.getBytes("GBK");
		}
		catch(Exception e) { }
		String postReturn = "";
		if( bTemp != null )
			postReturn = doPostRequest("http://api.duanxin.cm/", bTemp);
		return postReturn;
	}
	
	
	/**
	 * Posts the bytes as a form body. It returns the joined response text on status 200, a failure
	 * message containing the code on any other status, or "error:" plus the message on an
	 * IOException.
	 */
	private static  String doPostRequest(String urlstring, byte[] bData)
	{
		String sCurrentLine = "";
		String sTotalString = "";
		try
		 {
			HttpURLConnection httpConn = null;
			OutputStream output = null;
			OutputStreamWriter outr = null;
			
			URL url = new URL(urlstring);
			httpConn = (HttpURLConnection)url.openConnection();
			// This setter is static, so it applies to every HttpURLConnection in the process.
			HttpURLConnection.setFollowRedirects(true);
			httpConn.setDoOutput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpConn.connect();
			output = httpConn.getOutputStream();
			outr = new OutputStreamWriter(output);
			// The bytes go straight to the raw stream. The writer is used only to flush and close,
			// which also closes the underlying stream.
			output.write(bData);
			outr.flush();
			outr.close();
			System.out.println("send ok");
			int code = httpConn.getResponseCode();
			System.out.println ("code " + code);
			System.out.println (httpConn.getResponseMessage());
			if (code == 200)
			{
				InputStream is =  httpConn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				// Non-empty lines are trimmed and joined without separators. For example, " ok "
				// and " 12" give "ok12".
				while ((sCurrentLine = reader.readLine()) != null)
				{
					if ( sCurrentLine.length () > 0)
						sTotalString += sCurrentLine.trim();
				}
			}
			else
				sTotalString = "远程服务器连接失败,错误代码:"+code;
			System.out.println("response:" + sTotalString);
		 }
		 catch (IOException e)
		 {
			 sTotalString = "error:"+e.getMessage();
			 System.out.println("error:"+e.getMessage());
		 }
		return sTotalString;
	}
	/**
	 * 根据条件查询短信日志
	 * @param where
	 * @return
	 * @throws Exception
	 */
	public List QueryLog(String where) throws Exception{
		List list = null;		
		try {
			// The where text is appended verbatim. Errors are swallowed and null is returned.
			String sql = " select * from  V_XT_SMS " + where;
	    list = (List)dataBaseService.executeQuery(sql);
	
		} catch (Exception e) {
		}
		return list;	
		}	
	
	/**
	 * 查询短信日志
	 * @param where
	 * @return
	 * @throws Exception
	 */
	public List QueryLogPage(String where,int beginpage,int pagesize) throws Exception{
		List list = null;
		try {		
	  String sql = " select * from  V_XT_SMS " + where;
	  // Paged variant of QueryLog, with the same verbatim where handling and null on failure.
	  list = (List)this.dataBaseService.executePageQuery(sql, beginpage, pagesize);
		} catch (Exception e) {
		}
		return list;	
	}
	

}
