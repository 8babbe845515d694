/*
 * Reads and writes rows of the sys_menu table through the inherited dataBaseService, and turns the
 * visible menus a user may open into a nested JSON tree. Updates and one insert build their
 * statement with a SqlConfig holding a table name, key fields and other fields, while the lookups
 * and the delete put the argument straight into the SQL text. GetUserMenus picks the rows,
 * GetMenuTreeJson copies each row map into a MenuNode, and TreeBuilder links those nodes by menuno
 * and menuparentno and serialises the roots. The lookups log a failure and return null, while
 * insertSimVO, insertmenua and updatemenu rethrow it.
 */
package com.talsanex.ui.menu;

import com.talsanex.busibase.common.bo.DoLog;
import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuBO extends BaseBO {
	private final Log log = LogFactory.getLog(getClass());

	
	/**
	 * Inserts a row with only MenuName set, using SqlConfig's insert statement run as a
	 * one-element batch; a failure is logged and rethrown so the caller sees it.
	 */
	public void insertSimVO(MenuVO temp_vo) throws Exception {
		try {
			String sql="";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("sys_menu");
			HashMap otherFields = new HashMap();
			otherFields.put("MenuName",temp_vo.getMenuname() );
			sqlconfig.setOtherFields(otherFields);
			sql=sqlconfig.getInsertSQL();
			String[] lsql = new String[] {sql};
			this.dataBaseService.execLongBatch(lsql);
			log.info("角色信息插入数据库成功");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("角色信息插入数据库失败![" + e + "]");
			throw e;
		}
	}
	
	/**
	 * Returns every sys_menu row as the service delivers it, or null when the query throws, so
	 * callers must check for null.
	 */
	public List queryAllVO(){
		List list=null;
			String sql = " select * from  sys_menu ";
			try{
				list=dataBaseService.executeQuery(sql);
			}catch(Exception e){
				log.error("角色信息查询数据库失败![" + e + "]");
				e.printStackTrace();
			}
			return list;
	}
	
	/**
	 * The argument is placed between quotes in the SQL text as given; a null argument becomes the
	 * text null.
	 */
	public List querySimVO(String sim_seq){
		List list=null;
			String sql = " select * from  sys_menu   where MenuID='" + sim_seq+"'";
			try{
				list=dataBaseService.executeQuery(sql);
			}catch(Exception e){
				log.error("菜单信息查询数据库失败![" + e + "]");
				e.printStackTrace();
			}
			return list;
	}
	/**
	 * Reads jwms_pro rather than sys_menu, matching the argument against Menu_number.
	 */
	public List querySimMenu(String sim_seq){
		List list=null;
			String sql = " select * from  jwms_pro   where Menu_number='" + sim_seq+"'";
			try{
				list=dataBaseService.executeQuery(sql);
			}catch(Exception e){
				log.error("菜单信息查询数据库失败![" + e + "]");
				e.printStackTrace();
			}
			return list;
	}
	/**
	 * Returns all rows of jmws_menu whatever the argument, or null when the query fails.
	 */
	public List queryMenu(String sim_seq){
		List list=null;
			String sql = " select * from  jmws_menu  ";
			try{
				list=dataBaseService.executeQuery(sql);
			}catch(Exception e){
				log.error("菜单信息查询数据库失败![" + e + "]");
				e.printStackTrace();
			}
			return list;
	}
	
	
	/**
	 * Updates menuname for the row keyed by menuid, then records a type 60 log entry through DoLog
	 * with the VO from getVo(). Any failure, including one in the log write, is logged and
	 * swallowed, so the caller cannot tell whether the update ran.
	 */
	public void updateSimVO(MenuVO temp_vo) {
		try {
			String sql="";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("sys_menu");
			//主键字段
			HashMap keyFields = new HashMap();
			keyFields.put("menuid",temp_vo.getMenuid() );
			sqlconfig.setKeyFields(keyFields);
			//非主键字段
			HashMap otherFields = new HashMap();
			otherFields.put("menuname",temp_vo.getMenuname() );
		
			sqlconfig.setOtherFields(otherFields);
			sql=sqlconfig.getUpdateSQL();
			dataBaseService.execute(sql);
			log.error("菜单信息修改数据库成功!");
			getVo().setDo_log_type("60");
			getVo().setDo_log_infor("菜单信息修改|"+temp_vo.getMenuid());
			new DoLog().writeLog(getVo());
		} catch (Exception e) {
			log.error("菜单信息修改数据库失败![" + e + "]");
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes the sys_menu row with the given MenuID and writes a type 70 log entry; the returned
	 * list is always null and errors are logged, not thrown.
	 */
	public List delVO(String sim_seq){
		List list=null;
		try{
			String sql = " delete  from  sys_menu   where MenuID='" + sim_seq+"'";
			dataBaseService.execute(sql);
			getVo().setDo_log_type("70");
			getVo().setDo_log_infor("菜单信息删除|"+sim_seq );
			new DoLog().writeLog(getVo());
		}catch(Exception e){
			log.error("菜单信息删除数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	public List getUseVO(String sim_seq){
		List list=null;
		try{
			String sql="select * from sys_menu  where menuID='"+ sim_seq +"'";
			list=dataBaseService.executeQuery(sql);
		}catch(Exception e){
			log.error("菜单信息是否在用查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * The stored name is trimmed before comparing, so a stored " Home " matches "Home"; the
	 * argument is not trimmed, and a null argument throws inside the try and yields null.
	 */
	public List getIsMenuName(String Menu_name){
		List list=null;
		try{
			String sql="select * from sys_menu  where trim(menuname)='"+ Menu_name.toString() +"'";
			list=dataBaseService.executeQuery(sql);
		}catch(Exception e){
			log.error("菜单名称查询是否存在失败![" + e + "]");
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Inserts one menu from the first JSON object in arr, taking the parent number from the
	 * separate argument and fixing isvisible at 1. The new menuid from getTableKeyId goes into the
	 * SQL text, while the other six values are bound to the placeholders in the listed column
	 * order. An empty array or a missing key throws, and each failure is rethrown.
	 */
	public void insertmenua(JSONArray arr,String menuparentno) throws Exception {
		try {
			String sqls = "insert into sys_menu "
					+ "(menuid,menuname,menuno,menuparentno,menuorder,menuurl,menuicon,isvisible) "
					+ " values("+getTableKeyId("sys_menu")+",?,?,?,?,?,?,1)";
			System.out.print(sqls);
			dataBaseService.execute(sqls, arr.getJSONObject(0).getString("menuname"),
					arr.getJSONObject(0).getString("menuno"), menuparentno,
					arr.getJSONObject(0).getString("menuorder"),
					arr.getJSONObject(0).getString("menuurl"),
					arr.getJSONObject(0).getString("menuicon"));
			log.info("==插入菜单成功!");
		} catch (Exception e) {
			log.error("==插入菜单失败![" + e + "]");
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Updates every editable column of the menu named by the first object in arr, keyed by its
	 * menuid. The stored menuno is read first: if it equals the new one only the update runs,
	 * otherwise the update and a sys_button rename go to execLongBatch together. Example: old
	 * "A01", new "A02" turns sys_button rows with menuno A01 into A02. If no row has that menuid,
	 * neither statement runs.
	 */
	public void updatemenu(JSONArray arr) throws Exception {
		try {
			String sql="";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("sys_menu");
			//主键字段
			HashMap keyFields = new HashMap();
			keyFields.put("menuid",arr.getJSONObject(0).getString("menuid"));
			sqlconfig.setKeyFields(keyFields);
			//非主键字段
			HashMap otherFields = new HashMap();
			otherFields.put("menuname",arr.getJSONObject(0).getString("menuname"));
			otherFields.put("menuno",arr.getJSONObject(0).getString("menuno"));
			otherFields.put("menuparentno",arr.getJSONObject(0).getString("menuparentno"));
			otherFields.put("menuurl",arr.getJSONObject(0).getString("menuurl"));
			otherFields.put("menuicon",arr.getJSONObject(0).getString("menuicon"));
			otherFields.put("menuorder",arr.getJSONObject(0).getString("menuorder"));
			sqlconfig.setOtherFields(otherFields);
			sql=sqlconfig.getUpdateSQL();
			
			//当菜单No发生变更时,同步修改sys_button表相关内容
			String menuid = arr.getJSONObject(0).getString("menuid");
			String newMenuno = arr.getJSONObject(0).getString("menuno");
			String sqlMenuno = "select menuno as oldmenuno from SYS_MENU where menuid =?";
			//先查出对应menuid的menuno
			List<HashMap<String,Object> > list =dataBaseService.executeQuery(sqlMenuno, menuid);
			if(null != list && list.size()>0){
				// The alias in the query is what lets the old number be read under the key
				// oldmenuno.
				String oldmenuno =  (String) list.get(0).get("oldmenuno");
				// A null stored number also takes the batch path.
				if(oldmenuno!=null && oldmenuno.equals(newMenuno)){
					dataBaseService.execute(sql);
				}else{
					String[] sqlUpdate = new String[2];
					sqlUpdate[0] = sql;
					sqlUpdate[1] = "update sys_button set menuno = ? where menuno = ?";
					dataBaseService.execLongBatch(sqlUpdate, null, new Object[] { newMenuno, oldmenuno });
				}
			}
			log.error("菜单信息修改数据库成功!");
		} catch (Exception e) {
			log.error("菜单信息修改数据库失败![" + e + "]");
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * User id "1" gets every visible menu. Any other user gets visible menus granted Permit either
	 * directly or through a role in CF_UserRole, minus those the user is directly Forbidden,
	 * ordered by menuorder. The id goes into the SQL text unquoted. Any exception, including a
	 * null userid, returns "" instead of JSON.
	 */
	public String GetUserMenus(String userid) {
		List list=null;
		String sql="";
		String json="";
		try{
			if(userid.equals("1")){
				sql="select    menuno,  menuorder,  menuparentno, menuname, menuurl,menuicon from sys_menu where isvisible=1 order by menuorder";
				list =dataBaseService.executeQuery(sql);
			}else{
				// Each of the three subqueries returns PrivilegeAccessKey values that are then
				// compared with menuid.
				String query1="select distinct PrivilegeAccessKey from CF_Privilege where PrivilegeMaster = 'CF_User' and PrivilegeMasterKey = "+ userid +" and PrivilegeAccess = 'Sys_Menu' and PrivilegeOperation = 'Permit'";
				String query2="select distinct PrivilegeAccessKey from CF_Privilege where PrivilegeMaster = 'CF_Role' and PrivilegeMasterKey in (select RoleID from CF_UserRole where UserID = "+ userid +") and PrivilegeAccess = 'Sys_Menu' and PrivilegeOperation = 'Permit'";
				String query3="select distinct PrivilegeAccessKey from CF_Privilege where PrivilegeMaster = 'CF_User' and PrivilegeMasterKey = "+ userid +" and PrivilegeAccess = 'Sys_Menu' and PrivilegeOperation = 'Forbid'";
				// MessageFormat fills {0}, {1} and {2} with the three subquery texts in that
				// order.
				sql = MessageFormat.format("select * from sys_menu where (menuid in({0}) or menuid in({1})) and menuid not in ({2}) and IsVisible=1 order by menuOrder", query1,query2,query3);
				list = dataBaseService.executeQuery(sql);
			}
			if (list != null) {
				json = GetMenuTreeJson(list);
			}
		}catch(Exception e){
			return "";
		}
		return json;
	}
	/**
	 * Missing values become "" and menuparentno is trimmed, so a blank parent marks a root in
	 * TreeBuilder. menuname has no null check, so a row without it throws, which GetUserMenus
	 * turns into "". Values are read by lower-case keys.
	 */
	public String GetMenuTreeJson(List dataList) {
		List<MenuNode> nodes = new ArrayList<MenuNode>();
		HashMap t = new HashMap();
		for (int i = 0; i < dataList.size(); i++) {

			t = (HashMap) dataList.get(i);
			String menuno = "";
			if (t.get("menuno") != null) {
				menuno = t.get("menuno").toString();
			}
			String menuparentno = "";
			if (t.get("menuparentno") != null) {
				menuparentno = t.get("menuparentno").toString().trim();
			}
			String menuname = t.get("menuname").toString();
			String menuorder = "";
			if (t.get("menuorder") != null) {
				menuorder = t.get("menuorder").toString();
			}
			String menuurl = "";
			if (t.get("menuurl") != null) {
				menuurl = t.get("menuurl").toString();
			}
			String menuicon = "";
			if (t.get("menuicon") != null) {
				menuicon = t.get("menuicon").toString();
			}
			nodes.add(new MenuNode(menuno, menuorder, menuparentno, menuname, menuurl,menuicon));
		}
		TreeBuilder treeBuilder = new TreeBuilder(nodes);
		return treeBuilder.buildJSONTree();
	}
}
