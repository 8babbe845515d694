/*
 * Writes, deletes and reads rows of table xt_ck_sb for a XtcksbVO, using the dataBaseService
 * inherited from BaseBO. Insert and update build a column-to-value map from the VO, let SqlConfig
 * turn it into a SQL string, and run it; Delete and queryAllVO pass SQL to dataBaseService
 * directly. Each write logs success, and on failure prints the stack trace, logs the error and
 * rethrows, while queryAllVO logs the error and returns null instead.
 */
package com.talsanex.old.jzzc1;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;
import com.talsanex.old.ckzc.XtcksbVO;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XtcksbBO extends BaseBO {

    public XtcksbBO() {
    }

    /**
     * Inserts all 31 columns of the VO, id included, so the id is taken from the VO like every
     * other value rather than produced here.
     */
    public void Add(XtcksbVO vo) throws Exception {
        try {
            String sql = "";
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("xt_ck_sb");
            // Keys are xt_ck_sb column names; HashMap accepts null values, so an unset VO field
            // still goes in and SqlConfig decides how it is rendered.
            HashMap otherFields = new HashMap();
            otherFields.put("id", vo.getId());
            otherFields.put("inorder", vo.getInorder());
            otherFields.put("code", vo.getCode());
            otherFields.put("name", vo.getName());
            otherFields.put("addr", vo.getAddr());
            otherFields.put("mph", vo.getMph());
            otherFields.put("cjid", vo.getCjid());
            otherFields.put("xh", vo.getXh());
            otherFields.put("parentid", vo.getParentid());
            otherFields.put("fullname", vo.getFullname());
            otherFields.put("sblxid", vo.getSblxid());
            otherFields.put("deptid", vo.getDeptid());
            otherFields.put("jzzcid", vo.getJzzcid());
            otherFields.put("sbtxztid", vo.getSbtxztid());
            otherFields.put("csid", vo.getCsid());
            otherFields.put("zhtxsj", vo.getZhtxsj());
            otherFields.put("ws", vo.getWs());
            otherFields.put("qslc", vo.getQslc());
            otherFields.put("jslc", vo.getJslc());
            otherFields.put("gisid", vo.getGisid());
            otherFields.put("jd", vo.getJd());
            otherFields.put("wd", vo.getWd());
            otherFields.put("gd", vo.getGd());
            otherFields.put("tcsj", vo.getTcsj());
            otherFields.put("createtime", vo.getCreatetime());
            otherFields.put("createuserid", vo.getCreateuserid());
            otherFields.put("updatetime", vo.getUpdatetime());
            otherFields.put("updateuserid", vo.getUpdateuserid());
            otherFields.put("zt", vo.getZt());
            otherFields.put("memo", vo.getMemo());
            otherFields.put("delflag", vo.getDelflag());
            sqlconfig.setOtherFields(otherFields);
            sql = sqlconfig.getInsertSQL();
            String lsql[] = new String[1];
            lsql[0] = sql;
            // The single statement runs through execLongBatch as a one-element array, the same way
            // Update runs its SQL.
            dataBaseService.execLongBatch(lsql);
            log.info("\u4FE1\u606F\u63D2\u5165\u6570\u636E\u5E93\u6210\u529F");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("\u7528\u6237\u4FE1\u606F\u63D2\u5165\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            throw e;
        }
    }
    /**
     * Same insert as Add except that sblxid is fixed to the string "4" whatever the VO holds, and
     * the statement runs on an explicit connection so that the int result of execute can be
     * returned to the caller.
     */
    public int AddSB(XtcksbVO vo) throws Exception {
        try {
            String sql = "";
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("xt_ck_sb");
            HashMap otherFields = new HashMap();
            otherFields.put("id", vo.getId());
            otherFields.put("inorder", vo.getInorder());
            otherFields.put("code", vo.getCode());
            otherFields.put("name", vo.getName());
            otherFields.put("addr", vo.getAddr());
            otherFields.put("mph", vo.getMph());
            otherFields.put("cjid", vo.getCjid());
            otherFields.put("xh", vo.getXh());
            otherFields.put("parentid", vo.getParentid());
            otherFields.put("fullname", vo.getFullname());
            // Overrides vo.getSblxid(); a caller that needs another value must use Add.
            otherFields.put("sblxid","4");
            otherFields.put("deptid", vo.getDeptid());
            otherFields.put("jzzcid", vo.getJzzcid());
            otherFields.put("sbtxztid", vo.getSbtxztid());
            otherFields.put("csid", vo.getCsid());
            otherFields.put("zhtxsj", vo.getZhtxsj());
            otherFields.put("ws", vo.getWs());
            otherFields.put("qslc", vo.getQslc());
            otherFields.put("jslc", vo.getJslc());
            otherFields.put("gisid", vo.getGisid());
            otherFields.put("jd", vo.getJd());
            otherFields.put("wd", vo.getWd());
            otherFields.put("gd", vo.getGd());
            otherFields.put("tcsj", vo.getTcsj());
            otherFields.put("createtime", vo.getCreatetime());
            otherFields.put("createuserid", vo.getCreateuserid());
            otherFields.put("updatetime", vo.getUpdatetime());
            otherFields.put("updateuserid", vo.getUpdateuserid());
            otherFields.put("zt", vo.getZt());
            otherFields.put("memo", vo.getMemo());
            otherFields.put("delflag", vo.getDelflag());
            sqlconfig.setOtherFields(otherFields);
            sql = sqlconfig.getInsertSQL();
            String lsql[] = new String[1];
            lsql[0] = sql;
            // execute gets the connection, the SQL and a trailing 1, and its int result is passed
            // back unchanged as sbid; closeConnection() follows once execute has returned.
            Connection conn= dataBaseService.getConnection();
            int sbid=dataBaseService.execute(conn, sql,1);
            dataBaseService.closeConnection();
            log.info("\u4FE1\u606F\u63D2\u5165\u6570\u636E\u5E93\u6210\u529F");
            return sbid;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("\u7528\u6237\u4FE1\u606F\u63D2\u5165\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            throw e;
        }
    }

    /**
     * Deletes by id with a bound parameter; an id that matches no row is not reported as an error
     * by this code.
     */
    public void Delete(String id) throws Exception {
        try {
            dataBaseService.execute("delete  from xt_ck_sb  where id=?", id);
            log.info("\u8BBE\u5907\u4FE1\u606F\u5220\u9664\u6570\u636E\u5E93\u6210\u529F");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("\u8BBE\u5907\u4FE1\u606F\u5220\u9664\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            throw e;
        }
    }

    /**
     * Updates the row whose id equals vo.getId(): keyFields gives SqlConfig the match condition
     * and otherFields the same 31 columns Add writes, so every column is written from the VO.
     */
    public void Update(XtcksbVO vo) throws Exception {
        try {
            String sql = "";
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("xt_ck_sb");
            HashMap keyFields = new HashMap();
            // The key map must carry the same id as the one put in otherFields, so the matched row
            // keeps its id.
            keyFields.put("id", vo.getId());
            sqlconfig.setKeyFields(keyFields);
            HashMap otherFields = new HashMap();
            otherFields.put("id", vo.getId());
            otherFields.put("inorder", vo.getInorder());
            otherFields.put("code", vo.getCode());
            otherFields.put("name", vo.getName());
            otherFields.put("addr", vo.getAddr());
            otherFields.put("mph", vo.getMph());
            otherFields.put("cjid", vo.getCjid());
            otherFields.put("xh", vo.getXh());
            otherFields.put("parentid", vo.getParentid());
            otherFields.put("fullname", vo.getFullname());
            otherFields.put("sblxid", vo.getSblxid());
            otherFields.put("deptid", vo.getDeptid());
            otherFields.put("jzzcid", vo.getJzzcid());
            otherFields.put("sbtxztid", vo.getSbtxztid());
            otherFields.put("csid", vo.getCsid());
            otherFields.put("zhtxsj", vo.getZhtxsj());
            otherFields.put("ws", vo.getWs());
            otherFields.put("qslc", vo.getQslc());
            otherFields.put("jslc", vo.getJslc());
            otherFields.put("gisid", vo.getGisid());
            otherFields.put("jd", vo.getJd());
            otherFields.put("wd", vo.getWd());
            otherFields.put("gd", vo.getGd());
            otherFields.put("tcsj", vo.getTcsj());
            otherFields.put("createtime", vo.getCreatetime());
            otherFields.put("createuserid", vo.getCreateuserid());
            otherFields.put("updatetime", vo.getUpdatetime());
            otherFields.put("updateuserid", vo.getUpdateuserid());
            otherFields.put("zt", vo.getZt());
            otherFields.put("memo", vo.getMemo());
            otherFields.put("delflag", vo.getDelflag());
            sqlconfig.setOtherFields(otherFields);
            sql = sqlconfig.getUpdateSQL();
            String lsql[] = new String[1];
            lsql[0] = sql;
            dataBaseService.execLongBatch(lsql);
            log.info("\u4FE1\u606F\u4FEE\u6539\u6570\u636E\u5E93\u6210\u529F");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("\u4FE1\u606F\u4FEE\u6539\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            throw e;
        }
    }

    /**
     * wheresql is appended verbatim after "where 1=1 ", so it must be empty or start with a
     * connector; e.g. " and deptid='3'" gives " select * from  xt_ck_sb where 1=1  and
     * deptid='3'". Returns null, not an empty list, when the query throws, so callers must check
     * for null.
     */
    public List queryAllVO(String wheresql) {
        List list = null;
        try {
        	list = dataBaseService.executeQuery(" select * from  xt_ck_sb where 1=1 " + wheresql);
        } catch (Exception e) {
            log.error("\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * Instance logger keyed by the runtime class; as a field initializer it is set during
     * construction, before any method can run, even though it is declared last.
     */
    private final Log log = LogFactory.getLog(getClass());
}
