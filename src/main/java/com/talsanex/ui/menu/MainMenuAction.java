/*
 * Struts action methods for the top-level menu screen. Each one writes its JSON answer straight to
 * the response and returns null, so no forward follows. They open the writer through encodehead,
 * call MainMenuBo for the data or the change, and report writes as an object with IsError and
 * Message keys. Checks run before writes: a duplicate menu number blocks a save, and an existing
 * child menu blocks a delete.
 */
package com.talsanex.ui.menu;

import org.json.simple.JSONValue;
import com.talsanex.common.BaseAction;
import com.talsanex.common.DoCommon;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MainMenuAction 
  extends BaseAction
{
  private final Log log = LogFactory.getLog(getClass());
  
  /**
   * With type=select the list is sent as a bare JSON array. Any other value, or none, wraps it as
   * {"Rows": [...]}.
   */
  public ActionForward queryAllMainMenu(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
  {
    MainMenuBo bo = new MainMenuBo();
    PrintWriter out = null;
    String jsonText = "";
    try
    {
      out = encodehead(request, response);
      List<HashMap<String, Object>> list = bo.getMainMenuList();
      String type = request.getParameter("type");
      if ("select".equals(type))
      {
        jsonText = JSONValue.toJSONString(list);
      }
      else
      {
        HashMap temp = new HashMap();
        temp.put("Rows", list);
        jsonText = JSONValue.toJSONString(temp);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    out.print(jsonText);
    out.close();
    return null;
  }
  
  public ActionForward insertOrUpdate(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
  {
    // Expected to be "add" or "update". It selects both the duplicate check below and the write
    // path in MainMenuBo.
    String addorUpdate = request.getParameter("addorupdate");
    
    String[] params = { "menuno", "menuorder", "menuname", "menuparentno" };
    
    HashMap temp = new HashMap();
    PrintWriter out = null;
    try
    {
      out = encodehead(request, response);
      HashMap<String,Object> doMap = new DoCommon().requestToMap(request, params);
      // Every saved menu is made visible, since ISVISIBLE is not taken from the request.
      doMap.put("ISVISIBLE", Integer.valueOf(1));
      if (addorUpdate.equals("update")) {
        doMap.put("menuid", request.getParameter("menuid"));
      }
      MainMenuBo bo = new MainMenuBo();
      // For an add the id is null, so any menu with the same number counts as a duplicate. For an
      // update the menu's own row is excluded, so keeping its current number passes.
      int count = bo.getMenunoCount(request.getParameter("menuno"),addorUpdate.equals("add") ? null : request.getParameter("menuid"));
      if (count > 0)
      {
        temp.put("IsError", Boolean.valueOf(true));
        temp.put("Message", "菜单编号重复，请重新输入！");
      }
      else
      {
        bo.insertOrUpdate(doMap, addorUpdate);
        temp.put("IsError", Boolean.valueOf(false));
        this.log.info("action-->保存成功！");
        temp.put("Message", "保存成功！");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      temp.put("IsError", Boolean.valueOf(true));
      this.log.info("action-->保存菜单失败！" + e.getMessage());
      temp.put("Message", "保存菜单失败！" + e.getMessage());
    }
    String jsonText = JSONValue.toJSONString(temp);
    out.print(jsonText);
    out.close();
    return null;
  }
  
  public ActionForward del(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
  {
    HashMap temp = new HashMap();
    PrintWriter out = null;
    try
    {
      out = encodehead(request, response);
      MainMenuBo bo = new MainMenuBo();
      String menuid = request.getParameter("menuid");
      
      // The child check uses parentMenuNO, the menu's number, while the delete uses menuid, so the
      // caller must send both for the same menu.
      int count = bo.getChildMenuCount(request.getParameter("parentMenuNO"));
      if (count > 0)
      {
        temp.put("IsError", Boolean.valueOf(true));
        temp.put("Message", "存在子菜单，不允许被删除！");
        this.log.info("action-->存在子菜单，不允许被删除！");
      }
      else
      {
        bo.delMenu(menuid);
        temp.put("IsError", Boolean.valueOf(false));
        temp.put("Message", "删除成功！");
        this.log.info("action-->删除成功！");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      temp.put("IsError", Boolean.valueOf(true));
      temp.put("Message", "删除失败！");
      this.log.error("action-->删除失败！");
    }
    String jsonText = JSONValue.toJSONString(temp);
    out.print(jsonText);
    out.close();
    return null;
  }
}
