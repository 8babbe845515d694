/*
 * Turns a flat list of MenuNode objects into a nested list and serialises it to a JSON array
 * string with json-lib. Nodes whose parent number is the empty string become roots. Each root gets
 * its children by matching a child's menuparentno to the parent's menuno, recursively, and
 * siblings keep their order in the input list. Each lookup scans the whole list, so the work grows
 * with the square of the node count.
 */
package com.talsanex.ui.menu;

import com.talsanex.common.BaseBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;

public class TreeBuilder extends BaseBO {// 树的帮助类，返回子树的json 串，json 串可以用来造tree
                                         // nodes 用来存放树的所有节点，其中节点有根节点，分枝，叶子节点;
	List<MenuNode> nodes = new ArrayList<MenuNode>();

	public TreeBuilder(List<MenuNode> nodes) {
		this.nodes = nodes; // 构造器，要产生一颗树需要所有的枝，页节点，根节点;
	}

	/**
	 * 构建JSON树形结构
	 * */
	public String buildJSONTree() {
		List<MenuNode> nodeTree = buildTree();// 调用本类的buildTree 函数用来返回树的每一个节点.
		JSONArray jsonArray = JSONArray.fromObject(nodeTree);// 通过jsonarray 将nodeTree 的信息存入json 数组中去.
		return jsonArray.toString();// 返回json 的数组。
	}

	/**
	 * 构建树形结构
	 * */
	public List<MenuNode> buildTree() {
		// A node whose parent number is non-empty but matches no node's menuno is never reached
		// and is left out of the result.
		List<MenuNode> treeNodes = new ArrayList<MenuNode>();
		List<MenuNode> rootNodes = getRootNodes();// 对于根节点，可以直接插入到treeNodes 数组中去，然后调用
													// buildChildNodes()
													// 为其挂上下一层子节点
		for (MenuNode rootNode : rootNodes) {
			buildChildNodes(rootNode);// 为根节点挂上下一层子节点.
			treeNodes.add(rootNode);
		}
		return treeNodes;// 返回treeNodes.
	}

	/**
	 * 为节点挂上下一层子节点
	 * 
	 * @param node
	 * */
	public void buildChildNodes(MenuNode node) {
		List<MenuNode> children = getChildNodes(node);// 取出此节点的下一层子节点
		if (!children.isEmpty()) {
			node.setChildren(children);// 挂到该节点下
			for (MenuNode child : children) {
				// Recursion goes as deep as the tree; a root whose menuno is "" lists itself among
				// its own children and recurses without end.
				buildChildNodes(child);// 逐层挂上更深的子节点
			}

		}
	}

	/**
	 * 取出某节点的下级节点(pnode 节点的下一层子节点结构));
	 * 
	 * @param pnode
	 * @return
	 * */
	public List<MenuNode> getChildNodes(MenuNode pnode) {
		List<MenuNode> childNodes = new ArrayList<MenuNode>();
		for (MenuNode n : nodes) {
			// The parent's number is compared first, so a child whose menuparentno is null is
			// simply skipped.
			if (pnode.getMenuno().equals(n.getMenuparentno())) {

				childNodes.add(n);
			}
		}
		return childNodes;
	}

	/**
	 * 判断是否为根节点
	 * 
	 * @param node
	 * @return
	 * */
	public boolean rootNode(MenuNode node) {
		// A node counts as a root here when no node in the list has its parent number as menuno,
		// so an orphan counts too, unlike in getRootNodes.
		boolean isRootNode = true;
		for (MenuNode n : nodes) {
			if (node.getMenuparentno().equals(n.getMenuno())) {
				isRootNode = false;
				break;
			}
		}
		return isRootNode;
	}

	/**
	 * 获取存储集合中的所有根节点
	 * 
	 * @return
	 * */
	public List<MenuNode> getRootNodes() {
		List<MenuNode> rootNodes = new ArrayList<MenuNode>();
		for (MenuNode n : nodes) {
			// Only an exact empty string counts; a null parent number never makes a root.
			if ("".equals(n.getMenuparentno())) {
				rootNodes.add(n);
			}
		}
		return rootNodes;
	}

	/**
	 * Loads the menu 'Query' and its direct children and prints their JSON tree; TreeBuilder(null)
	 * only gives access to the inherited dataBaseService. menuicon is not selected, so each node
	 * gets "".
	 */
	public static void main(String[] args) {
		List dataList = null;
		String sql = "select    menuno,  menuorder,  menuparentno, menuname, menuurl from sys_menu WHERE menuno='Query' OR MenuParentNo='Query' ";
		dataList = new TreeBuilder(null).dataBaseService.executeQuery(sql);

		List<MenuNode> nodes = new ArrayList<MenuNode>();
		HashMap t = new HashMap();
		for (int i = 0; i < dataList.size(); i++) {

			t = (HashMap) dataList.get(i);
			String menuno = "";
			if (t.get("menuno") != null) {
				menuno = t.get("menuno").toString();
			}
			String menuparentno = "";
			if (t.get("menuparentno") != null) {
				menuparentno = t.get("menuparentno").toString().trim();
			}
			String menuname = t.get("menuname").toString();
			String menuorder = "";
			if (t.get("menuorder") != null) {
				menuorder = t.get("menuorder").toString();
			}
			String menuurl = "";
			if (t.get("menuurl") != null) {
				menuurl = t.get("menuurl").toString();
			}
			String menuicon="";
			if (t.get("menuicon")!= null){
				menuicon=t.get("menuicon").toString();
			}
			nodes.add(new MenuNode(menuno, menuorder, menuparentno, menuname,
					menuurl,menuicon));
		}

		TreeBuilder treeBuilder = new TreeBuilder(nodes);
		System.out.println(treeBuilder.buildJSONTree());
	}
}
