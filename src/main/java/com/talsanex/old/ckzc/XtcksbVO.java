/*
 * Holds one device record as a flat set of String properties, each with a package-private field
 * and a plain getter/setter pair that store and return the reference unchanged. All fields start
 * as null, since there is no constructor or initializer, and nothing is validated or converted, so
 * callers parse numbers, flags and times themselves. It shares the identity, hierarchy, location
 * and audit columns with CkzcVO and adds device-type, access-mode and serial-communication ids,
 * but it lacks CkzcVO's network address and port fields. Without equals or hashCode overrides,
 * instances compare by identity.
 */
package com.talsanex.old.ckzc;

/**
 * <pre>
 * XtcksbVO.java
 * Description   //系统存控设备基本信息表
 * </pre>
 */
public class XtcksbVO{
	
	
	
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
	
 	//主键[GSBJJRFS]
	String gsbjjrfsid;
	
 	//主键[SBLX]
	String sblxid;
	
 	//备注[SFK]
	String sfkid;
	
 	//主键[NHLX]
	String nhlxid;
	
 	//主键[TXCSFS]
	String txcsfsid;
	
 	//主键[TXCSXYLX]
	String txcsxylxid;
	
 	//主键[TXGY]
	String txgyid;
	
 	//主键[TXSL]
	String rs_txslid;
	
 	//主键[JYFS]
	String rs_jyfsid;
	
 	//主键[TXDK]
	String rs_txdkid;
	
 	//是否接入RTU[SFK]
	String isregistered;
	
 	//备注[SFK]
	String bjzt;

 	//地址
	String addr;

 	//厂家id
	String cjid;

 	//位数
	String ws;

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
	 * The type id is text while CKZCLX holds int codes, so a match needs a conversion:
	 * String.valueOf(CKZCLX.SXJ_HK) gives "16", and calling "16".equals on this value avoids a
	 * NullPointerException when it is unset.
	 */
	public String getCkzclxid() {
		return ckzclxid;
	}
	public void setCkzclxid(String ckzclxid){
		this.ckzclxid = ckzclxid;
	}

	/**
	 * The parent link is only an id string; nothing here resolves it or stops a record from naming
	 * its own id as parent, so a walk up through parentid ends only where the caller meets null or
	 * finds no match.
	 */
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

	/**
	 * The last-communication time is text with no format fixed here, so compareTo follows
	 * character order: "9:05" sorts after "10:00" unless every writer uses a fixed-width form.
	 */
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
	 * Coordinates are text; Double.parseDouble("29.56") gives 29.56, while null throws
	 * NullPointerException and "" throws NumberFormatException.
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

	public String getGsbjjrfsid() {
		return gsbjjrfsid;
	}
	public void setGsbjjrfsid(String gsbjjrfsid){
		this.gsbjjrfsid = gsbjjrfsid;
	}

	public String getSblxid() {
		return sblxid;
	}
	public void setSblxid(String sblxid){
		this.sblxid = sblxid;
	}

	public String getSfkid() {
		return sfkid;
	}
	public void setSfkid(String sfkid){
		this.sfkid = sfkid;
	}

	public String getNhlxid() {
		return nhlxid;
	}
	public void setNhlxid(String nhlxid){
		this.nhlxid = nhlxid;
	}

	public String getTxcsfsid() {
		return txcsfsid;
	}
	public void setTxcsfsid(String txcsfsid){
		this.txcsfsid = txcsfsid;
	}

	public String getTxcsxylxid() {
		return txcsxylxid;
	}
	public void setTxcsxylxid(String txcsxylxid){
		this.txcsxylxid = txcsxylxid;
	}

	public String getTxgyid() {
		return txgyid;
	}
	public void setTxgyid(String txgyid){
		this.txgyid = txgyid;
	}

	/**
	 * JavaBeans introspection turns getRs_txslid into the property name rs_txslid, so a mapper
	 * that sets properties by column or key name needs that exact name, not the txslid used by
	 * CkzcVO.
	 */
	public String getRs_txslid() {
		return rs_txslid;
	}
	public void setRs_txslid(String rs_txslid){
		this.rs_txslid = rs_txslid;
	}

	public String getRs_jyfsid() {
		return rs_jyfsid;
	}
	public void setRs_jyfsid(String rs_jyfsid){
		this.rs_jyfsid = rs_jyfsid;
	}

	public String getRs_txdkid() {
		return rs_txdkid;
	}
	public void setRs_txdkid(String rs_txdkid){
		this.rs_txdkid = rs_txdkid;
	}

	/**
	 * Despite the is-prefix, this is a String with a get-accessor, so introspection reports the
	 * property as isregistered, not registered, and there is no boolean isX form.
	 */
	public String getIsregistered() {
		return isregistered;
	}
	public void setIsregistered(String isregistered){
		this.isregistered = isregistered;
	}

	public String getBjzt() {
		return bjzt;
	}
	public void setBjzt(String bjzt){
		this.bjzt = bjzt;
	}

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr){
		this.addr = addr;
	}
	/**
	 * cjid sits beside csid and sccjid as a third maker-style id; each is set on its own, and
	 * nothing keeps them in step.
	 */
	public String getCjid() {
		return cjid;
	}
	public void setCjid(String cjid){
		this.cjid = cjid;
	}
	/**
	 * The digit count is kept as text; Integer.parseInt("8") gives 8, while null or "" throws
	 * NumberFormatException.
	 */
	public String getWs() {
		return ws;
	}
	public void setWs(String ws){
		this.ws = ws;
	}

}
