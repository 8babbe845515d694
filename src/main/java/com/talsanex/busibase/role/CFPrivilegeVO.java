/*
 * Holds one role-privilege record as plain strings, with a getter and setter pair for each column
 * and no checks or conversions between them. The fields have package access, so other classes in
 * this package can read or write them without going through the accessors.
 */
package com.talsanex.busibase.role;

/**
 * 角色权限表vo
 *
 */
public class CFPrivilegeVO {
	String privilegeid;
	String privilegemaster;
	String privilegemasterkey;
	String privilegeaccess;
	String privilegeaccesskey;
	String privilegeoperation;
	/**
	 * Creator and modifier ids are plain strings here and are not linked to any user object by
	 * this class.
	 */
	String createuserid;
	/**
	 * Dates are kept as text, so any format or ordering rule comes from whoever fills the record,
	 * not from this class.
	 */
	String createdate;
	String modifyuserid;
	String modifydate;
	/**
	 * Status is free text as well; nothing here checks or defaults it, so an unset record returns
	 * null from every getter.
	 */
	String recordstatus;
	
	public String getPrivilegeid() {
		return privilegeid;
	}
	public void setPrivilegeid(String privilegeid) {
		this.privilegeid = privilegeid;
	}
	public String getPrivilegemaster() {
		return privilegemaster;
	}
	public void setPrivilegemaster(String privilegemaster) {
		this.privilegemaster = privilegemaster;
	}
	public String getPrivilegemasterkey() {
		return privilegemasterkey;
	}
	public void setPrivilegemasterkey(String privilegemasterkey) {
		this.privilegemasterkey = privilegemasterkey;
	}
	public String getPrivilegeaccess() {
		return privilegeaccess;
	}
	public void setPrivilegeaccess(String privilegeaccess) {
		this.privilegeaccess = privilegeaccess;
	}
	public String getPrivilegeaccesskey() {
		return privilegeaccesskey;
	}
	public void setPrivilegeaccesskey(String privilegeaccesskey) {
		this.privilegeaccesskey = privilegeaccesskey;
	}
	public String getPrivilegeoperation() {
		return privilegeoperation;
	}
	public void setPrivilegeoperation(String privilegeoperation) {
		this.privilegeoperation = privilegeoperation;
	}
	public String getCreateuserid() {
		return createuserid;
	}
	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getModifyuserid() {
		return modifyuserid;
	}
	public void setModifyuserid(String modifyuserid) {
		this.modifyuserid = modifyuserid;
	}
	public String getModifydate() {
		return modifydate;
	}
	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}
	public String getRecordstatus() {
		return recordstatus;
	}
	public void setRecordstatus(String recordstatus) {
		this.recordstatus = recordstatus;
	}
	
	
}
