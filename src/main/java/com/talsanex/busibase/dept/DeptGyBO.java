package com.talsanex.busibase.dept;

import com.talsanex.busibase.common.bo.PublicBO;
import com.talsanex.common.BaseBO;
import com.talsanex.common.CommUtil;
import com.talsanex.common.utils.SystemUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * base函数：基到bo表示业务逻辑层
 *
 *
 */
public class DeptGyBO extends BaseBO{
    private final Log log =LogFactory.getLog(this.getClass());

    private final PublicBO pbo = new PublicBO();

    /**
     * Function : Query department information tree 1. Department organization tree information table >dept table content
     *
     * @return
     */
    public List<Object> getDeptTree(){
        List<Object> list = new ArrayList<Object>();
        //No. 1 query the first level node data corresponding to the department organization object
        String sql = "select deptid,deptlxid,deptname,deptdesc,deptparentid,sid,fullname from cf_department where deptparentid=-1";
        // Root departments are those with deptparentid -1. getChild then fills in the whole
        // subtree below them.
        list = dataBaseService.executeQuery(sql);
        if (list.size()>0) {
            list = getChild(list);
        }
        return list;
    }


    /**
     * Function : Query department information tree 1. Department organization tree information table >dept table content
     *
     * @return
     */
    public List<Object> getDeptTree1(String userid,String deptid){
        List<Object> list = new ArrayList<Object>();
        
        boolean isAdmin = new CommUtil().isAdminOrAdminRole(userid);
        // Admins always get the tree from department 1, whatever CurrentDeptID holds.
        if(isAdmin){
        	//超级管理员具有查看全部部门信息的权限
        	deptid = "1";
        }

        // the id comes from a cookie and is put into the SQL, so only numeric ids are accepted
        if (deptid == null || !deptid.matches("-?\\d+")) {
            // A missing or non-numeric id yields an empty list and no query.
            return list;
        }
        
        //No. 1 query the first level node data corresponding to the department organization object
        String sql = "select deptid,deptlxid,deptname,deptdesc,deptparentid,sid,fullname from cf_department where deptid="+deptid;
        list = dataBaseService.executeQuery(sql);
        if (list.size()>0) {
            list = getChild(list);
        }
        return list;
    }

    /**
     * Function : 递归查询department的子部门
     *
     * @return
     */
    public List<Object> getChild(List<Object> list){
        // Every row gets a "children" entry, an empty list for leaves. The maps are changed in
        // place, so the returned list is the input list. This issues one query per node, and
        // recursion depth equals tree depth.
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = (Map<String, Object>) list.get(i);
            String deptid = (String)map.get("deptid");
            String sql = "select d.deptid,deptlxid,deptname,deptdesc,deptparentid,sid,fullname from cf_department d  where d.deptparentid=" + deptid;

            List<Object> list1 = dataBaseService.executeQuery(sql);
            map.put("children", list1);
            if(list1.size()>0){
                getChild(list1);
            }
        }

        return list;
    }

    /**
     * Function : Insert/modify department information。1.When the department name changes，update sid
     * @param map
     * @param addorupdate
     * @param deptOldName
     * @throws Exception
     */
    public void insertDept(HashMap<String, Object> map, String addorupdate,String deptOldName) throws Exception {
        boolean isSetSid = true;
        int deptid = -1;
        // Only the exact value "update" parses deptid and compares names. For any other value
        // isSetSid stays true.
        if (addorupdate.equals("update")) {
            deptid = Integer.parseInt((String) map.get("deptid"));

            // deptOldName must be non-null on update. An unchanged name skips the sid
            // recalculation.
            if(deptOldName.equals(map.get("deptname"))){
                isSetSid = false;
            }
        }
        // The key returned here, the new id for an add, is the one passed to the sid procedure.
        deptid = pbo.insertOrUpdateTable("cf_department", map, addorupdate, "deptid");
        if(isSetSid){
            setDeptSidByKeyId(deptid);
        }
    }

    /**
     * Function : 通过存储过程重新计算部门及其下级部门的sid和全称
     *
     * @param deptid
     */
    public void setDeptSidByKeyId(int deptid) {
        List listPar = new ArrayList();
        listPar.add(Integer.toString(deptid));
        dataBaseService.executeQueryProc("SP_CF_Department_UpdateSID", listPar);
    }

    /**
     * Function : Query department organization subclass information
     *
     * @param sim_seq
     * @return
     */
    public List queryDeptLx(String sim_seq) {
        List list = null;
        // Returns null when sim_seq is blank or non-numeric or the query fails, so callers must
        // check for null.
        if (!SystemUtil.isNull(sim_seq) && sim_seq.matches("-?\\d+"))
            try {
                list = dataBaseService.executeQuery(" select * from  cf_deptlx_jc   where id="+ sim_seq);
            } catch (Exception e) {
                log.error("详细信息查询数据库失败![" + e + "]");
                e.printStackTrace();
            }
        return list;
    }

    /**
     * Function : Delete department information
     *
     * @param deptid
     * @param deptlxid
     */
    public void delDept(String deptid ,String deptlxid) {
        // the id comes from the request and is put into the SQL, so only numeric ids are accepted
        if (deptid == null || !deptid.matches("-?\\d+")) {
            return;
        }
        //Delete the extension information data of the department。Delete dept record：delete the data of the extended table
        // Delete the 个性化部门 table: cf_department
        List listDeptlx = queryDeptLx(deptlxid);
        // The extension row and the department row are deleted on the same connection, extension
        // first.
        Connection conn = dataBaseService.getConnection();
        String sql = "";
        if (listDeptlx != null && listDeptlx.size() > 0) {
            // Only the first cf_deptlx_jc row is used. Its kzbm column names the extension table
            // to clear.
            HashMap map = (HashMap) listDeptlx.get(0);
            String kzbm = (String) map.get("kzbm");
            //delete dept record：delete the data of the extended table
            String kzbmSql = "delete from  "+kzbm+" where deptid="+deptid;
            dataBaseService.execute(conn, kzbmSql, 3);

        }
        //Delete the 个性化部门 table: cf_department
        sql = " delete  from  cf_department   where deptid="+ deptid;
        dataBaseService.execute(conn, sql, 3);

        dataBaseService.closeConnection();
    }

    public List<Object> getDeptList(String wheresql) {
        List<Object> list = new ArrayList<Object>();
        String sql = "select * from cf_department "+wheresql;
        list = dataBaseService.executeQuery(sql);

        return list;
    }

}
