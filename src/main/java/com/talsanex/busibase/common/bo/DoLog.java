/*
 * Inserts one sys_log row per call, taking the type and text from the LogVO while the database's
 * now() supplies the time; if the insert fails, the error is logged and the caller gets no
 * exception.
 */
package com.talsanex.busibase.common.bo;

import com.talsanex.common.BaseBO;
import com.talsanex.common.LogVO;

import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 操作日志：每次写入一行（类型、信息、时间）
 */
public class DoLog extends BaseBO {
	private final Log log = LogFactory.getLog(getClass());

	public void writeLog(LogVO vo) {
		try {
			// The connection goes through getConnection so that closeConnection in the finally
			// block closes it after success and after failure alike.
			PreparedStatement ps = dataBaseService.getConnection().prepareStatement(
					"insert into sys_log (do_log_type,do_log_infor,do_log_time) values (?,?,now())");
			ps.setString(1, vo.getDo_log_type());
			ps.setString(2, vo.getDo_log_infor());
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("操作日志写入失败![" + e + "]");
		} finally {
			dataBaseService.closeConnection();
		}
	}
}
