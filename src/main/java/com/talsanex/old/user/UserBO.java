/*
 * Manages user accounts and their role and department links in a relational database, plus lookups
 * of users, roles, departments, menus and a second user table. Each method builds SQL text and
 * hands it to the inherited dataBaseService, either by hand with quoted values passed through
 * escapeSql or through SqlConfig field maps. Add and Update open one connection, write the user
 * row, then pass that connection to AddUserRole and AddUserDept, which each delete the user's
 * existing link rows before inserting the new set; the connection is closed in finally. Add,
 * Update, deleteUser, AddUserRole and AddUserDept rethrow failures after logging, while most other
 * methods catch them and return their result variable, often still null.
 */
package com.talsanex.old.user;

import com.talsanex.busibase.common.bo.DoLog;
import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.Md5Token;
import com.talsanex.common.utils.SqlConfig;
import com.talsanex.common.utils.SystemUtil;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business object for the user tables; dataBaseService, used by the queries below, comes from
 * BaseBO.
 */
public class UserBO extends BaseBO {
    /**
     * Logger named after the runtime class, so subclasses log under their own name.
     */
    private final Log log = LogFactory.getLog(getClass());

    /**
     * 登陆
     * 
     * @param username
     * @param pwd
     * @return
     */
    public List<UserVO> loginInfo(String username, String pwd) {
        List<UserVO> list = null;
        try {
            // The password is hashed with Md5Token before comparison, so a row matches only if its
            // Loginpassword was stored with the same hashing, as Add and changePwd do; the left
            // join keeps users with no department, giving them a null deptname.
            String sql = "select u.*,d.deptname as deptname from cf_user u left join cf_department d on d.deptid = u.deptid  where loginname='" + escapeSql(username)
                    + "' and Loginpassword='" + escapeSql(Md5Token.string2MD5(pwd)) + "'";
            list = dataBaseService.executeQuery(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if the query threw, since the catch only prints the trace.
        return list;
    }

    /**
     * Doubles backslashes and single quotes so a value can sit inside a single-quoted SQL literal,
     * e.g. O'Brien becomes O''Brien and a\b becomes a\\b; String.valueOf turns null into the
     * four-letter text null.
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * 用户信息插入数据库
     * 
     * @param vo
     * @throws Exception
     */
    public void Add(UserVO vo) throws Exception {

        try {

            String sql = "";

            // SqlConfig builds the INSERT from the table name and the field map; data type 1 is
            // set the same way in each builder in this class.
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("cf_user");

            HashMap otherFields = new HashMap();
            otherFields.put("loginname", vo.getLoginname());
            otherFields.put("deptid", vo.getDeptid());
            // Only the MD5 hash of the password is stored, matching how loginInfo compares it.
            otherFields.put("loginpassword", Md5Token.string2MD5(vo.getLoginpassword()));
            otherFields.put("name", vo.getName());
            otherFields.put("sex", vo.getSex());
            otherFields.put("phone", vo.getPhone());
            otherFields.put("email", vo.getEmail());
            otherFields.put("address", vo.getAddress());
            sqlconfig.setOtherFields(otherFields);
            sql = sqlconfig.getInsertSQL();

            // This one connection is passed to AddUserRole and AddUserDept so the link rows are
            // written through it, and it is released in the finally block.
            Connection conn = dataBaseService.getConnection();
            // The int returned by execute is taken as the new user's id, so the user row must be
            // inserted before any link rows that reference it.
            int userid = dataBaseService.execute(conn, sql, 1);
            //插入角色
            AddUserRole(conn, vo.getRoleid() + ",", userid);
            // Department links are written only when deptids is not null by SystemUtil.isNull;
            // otherwise no CF_UserDept rows are written for the new user.
            if (!SystemUtil.isNull(vo.getDeptids())) {
                //插入部门
                AddUserDept(conn, vo, userid);
            }

            log.info("用户信息插入数据库成功");

        }

        catch (Exception e) {

            e.printStackTrace();

            log.error("用户信息插入数据库失败![" + e + "]");

            // Rethrown after logging so the caller sees the failure; the finally block still
            // closes the connection.
            throw e;

        } finally {
            dataBaseService.closeConnection();
        }

    }

    /**
     * 插入用户部门
     * @param conn
     * @param vo
     * @param userid
     * @throws Exception
     */
    public void AddUserDept(Connection conn, UserVO vo, int userid) throws Exception {
        // Replaces the user's CF_UserDept rows with the comma-separated deptids and makes sure the
        // primary deptid also has a row. Example: deptids "4,7" with deptid "9" deletes old rows,
        // inserts 4 and 7, leaves flag true and then inserts 9; with deptid "7" flag turns false
        // and no extra row is added.
        try {
            String sql = "";
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("CF_UserDept");
            // split drops trailing empty strings, so "4,7," gives [4, 7]; a string of only commas
            // gives an empty array, which skips both the delete and the loop.
            String[] deptlist = vo.getDeptids().split(",");
            boolean flag = true;//判断有没有最高的部门。
            if (deptlist != null && deptlist.length > 0) {
                // Existing links are deleted first so old departments not in the new list do not
                // survive.
                dataBaseService.execute(conn, "delete from CF_UserDept where UserID=" + userid, 3);
                for (int i = 0; i < deptlist.length; i++) {
                    // Compares as strings, so "07" would not match "7".
                    if (deptlist[i].toString().equals(vo.getDeptid())) {
                        flag = false;
                    }
                    HashMap otherFields = new HashMap();
                    otherFields.put("deptid", deptlist[i]);
                    otherFields.put("userid", userid);
                    otherFields.put("createuserid", vo.getCreateuserid());
                    otherFields.put("createdate", SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));

                    // The same SqlConfig is reused; replacing its field map each pass yields a
                    // fresh INSERT for that department.
                    sqlconfig.setOtherFields(otherFields);
                    sql = sqlconfig.getInsertSQL();
                    dataBaseService.execute(conn, sql, 2);
                }
            }
            if (flag) {//插入最高部门
                // The primary-department row carries only userid and deptid, with deptid bound as
                // a parameter rather than placed in the SQL text; createuserid and createdate are
                // left empty.
                dataBaseService.execute(conn, "insert into CF_UserDept (userid,deptid) values (" + userid + ",?)", 2, vo.getDeptid());

            }
        }

        catch (Exception e) {

            e.printStackTrace();

            log.error("用户部门关系插入sql失败![" + e + "]");

            throw e;

        }

    }

    /**
     * 用户信息删除
     * 
     * @param userid
     * @throws Exception
     */
    public void deleteUser(String userid) throws Exception {
        try {

            String sql[] = new String[3];
            // Role and department links are deleted before the user row, so rows pointing at the
            // user go first; the three statements reach execLongBatch in this order.
            sql[0] = "delete from cf_userrole where userid='" + escapeSql(userid) + "'";
            sql[1] = "delete from cf_userdept where userid='" + escapeSql(userid) + "'";
            sql[2] = "delete  from CF_User  where userid='" + escapeSql(userid) + "'";
            dataBaseService.execLongBatch(sql);

            log.info("用户信息删除数据库成功");

        }

        catch (Exception e) {

            e.printStackTrace();

            log.error("用户信息删除数据库失败![" + e + "]");

            throw e;

        }

    }

    /**
     * 修改用户信息
     * 
     * @param vo
     * @throws Exception
     */
    public void Update(UserVO vo) throws Exception {
        try {

            String sql = "";

            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("cf_user");
            // The WHERE clause comes from keyFields (userid) and the SET list from otherFields;
            // the password is not among them, so Update leaves it unchanged and changePwd sets it.
            HashMap keyFields = new HashMap();//关键字段
            keyFields.put("userid", vo.getUserid());
            sqlconfig.setKeyFields(keyFields);

            HashMap otherFields = new HashMap();
            otherFields.put("loginname", vo.getLoginname());
            otherFields.put("deptid", vo.getDeptid());
            otherFields.put("name", vo.getName());
            otherFields.put("sex", vo.getSex());
            otherFields.put("phone", vo.getPhone());
            otherFields.put("email", vo.getEmail());
            otherFields.put("address", vo.getAddress());
            sqlconfig.setOtherFields(otherFields);
            sql = sqlconfig.getUpdateSQL();

            Connection conn = dataBaseService.getConnection();
            // The user row is updated before the links; userid must parse as an int for the link
            // calls, and a non-numeric id throws NumberFormatException after the row update has
            // already run.
            dataBaseService.execute(conn, sql, 2);
            if (!SystemUtil.isNull(vo.getDeptids())) {
                AddUserDept(conn, vo, Integer.parseInt(vo.getUserid()));
            }
            // Roles are rewritten on every update, while departments only when deptids is set; an
            // empty roleid gives ",", which splits to no elements, so existing roles are kept.
            AddUserRole(conn, vo.getRoleid() + ",", Integer.parseInt(vo.getUserid()));

            log.info("用户信息修改数据库成功");

        }

        catch (Exception e) {

            e.printStackTrace();

            log.error("用户信息修改数据库失败![" + e + "]");

            throw e;

        } finally {
            dataBaseService.closeConnection();
        }

    }

    /**
     * 更新权限
     * 
     * @param conn
     * @param roles
     * @param userid
     * @throws Exception
     */
    public void AddUserRole(Connection conn, String roles, int userid) throws Exception {
        // Replaces the user's CF_UserRole rows with the ids in roles, a comma-separated list;
        // callers append a comma so one id such as "3," splits to ["3"].
        try {
            String sql = "";

            SqlConfig sqlconfig = new SqlConfig();

            sqlconfig.setDataType(1);

            sqlconfig.setTableName("CF_UserRole");

            String[] rolelist = roles.split(",");

            if (rolelist != null && rolelist.length > 0) {
                // Old role links are deleted only when the list has at least one element, so an
                // empty list leaves existing roles in place.
                dataBaseService.execute(conn, "delete from CF_UserRole where UserID=" + userid, 3);
                for (int i = 0; i < rolelist.length; i++) {
                    HashMap otherFields = new HashMap();
                    otherFields.put("roleid", rolelist[i]);
                    otherFields.put("userid", userid);
                    sqlconfig.setOtherFields(otherFields);
                    sql = sqlconfig.getInsertSQL();
                    dataBaseService.execute(conn, sql, 1);
                }
            }

        }

        catch (Exception e) {

            e.printStackTrace();

            log.error("组合用户角色sql失败![" + e + "]");

            throw e;

        }

    }

    /**
     * 根据查询条件查询
     * 
     * @param flag
     * @param compan_seq
     * @return
     */
    public List queryAllVO(int flag, String compan_seq) {

        List list = null;

        try {

            // Only 999 and 777 run a query: 999 returns all comm_users rows, 777 those of the
            // given compan_seq, both with the highest user_seq first; any other flag returns null.
            if (flag == 999) {

                list = dataBaseService.executeQuery(" select * from  comm_users order by user_seq desc");
            } else if (flag == 777) {
                list = dataBaseService.executeQuery(" select * from  comm_users " + " where  compan_seq='" + escapeSql(compan_seq) + "' order by user_seq desc");
            }

        }

        catch (Exception e) {
            log.error("用户信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }

        return list;

    }

    /**
     * 用户条件查询
     * 
     * @param wheresql
     * @return
     */
    public List queryAllVO(String wheresql) {

        List list = null;

        try {
            // wheresql is appended after "where 1=1" as given, so it must be empty or start with a
            // condition such as " and user_name='x'".
            list = dataBaseService.executeQuery(" select * from  comm_users where 1=1 " + wheresql + "  order by user_name");

        }

        catch (Exception e) {
            log.error("用户信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }

        return list;

    }

    /**
     * 查询用户信息
     * 
     * @param sim_seq
     * @return
     */
    public List querySimVO(String sim_seq) {

        List list = null;

        try {
            // Looks up comm_users rows by user_seq; returns null if the query throws.
            list = dataBaseService.executeQuery(" select * from  comm_users   where user_seq='" + escapeSql(sim_seq) + "'");

        }

        catch (Exception e) {
            log.error("详细信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }

        return list;

    }

    /**
     * 删除用户信息
     * 
     * @param sim_seq
     * @return
     */
    public List delVO(String sim_seq) {

        List list = null;

        try {
            String sqlstr = " delete  from  comm_users   where user_seq='" + escapeSql(sim_seq) + "'";
            dataBaseService.execute(sqlstr);
            log.error("用户信息删除数据库成功!");
            // After the delete an operation log record from getVo() is filled with type "70" and
            // the text plus sim_seq, then written by DoLog; if the delete throws, no log entry is
            // written.
            getVo().setDo_log_type("70");
            getVo().setDo_log_infor("用户信息删除|" + sim_seq);
            new DoLog().writeLog(getVo());

        }

        catch (Exception e) {
            log.error("用户信息删除数据库失败![" + e + "]");
            e.printStackTrace();
        }

        // list is never assigned, so the return value is always null; callers learn of a failure
        // only from the log.
        return list;

    }

    /**
     * 更新用户状态(停用或启用)
     * 
     * @param sim_seq
     * @param flag
     * @return
     */
    public List updateflag(String sim_seq, String flag) {

        List list = null;

        try {
            // flag is stored as given in USER_FLAG; the log entry records id and new flag as
            // "sim_seq|flag", e.g. "12|0".
            dataBaseService.execute(" update   comm_users   set USER_FLAG='" + escapeSql(flag) + "'   where user_seq='" + escapeSql(sim_seq) + "'");
            log.error("用户状态数据修改数据库成功!");

            getVo().setDo_log_type("61");
            getVo().setDo_log_infor("修改用户状态|" + sim_seq + "|" + flag);
            new DoLog().writeLog(getVo());

        }

        catch (Exception e) {

            log.error("用户状态数据修改数据库失败![" + e + "]");
            e.printStackTrace();

        }

        // Always null, as in delVO.
        return list;

    }

    /**
     * 查询所有主菜单信息
     */
    public List QueryUserMenusTree(String sim_seq) {

        List list = null;
        String sql = "";

        try {

            // Returns every sys_menu row with no filter or ordering.
            sql = "select * from sys_menu ";

            list = dataBaseService.executeQuery(sql);

        }

        catch (Exception e) {

            log.error("菜单信息查询数据库失败![" + e + "]");

            e.printStackTrace();

        }

        return list;

    }

    /**
     * 查询所有部门信息（tree）
     */
    public List QueryCF_DepartmentList() {

        List list = null;
        String sql = "";

        try {

            // Columns are renamed to id, text and pid so each row can serve as a tree node
            // carrying its parent link.
            sql = "select DeptID as id, DeptName as text,DeptParentID as  pid from CF_Department ";

            list = dataBaseService.executeQuery(sql);

        }

        catch (Exception e) {

            log.error("用户部门信息查询数据库失败![" + e + "]");

            e.printStackTrace();

        }

        return list;

    }

    /**
     * 根据用户名查询
     * @param userName
     * @return
     */
    public List QueryUserName(String userName) {
        List list = null;
        String sql = "";

        try {

            // Exact match on LoginName against CF_User.
            sql = "select * from CF_User where LoginName='" + escapeSql(userName) + "' ";

            list = dataBaseService.executeQuery(sql);

        }

        catch (Exception e) {

            log.error("根据用户名查询数据库失败![" + e + "]");

            e.printStackTrace();

        }

        return list;
    }

    /**
     * 根据角色名查询
     * @param roleName
     * @return
     */
    public List QueryRoleName(String roleName) {
        List list = null;
        String sql = "";

        try {

            // Exact match on RoleName against CF_Role.
            sql = "select * from CF_Role where RoleName='" + escapeSql(roleName) + "' ";

            list = dataBaseService.executeQuery(sql);

        }

        catch (Exception e) {

            log.error("根据角色名查询数据库失败![" + e + "]");

            e.printStackTrace();

        }

        return list;
    }

    /**
     * 查询角色列表（不含角色1），用于下拉框
     * @param where
     * @return
     */
    public List QueryRoleSelect(String where) {
        List list = null;
        String sql = "";

        try {

            // RoleID is returned twice, as id and as value, alongside text; role 1 is excluded
            // from the list.
            sql = "select RoleID as id,RoleID as value, RoleName as text from CF_Role  where roleid!=1 ";

            list = dataBaseService.executeQuery(sql);

        }

        catch (Exception e) {

            log.error("查询角色列表用于下拉框失败![" + e + "]");

            e.printStackTrace();

        }

        return list;
    }

    /**
     * 根据ID查询用户信息
     * @param userid
     * @return
     */
    public HashMap QueryUser(String userid) {
        HashMap map = null;
        List list = null;
        String sql = "";
        try {

            // The user row comes from the V_CF_User view via executeQueryRow; the second query
            // adds that user's departments.
            sql = "select * from V_CF_User where userid='" + escapeSql(userid) + "' ";
            map = dataBaseService.executeQueryRow(sql);
            // group_concat joins the user's department ids and names into comma-separated strings,
            // e.g. links to 4 and 7 give deptids "4,7", the format AddUserDept splits; with no
            // GROUP BY the aggregate yields one row, holding nulls when the user has no links.
            sql = " select  group_concat(gx.deptid) as deptids,group_concat(dept.DeptName) as deptnames from cf_userdept as gx left outer join cf_department as dept on dept.DeptID=gx.DeptID where userid='" + escapeSql(userid) + "'";
            list = dataBaseService.executeQuery(sql);

            if (list.size() > 0) {
                // Copied into the user map so one HashMap carries both the user fields and the
                // department lists.
                map.put("deptids", ((HashMap) list.get(0)).get("deptids"));
                map.put("deptnames", ((HashMap) list.get(0)).get("deptnames"));

            }

        }

        catch (Exception e) {

            log.error("查询用户信息失败![" + e + "]");

            e.printStackTrace();

        }

        // If the second query throws, the map from the first is still returned, without the
        // department keys.
        return map;
    }

    /**
     * 查询用户信息列表
     * 
     * @return
     */
    public List QueryUserList(String where, Object... params) {

        List list = null;
        String sql = "";

        try {

            // where is appended after "where 1=1" and params are handed to executeQuery with the
            // SQL, so where may be empty or a series of " and ..." conditions.
            sql = "select * from V_CF_User where 1=1  " + where;

            list = dataBaseService.executeQuery(sql, params);

        }

        catch (Exception e) {

            log.error("用户列表信息查询数据库失败![" + e + "]");

            e.printStackTrace();

        }

        return list;
    }

    /**
     * 分页查询
     * 
     * @param where
     * @param beginpage
     * @param pagesize
     * @return
     */
    public List QueryUserPageList(String where, int beginpage, int pagesize, Object... params) {

        List list = null;
        String sql = "";

        try {
            sql = "select * from V_CF_User where 1=1 " + where;

            // Same filtering as QueryUserList, with beginpage and pagesize passed through to
            // executePageQuery, which does the paging.
            list = dataBaseService.executePageQuery(sql, beginpage, pagesize, params);

        }

        catch (Exception e) {

            log.error("用户列表信息查询数据库失败![" + e + "]");

            e.printStackTrace();

        }

        return list;

    }

    public List queryDept(String parenno) {

        List list = null;

        try {
            // Returns every cf_department row ordered by DeptParentID.
            list = dataBaseService.executeQuery(" select * from  cf_department " + "  order by DeptParentID ");

        }

        catch (Exception e) {
            log.error("部门信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }

        return list;

    }

    /**
     * 修改密码
     * @param userid
     * @param newpwd
     */
    public void changePwd(String userid, String newpwd) {
        try {
            // Stores the MD5 hash of newpwd, the form loginInfo compares against; failures are
            // logged and not rethrown, so callers cannot tell whether the update ran.
            String sqlString = "update cf_user set loginpassword='" + escapeSql(Md5Token.string2MD5(newpwd)) + "' where userid='" + escapeSql(userid) + "'";
            dataBaseService.execute(sqlString);
        }

        catch (Exception e) {
            log.error("部门信息查询数据库失败![" + e + "]");
            e.printStackTrace();
        }

    }

    /**
     * Only constructs a UserBO and exits; no query runs.
     */
    public static void main(String[] args){
        new UserBO();
    }
    
    
    public List queryUserDeptList(String userid) throws Exception{
        List list = null;
        try {
            // Lists each department linked to the user through cf_userdept with its name and
            // parent id; a link whose department row is missing yields nulls from the outer join.
            String sql = "select dept.deptid,dept.deptname,dept.deptparentid from cf_userdept as gx " +
            		" left outer join cf_department as dept on gx.deptid=dept.deptid where userid='"+escapeSql(userid)+"'";
            
            list = dataBaseService.executeQuery(sql);
        } catch (Exception e) {
        }
        // Exceptions are swallowed above, so a failure returns null even though the method
        // declares throws Exception.
        return list;
    }
}
