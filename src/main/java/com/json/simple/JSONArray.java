package com.json.simple;

/**
 * JSON数组：一个 List，由 json-simple 输出为 JSON
 */
public class JSONArray extends org.json.simple.JSONArray implements JSONAware, JSONStreamAware {
}
