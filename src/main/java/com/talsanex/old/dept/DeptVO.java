/*
 * Holds a department's deptid, deptname, deptparentid and deptdesc as Strings, each null until
 * set. Each setter takes one String, so DoCommon.requestToVO can fill them from parameters of the
 * same names; StrutsCall writes the matching columns of cf_department.
 */
package com.talsanex.old.dept;

/**
 * 部门VO
 */
public class DeptVO {
	String deptid;
	String deptname;
	String deptparentid;
	String deptdesc;

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDeptparentid() {
		return deptparentid;
	}

	public void setDeptparentid(String deptparentid) {
		this.deptparentid = deptparentid;
	}

	public String getDeptdesc() {
		return deptdesc;
	}

	public void setDeptdesc(String deptdesc) {
		this.deptdesc = deptdesc;
	}
}
