/*
 * Looks up a building type row in xt_jz_zclx_jc by id, which JzzcBO uses to find the type's
 * extension table name.
 */
package com.talsanex.old.jzzc;

import com.talsanex.common.BaseBO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JzzclxBO extends BaseBO {

	/** 日志 */
	private final Log log = LogFactory.getLog(getClass());

	public JzzclxBO() {
	}

	

	/**
	 * 通过建筑类型id，查询建筑类型信息
	 * 
	 * @param sim_seq
	 * @return
	 */
	public List querySimVO(String sim_seq) {
		List list = null;
		try {
			// Returns null when the id is not a signed integer or the query fails, since
			// numericId's exception is caught here as well.
			list = dataBaseService.executeQuery(" select * from  xt_jz_zclx_jc   where id=" + numericId(sim_seq));

		} catch (Exception e) {
			log.error("详细信息查询数据库失败![" + e + "]");
			e.printStackTrace();
		}
		return list;

	}

	private static String numericId(String value) {
		if (value == null || !value.trim().matches("-?\\d+")) {
			throw new IllegalArgumentException("invalid id: " + value);
		}
		return value.trim();
	}



}
