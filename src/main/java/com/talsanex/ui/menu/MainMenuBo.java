/*
 * Queries and changes SYS_MENU, where each row links to its parent through menuparentno, which
 * holds the parent's menuno. Plain inserts and updates go through PublicBO with menuid as the key.
 * The count helpers back the checks MainMenuAction runs before saving or deleting.
 */
package com.talsanex.ui.menu;

import com.talsanex.busibase.common.bo.PublicBO;
import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MainMenuBo 
  extends BaseBO
{
  private final Log log = LogFactory.getLog(getClass());
  private final PublicBO pbo = new PublicBO();
  
  /**
   * Top-level menus are those whose parent number is null or empty, returned in ascending
   * menuorder.
   */
  public List<HashMap<String, Object>> getMainMenuList()
  {
    String sql = "select * from SYS_MENU where menuparentno is null or menuparentno = '' order by menuorder asc";
    List<HashMap<String, Object>> list = this.dataBaseService.executeQuery(sql);
    return list;
  }
  
  /**
   * Children and buttons refer to a menu by number, not by id, so a changed menuno must be carried
   * over to them. The old number is read first, and if the menuid matches no row nothing is
   * written.
   */
  public void insertOrUpdate(HashMap<String, Object> doMap, String addOrUpdate)
    throws Exception
  {
    if (addOrUpdate.equals("add"))
    {
      this.pbo.insertOrUpdateTable("SYS_MENU", doMap, addOrUpdate, "menuid");
    }
    else
    {
      String menuid = (String)doMap.get("menuid");
      String newMenuno = (String)doMap.get("menuno");
      
      String sql = "select menuno as oldmenuno from SYS_MENU where menuid =" + Long.parseLong(menuid.trim());
      List<HashMap<String, Object>> list = this.dataBaseService.executeQuery(sql);
      String oldmenuno;
      if ((list != null) && (list.size() > 0))
      {
        HashMap<String, Object> map = list.get(0);
        
        oldmenuno = (String)map.get("oldmenuno");
        
        if ((oldmenuno != null) && (oldmenuno.equals(newMenuno))) {
          this.pbo.insertOrUpdateTable("SYS_MENU", doMap, addOrUpdate, "menuid");
        } else {
          // menu number changed: carry it over to child menus and buttons in one batch
          String[] sqlUpdate = new String[3];
          sqlUpdate[0] = this.pbo.getInsertOrUpdateSqlByRequestMap("SYS_MENU", doMap, addOrUpdate, "menuid");
          sqlUpdate[1] = ("update SYS_MENU set menuparentno = ? where menuparentno = ?");
          sqlUpdate[2] = ("update sys_button set menuno = ? where menuno = ?");
          Object[] menunos = { newMenuno, oldmenuno };
          // The first statement is already complete SQL, so it gets null parameters. The other two
          // bind {new, old}: renaming A01 to A02 moves every child whose parent is A01, and every
          // button of menu A01, to A02.
          this.dataBaseService.execLongBatch(sqlUpdate, null, menunos, menunos);
        }
      }
    }
  }
  
  public void delMenu(String menuid)
  {
    String sql = "delete from SYS_MENU where menuid =" + Long.parseLong(menuid.trim());
    this.dataBaseService.execute(sql);
  }
  
  public int getChildMenuCount(String parentMenuNO)
  {
    int count = 0;
    String sql = "select count(1) as count from SYS_MENU where menuparentno = ?";
    List<Object> list = this.dataBaseService.executeQuery(sql, parentMenuNO);
    if (list.size() > 0)
    {
      HashMap<String, Object> map = (HashMap)list.get(0);
      // The count is cast to String before parsing, so the data service must return column values
      // as strings.
      count = Integer.parseInt((String)map.get("count"));
    }
    return count;
  }
  
  public int getMenunoCount(String menuno, String id)
  {
    int count = 0;
    // Starting from 1=1 lets each optional filter append " and ...". With menuno "A01" and id "7",
    // the query ends "where 1=1 and menuno = ? and menuid != 7" with the single parameter A01.
    String sql = "select count(1) as count from SYS_MENU where 1=1 ";
    List<Object> params = new ArrayList();
    if (!SystemUtil.isNull(menuno)) {
      sql = sql + " and menuno = ?";
      params.add(menuno);
    }
    if (!SystemUtil.isNull(id)) {
      sql = sql + " and menuid != " + Long.parseLong(id.trim());
    }
    List<Object> list = this.dataBaseService.executeQuery(sql, params.toArray());
    if (list.size() > 0)
    {
      HashMap<String, Object> map = (HashMap)list.get(0);
      count = Integer.parseInt((String)map.get("count"));
    }
    return count;
  }
}
