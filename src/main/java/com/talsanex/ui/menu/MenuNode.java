/*
 * A menu tree node: the constructor fixes the six menu values, and only the list of children can
 * change afterwards.
 */
package com.talsanex.ui.menu;

import java.util.List;

/**
 * 菜单树节点：菜单信息和下一层子节点
 */
public class MenuNode {
	String menuno;
	/**
	 * Held as text: ordering by String comparison would put "10" before "9".
	 */
	String menuorder;
	String menuparentno;
	String menuname;
	String menuurl;
	String menuicon;
	/**
	 * Null until setChildren is called, so a node never given children returns null, not an empty
	 * list.
	 */
	List<MenuNode> children;

	public MenuNode(String menuno, String menuorder, String menuparentno, String menuname, String menuurl, String menuicon) {
		this.menuno = menuno;
		this.menuorder = menuorder;
		this.menuparentno = menuparentno;
		this.menuname = menuname;
		this.menuurl = menuurl;
		this.menuicon = menuicon;
	}

	public String getMenuno() {
		return menuno;
	}

	public String getMenuorder() {
		return menuorder;
	}

	public String getMenuparentno() {
		return menuparentno;
	}

	public String getMenuname() {
		return menuname;
	}

	public String getMenuurl() {
		return menuurl;
	}

	public String getMenuicon() {
		return menuicon;
	}

	public List<MenuNode> getChildren() {
		return children;
	}

	public void setChildren(List<MenuNode> children) {
		this.children = children;
	}
}
