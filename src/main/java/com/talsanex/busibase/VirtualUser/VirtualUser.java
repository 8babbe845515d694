/*
 * Holds integer codes for service types, one static field per service, with a Chinese doc comment
 * naming each service; the codes run from 5 to 22 with no gaps and no repeats, and fw_m01MQ takes
 * 22 although it is declared mid-list.
 */
package com.talsanex.busibase.VirtualUser;

/**
 *  虚用户常量
 *
 **/
public class VirtualUser 
{
	/** 联接服务器测试  **/
	public  static int fw_s01jtxhj = 5;
	/** 联网传输测试服务（联网传输测试）  **/
	public  static int fw_s11llcj = 6;
	/** 联网传输测试服务（电话拨号联网传输测试）  **/
	public  static int fw_o12dhllcj = 7;
	/** 联网传输测试服务（联网访问测试）  **/
	public  static int fw_s12llfx = 8;
	/** 断开服务器连接数据接收与转发  **/
	public  static int fw_s21djkksjtb = 9;
	/**
	 * fw_s2101hkjt and the next field have no description; their codes 10 and 11 fill the gap
	 * between fw_s21djkksjtb (9) and fw_s31xxts (12).
	 */
	public  static int fw_s2101hkjt = 10;
	public  static int fw_s2102dhjt = 11;
	/** 联网传输测试服务（信息推） **/
	public  static int fw_s31xxts = 12;
	/** 多点远程信息分布式采集服务（上传数据）  **/
	public  static int fw_s41xxfbsc = 13;
	/** 多点远程信息分布式采集服务（下推信息）  **/
	public  static int fw_s42xxfbtx = 14; 
	/** 网络自动上传服务（适合较集中地点分析） **/
	public  static int fw_s51wfsjsc = 15;
	/** mq命令发送管理  **/
	public  static int fw_m01MQ = 22;
	/** 联网自动上传服务（手动发布）  **/
	public  static int fw_o51szdpt = 16;
	/** 网络交互接入服务（定时同步）  **/
	public  static int fw_s61jwdjpt = 17;
	/** 网络交互接入服务（手动同步）  **/
	public  static int fw_o61jwpt = 18;
	/** 气象数据存储服务（自动接收） **/
	public  static int fw_s71qxsjcj = 19;
	/** 远程气象数据下载 **/
	public  static int fw_o71glqxz = 20;
	/** 病假客户端控制 **/
	public  static int fw_c01bjkhd = 21;

}
