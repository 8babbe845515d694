/*
 * Maintains rows of table xt_ck_sb_xsp from a XtcksbxspVO and reads them back through the views
 * v_xt_ck_sb_xsp and v_xt_ck_sb_xsp_fbjl or a caller-named view, using the inherited
 * dataBaseService. Add and Update map ten VO fields to columns and let SqlConfig produce the SQL;
 * AddFQ copies rows of XT_CK_SB_XSP_FQFA_FQ into XT_CK_SB_XSP_XSFQ for one xspid. Every write
 * rethrows its failure, and every query except selectXSP logs, prints the stack trace and returns
 * null.
 */
package com.talsanex.old.jzzc1;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XtcksbxspBO extends BaseBO {

    public XtcksbxspBO() {
    }

    /**
     * Copies the rows of XT_CK_SB_XSP_FQFA_FQ whose XSPFQFAID is fqfaid into XT_CK_SB_XSP_XSFQ,
     * tagging each copy with xspid; the first query looks up by id and only a null result skips
     * the copy, so an empty list still runs the insert.
     */
    public void AddFQ(String xspid, String fqfaid) throws Exception {
        try {
            List list = dataBaseService.executeQuery("select * from XT_CK_SB_XSP_FQFA_FQ  where id=?", fqfaid);
            if (list != null) {
                // INSERT ... SELECT: the first placeholder is xspid, selected as a constant for
                // every copied row, and source columns BF_Font and BF_Play_RCTX land in
                // BF_Fontname and BF_RCTX; both column lists must keep the same length and order.
                String sql = "insert into XT_CK_SB_XSP_XSFQ (xspid,Code,Name,Inorder,QSX,QSY,XSKD,XSGD,BF_Fontname,BF_RCTX,BF_RCSD,BF_TLSJ,BF_LCTX,BF_LCSD,BF_XSBL,BF_YSFZ,BF_HBFS,Memo)select ?"
                        + ",Code,Name,inorder,QSX,QSY,XSKD,XSGD,BF_Font,BF_Play_RCTX,BF_RCSD,BF_TLSJ"
                        + ",BF_LCTX,BF_LCSD,BF_XSBL,BF_YSFZ,BF_HBFS,Memo from XT_CK_SB_XSP_FQFA_FQ where XSPFQFAID=?";
                dataBaseService.execute(sql, xspid, fqfaid);
            }
        } catch (Exception e) {
            // Rethrows without logging, unlike the other writes.
            throw e;
        }
    }

    /**
     * Inserts the ten columns id, xskd, xsgd, xsscid, xsscms, xshdid, isupdate, ip, url and
     * kzfsid; the VO's fqfaid is not written.
     */
    public void Add(XtcksbxspVO vo) throws Exception {
        try {
            String sql = "";
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("xt_ck_sb_xsp");
            HashMap otherFields = new HashMap();
            otherFields.put("id", vo.getId());
            otherFields.put("xskd", vo.getXskd());
            otherFields.put("xsgd", vo.getXsgd());
            otherFields.put("xsscid", vo.getXsscid());
            otherFields.put("xsscms", vo.getXsscms());
            otherFields.put("xshdid", vo.getXshdid());
            otherFields.put("isupdate", vo.getIsupdate());
            otherFields.put("ip", vo.getIp());
            otherFields.put("url", vo.getUrl());
            otherFields.put("kzfsid",vo.getKzfsid());
            sqlconfig.setOtherFields(otherFields);
            sql = sqlconfig.getInsertSQL();
            String lsql[] = new String[1];
            lsql[0] = sql;
            dataBaseService.execLongBatch(lsql);
            log.info("\u4FE1\u606F\u63D2\u5165\u6570\u636E\u5E93\u6210\u529F");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("\u7528\u6237\u4FE1\u606F\u63D2\u5165\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            throw e;
        }
    }

    public void Delete(String id) throws Exception {
        try {
            dataBaseService.execute("delete  from xt_ck_sb_xsp  where id=?", id);
            log.info("\u663E\u793A\u5C4F\u4FE1\u606F\u5220\u9664\u6570\u636E\u5E93\u6210\u529F");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("\u663E\u793A\u5C4F\u4FE1\u606F\u5220\u9664\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            throw e;
        }
    }

    /**
     * Matches the row by id through keyFields and rewrites the same ten columns that Add writes,
     * id included.
     */
    public void Update(XtcksbxspVO vo) throws Exception {
        try {
            String sql = "";
            SqlConfig sqlconfig = new SqlConfig();
            sqlconfig.setDataType(1);
            sqlconfig.setTableName("xt_ck_sb_xsp");
            HashMap keyFields = new HashMap();
            keyFields.put("id", vo.getId());
            sqlconfig.setKeyFields(keyFields);
            HashMap otherFields = new HashMap();
            otherFields.put("id", vo.getId());
            otherFields.put("xskd", vo.getXskd());
            otherFields.put("xsgd", vo.getXsgd());
            otherFields.put("xsscid", vo.getXsscid());
            otherFields.put("xsscms", vo.getXsscms());
            otherFields.put("xshdid", vo.getXshdid());
            otherFields.put("isupdate", vo.getIsupdate());
            otherFields.put("ip", vo.getIp());
            otherFields.put("url", vo.getUrl());
            otherFields.put("kzfsid",vo.getKzfsid());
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
     * Reads the view v_xt_ck_sb_xsp rather than the table; wheresql follows "where 1=1 " verbatim,
     * so it must be empty or start with AND or OR, and a failed query yields null.
     */
    public List queryAllVO(String wheresql) {
        List list = null;
        try {
            list = dataBaseService.executeQuery(" select * from  v_xt_ck_sb_xsp where 1=1 " + wheresql);
        } catch (Exception e) {
            log.error("\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same filter rule against view v_xt_ck_sb_xsp_fbjl, unpaged.
     */
    public List GetXSPInfo(String wheresql) {
        List list = null;
        try {
            list = dataBaseService.executeQuery(" select * from  v_xt_ck_sb_xsp_fbjl where 1=1 " + wheresql);
        } catch (Exception e) {
            log.error("\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Paged form: the same SQL plus two trailing spaces goes to executePageQuery, with beginpage
     * and pagesize passed on unchanged, so their meaning is set by that method.
     */
    public List GetXSPInfo(String wheresql,int  beginpage,int pagesize) {
        List list = null;
        try {
            list = dataBaseService.executePageQuery(" select * from  v_xt_ck_sb_xsp_fbjl where 1=1 " + wheresql + "  ",beginpage,pagesize);
        } catch (Exception e) {
            log.error("\u663E\u793A\u5C4F\u5206\u9875\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }
    public List queryPageXsps(String wheresql,int  beginpage,int pagesize) {
        List list = null;
        try {
            list = dataBaseService.executePageQuery(" select * from  v_xt_ck_sb_xsp where 1=1 " + wheresql + "  ",beginpage,pagesize);
        } catch (Exception e) {
            log.error("\u663E\u793A\u5C4F\u5206\u9875\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }
    /**
     * view is spliced in as the table name, so it must be a bare table or view name; e.g. view
     * "v_xt_ck_sb_xsp" with wheresql "" runs " select * from  v_xt_ck_sb_xsp where 1=1 ".
     */
    public List getxspqyinfo(String  view,String wheresql) {
        List list = null;
        try {
            list = dataBaseService.executeQuery(" select * from  "+view+" where 1=1 " + wheresql);
        } catch (Exception e) {
            log.error("\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }
    public List getxspqyinfo(String  view,String wheresql,int beginpage ,int pagesize) {
        List list = null;
        try {
            list = dataBaseService.executePageQuery(" select * from  "+view+" where 1=1 " + wheresql + "  ",beginpage,pagesize);
        } catch (Exception e) {
            log.error("\u663E\u793A\u5C4F\u5206\u9875\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Fetches one row of v_xt_ck_sb_xsp by bound id as a map through executeQueryRow; on any
     * exception it logs and returns null.
     */
    public HashMap queryScreen_map(String uid) {
        HashMap map = null;
        String sql = "";
        try {
            sql = "select * from v_xt_ck_sb_xsp where id=? ";
            map = dataBaseService.executeQueryRow(sql, uid);
        } catch (Exception e) {
            log.error("\u63A7\u5236\u70B9\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![" + e + "]");
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Builds an id/value/text list in which idfield is selected twice, as id and as value, and
     * textfield as text; e.g. view "v_dept", idfield "deptid", textfield "name", where "" runs
     * "select deptid as id,deptid as value,name as text from v_dept where 1=1 ". Unlike the other
     * queries it rethrows instead of returning null.
     */
    public List selectXSP(String view, String idfield, String textfield,
                                String where) throws Exception {

    		List list = null;
            try {
         list = dataBaseService.executeQuery("select " + idfield + " as id," + idfield + " as value,"
                 + textfield + " as text from " + view + " where 1=1 " + where);

            } catch (Exception e) {
                throw e;
            }
            return list;
        }

    /**
     * Logger named after the runtime class, created with the instance, so every method above can
     * use it.
     */
    private final Log log = LogFactory.getLog(getClass());
}
