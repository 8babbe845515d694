/*
 * Carries the type and text of one operation-log entry; DoLog reads both fields, and BaseBO keeps
 * one per BO.
 */
package com.talsanex.common;

/**
 * 操作日志VO：日志类型和日志信息
 */
public class LogVO {
	String do_log_type;
	String do_log_infor;

	public String getDo_log_type() {
		return do_log_type;
	}

	public void setDo_log_type(String do_log_type) {
		this.do_log_type = do_log_type;
	}

	public String getDo_log_infor() {
		return do_log_infor;
	}

	public void setDo_log_infor(String do_log_infor) {
		this.do_log_infor = do_log_infor;
	}
}
