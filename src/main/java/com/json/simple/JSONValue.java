package com.json.simple;

/**
 * JSON输出：toJSONString 由 json-simple 完成
 */
public class JSONValue extends org.json.simple.JSONValue {
}
