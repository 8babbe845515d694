package com.talsanex.busibase.userczlx;

/**
 * <pre>
 * USERCZLX.java
 * Description   //用户操作类型表。
 * </pre>
 */
public class USERCZLX {
	/**
	 * 增加
	 */
	public static int ADD = 1;
	/**
	 * 更新
	 */
	public static int UPDATE = 2;
	/**
	 * 删除
	 */
	public static int DEL = 3;
	/**
	 * 浏览
	 */
	public static int VIEW = 4;
	/**
	 * 查询
	 */
	public static int QUERY = 5;
	/**
	 * 保存
	 */
	public static int SAVE = 6;
	/**
	 * 取消
	 */
	public static int CANCEL = 7;
	/**
	 * 复审
	 */
	public static int REVIEW = 8;
	/**
	 * 导出
	 */
	public static int EXPORT = 9;
	/**
	 * 导入
	 */
	public static int IMPORT = 10;
	/**
	 * 上传
	 */
	public static int UPLOAD = 11;
	/**
	 * 下载
	 */
	public static int DOWNLOAD = 12;
	
}
