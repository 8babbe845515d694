/*
 * Reads and writes the sys_button table through the inherited dataBaseService. Each row is one
 * menu button, keyed by btnid and grouped by menuno. Reading a menu's buttons is filtered per
 * user: user "1" gets them all, and any other user gets only those that hasButtonPermission clears
 * against CF_Privilege and CF_UserRole. New rows take their btnid from getTableKeyId, spliced into
 * the SQL text. Write methods log and rethrow failures, except deleteBtn, which only logs.
 */
package com.talsanex.ui.button;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ButtonBO 
  extends BaseBO
{
  private final Log log = LogFactory.getLog(getClass());
  
  public List queryAllVO()
  {
    List list = null;
    try {
      list = this.dataBaseService.executeQuery(" select * from  sys_button ");
    }
    catch (Exception e) {
      this.log.error("按钮信息查询数据库失败![" + e + "]");
      e.printStackTrace();
    }
    return list;
  }
  
  /**
   * Rows are returned in the raw form the query gave. Each row is turned into a ButtonVO only to
   * read its btnid. A failure is logged and whatever list exists is returned, possibly null.
   */
  public List queryAllVO(String UserID, String MenuNo)
  {
    List list = null;
    try
    {
      // user "1" sees every button of the menu; others only the permitted ones
      if (!UserID.equals("1"))
      {
        List listResult = this.dataBaseService.executeQuery(" select * from  sys_button where MenuNo=?", 
          MenuNo);
        int size = listResult.size();
        list = new ArrayList();
        for (int i = 0; i < size; i++) {
          JSONObject jsonObject = JSONObject.fromObject(listResult.get(i));
          ButtonVO bv = (ButtonVO)JSONObject.toBean(jsonObject, ButtonVO.class);
          String BtnID = bv.btnid;
          if (hasButtonPermission(UserID, BtnID).booleanValue()) {
            list.add(listResult.get(i));
          }
        }
        return list;
      }
      list = this.dataBaseService.executeQuery(" select * from  sys_button where MenuNo=?", MenuNo);
    }
    catch (Exception e)
    {
      this.log.error("按钮信息查询数据库失败![" + e + "]");
      e.printStackTrace();
    }
    return list;
  }
  
  /**
   * Returns true only when at least one permit row exists and no forbid row does. A permit row is
   * either a CF_User row for this user marked Permit or a CF_Role row for any role the user holds,
   * whatever its operation. Forbid rows are checked only at user level.
   */
  public Boolean hasButtonPermission(String UserID, String BtnID)
  {
    // MessageFormat turns each doubled quote into a single quote. The values are bound through the
    // ? markers, in the order BtnID, UserID, UserID given to executeScalar below.
    String queryPermit = MessageFormat.format("select count(1) from CF_Privilege where (PrivilegeAccess = ''Sys_Button'' and PrivilegeAccessKey = ?) and ((PrivilegeMaster = ''CF_User'' and PrivilegeMasterKey = ? and PrivilegeOperation = ''Permit'') or (PrivilegeMaster = ''CF_Role'' and PrivilegeMasterKey in (select distinct RoleID from CF_UserRole where UserID = ?)))", 
      new Object[] { UserID, BtnID });
    String queryForbid = MessageFormat.format("select count(1) from CF_Privilege where PrivilegeAccess = ''Sys_Button'' and PrivilegeAccessKey = ? and PrivilegeMaster = ''CF_User'' and PrivilegeMasterKey = ? and PrivilegeOperation = ''Forbid''", 
      new Object[] { UserID, BtnID });
    // Because && short-circuits, the forbid query runs only when the permit count is positive.
    // Each scalar is parsed via toString, so "2" becomes 2.
    if ((Integer.parseInt(this.dataBaseService.executeScalar(queryPermit, BtnID, UserID, UserID).toString()) > 0) && (Integer.parseInt(this.dataBaseService.executeScalar(queryForbid, BtnID, UserID).toString()) == 0)) {
      return Boolean.valueOf(true);
    }
    return Boolean.valueOf(false);
  }
  
  /**
   * Only the first element of array is used. Name, number and icon are bound through ? markers.
   */
  public void insertbtn(JSONArray array, String menuno)
    throws Exception
  {
    try
    {
      String sqls = "insert into sys_button (btnid,btnname,btnno,menuno,btnicon)  values(";
      sqls = sqls + getTableKeyId("sys_button") + 
        ",?,?,?,?)";
      System.out.print(sqls);
      this.dataBaseService.execute(sqls, array.getJSONObject(0).getString("btnname"), 
        array.getJSONObject(0).getString("btnno"), menuno, 
        array.getJSONObject(0).getString("btnicon"));
      this.log.info("==插入菜单按钮成功!");
    }
    catch (Exception e)
    {
      this.log.error("==插入菜单按钮失败![" + e + "]");
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Rewrites the button whose btnid is in the first element of array. SqlConfig builds the UPDATE
   * from the key map and the field map, and the statement is executed without bound parameters.
   */
  public void updatebtn(JSONArray array)
    throws Exception
  {
    try
    {
      String sql = "";
      
      SqlConfig sqlconfig = new SqlConfig();
      sqlconfig.setDataType(1);
      sqlconfig.setTableName("sys_button");
      HashMap keyFields = new HashMap();
      keyFields.put("btnid", array.getJSONObject(0).getString("btnid"));
      sqlconfig.setKeyFields(keyFields);
      HashMap otherFields = new HashMap();
      otherFields.put("btnname", array.getJSONObject(0).getString("btnname"));
      otherFields.put("menuno", array.getJSONObject(0).getString("menuno"));
      otherFields.put("btnicon", array.getJSONObject(0).getString("btnicon"));
      otherFields.put("btnno", array.getJSONObject(0).getString("btnno"));
      sqlconfig.setOtherFields(otherFields);
      sql = sqlconfig.getUpdateSQL();
      this.dataBaseService.execute(sql);
      this.log.error("菜单按钮信息修改数据库成功!");
    }
    catch (Exception e)
    {
      this.log.error("菜单按钮信息修改数据库失败![" + e + "]");
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Seeds a menu with four standard buttons (add, modify, delete and view), each with a fixed
   * icon. Every statement takes its own key, and each parameter array binds menuno to that
   * statement's single marker.
   */
  public void insertBtns_Q(String menuno)
    throws Exception
  {
    try
    {
      String[] sqls = new String[4];
      sqls[0] = (" insert into sys_button (btnid,btnname,btnno,menuno,btnicon) values (" + 
        getTableKeyId("sys_button") + 
        ",'新增','add',?" + 
        ",'lib/icons/silkicons/add.png')");
      sqls[1] = (" insert into sys_button (btnid,btnname,btnno,menuno,btnicon) values (" + 
        getTableKeyId("sys_button") + 
        ",'修改','modify',?" + 
        ",'lib/icons/silkicons/application_edit.png')");
      sqls[2] = (" insert into sys_button (btnid,btnname,btnno,menuno,btnicon) values (" + 
        getTableKeyId("sys_button") + 
        ",'删除','delete',?" + 
        ",'lib/icons/silkicons/delete.png')");
      sqls[3] = (" insert into sys_button (btnid,btnname,btnno,menuno,btnicon) values (" + 
        getTableKeyId("sys_button") + 
        ",'查看','view',?" + 
        ",'lib/icons/silkicons/application_view_detail.png')");
      Object[] menunos = { menuno };
      this.dataBaseService.execLongBatch(sqls, menunos, menunos, menunos, menunos);
      this.log.info("==快速插入菜单按钮成功!");
    }
    catch (Exception e)
    {
      this.log.error("==快速插入菜单按钮失败![" + e + "]");
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Removes all buttons of the menu, the counterpart of insertBtns_Q.
   */
  public void deleteBtns_Q(String menuno)
    throws Exception
  {
    try
    {
      String sql = " delete from sys_button where menuno=?";
      
      this.dataBaseService.execute(sql, menuno);
      this.log.info("==快速删除菜单按钮成功!");
    }
    catch (Exception e)
    {
      this.log.error("==快速删除菜单按钮失败![" + e + "]");
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Quoting the int gives, for example, btnid='42'.
   */
  public void deleteBtn(int btnid)
    throws Exception
  {
    try
    {
      String sql = " delete from sys_button where btnid='" + btnid + "'";
      
      this.dataBaseService.execute(sql);
      this.log.info("==删除菜单按钮成功!");
    }
    catch (Exception e)
    {
      this.log.error("==删除菜单按钮失败![" + e + "]");
      e.printStackTrace();
    }
  }
}
