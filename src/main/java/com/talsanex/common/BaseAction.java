/*
 * Gives each action its own DataBaseService and a helper that sets UTF-8 on the request and
 * response before it hands out the response writer.
 */
package com.talsanex.common;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.actions.DispatchAction;

/**
 * 所有Action的基类：按请求参数 method 分派到同名方法
 */
public class BaseAction extends DispatchAction {
	protected DataBaseService dataBaseService = new DataBaseService();

	/** 设置UTF-8编码，返回应答的输出流 */
	public PrintWriter encodehead(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The request encoding only applies to parameters read after this call.
		request.setCharacterEncoding("UTF-8");
		// The content type is set before getWriter, so the writer encodes in UTF-8.
		response.setContentType("text/html;charset=UTF-8");
		return response.getWriter();
	}

	/**
	 * Returns a fresh LogVO on every call, unlike BaseBO, which keeps one.
	 */
	public LogVO getVo() {
		return new LogVO();
	}
}
