/*
 * Holds one record's 22 fields, all as Strings and all null until set. Fields that look numeric,
 * such as the zoom ones, arrive as unparsed text, so each reader converts them and handles null or
 * malformed text itself. Every setter takes one String, which is the form DoCommon.requestToVO
 * finds by name: the parameter "gisimageurl" reaches setGisimageurl and "jzzclxid" reaches
 * setJzzclxid.
 */
package com.talsanex.old.jzzc;

/**
 * 建筑组成VO（含地图信息）
 */
public class JzzcVO {
	/**
	 * Package-private fields, so code in the same package can read them without the getters.
	 */
	String id;
	String code;
	String name;
	String jzzclxid;
	String parentid;
	String deptid;
	String jd;
	String wd;
	String memo;
	String provinceid;
	String cityid;
	String areaid;
	String dz;
	String createuserid;
	String updateuserid;
	String gisimageurl;
	String mapname;
	String zdzoom;
	String zxzoom;
	String zxdjd;
	String zxdwd;
	String cszoom;

	public String getId() {
		return id;
	}

	/**
	 * Setters store values as given, with no trimming or checks; an empty parameter becomes "",
	 * not null.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJzzclxid() {
		return jzzclxid;
	}

	public void setJzzclxid(String jzzclxid) {
		this.jzzclxid = jzzclxid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getJd() {
		return jd;
	}

	public void setJd(String jd) {
		this.jd = jd;
	}

	public String getWd() {
		return wd;
	}

	public void setWd(String wd) {
		this.wd = wd;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}

	public String getUpdateuserid() {
		return updateuserid;
	}

	public void setUpdateuserid(String updateuserid) {
		this.updateuserid = updateuserid;
	}

	public String getGisimageurl() {
		return gisimageurl;
	}

	public void setGisimageurl(String gisimageurl) {
		this.gisimageurl = gisimageurl;
	}

	public String getMapname() {
		return mapname;
	}

	public void setMapname(String mapname) {
		this.mapname = mapname;
	}

	public String getZdzoom() {
		return zdzoom;
	}

	public void setZdzoom(String zdzoom) {
		this.zdzoom = zdzoom;
	}

	public String getZxzoom() {
		return zxzoom;
	}

	public void setZxzoom(String zxzoom) {
		this.zxzoom = zxzoom;
	}

	public String getZxdjd() {
		return zxdjd;
	}

	public void setZxdjd(String zxdjd) {
		this.zxdjd = zxdjd;
	}

	public String getZxdwd() {
		return zxdwd;
	}

	public void setZxdwd(String zxdwd) {
		this.zxdwd = zxdwd;
	}

	public String getCszoom() {
		return cszoom;
	}

	public void setCszoom(String cszoom) {
		this.cszoom = cszoom;
	}
}
