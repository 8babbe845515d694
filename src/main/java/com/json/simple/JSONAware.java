package com.json.simple;

public interface JSONAware {
	/**
	 * @return JSON text
	 */
	String toJSONString();
}
