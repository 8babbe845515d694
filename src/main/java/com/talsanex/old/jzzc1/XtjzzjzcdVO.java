/*
 * Holds one record's 13 fields as Strings, each null until set. The setters take one String each,
 * so DoCommon.requestToVO can fill them from matching parameter names, such as "zjid" reaching
 * setZjid.
 */
package com.talsanex.old.jzzc1;

/**
 * 周界组成点VO
 */
public class XtjzzjzcdVO {
	String id;
	String zjid;
	/**
	 * Text, so ordering by String comparison puts "10" before "9".
	 */
	String inorder;
	String gisid;
	String jd;
	String wd;
	String gd;
	/**
	 * Times are plain Strings; no format is enforced here, and SystemUtil.getDate can produce one
	 * in any pattern.
	 */
	String createtime;
	String createuserid;
	String updatetime;
	String updateuserid;
	String memo;
	String delflag;

	public String getId() {
		return id;
	}

	/**
	 * Values are stored as given, without trimming or checks.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getZjid() {
		return zjid;
	}

	public void setZjid(String zjid) {
		this.zjid = zjid;
	}

	public String getInorder() {
		return inorder;
	}

	public void setInorder(String inorder) {
		this.inorder = inorder;
	}

	public String getGisid() {
		return gisid;
	}

	public void setGisid(String gisid) {
		this.gisid = gisid;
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

	public String getGd() {
		return gd;
	}

	public void setGd(String gd) {
		this.gd = gd;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getUpdateuserid() {
		return updateuserid;
	}

	public void setUpdateuserid(String updateuserid) {
		this.updateuserid = updateuserid;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getDelflag() {
		return delflag;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
}
