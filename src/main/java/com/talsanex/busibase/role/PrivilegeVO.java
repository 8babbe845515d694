/*
 * Carries one permission entry as five strings (permit, button id, menu id, forbid value and icon)
 * for building privilege output; every field starts null and the accessors only read and write
 * them.
 */
package com.talsanex.busibase.role;

/**
 * 权限构建VO
*/
public class PrivilegeVO {
	  String permit;
	  String btnid;
	  String menuid;
	  String forbid;
	  /**
	   * 权限图标
	   */
	  String accessicon;
	  
	public String getAccessicon(){
		return accessicon;
	}
	public void setAccessicon(String accessicon){
		this.accessicon=accessicon;
	}
	public String getPermit() {
		return permit;
	}
	public void setPermit(String permit) {
		this.permit = permit;
	}
	public String getBtnid() {
		return btnid;
	}
	public void setBtnid(String btnid) {
		this.btnid = btnid;
	}
	public String getMenuid() {
		return menuid;
	}
	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}
	public String getForbid() {
		return forbid;
	}
	public void setForbid(String forbid) {
		this.forbid = forbid;
	} 
	
}
