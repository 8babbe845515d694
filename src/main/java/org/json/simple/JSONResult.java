package org.json.simple;

/**
 * All methods are static and take no arguments; each returns an empty string on every call.
 */
public class JSONResult {
	/***
	 * Messager:获取GRID JSon标题
	 *          
	 * return json string
	 * 
	 */
	public static String GetGridJSON( ) {
        String result="";
        return result;
	}
	/**
	 * 
	 *   Messager:获取TREE JSon标题
	 *          
	 * return json string
	 */
	public static String GetTreeJSON( ) {
        String result="";
        return result;
	}
	/**
	 * 
	 *   Messager:获取GRID TREE JSon标题
	 *           
	 * return json string
	 */
	public static String GetGridTreeJSON( ) {
        String result="";
        return result;
	}
	/**
	 * 
	 *   Messager:获取SELECT JSon标题
	 *          
	 * return json string
	 */
	public static String GetSelectJSON( ) {
        String result="";
        return result;
	}
	/**
	 * 
	 *   Messager:获取SELECT JSon标题
	 *           
	 * return json string
	 */
	public static String GetSelectJSONAll( ) {
        String result="";
        return result;
	}
}
