/*
 * Small static helpers for blank checks, formatted current time and checks on SQL identifiers.
 */
package com.talsanex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统工具：空值判断、当前时间
 */
public class SystemUtil {

	/** null 或空白 */
	public static boolean isNull(String value) {
		// trim makes "  " count as blank as well.
		return value == null || value.trim().length() == 0;
	}

	/** 按格式取当前时间 */
	public static String getDate(String pattern) {
		// A new formatter per call, since SimpleDateFormat keeps state and is not thread-safe.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** 按格式取当前时间，用于写入日期字段 */
	public static String getDateOracle(String pattern) {
		return getDate(pattern);
	}

	/** 表名或字段名：只允许字母、数字和下划线 */
	public static String sqlName(String name) {
		// \w matches only ASCII letters, digits and underscore here, so "" and "a.b" are rejected.
		if (name == null || !name.matches("\\w+")) {
			throw new IllegalArgumentException("非法名称: " + name);
		}
		return name;
	}
}
