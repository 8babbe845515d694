package com.talsanex.busibase.zclx;

/**
 * <pre>
 * CKZCLX.java
 * Description   //存控资产类型表。
 *               是资产在SCADA系统里面的定义。
 * </pre>
 */
public class CKZCLX {
	/**
	 * 根节点
	 */
	public static int ROOT = 1;
	/**
	 * 服务：交通协警机
	 */
	public static int FW_JTXHJ = 2;
	/**
	 * 交通协警机
	 */
	public static int JTXHJ = 3;
	/**
	 * 号灯杯
	 */
	public static int HLDZ = 4;
	/**
	 * 号灯组
	 */
	public static int HLD = 5;
	/**
	 * 车辆检测器
	 */
	public static int CLJCQ = 6;
	/**
	 * 交通流量采集分析设备
	 */
	public static int JTLLCJFX = 7;
	/**
	 * 服务：交通流量采集
	 */
	public static int FW_JTLLCJ = 8;
	/**
	 * 倒计数牌
	 */
	public static int DCLYQ = 9;
	/**
	 * 倒计数 外侧倒计时
	 */
	public static int DC = 10;
	/**
	 * 服务：交通流量采集_倒计数 address:003
	 */
	public static int FW_JTLLCJ_DH = 11;
	/**
	 * 摄像仪_诱导 address（mph）:001
	 */
	public static int SXJ_TR = 12;
	/**
	 * 服务：交通流量分析 address:004
	 */
	public static int FW_JTLLFX = 13;
	/**
	 * 服务：交通卡口数据统计
	 */
	public static int FW_JTDJKKSJTB = 14;
	/**
	 * 服务：交通服务 H快
	 */
	public static int FW_JTFW_HK = 15;
	/**
	 * 摄像仪_海康 address（mph）:POHIK
	 */
	public static int SXJ_HK = 16;
	/**
	 * 服务：交通服务 点灯
	 */
	public static int FW_JTFW_DH = 17;
	/**
	 * 摄像仪_点灯 address（mph）:001
	 */
	public static int SXJ_DH = 18;
	/**
	 * 信息推送
	 */
	public static int FW_XXTS = 19;
	/**
	 * 外观点验系统
	 */
	public static int WG_DX = 20;
	/**
	 * 交通信息发布
	 */
	public static int FW_JTXXFB = 33;
	/**
	 * 服务：交通信息发布_上传 address: 001/002/003/004 001:广告广播上传; 002:特征参数探测上传;
	 * 003:交通状况上传; 004:交通预测上传
	 */
	public static int FW_JTXXFB_SC = 22;
	/**
	 * 服务：交通信息发布_提醒
	 */
	public static int FW_JTXXFB_TX = 23;
	/**
	 * LED address:001
	 */
	public static int LED = 24;
	/**
	 * 服务：违法数据上传 address（mph）:
	 */
	public static int FW_WFSJSC = 25;
	/**
	 * 服务：数字化排摊 address（mph）: 002
	 */
	public static int FW_SZDPT = 26;
	/**
	 * 服务：交委_交巡警 address:
	 */
	public static int FW_JW_DJ = 27;
	/**
	 * 服务：交委_平台 address（mph）:regionID
	 */
	public static int FW_JW_PT = 28;
	/**
	 * 服务：潜行采集 address:DEV01
	 */
	public static int FW_QXCJ = 29;
	/**
	 * 服务：高路桥限载 address（mph）: PVEQ、PVSW
	 */
	public static int FW_GLQXZ = 30;
	/**
	 * 服务：边界卡口哨：LKKK
	 */
	public static int FW_BJKHD = 31;
	/**
	 * 服务：MQ
	 */
	public static int FW_MQ = 32;
	/**
	 * 交警站平台
	 */
	public static int JWT = 34;
	  
}
