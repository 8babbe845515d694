/*
 * Holds a menu id and name as Strings, each null until set.
 */
package com.talsanex.ui.menu;

/**
 * 菜单VO
 */
public class MenuVO {
	String menuid;
	String menuname;

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getMenuname() {
		return menuname;
	}

	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}
}
