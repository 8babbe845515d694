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

    public void AddFQ(String xspid, String fqfaid) throws Exception {
        try {
            List list = dataBaseService.executeQuery((new StringBuilder("select * from XT_CK_SB_XSP_FQFA_FQ  where id=?"))
                    .toString(), fqfaid);
            if (list != null) {
                String sql = (new StringBuilder(
                        "insert into XT_CK_SB_XSP_XSFQ (xspid,Code,Name,Inorder,QSX,QSY,XSKD,XSGD,BF_Fontname,BF_RCTX,BF_RCSD,BF_TLSJ,BF_LCTX,BF_LCSD,BF_XSBL,BF_YSFZ,BF_HBFS,Memo)select ")).
                        append("?").
                        append(",Code,Name,inorder,QSX,QSY,XSKD,XSGD,BF_Font,BF_Play_RCTX,BF_RCSD,BF_TLSJ").
                        append(",BF_LCTX,BF_LCSD,BF_XSBL,BF_YSFZ,BF_HBFS,Memo from XT_CK_SB_XSP_FQFA_FQ where XSPFQFAID=").
                        append("?").toString();
                dataBaseService.execute(sql, xspid, fqfaid);
            }
        } catch (Exception e) {
            throw e;
        }
    }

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
            log.error((new StringBuilder("\u7528\u6237\u4FE1\u606F\u63D2\u5165\u6570\u636E\u5E93\u5931\u8D25![")).append(e).
                append("]").toString());
            throw e;
        }
    }

    public void Delete(String id) throws Exception {
        try {
            dataBaseService.execute((new StringBuilder("delete  from xt_ck_sb_xsp  where id=?")).
                toString(), id);
            log.info("\u663E\u793A\u5C4F\u4FE1\u606F\u5220\u9664\u6570\u636E\u5E93\u6210\u529F");
        } catch (Exception e) {
            e.printStackTrace();
            log.error((new StringBuilder("\u663E\u793A\u5C4F\u4FE1\u606F\u5220\u9664\u6570\u636E\u5E93\u5931\u8D25![")).append(e).
                append("]").toString());
            throw e;
        }
    }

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
            log.error((new StringBuilder("\u4FE1\u606F\u4FEE\u6539\u6570\u636E\u5E93\u5931\u8D25![")).append(e).append("]").
                toString());
            throw e;
        }
    }

    public List queryAllVO(String wheresql) {
        List list = null;
        try {
            list = dataBaseService.executeQuery((new StringBuilder(
                    " select * from  v_xt_ck_sb_xsp where 1=1 ")).append(wheresql).
                    toString());
        } catch (Exception e) {
            log.error((new StringBuilder("\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![")).append(e)
                .append("]").toString());
            e.printStackTrace();
        }
        return list;
    }

    public List GetXSPInfo(String wheresql) {
        List list = null;
        try {
            list = dataBaseService.executeQuery((new StringBuilder(
                    " select * from  v_xt_ck_sb_xsp_fbjl where 1=1 ")).append(wheresql).
                    toString());
        } catch (Exception e) {
            log.error((new StringBuilder("\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![")).append(e)
                .append("]").toString());
            e.printStackTrace();
        }
        return list;
    }
    public List GetXSPInfo(String wheresql,int  beginpage,int pagesize) {
        List list = null;
        try {
            list = dataBaseService.executePageQuery((new StringBuilder(
                    " select * from  v_xt_ck_sb_xsp_fbjl where 1=1 ")).append(wheresql).append("  ").
                    toString(),beginpage,pagesize);
        } catch (Exception e) {
            log.error((new StringBuilder("\u663E\u793A\u5C4F\u5206\u9875\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![")).append(e)
                .append("]").toString());
            e.printStackTrace();
        }
        return list;
    }
    public List queryPageXsps(String wheresql,int  beginpage,int pagesize) {
        List list = null;
        try {
            list = dataBaseService.executePageQuery((new StringBuilder(
                    " select * from  v_xt_ck_sb_xsp where 1=1 ")).append(wheresql).append("  ").
                    toString(),beginpage,pagesize);
        } catch (Exception e) {
            log.error((new StringBuilder("\u663E\u793A\u5C4F\u5206\u9875\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![")).append(e)
                .append("]").toString());
            e.printStackTrace();
        }
        return list;
    }
    public List getxspqyinfo(String  view,String wheresql) {
        List list = null;
        try {
            list = dataBaseService.executeQuery((new StringBuilder(
            " select * from  "+view+" where 1=1 ")).append(wheresql).
            toString());
        } catch (Exception e) {
            log.error((new StringBuilder("\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![")).append(e)
                .append("]").toString());
            e.printStackTrace();
        }
        return list;
    }
    public List getxspqyinfo(String  view,String wheresql,int beginpage ,int pagesize) {
        List list = null;
        try {
            list = dataBaseService.executePageQuery((new StringBuilder(
            " select * from  "+view+" where 1=1 ")).append(wheresql).append("  ").
            toString(),beginpage,pagesize);
        } catch (Exception e) {
            log.error((new StringBuilder("\u663E\u793A\u5C4F\u5206\u9875\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![")).append(e)
                .append("]").toString());
            e.printStackTrace();
        }
        return list;
    }
    public HashMap queryScreen_map(String uid) {
        HashMap map = null;
        String sql = "";
        try {
            sql = (new StringBuilder("select * from v_xt_ck_sb_xsp where id=? ")).
                toString();
            map = dataBaseService.executeQueryRow(sql, uid);
        } catch (Exception e) {
            log.error((new StringBuilder("\u63A7\u5236\u70B9\u4FE1\u606F\u67E5\u8BE2\u6570\u636E\u5E93\u5931\u8D25![")).append(e)
                .append("]").toString());
            e.printStackTrace();
        }
        return map;
    }

    public List selectXSP(String view, String idfield, String textfield,
                                String where) throws Exception {

    		List list = null;
            try {
         list = dataBaseService.executeQuery((new StringBuilder(
        "select ")).append(idfield).append(" as id,").append(idfield).append(" as value,").
                                            append(textfield).append(" as text from ").append(view).append(" where 1=1 "
                                            ).append(where).toString());

            } catch (Exception e) {
                throw e;
            }
            return list;
        }

    private final Log log = LogFactory.getLog(getClass());
}
