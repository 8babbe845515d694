/*
 * Holds one asset record as a flat set of text values, with a package-private field and a plain
 * getter/setter pair for each. Every value, including times, coordinates, ports and flags, is a
 * String that starts as null, because the class declares no constructor and no initial values.
 * Setters store the given reference as is and getters hand it back with no check, trim or
 * conversion, so parsing and validation fall to the caller. Code in the same package can also read
 * or write the fields directly, bypassing these accessors.
 */
package com.talsanex.old.ckzc;

/**
 * <pre>
 * CkzcVO.java
 * Description   //存控资产基本信息类
 * </pre>
 */
public class CkzcVO{
	 //制表机时间
	String zbjzsj;
	
 	//主键
	String id;
	
 	//排序
	String inorder;
	
 	//编码
	String code;
	
 	//名称
	String name;
	
 	//全称
	String fullname;
	
 	//存控资产类型id
	String ckzclxid;
	
 	//父id
	String parentid;
	
 	//部门id
	String deptid;
	
 	//建筑资产id
	String jzzcid;
	
 	//断路供能资产id
	String dlgxzcid;
	
 	//生产厂家id
	String sccjid;
	
 	//模拼号
	String mph;
	
 	//型号
	String xh;
	
 	//安装位置
	String azwz;
	
 	//设备通讯状态id
	String sbtxztid;
	
 	//厂商id
	String csid;
	
 	//最后通信时间
	String zhtxsj;
	
 	//起始里程
	String qslc;
	
 	//结束里程
	String jslc;
	
 	//Gis id
	String gisid;
	
 	//经度
	String jd;
	
 	//纬度
	String wd;
	
 	//高度
	String gd;
	
 	//通车时间
	String tcsj;
	
 	//标识号
	String sid;
	
 	//等级
	String level;
	
 	//创建时间
	String createtime;
	
 	//创建人
	String createuserid;
	
 	//修改时间
	String updatetime;
	
 	//修改人
	String updateuserid;
	
 	//资产状态
	String zt;
	
 	//备注
	String memo;
	
 	//是否启用
	String enabled;
	
 	//是否删除
	String delflag;
	
 	//所属区域名称
	String addr;
	
 	//内网ip
	String nwip;
	
 	//内网端口
	String nwport;
	
 	//内网web端口号
	String nwwebport;
	
 	//外网ip
	String wwip;
	
 	//外网端口
	String wwport;
	
 	//外网web端口号
	String wwwebport;
	
 	//上传时间间隔
	String uploadinterval;
	
 	//通讯规约
	String txgyid;
	
 	//通讯速率
	String txslid;
	
 	//通讯方式
	String txfsid;
	
 	//校验方式
	String jyfsid;
	
 	//通讯端口号
	String txdkid;


	/**
	 * Only this bean carries this value; XtcksbVO in the same package has no such field, so
	 * copying one bean into the other by property name drops it.
	 */
	public String getZbjzsj() {
		return zbjzsj;
	}
	public void setZbjzsj(String zbjzsj){
		this.zbjzsj = zbjzsj;
	}

	/**
	 * equals and hashCode are not overridden, so two beans holding the same id string are still
	 * different keys in a HashSet or HashMap; compare the getId() results instead.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id){
		this.id = id;
	}

	public String getInorder() {
		return inorder;
	}
	public void setInorder(String inorder){
		this.inorder = inorder;
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code){
		this.code = code;
	}

	public String getName() {
		return name;
	}
	public void setName(String name){
		this.name = name;
	}

	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname){
		this.fullname = fullname;
	}

	/**
	 * The type id is text while the CKZCLX codes are int, so checking it against them needs a
	 * conversion: String.valueOf(CKZCLX.LED) gives "24", and "24".equals(getCkzclxid()) is false
	 * rather than throwing when the id is null.
	 */
	public String getCkzclxid() {
		return ckzclxid;
	}
	public void setCkzclxid(String ckzclxid){
		this.ckzclxid = ckzclxid;
	}

	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid){
		this.parentid = parentid;
	}

	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid){
		this.deptid = deptid;
	}

	public String getJzzcid() {
		return jzzcid;
	}
	public void setJzzcid(String jzzcid){
		this.jzzcid = jzzcid;
	}

	public String getDlgxzcid() {
		return dlgxzcid;
	}
	public void setDlgxzcid(String dlgxzcid){
		this.dlgxzcid = dlgxzcid;
	}

	public String getSccjid() {
		return sccjid;
	}
	public void setSccjid(String sccjid){
		this.sccjid = sccjid;
	}

	public String getMph() {
		return mph;
	}
	public void setMph(String mph){
		this.mph = mph;
	}

	public String getXh() {
		return xh;
	}
	public void setXh(String xh){
		this.xh = xh;
	}

	public String getAzwz() {
		return azwz;
	}
	public void setAzwz(String azwz){
		this.azwz = azwz;
	}

	public String getSbtxztid() {
		return sbtxztid;
	}
	public void setSbtxztid(String sbtxztid){
		this.sbtxztid = sbtxztid;
	}

	public String getCsid() {
		return csid;
	}
	public void setCsid(String csid){
		this.csid = csid;
	}

	public String getZhtxsj() {
		return zhtxsj;
	}
	public void setZhtxsj(String zhtxsj){
		this.zhtxsj = zhtxsj;
	}

	public String getQslc() {
		return qslc;
	}
	public void setQslc(String qslc){
		this.qslc = qslc;
	}

	public String getJslc() {
		return jslc;
	}
	public void setJslc(String jslc){
		this.jslc = jslc;
	}

	public String getGisid() {
		return gisid;
	}
	public void setGisid(String gisid){
		this.gisid = gisid;
	}

	/**
	 * Longitude, latitude (getWd) and height (getGd) are text, so numeric use needs parsing:
	 * Double.parseDouble("106.55") gives 106.55, while null throws NullPointerException and an
	 * empty string throws NumberFormatException.
	 */
	public String getJd() {
		return jd;
	}
	public void setJd(String jd){
		this.jd = jd;
	}

	public String getWd() {
		return wd;
	}
	public void setWd(String wd){
		this.wd = wd;
	}

	public String getGd() {
		return gd;
	}
	public void setGd(String gd){
		this.gd = gd;
	}

	public String getTcsj() {
		return tcsj;
	}
	public void setTcsj(String tcsj){
		this.tcsj = tcsj;
	}

	public String getSid() {
		return sid;
	}
	public void setSid(String sid){
		this.sid = sid;
	}

	public String getLevel() {
		return level;
	}
	public void setLevel(String level){
		this.level = level;
	}

	/**
	 * Times are plain text with no format fixed here, so ordering them with compareTo follows
	 * character order, where "9:05" sorts after "10:00"; time order holds only if every writer
	 * uses a fixed-width form.
	 */
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime){
		this.createtime = createtime;
	}

	public String getCreateuserid() {
		return createuserid;
	}
	public void setCreateuserid(String createuserid){
		this.createuserid = createuserid;
	}

	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime){
		this.updatetime = updatetime;
	}

	public String getUpdateuserid() {
		return updateuserid;
	}
	public void setUpdateuserid(String updateuserid){
		this.updateuserid = updateuserid;
	}

	public String getZt() {
		return zt;
	}
	public void setZt(String zt){
		this.zt = zt;
	}

	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo){
		this.memo = memo;
	}

	/**
	 * Flags such as enabled and delflag are strings with no encoding fixed in this class, so any
	 * truth test depends on the values writers store, and an unset flag reads as null.
	 */
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled){
		this.enabled = enabled;
	}

	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag){
		this.delflag = delflag;
	}

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr){
		this.addr = addr;
	}

	public String getNwip() {
		return nwip;
	}
	public void setNwip(String nwip){
		this.nwip = nwip;
	}

	/**
	 * Ports are text as well; Integer.parseInt("8080") gives 8080, but null or "" throws
	 * NumberFormatException, and nothing here checks the 0 to 65535 range.
	 */
	public String getNwport() {
		return nwport;
	}
	public void setNwport(String nwport){
		this.nwport = nwport;
	}

	public String getNwwebport() {
		return nwwebport;
	}
	public void setNwwebport(String nwwebport){
		this.nwwebport = nwwebport;
	}

	public String getWwip() {
		return wwip;
	}
	public void setWwip(String wwip){
		this.wwip = wwip;
	}

	public String getWwport() {
		return wwport;
	}
	public void setWwport(String wwport){
		this.wwport = wwport;
	}

	public String getWwwebport() {
		return wwwebport;
	}
	public void setWwwebport(String wwwebport){
		this.wwwebport = wwwebport;
	}

	public String getUploadinterval() {
		return uploadinterval;
	}
	public void setUploadinterval(String uploadinterval){
		this.uploadinterval = uploadinterval;
	}

	/**
	 * The communication settings are ids held as text; XtcksbVO keeps speed, parity and port under
	 * rs_txslid, rs_jyfsid and rs_txdkid, so mapping between the two beans by property name does
	 * not carry those three across.
	 */
	public String getTxdkid() {
		return txdkid;
	}
	public void setTxdkid(String txdkid){
		this.txdkid = txdkid;
	}

	public String getTxgyid() {
		return txgyid;
	}
	public void setTxgyid(String txgyid){
		this.txgyid = txgyid;
	}
	public String getTxslid() {
		return txslid;
	}
	public void setTxslid(String txslid){
		this.txslid = txslid;
	}
	public String getTxfsid() {
		return txfsid;
	}
	public void setTxfsid(String txfsid){
		this.txfsid = txfsid;
	}
	public String getJyfsid() {
		return jyfsid;
	}
	public void setJyfsid(String jyfsid){
		this.jyfsid = jyfsid;
	}
}
