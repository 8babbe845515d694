package com.talsanex.busibase.zclx;

/**
 * <pre>
 * JZZCLX.java
 * Description   //接入资产类型表
 * </pre>
 */
public class JZZCLX {
	/**
	 * 根节点
	 */
	public static int ROOT = 1;
	/**
	 * 区域
	 */
	public static int QY = 2;
	/**
	 * 断路器
	 */
	public static int DL = 3;
	/**
	 * 路灯
	 */
	public static int LD = 4;
	/**
	 * 湿温仪
	 */
	public static int SXX = 5;
	/**
	 * 充电桩
	 */
	public static int CD = 6;
	/**
	 * 流量卡
	 */
	public static int LKKK = 7;
 
	
}
