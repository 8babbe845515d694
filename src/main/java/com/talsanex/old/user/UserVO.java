/*
 * Holds a user's 14 fields as Strings, each null until set, with public String setters that
 * DoCommon.requestToVO can find by name, such as "loginname" reaching setLoginname.
 */
package com.talsanex.old.user;

/**
 * 用户/居民VO
 */
public class UserVO {
	/**
	 * CommUtil treats the exact string "1" specially, so "01" would not match.
	 */
	String userid;
	String loginname;
	/**
	 * Stored as the setter receives it; nothing here transforms the value.
	 */
	String loginpassword;
	/**
	 * deptid and deptids are separate fields and are set independently.
	 */
	String deptid;
	String deptids;
	String name;
	String sex;
	String phone;
	String email;
	String address;
	/**
	 * CommUtil.isAdminOrAdminRole queries cf_userrole and does not read this field.
	 */
	String roleid;
	String sfzh;
	String fjid;
	String createuserid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getLoginpassword() {
		return loginpassword;
	}

	public void setLoginpassword(String loginpassword) {
		this.loginpassword = loginpassword;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getDeptids() {
		return deptids;
	}

	public void setDeptids(String deptids) {
		this.deptids = deptids;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getFjid() {
		return fjid;
	}

	public void setFjid(String fjid) {
		this.fjid = fjid;
	}

	public String getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}
}
