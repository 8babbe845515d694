/*
 * Reads employee rows from the v_employees view through the inherited dataBaseService, either as
 * one full list or one page at a time. Both methods append the caller's where text after "where
 * 1=1", and both log a failure and return null rather than throwing.
 */
package com.talsanex.old.user;

import com.talsanex.common.BaseBO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class employeesBO extends BaseBO {
    private final Log log = LogFactory.getLog(getClass());



    /**
     * 查询员工信息列表
     * 
     * @return
     */
    public List QueryEmployeesList(String where) {

        List list = null;
        String sql = "";

        try {

            // where must be empty or begin with " and", since it follows the always-true 1=1
            // directly.
            sql = "select * from v_employees where 1=1  " + where;

            list = dataBaseService.executeQuery(sql);

        }

        catch (Exception e) {

            log.error("员工列表信息查询数据库失败![" + e + "]");

            e.printStackTrace();

        }

        return list;
    }

    /**
     * 员工分页查询
     * 
     * @param where
     * @param beginpage
     * @param pagesize
     * @return
     */
    public List QueryEmployeesPageList(String where, int beginpage, int pagesize) {

        List list = null;
        String sql = "";

        try {
            sql = "select * from v_employees where 1=1 " + where;

            // Paging is done by executePageQuery with beginpage and pagesize as given; unlike
            // UserBO's paged query, no bind parameters are passed.
            list = dataBaseService.executePageQuery(sql, beginpage, pagesize);

        }

        catch (Exception e) {

            log.error("员工列表信息查询数据库失败![" + e + "]");

            e.printStackTrace();

        }

        return list;

    }


}
