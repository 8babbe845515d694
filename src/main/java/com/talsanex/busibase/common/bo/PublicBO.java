/*
 * Builds an insert or update for one table from a map of request values, runs it through SqlConfig
 * and the inherited DataBaseService, and returns a row key. The mode string decides the path:
 * exactly "add" inserts, and any other value updates the row named by keyName. Deletion uses the
 * caller's connection and leaves it open.
 */
package com.talsanex.busibase.common.bo;

import com.talsanex.common.BaseBO;
import com.talsanex.common.utils.SqlConfig;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共BO：由请求Map拼出并执行 insert / update，按条件删除
 */
public class PublicBO extends BaseBO {

	/** add 时插入Map的全部字段，否则按 keyName 更新；键 date_x 写入字段 x */
	public String getInsertOrUpdateSqlByRequestMap(String tableName, HashMap<String, Object> map, String addOrUpdate, String keyName) {
		HashMap otherFields = new HashMap();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			// A "date_" prefix is cut off, so "date_birthday" writes column "birthday". If the map
			// also holds "birthday", the entry the HashMap visits last wins.
			String column = entry.getKey().startsWith("date_") ? entry.getKey().substring(5) : entry.getKey();
			otherFields.put(column, entry.getValue());
		}
		SqlConfig sqlconfig = new SqlConfig();
		sqlconfig.setDataType(1);
		sqlconfig.setTableName(tableName);
		if (!addOrUpdate.equals("add")) {
			HashMap keyFields = new HashMap();
			// The key moves from the set list to the where list, so the statement reads "... where
			// id=5" and never rewrites id itself.
			keyFields.put(keyName, otherFields.remove(keyName));
			sqlconfig.setKeyFields(keyFields);
		}
		sqlconfig.setOtherFields(otherFields);
		return addOrUpdate.equals("add") ? sqlconfig.getInsertSQL() : sqlconfig.getUpdateSQL();
	}

	/** 新增时返回数据库生成的主键，修改时返回Map中的主键值 */
	public int insertOrUpdateTable(String tableName, HashMap<String, Object> map, String addOrUpdate, String keyName) {
		String sql = getInsertOrUpdateSqlByRequestMap(tableName, map, addOrUpdate, keyName);
		if (addOrUpdate.equals("add")) {
			try {
				return dataBaseService.execute(dataBaseService.getConnection(), sql, 1);
			} finally {
				dataBaseService.closeConnection();
			}
		}
		dataBaseService.execute(sql);
		// The update returns the map's own key value after trimming, so " 5 " gives 5. A missing
		// or non-numeric value throws.
		return Integer.parseInt(map.get(keyName).toString().trim());
	}

	public void delRowByWhereFromTable(Connection conn, String tableName, String where) {
		// The where text is appended directly, so it must start with a space, as in " where id=3".
		dataBaseService.execute(conn, "delete from " + tableName + where, 3);
	}
}
