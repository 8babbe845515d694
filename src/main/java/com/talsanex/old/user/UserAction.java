/*
 * Serves user and role administration requests through a Struts action; almost every public method
 * is a separate request handler. Most handlers read request parameters or cookies and call UserBO,
 * RoleBO, DeptBO or the inherited dataBaseService. They write the result straight to the writer
 * from encodehead and return null, so Struts forwards nowhere. The exceptions are queryqxfirst and
 * querysimrole, which set a request attribute and forward to a named view. List handlers build a
 * where fragment of clauses that each begin with " and ": a department-subtree condition with a
 * bound placeholder, plus an escaped name filter placed inline in the text. Pages come from a
 * 1-based page number and a pagesize.
 */
package com.talsanex.old.user;

import org.json.simple.JSONValue;
import com.talsanex.busibase.role.RoleBO;
import com.talsanex.busibase.role.RoleVO;
import com.talsanex.common.BaseAction;
import com.talsanex.common.CommUtil;
import com.talsanex.common.DoCommon;
import com.talsanex.common.utils.DoExcel;
import com.talsanex.common.utils.SystemUtil;
import com.talsanex.old.ckzc.CkzcAction;
import com.talsanex.old.dept.DeptBO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAction extends BaseAction {

	/**
	 * Logger keyed to the runtime class, so a subclass logs under its own name.
	 */
	private final Log log = LogFactory.getLog(this.getClass());

	public ActionForward doChangePassword(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			UserBO simBO = new UserBO();
			UserVO tempvo = new UserVO();
			// Copies only loginpassword into the VO; the password handed to changePwd below is
			// read again straight from the request.
			String parameters[] = { "loginpassword" };
			tempvo = (UserVO) new DoCommon().requestToVO(request,
					"com.talsanex.old.user.UserVO", tempvo, parameters);

			// Takes the user id from the CurrentUserID cookie, not from a parameter; if several
			// cookies share that name the last one wins, and if none matches the id stays "".
			Cookie[] cookie = request.getCookies();
			String value = "";
			for (int i = 0; i < cookie.length; i++) {
				Cookie cook = cookie[i];
				if (cook.getName().equals("CurrentUserID")) {
					value = cook.getValue().toString();
				}
			}
			
			String userid = value;
			simBO.changePwd(userid, request.getParameter("loginpassword"));
			log.info("action-->用户信息插入成功！");
			HashMap temp = new HashMap();
			// A successful reply has the form {"Data":"SSSS","Message":"保存成功"}, so the client
			// receives a Data key as well as the message.
			temp.put("Data", "SSSS");
			temp.put("Message", "保存成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
		} catch (Exception e) {

			// Any exception from requestToVO or changePwd ends here and yields only
			// {"IsError":true}; the exception text goes to the log and not to the client.
			HashMap temp = new HashMap();
			temp.put("IsError", true);
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.info("action-->用户信息插入失败！[" + e + "]");
		}
		return null;
	}

	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			UserBO simBO = new UserBO();
			UserVO tempvo = new UserVO();
			// These ten names are copied from the request into the new UserVO; a field left out of
			// this array is not set from the request.
			String parameters[] = { "loginname", "deptid", "loginpassword",
					"name", "sex", "phone", "email", "address", "roleid",
					"deptids" };
			tempvo = (UserVO) new DoCommon().requestToVO(request,
					"com.talsanex.old.user.UserVO", tempvo, parameters);
			simBO.Add(tempvo);
			log.info("action-->用户信息插入成功！");
			HashMap temp = new HashMap();
			// Unlike doChangePassword, the success reply carries only Message and no Data key.
			temp.put("Message", "保存成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
		} catch (Exception e) {
			HashMap temp = new HashMap();
			temp.put("IsError", true);
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.info("action-->用户信息插入失败！[" + e + "]");
		}
		return null;
	}

	public ActionForward deleteUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			UserBO simBO = new UserBO();
			// The user to delete is chosen only by the userid request parameter.
			simBO.deleteUser(request.getParameter("userid"));
			
			log.info("action-->用户信息删除成功！");
			HashMap temp = new HashMap();
			temp.put("Data", "SSSS");
			temp.put("Message", "删除成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
		} catch (Exception e) {

			HashMap temp = new HashMap();
			temp.put("IsError", true);
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.info("action-->用户信息插入失败！[" + e + "]");
		}
		return null;

	}

	// 插入简单角色信息
	public ActionForward insertrole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			RoleBO simBO = new RoleBO();
			RoleVO tempvo = new RoleVO();
			String parameters[] = { "rolename", "roledesc" };
			tempvo = (RoleVO) new DoCommon().requestToVO(request,
					"com.talsanex.busibase.role.RoleVO", tempvo, parameters);
			// The role handlers answer with the plain text "ok" or "error" rather than JSON, and
			// this writer is not closed here.
			simBO.insertSimVO(tempvo);
			log.info("action-->角色信息插入成功！");
			encodehead(request, response).print("ok");
		} catch (Exception e) {
			encodehead(request, response).print("error");
			log.info("action-->用户信息插入失败！[" + e + "]");
		}
		return null;
	}
	
	
	
	// 查询所有用户信息
	public ActionForward queryallvo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String user_realname = request.getParameter("user_realname");
		String wheresql = "";
		// A blank or missing name adds no filter, so every row from queryAllVO is returned.
		if (user_realname == null || user_realname.trim().equals("")) {
			wheresql = "";
		} else {
			// The name is URL-decoded as UTF-8, then escaped and placed inline; for O'Neil the
			// fragment becomes " and user_realname like'%O''Neil%' ".
			wheresql = " and user_realname like'%"
			+ escapeSql(URLDecoder.decode(user_realname,"UTF-8")) + "%' ";
		}
		UserBO simBO = new UserBO();
		List alllist = simBO.queryAllVO(wheresql);
		HashMap temp = new HashMap();
		temp.put("Rows", alllist);
		// No paging here: Rows holds the full list and Total is its size written as a string.
		temp.put("Total",String.valueOf(alllist.size()));
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();

		return null;
	}

	// 查詢角色信息
	public ActionForward queryallrole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		RoleBO simBO = new RoleBO();
		// All roles are loaded only so their count can fill Total; the rows actually sent come
		// from the page query below.
		List alllist = simBO.queryAllVO();

		int total = alllist.size();
		// page and pagesize are required; a missing or non-numeric value makes parseInt throw, and
		// the exception leaves this method, which declares throws Exception.
		int simpage = Integer.parseInt(request.getParameter("page"));
		int pagesize = Integer.parseInt(request.getParameter("pagesize"));
		int beginpage = 0;
		int endpage = 0;

		// Example: page 3, pagesize 10, total 25 gives 30 > 25, so begin 20 and end 25; page 2
		// gives begin 10 and end 20. Only beginpage and pagesize are passed to the page query.
		if ((simpage * pagesize) > total) {
			beginpage = (simpage - 1) * pagesize;
			endpage = total;
		} else {
			beginpage = (simpage - 1) * pagesize;
			endpage = simpage * pagesize;
		}
		
		// CkzcAction.orderByClause turns sortname and sortorder into the ordering text that is
		// appended to the query.
		List curlist = simBO.QueryRolePageList(
				CkzcAction.orderByClause(request.getParameter("sortname"),
						request.getParameter("sortorder")), beginpage,
				pagesize);

		HashMap temp = new HashMap();
		temp.put("Rows", curlist);
		// Total is stored as a number here, while queryallvo and queryUserList store it as a
		// string.
		temp.put("Total", alllist.size());
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	// 查询组织树
	public ActionForward queryDepTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		UserBO simBO = new UserBO();

		List alllist = simBO.QueryCF_DepartmentList();
		PrintWriter out = null;
		// The department list is sent as a bare JSON array with no Rows/Total wrapper.
		String jsonText = JSONValue.toJSONString(alllist);

		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();

		return null;
	}

	// 查询用戶信息
	public ActionForward queryUserList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		UserBO simBO = new UserBO();
		String whereSql = "";
		List params = new ArrayList();
		
		String deptid = request.getParameter("deptid");
		// Without an explicit deptid the caller's CurrentDeptID cookie decides which departments
		// are listed.
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request, "CurrentDeptID"):deptid;
		if(deptid!=null && !deptid.trim().equals("")){
			/*
			 * 追加子节点数据
			 */
			whereSql+=" and deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid=?),'%'))";
			// params must hold values in the same order as the ? placeholders in whereSql; this
			// deptid fills the placeholder inside the cf_department subquery, which matches every
			// department whose sid begins with the chosen department's sid.
			params.add(deptid);
		}
		
		if (request.getParameter("name") != null && !request.getParameter("name").trim().equals("")) {
			// The name is decoded and escaped, then placed inline rather than bound, so it adds
			// nothing to params.
			whereSql += " and name like '%"
					+ escapeSql(URLDecoder.decode(request.getParameter("name"),"utf-8")) + "%' ";
		}
		// Users with roleid 1 or 5 are always left out of this list, whatever filters were given.
		whereSql += " and roleid not in (1,5)";
		// The first query fetches every matching row only to count them; the second fetches one
		// page. Both get the same whereSql, ordering and params, so Total describes the same rows
		// as Rows.
		List alllist = simBO.QueryUserList(whereSql
				+ CkzcAction.orderByClause(request.getParameter("sortname"),
				request.getParameter("sortorder")), params.toArray());

		int simpage = Integer.parseInt(request.getParameter("page"));
		int pagesize = Integer.parseInt(request.getParameter("pagesize"));
		int beginpage = 0;
		int endpage = 0;

		// Same page arithmetic as queryallrole; for example page 1 and pagesize 20 give offset 0
		// whatever the row count.
		if ((simpage * pagesize) > alllist.size()) {
			beginpage = (simpage - 1) * pagesize;
			endpage = alllist.size();
		} else {
			beginpage = (simpage - 1) * pagesize;
			endpage = simpage * pagesize;
		}

		List pagelist = simBO.QueryUserPageList(whereSql
				+ CkzcAction.orderByClause(request.getParameter("sortname"),
				request.getParameter("sortorder")), beginpage,
				pagesize, params.toArray());

		HashMap temp = new HashMap();
		temp.put("Rows", pagelist);
		temp.put("Total", String.valueOf(alllist.size()));
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	// 角色选择框
	public ActionForward queryRoleSelect(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		UserBO simBO = new UserBO();

		// Calls QueryRoleSelect with a null argument and sends the result as a bare JSON array.
		List alllist = simBO.QueryRoleSelect(null);
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(alllist);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	// 保存之前的用户名查询
	public ActionForward queryUserName(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		UserBO simBO = new UserBO();
		List alllist = simBO.QueryUserName(request.getParameter("loginname"));
		// Replies "true" when no user has this loginname (a null list counts as none) and "false"
		// when the name is taken.
		if (alllist == null || alllist.size() <= 0) {
			encodehead(request, response).print("true");

		} else {
			encodehead(request, response).print("false");

		}

		return null;
	}

	// 权限最初查询
	public ActionForward queryqxfirst(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		RoleBO simBO = new RoleBO();

		List alllist = simBO.queryAllVO();
		// Unlike the JSON handlers, this one puts every role into the request as rolelist and
		// forwards to the qx_list view.
		request.setAttribute("rolelist", alllist);
		return mapping.findForward("qx_list");
	}

	// 単个用戶信息查询
	public ActionForward queryUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		UserBO simBO = new UserBO();
		HashMap map = simBO.QueryUser(request.getParameter("userid"));
		// When QueryUser returns null nothing is written and the response body stays empty.
		if (map != null) {
			HashMap temp = new HashMap();
			temp.put("Data", map);
			temp.put("Message", "查询成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
		}
		return null;
	}

	// 查詢单个角色信息
	public ActionForward querysimrole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		RoleBO simBO = new RoleBO();
		List alllist = simBO.querySimVO(request.getParameter("roleid"));
		// Expects at least one row for the roleid; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		request.setAttribute("siminfor", alllist.get(0));
		return mapping.findForward("role_siminfor");

	}

	// 查詢更改角色信息
	public ActionForward queryupdaterole(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		RoleBO simBO = new RoleBO();
		List alllist = simBO.querySimVO(request.getParameter("roleid"));
		PrintWriter out = null;
		// Only the first row is serialised, and an empty result makes get(0) throw before anything
		// is written.
		String jsonText = JSONValue.toJSONString(alllist.get(0));
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	// 修改用戶信息
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			UserBO simBO = new UserBO();
			UserVO tempvo = new UserVO();
			// The parameter list adds userid and leaves out loginpassword, which add includes.
			String parameters[] = { "userid", "loginname", "deptid", "name",
					"sex", "phone", "email", "address", "roleid", "deptids" };
			tempvo = (UserVO) new DoCommon().requestToVO(request,
					"com.talsanex.old.user.UserVO", tempvo, parameters);
			simBO.Update(tempvo);
			log.info("action-->用户信息修改成功！");
			HashMap temp = new HashMap();
			temp.put("Message", "保存成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
		} catch (Exception e) {
			// On failure this handler writes the plain text "error" rather than the
			// {"IsError":true} JSON that add returns.
			encodehead(request, response).print("error");
			log.info("action-->用户信息修改失败！[" + e + "]");
		}
		return null;

	}

	// 修改角色信息
	public ActionForward updaterole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			RoleBO simBO = new RoleBO();
			RoleVO tempvo = new RoleVO();
			String parameters[] = { "rolename", "roleid", "roledesc" };
			tempvo = (RoleVO) new DoCommon().requestToVO(request,
					"com.talsanex.busibase.role.RoleVO", tempvo, parameters);
			// Hands the BO the VO held by this action (from BaseAction) before calling
			// updateSimVO.
			simBO.setVo(this.getVo());
			simBO.updateSimVO(tempvo);
			log.info("action-->角色信息修改成功！");
			encodehead(request, response).print("ok");
		} catch (Exception e) {
			e.printStackTrace();
			encodehead(request, response).print("error");
			log.info("action-->角色信息修改失败！[" + e + "]");
		}
		return null;

	}

	// 修改用戶状态信息
	public ActionForward updateuserflag(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			UserBO simBO = new UserBO();
			simBO.setVo(this.getVo());
			// user_seq and user_flag are passed through as raw strings; the BO handles any
			// conversion.
			simBO.updateflag(request.getParameter("user_seq"),
					request.getParameter("user_flag"));
			log.info("action-->用户状态信息修改成功！");
			encodehead(request, response).print("ok");
		} catch (Exception e) {
			encodehead(request, response).print("error");
			log.info("action-->用户状态信息修改失败！[" + e + "]");
		}

		return null;

	}

	// 删除用户信息
	public ActionForward deletevo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			UserBO simBO = new UserBO();
			simBO.setVo(this.getVo());
			// The record to delete is chosen by user_seq, not by the userid used in deleteUser.
			simBO.delVO(request.getParameter("user_seq"));
			log.info("action-->用户信息删除成功！");
			encodehead(request, response).print("ok");
		} catch (Exception e) {
			encodehead(request, response).print("error");
			log.info("action-->用户信息删除失败！[" + e + "]");
		}
		return null;

	}

	// 删除角色信息
	public ActionForward deleterole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			RoleBO simBO = new RoleBO();
			String roleid = request.getParameter("roleid");
			// Role "1" is never deleted, yet the reply is still "ok"; a missing roleid makes
			// equals throw, and the catch answers "error".
			if (!roleid.equals("1")) {
				simBO.delVO(roleid);
				log.info("action-->角色信息删除成功！");
			}
			encodehead(request, response).print("ok");
		} catch (Exception e) {
			encodehead(request, response).print("error");
			log.info("action-->角色信息删除失败！[" + e + "]");
		}

		return null;

	}

	// 权限树
	public ActionForward queryUserMenusTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		UserBO simBO = new UserBO();

		// The menu tree is looked up by the role_seq parameter and sent as a bare JSON array.
		List alllist = simBO.QueryUserMenusTree(request
				.getParameter("role_seq"));
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(alllist);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();

		return null;
	}

	//select查询
	public ActionForward select(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// view, idfield and textfield name the table and columns to read; they cannot be bound as
		// values, so each goes through SystemUtil.sqlName before it is joined into the statement.
		String view = request.getParameter("view");
		String idfield = request.getParameter("idfield");
		String textfield = request.getParameter("textfield");
		String deptid = request.getParameter("deptid");
		
		List list = null;
		String sql = " ";
		// Starting the where clause with "1=1" lets every later condition begin with " and ",
		// whether or not a deptid filter is added.
		StringBuffer whereString = new StringBuffer("1=1");
		List params = new ArrayList();
		
		// The literal text "null" counts as no department, as does a blank value.
		if (deptid != null && !deptid.trim().equals("null") && !deptid.trim().equals("")) {
			whereString.append(" and deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid=?"
							+ "),'%'))");
			params.add(deptid);
		}
		
		idfield = SystemUtil.sqlName(idfield);
		// With V, K and T as the sqlName results for view, idfield and textfield, the statement
		// reads " select K as id,K as value,T as text from V where 1=1", followed by the optional
		// deptid clause.
		sql += "select "+idfield+" as id,"+idfield+" as value,"+SystemUtil.sqlName(textfield)+" as text from " + SystemUtil.sqlName(view) + " where " +
				whereString.toString();
		// dataBaseService comes from BaseAction; deptid is the only value bound through params.
		list = dataBaseService.executeQuery(sql, params.toArray());
		
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(list);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		
		return null;
		
	}
	public ActionForward exportuser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		UserBO simBO = new UserBO();
		String whereSql = "";
		List params = new ArrayList();
		
		String deptid = request.getParameter("deptid");
		// Builds the same department and name filters as queryUserList, so an export covers the
		// rows that list shows, without ordering or paging.
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request, "CurrentDeptID"):deptid;
		if(deptid!=null && !deptid.trim().equals("")){
			/*
			 * 追加子节点数据
			 */
			whereSql+=" and deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid=?),'%'))";
			params.add(deptid);
		}
		
		if (request.getParameter("name") != null && !request.getParameter("name").trim().equals("")) {
			whereSql += " and name like '%"
					+ escapeSql(URLDecoder.decode(request.getParameter("name"),"utf-8")) + "%' ";
		}
		whereSql += " and roleid not in (1,5)";
		// Every matching row is exported in one call; nothing is split into pages.
		List alllist = simBO.QueryUserList(whereSql, params.toArray());
		
		DoExcel x = new DoExcel();
		// titleNames and fields are parallel arrays: header i labels the column filled from field
		// i, so both must keep the same length and order.
		String[] titleNames = {
				"账号", "姓名",  "所属部门" , "电话" ,"电子邮件", "地址", "角色"
		};
		String[] fields = {
				"loginname", "name",    "deptname", "phone","email", "address", "rolename"
		};
		String path;
		// awriteExcel writes the workbook to a file and returns its path, which is then read back
		// to send to the client.
		path = x.awriteExcel(alllist, "用户管理记录", titleNames, fields);
		File file = new File(path);
		
		// The whole file is read into memory and its stream closed before the response is reset
		// and the headers are set.
		InputStream fis = new BufferedInputStream(new FileInputStream(file));
		byte[] buffer = new byte[fis.available()];
		fis.read(buffer);
		fis.close();
		// 清空response
		response.reset();
		//设置response的head信息
		response.addHeader("Content-Disposition", "attachment;filename=" +  file.getName());  
		// Content-Length comes from the file's size on disk, and the download name from the file
		// name chosen by DoExcel.
		response.addHeader("Content-Length", "" + file.length());  
		
		OutputStream toClient = new BufferedOutputStream(response.getOutputStream());  
		response.setContentType("application/octet-stream"); 
		toClient.write(buffer);   
		toClient.flush();   
		toClient.close();
		
		return null;
	}

	/*
	 * 获取用户所属部门单数据
	 */
	public ActionForward queryuserdeptlist(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// Reads both cookies with getCookieByName, whereas queryUserList reads CurrentDeptID
		// through getCookie.
		String userid = CommUtil.getCookieByName(request, "CurrentUserID");
		String deptid = CommUtil.getCookieByName(request, "CurrentDeptID");
		DeptBO deptBO = new DeptBO();
		List allList = null;
		// Administrators get the list rooted at department "1"; everyone else gets it rooted at
		// the department in their CurrentDeptID cookie.
		boolean isAdmin = new CommUtil().isAdminOrAdminRole(userid);
		if(isAdmin){
			allList = deptBO.queryAllVO("1", "");
		}else{
			allList = deptBO.queryAllVO(deptid, "");
		}
		
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(allList);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	// 转义字符串字面量中的反斜杠和单引号，用于拼接到 like 条件中
	private static String escapeSql(String value) {
		// Backslashes are doubled first, then each single quote becomes two; for example it's\x
		// becomes it''s\\x. A null value throws, but every caller passes a non-blank, already
		// decoded string.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
