package com.talsanex.busibase.action;

import org.json.simple.JSONValue;
import com.talsanex.busibase.dept.DeptGyBO;
import com.talsanex.common.BaseAction;
import com.talsanex.common.CommUtil;
import com.talsanex.common.DoCommon;
import com.talsanex.common.utils.SystemUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Basic setting module, "Department information" management，deptAction Class entry
 * 
 * 
 */
public class deptAction extends BaseAction{

	private final Log log = LogFactory.getLog(this.getClass());

	/**
	 * 
	 * method define : queryDeptTree
	 * 
	 * Description : Query department information tree 1.Department tree information table>dept table content
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward queryDeptTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response) {
		DeptGyBO bo = new DeptGyBO();

		List<Object> list = bo.getDeptTree();

		HashMap temp = new HashMap();
		temp.put("Rows", list);
		temp.put("Message", "查询成功");

		PrintWriter out = null;
		// convert the data to JSON format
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

	//查询当前部门树
	public ActionForward queryDeptTree1(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response) {
		DeptGyBO bo = new DeptGyBO();
		// For admin users the BO replaces this cookie value with "1".
		String deptid = CommUtil.getCookieByName(request, "CurrentDeptID");
		List<Object> list = bo.getDeptTree1(CommUtil.getCookieByName(request, "CurrentUserID"),deptid);

		HashMap temp = new HashMap();
		temp.put("Rows", list);
		temp.put("Message", "查询成功");

		PrintWriter out = null;
		// convert the data to JSON format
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


	/**
	 * 
	 * method define : insertDept
	 * 
	 * Description : Insert/Modify Department information
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Throwable
	 */
	public ActionForward insertDept(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Throwable {

		String addorupdate = request.getParameter("addorupdate");
		String[] parameters = null;
		// addorupdate must be present. Only "add" omits deptid from the read fields, and any other
		// value is handled as an update that reads deptid.
		if (addorupdate.equals("add")) {
			parameters = new String[] { "deptname", "deptparentid", "deptdesc" };
		} else {
			parameters = new String[] { "deptid", "deptname", "deptparentid",
					"deptdesc" };
		}

		HashMap<String, Object> map = new DoCommon().requestToMap(request, parameters);
		if (addorupdate.equals("add")) {
			// On add, the create and modify stamps get the same time format and both user fields
			// take the CurrentUserID cookie. On update, only the modify pair is set.
			map.put("date_createdate", SystemUtil.getDateOracle("yyyy-MM-dd HH:mm:ss"));
			map.put("CreateUserID", CommUtil.getCookieByName(request, "CurrentUserID"));
			map.put("date_modifydate", SystemUtil.getDateOracle("yyyy-MM-dd HH:mm:ss"));
			map.put("modifyuserid", CommUtil.getCookieByName(request, "CurrentUserID"));
		} else {
			map.put("date_modifydate", SystemUtil.getDateOracle("yyyy-MM-dd HH:mm:ss"));
			map.put("modifyuserid", CommUtil.getCookieByName(request, "CurrentUserID"));
		}
		HashMap temp = new HashMap();
		DeptGyBO bo = new DeptGyBO();
		try {
			// deptOldName is compared with the new name in the BO to decide whether sid is
			// recalculated, so an update request has to carry it.
			bo.insertDept(map,addorupdate,request.getParameter("deptOldName"));
			// !!!set fixed return values for front-end requests.
			temp.put("IsError", false);

			if (addorupdate.equals("add")){
				log.info("action-->信息增加成功！");
				temp.put("Message", "信息增加成功！");
			}else{
				log.info("action-->信息修改成功！");
				temp.put("Message", "信息修改成功！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// !!!set fixed return values for front-end requests.
			temp.put("IsError", true);

			if (addorupdate.equals("add")){
				log.error("action-->信息增加失败！"+e);
				temp.put("Message", "信息增加失败！");
			}else{
				log.error("action-->信息修改失败！"+e);
				temp.put("Message", "信息修改失败！");
			}
		}


		// The response is written after the try, so success and failure return the same JSON shape
		// {IsError, Message} instead of an error status.
		PrintWriter out = encodehead(request, response);
		// convert the data to JSON format
		String jsonText = JSONValue.toJSONString(temp);
		out.print(jsonText);
		out.close();
		return null;
	}

	/**
	 * 
	 * method define : delDept
	 * 
	 * Description : Delete Department Information 1. Delete the data corresponding to the entity: delete sql 2. Delete dept record: delete the data of the extended table 3. Delete the 个性化部门 table: cf_department
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward delDept(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

		HashMap temp = new HashMap();
		PrintWriter out = null;
		try{
			// Exceptions from the BO are turned into IsError true and not propagated to Struts.
			out = encodehead(request, response);
			String deptid = request.getParameter("deptid");
			String deptlxid = request.getParameter("deptlxid");

			DeptGyBO bo = new DeptGyBO();

			// The BO returns without deleting when deptid is not numeric, and this still reports
			// success.
			bo.delDept(deptid,deptlxid);
			// !!!set fixed return values for front-end requests.
			temp.put("IsError", false);
			temp.put("Message", "信息删除成功！");
			log.info("action-->信息删除成功！");
		}catch(Exception e){
			e.printStackTrace();
			// !!!set fixed return values for front-end requests.
			temp.put("IsError", true);
			temp.put("Message", "信息删除失败！");
			log.error("action-->信息删除失败！");
		}

		// convert the data to JSON format
		String jsonText = JSONValue.toJSONString(temp);
		out.print(jsonText);
		out.close();
		return null;
	}

	public ActionForward getAlldept(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

		DeptGyBO bo = new DeptGyBO();
		// An empty where string lists every row of cf_department.
		List<Object> list = bo.getDeptList("");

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
}
