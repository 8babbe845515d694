/*
 * Builds SQL text for one table from two maps of column to value. Inserts use only otherFields,
 * while updates set otherFields and join keyFields with "and" as the condition. Values are
 * rendered in place, not bound.
 */
package com.talsanex.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 由表名、主键字段和非主键字段拼出 insert / update 语句。
 * null 写成 NULL，数字原样写入，其他值加引号并按 MariaDB 转义。
 */
public class SqlConfig {
	private int dataType;
	private String tableName;
	private HashMap keyFields = new HashMap();
	private HashMap otherFields = new HashMap();

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setKeyFields(HashMap keyFields) {
		this.keyFields = keyFields;
	}

	public void setOtherFields(HashMap otherFields) {
		this.otherFields = otherFields;
	}

	/**
	 * Only Number instances stay unquoted, so the String "12" becomes '12'.
	 */
	private static String toSqlValue(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof Number) {
			return value.toString();
		}
		// Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
		// again; O'Brien becomes 'O\'Brien'.
		return "'" + value.toString().replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	private static String join(HashMap fields, String separator) {
		StringBuilder sb = new StringBuilder();
		for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry field = (Map.Entry) it.next();
			// Produces "a=1,b='x'" with "," or "a=1 and b=2" with " and ".
			sb.append(sb.length() == 0 ? "" : separator).append(field.getKey()).append("=").append(toSqlValue(field.getValue()));
		}
		return sb.toString();
	}

	public String getInsertSQL() {
		StringBuilder columns = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (Iterator it = otherFields.entrySet().iterator(); it.hasNext();) {
			Map.Entry field = (Map.Entry) it.next();
			// Columns and values come from the same pass, so their positions line up.
			columns.append(columns.length() == 0 ? "" : ",").append(field.getKey());
			values.append(values.length() == 0 ? "" : ",").append(toSqlValue(field.getValue()));
		}
		return "insert into " + tableName + " (" + columns + ") values (" + values + ")";
	}

	public String getUpdateSQL() {
		return "update " + tableName + " set " + join(otherFields, ",") + " where " + join(keyFields, " and ");
	}
}
