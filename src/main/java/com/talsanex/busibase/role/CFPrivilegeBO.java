/*
 * Reads and writes the CF_Privilege rows that grant menus and buttons to roles and users, and
 * builds the menu-and-button tree used to edit them. The query methods append a caller-supplied
 * where fragment after "where 1=1". On a database error they log it and return what they hold
 * rather than throwing. getAccess reads top-level menus, then their child menus, and attaches to
 * each child the buttons sharing its menuno; every node carries accessname, accessicon, accessno,
 * menuid and btnid. A btnid of "0" marks a menu node and a menuid of "0" marks a button node,
 * which is the same convention the save methods read back.
 */
package com.talsanex.busibase.role;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * base函数：基到bo表示业务逻辑层
 *
 *
 */
public class CFPrivilegeBO extends BaseBO {
    private final Log log =LogFactory.getLog(this.getClass());


    /**
     *Query role information
     * @param wheresql --查询条件
     * @return
     */
    public List queryAllRoles(String wheresql) {
        // Starts as an empty list, so a failed query gives the caller an empty list rather than
        // null.
        List list   = new ArrayList();
        try {
            // wheresql is pasted in verbatim after "1=1", so it must be empty or begin with "and",
            // for example " and roleid=2".
            list = dataBaseService.executeQuery(" select * from  CF_Role where 1=1 "+wheresql+"  " );
        } catch (Exception e) {
            log.error("角色信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Page query role information
     * @param wheresql
     * @param beginpage
     * @param pagesize
     * @return
     */
    public List queryPageRoles(String wheresql,int beginpage, int pagesize) {
        // Stays null if the query fails, unlike queryAllRoles, which returns an empty list.
        List list = null;
        try {
            // The row with roleid 1 is always left out of the paged listing; beginpage and
            // pagesize go to executePageQuery unchanged.
            list = dataBaseService.executePageQuery(" select * from  CF_Role where 1=1 and roleid!=1 "+wheresql+"  "   , beginpage, pagesize);
        } catch (Exception e) {
            log.error("角色分页信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Query role user account information
     * @param wheresql --查询 condition
     * @return
     */
    public List queryAllVUsers(String wheresql) {
        List list   = new ArrayList();
        try {
            // Like the paged variant below, this excludes userid 1 and expects wheresql to be
            // empty or start with "and".
            list = dataBaseService.executeQuery(" select * from  CF_User where 1=1 and userid!=1 "+wheresql+"  " );
        } catch (Exception e) {
            log.error("用户账号信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Page query user role information
     * @param wheresql
     * @param beginpage
     * @param pagesize
     * @return
     */
    public List queryPageVUsers(String wheresql,int beginpage, int pagesize) {
        // Null on failure, so callers must check before iterating.
        List list = null;
        try {
            list = dataBaseService.executePageQuery(" select * from CF_User where 1=1 and userid!=1 "+wheresql+"  "   , beginpage, pagesize);
        } catch (Exception e) {
            log.error("用户账号分页信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取角色对应的权限
     * @param roleid
     * @return
     */
    public List getRolePermission(String roleid) {
        List list   = null;
        List finalList = new ArrayList();
        try {
            // roleid is bound to the placeholder rather than concatenated.
            list = dataBaseService.executeQuery(" select * from  CF_Privilege  where PrivilegeMaster='CF_Role' and PrivilegeMasterKey=?  ", roleid );
            if(list!=null && list.size()>0){
                finalList = new ArrayList();
                HashMap temmap = null;
                HashMap finamap  = null;
                for(int i=0;i<list.size();i++){
                    temmap = (HashMap)list.get(i);
                    finamap = new HashMap();
                    // Rows whose privilegeaccess is Sys_Menu become menu entries with btnid "0".
                    // Every other value becomes a button entry with menuid "0".
                    if(temmap.get("privilegeaccess").equals("Sys_Menu")){
                        finamap.put("menuid", temmap.get("privilegeaccesskey"));
                        finamap.put("btnid", "0");
                    }else{
                        finamap.put("menuid", "0");
                        finamap.put("btnid", temmap.get("privilegeaccesskey"));
                    }
                    finalList.add(finamap);
                }
                return  finalList;
            }else {
                return  finalList;
            }

        } catch (Exception e) {
            // Any entries converted before the failure stay in finalList and are returned.
            log.error("权限信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }
        return  finalList;
    }

    /**
     * 获取用户对应的权限
     * @param userid
     * @return
     */
    public List getUserPermission(String userid) {
        List list   = null;
        List finalList = new ArrayList();
        try {
            // Same shape as getRolePermission, but it also reports whether each row permits or
            // forbids.
            list = dataBaseService.executeQuery(" select * from  CF_Privilege  where PrivilegeMaster='CF_User' and PrivilegeMasterKey=?  ", userid );
            if(list!=null && list.size()>0){
                finalList = new ArrayList();
                HashMap temmap = null;
                HashMap finamap  = null;
                for(int i=0;i<list.size();i++){
                    temmap = (HashMap)list.get(i);
                    finamap = new HashMap();
                    if(temmap.get("privilegeaccess").equals("Sys_Menu")){
                        finamap.put("menuid", temmap.get("privilegeaccesskey"));
                        finamap.put("btnid", "0");
                    }else{
                        finamap.put("menuid", "0");
                        finamap.put("btnid", temmap.get("privilegeaccesskey"));
                    }
                    // An operation other than Permit or Forbid yields both flags false. For
                    // example, a Sys_Button row with key 12 and operation Forbid gives menuid "0",
                    // btnid 12, permit false, forbid true.
                    finamap.put("permit",temmap.get("privilegeoperation").equals("Permit"));
                    finamap.put("forbid",temmap.get("privilegeoperation").equals("Forbid"));
                    finalList.add(finamap);
                }
                return  finalList;
            }else {
                return  finalList;
            }

        } catch (Exception e) {
            log.error("权限信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }
        return  finalList;
    }

    /**
     * 查询菜单及按钮
     * Query the first-level menus, then query the second-level menus of each by menuno, then attach the buttons with the same menuno
     *
     * @return
     */
    public List getAccess() {
        List tempList   = null;
        HashMap usemap = null;
        List menulist = queryList("Sys_Menu", "", "");
        // All buttons are read once here and filtered per child menu in convertMenuButtons,
        // instead of querying once per menu.
        List buttons = queryList("Sys_Button","","");
        // A top-level menu is one whose MenuParentNo is null or an empty string.
        List pmenus = queryList("Sys_Menu","", " and (MenuParentNo  is null or MenuParentNo='') ");
        menulist = new ArrayList();
        if(pmenus!=null && pmenus.size()>0){
            List childList = null;
            for(int i=0;i<pmenus.size();i++){
                    usemap = convertMenu((HashMap)pmenus.get(i));
                    // Children are matched by MenuParentNo equal to the parent's menuno. Only this
                    // second menu level is built; below it come only buttons.
                    tempList = queryList("Sys_Menu","", " and MenuParentNo = '"+((HashMap)pmenus.get(i)).get("menuno")+"' ");
                    if(tempList!=null && tempList.size()>0){
                        childList = new ArrayList();
                        HashMap childmap = null;
                        for(int j=0;j<tempList.size();j++){
                            childmap = convertMenu((HashMap)tempList.get(j));
                            childmap.put("children", convertMenuButtons((HashMap)tempList.get(j),buttons));
                            childList.add(childmap);
                        }
                        // A top-level menu with no child menus gets no children key at all.
                        usemap.put("children", childList);
                    }

                menulist.add(usemap);
            }
        }
        return menulist;
    }

    /**
     * Query the given fields of a table with an additional where condition
     * @param tablename --table name
     * @param fields --field name
     * @param wheresql --查询 condition
     * @return
     */
    public List queryList(String tablename, String fields, String wheresql){
        List list   = null;
        try {
            // A null or blank field list selects every column.
            if(fields==null || fields.trim().equals("") ){
                fields = " * ";
            }
            // tablename, fields and wheresql are all concatenated directly into the statement.
            list = dataBaseService.executeQuery(" select "+fields+" from  "+tablename+" where 1=1 " + wheresql+"  " );
        } catch (Exception e) {
            log.error(tablename+"-公共方法信息查询数据库失败!"+"["+e+"]");
            e.printStackTrace();
        }
        // Null if the query threw.
        return list;
    }


    /**
     * Convert the obtained menu information to the node part tree menu attributes
     * @param map
     * @return
     */
    private HashMap convertMenu(HashMap map){
        HashMap menuMap = new HashMap();
        menuMap.put("accessname", map.get("menuname"));
        menuMap.put("accessicon", map.get("menuicon"));
        menuMap.put("accessno", map.get("menuno"));
        menuMap.put("menuid", map.get("menuid"));
        // btnid "0" marks this node as a menu. The save methods check for this value to choose
        // Sys_Menu.
        menuMap.put("btnid", "0");
        return menuMap;
    }

    //Convert the button data corresponding to the menu into a node array
    private List convertMenuButtons(HashMap map,List buttons){
        HashMap temmap = null;
        HashMap usemap = new HashMap();
        List butList = new ArrayList();
        if(buttons!=null && buttons.size()>0){
            for(int i=0;i<buttons.size();i++){
                temmap = (HashMap)buttons.get(i);
                usemap = new HashMap();
                // A button belongs to the menu when their menuno values are equal.
                if(map.get("menuno").equals( temmap.get("menuno"))){
                        usemap.put("accessname", temmap.get("btnname"));
                        usemap.put("accessicon", temmap.get("btnicon"));
                        usemap.put("accessno", temmap.get("btnno"));
                        // menuid "0" marks a button node, so the save methods store it as
                        // Sys_Button with its btnid.
                        usemap.put("menuid", "0");
                        usemap.put("btnid", temmap.get("btnid"));


                    butList.add(usemap);
                }
            }
            return butList;
        }else{
            return butList;
        }
    }

    /**
     * Replaces every privilege row of the role with the granted entries of listPer, as Permit
     * rows.
     */
    public void saveRolePermission(List<PrivilegeVO> listPer,String roleid) throws Exception {
        try {
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("CF_Privilege");

            // A null or empty list skips everything, including the delete, so the role's existing
            // rows remain.
            if(listPer!=null && listPer.size()>0){
                // Slot 0 holds the delete and slot i+1 holds the insert for entry i. With three
                // entries the array has four slots.
                String[] sqls = new String[listPer.size()+1];
                // The delete sits first so that the old rows are cleared before the new inserts
                // run in the same batch.
                sqls[0] = "delete  from CF_Privilege where PrivilegeMaster='CF_Role' and PrivilegeMasterKey=?" ;
                for(int i=0;i<listPer.size();i++){
                    PrivilegeVO vo = listPer.get(i);
                    // Boolean.parseBoolean is true only for "true" in any letter case; null or
                    // anything else counts as not granted.
                    if(Boolean.parseBoolean(vo.getPermit()) ){
                        HashMap otherFields = new HashMap();
                        // Each inserted row gets its own key from getTableKeyId.
                        otherFields.put("PRIVILEGEID", getTableKeyId("CF_Privilege"));
                        otherFields.put("privilegemaster", "CF_Role");
                        otherFields.put("privilegemasterkey", roleid);
                        //如果按钮ID不为0就是按钮权限，如果为0就是菜单权限，PrivilegeAccess列也一起会插入
                        if(!vo.getBtnid().equals("0")){
                            otherFields.put("privilegeaccess", "Sys_Button");
                            otherFields.put("privilegeaccesskey", vo.getBtnid());
                        }else{
                            otherFields.put("privilegeaccess", "Sys_Menu");
                            otherFields.put("privilegeaccesskey", vo.getMenuid());
                        }
                        //Permit和Forbid只能插入一个
                        otherFields.put("privilegeoperation", "Permit");
                        // The single SqlConfig is reused, but its fields are replaced each
                        // iteration before getInsertSQL, so each statement carries only the
                        // current entry.
                        sqlconfig.setOtherFields(otherFields);

                        sqls[(i+1)] = sqlconfig.getInsertSQL();
                    }

                }

                // roleid is the single bound value; it fills the placeholder in the delete at slot
                // 0.
                dataBaseService.execLongBatch(sqls, new Object[] { roleid });

                log.info("角色权限信息插入数据库成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("角色信息插入数据库失败![" + e + "]");
            // Rethrown after logging so the caller can report the save as failed.
            throw e;
        }
    }

    /**
     * User counterpart of saveRolePermission, which also stores Forbid rows.
     */
    public void saveUserPermission(List<PrivilegeVO> listPer,String userid) throws Exception {
        try {
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("CF_Privilege");

            if(listPer!=null && listPer.size()>0){
                String[] sqls = new String[listPer.size()+1];
                // Only rows whose master is CF_User and whose key is this user are cleared.
                sqls[0] = "delete  from CF_Privilege where PrivilegeMaster='CF_User'  and PrivilegeMasterKey=?" ;
                for(int i=0;i<listPer.size();i++){
                    PrivilegeVO vo = listPer.get(i);
                    // An entry is stored if it is either permitted or forbidden. An entry with
                    // both flags false gets no insert.
                    if(Boolean.parseBoolean(vo.getPermit()) || Boolean.parseBoolean(vo.getForbid()) ){
                        HashMap otherFields = new HashMap();
                        otherFields.put("PRIVILEGEID", getTableKeyId("CF_Privilege"));
                        otherFields.put("privilegemaster", "CF_User");
                        otherFields.put("privilegemasterkey", userid);
                        //如果按钮ID不为0就是按钮权限，如果为0就是菜单权限，PrivilegeAccess列也一起会插入
                        if(!vo.getBtnid().equals("0")){
                            otherFields.put("privilegeaccess", "Sys_Button");
                            otherFields.put("privilegeaccesskey", vo.getBtnid());
                        }else{
                            otherFields.put("privilegeaccess", "Sys_Menu");
                            otherFields.put("privilegeaccesskey", vo.getMenuid());
                        }
                        //Permit和Forbid只能插入一个
                        if(Boolean.parseBoolean(vo.getPermit())){
                            otherFields.put("privilegeoperation", "Permit");
                        }else{
                            otherFields.put("privilegeoperation", "Forbid");
                        }
                        sqlconfig.setOtherFields(otherFields);

                        sqls[(i+1)] = sqlconfig.getInsertSQL();
                    }

                }

                // userid fills the delete's placeholder, as roleid does in saveRolePermission.
                dataBaseService.execLongBatch(sqls, new Object[] { userid });

                log.info("角色权限信息插入数据库成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("角色信息插入数据库失败![" + e + "]");
            throw e;
        }
    }
}
