/*
 * Copies named request parameters into a map, or onto a VO through its String setters.
 */
package com.talsanex.common;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 把请求参数取到Map或VO中
 */
public class DoCommon {

	/** 取出指定名称的请求参数，未传的参数不放入 */
	public HashMap<String, Object> requestToMap(HttpServletRequest request, String[] names) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (String name : names) {
			String value = request.getParameter(name);
			// Absent parameters are skipped, but an empty value "" is kept.
			if (value != null) {
				map.put(name, value);
			}
		}
		return map;
	}

	/** 用指定类的set方法把指定名称的请求参数设到vo上 */
	public Object requestToVO(HttpServletRequest request, String className, Object vo, String[] names) throws Exception {
		Class<?> voClass = Class.forName(className);
		for (String name : names) {
			String value = request.getParameter(name);
			if (value != null) {
				// Only the first letter is raised: "do_log_type" gives setDo_log_type. An empty
				// name throws.
				String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
				// Needs a public setter taking String; without one, the reflection exception
				// reaches the caller.
				voClass.getMethod(setter, String.class).invoke(vo, value);
			}
		}
		return vo;
	}
}
