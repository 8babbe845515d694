/*
 * Holds one record's 11 fields as Strings, each null until set, with public String setters that
 * DoCommon.requestToVO can find by parameter name, such as "xspid" reaching setXspid.
 */
package com.talsanex.old.jzzc1;

/**
 * 显示屏分区VO
 */
public class XtcksbxspxsqyVO {
	String id;
	String xspid;
	/**
	 * Held as text: sorting by String comparison would put "10" before "9".
	 */
	String inorder;
	String code;
	String name;
	String qsx;
	String qsy;
	String xskd;
	String xsgd;
	String memo;
	/**
	 * Stored exactly as received; nothing here limits its values.
	 */
	String delflag;

	public String getId() {
		return id;
	}

	/**
	 * No setter trims or validates, so an empty parameter is stored as "".
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getXspid() {
		return xspid;
	}

	public void setXspid(String xspid) {
		this.xspid = xspid;
	}

	public String getInorder() {
		return inorder;
	}

	public void setInorder(String inorder) {
		this.inorder = inorder;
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

	public String getQsx() {
		return qsx;
	}

	public void setQsx(String qsx) {
		this.qsx = qsx;
	}

	public String getQsy() {
		return qsy;
	}

	public void setQsy(String qsy) {
		this.qsy = qsy;
	}

	public String getXskd() {
		return xskd;
	}

	public void setXskd(String xskd) {
		this.xskd = xskd;
	}

	public String getXsgd() {
		return xsgd;
	}

	public void setXsgd(String xsgd) {
		this.xsgd = xsgd;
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
