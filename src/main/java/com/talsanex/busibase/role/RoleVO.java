/*
 * Holds a role's id, name and description as Strings, each null until set; each setter takes one
 * String, which is the form DoCommon.requestToVO looks up by parameter name.
 */
package com.talsanex.busibase.role;

/**
 * 角色VO
 */
public class RoleVO {
	String roleid;
	String rolename;
	String roledesc;

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRoledesc() {
		return roledesc;
	}

	public void setRoledesc(String roledesc) {
		this.roledesc = roledesc;
	}
}
