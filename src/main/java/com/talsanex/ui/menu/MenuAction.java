/*
 * Loads all visible menus as a JSON array ordered by MenuOrder.
 */
package com.talsanex.ui.menu;

import org.json.simple.JSONArray;
import com.talsanex.common.BaseAction;

import java.util.List;

public class MenuAction 
  extends BaseAction
{
  private static String GetUserMenusCommandText(int UserID)
  {
    String sql = " select * from sys_menu where (menuid in({0}) or menuid in({1})) and menuid not in ({2}) and IsVisible=1 order by menuOrder";
    return sql;
  }
  
  public String GetUserMenusTreeJSON()
  {
    // Id, name and icon are each selected twice, once under the aliases id, text and icon and once
    // under their own names, so every JSON object carries both keys. The backtick quoting is MySQL
    // syntax.
    String sql = "select  MenuID as `id`,MenuNo,MenuParentNo,MenuID,MenuName as `text`,MenuName,MenuIcon as `icon`,MenuIcon,MenuUrl from sys_menu where IsVisible=1 order by MenuOrder";
    sql = sql.trim();
    List list = this.dataBaseService.executeQuery(sql);
    System.out.println(list);
    JSONArray json = new JSONArray();
    json.addAll(list);
    String jsonText = json.toString();
    System.out.println(jsonText);
    return jsonText;
  }
}
