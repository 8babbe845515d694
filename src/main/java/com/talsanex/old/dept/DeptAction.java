/*
 * Serves the department (cf_department) screens through Struts handlers, each of which creates a
 * fresh DeptBO, reads request parameters, calls one BO method and writes the result as JSON
 * through the writer from encodehead. Insert and update first copy chosen request fields onto a
 * DeptVO via DoCommon and hand the BO this action's getVo() value. The JSON handlers return null
 * so no forward follows the written body. querydeptlist instead stores the full list as a request
 * attribute and forwards to the "dept_list" mapping.
 */
package com.talsanex.old.dept;

import org.json.simple.JSONValue;
import com.talsanex.common.BaseAction;
import com.talsanex.common.DoCommon;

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

public class DeptAction extends BaseAction {
	private final Log log = LogFactory.getLog(getClass());

	/**
	 * 部门信息插入
	 */
	public ActionForward insertdept(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Any failure while mapping the request or saving makes the client receive the bare text
		// "error" instead of JSON, so the page must handle both shapes.
		try {
			DeptBO simBO = new DeptBO();
			DeptVO tempvo=new DeptVO();
			// deptid is not among the copied fields because the BO takes the new id from the
			// insert itself.
			String[] parameters={"deptname","deptparentid","deptdesc"};
			DeptVO vo=(DeptVO) new DoCommon().requestToVO(request,"com.talsanex.old.dept.DeptVO",tempvo,parameters);//接收页面传来的数据给业务对象
			simBO.setVo(this.getVo());
			simBO.insertSimVO(vo);
			HashMap temp=new HashMap();
			temp.put("Message", "操作成功");
			PrintWriter out=null;
			// The body sent on success is {"Message":"操作成功"}.
			String jsonText= JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e) {
				temp.put("Message", "操作失败"+e);
				e.printStackTrace();
			}
			
			out.print(jsonText);
			out.close();
		} catch (Exception e) {
			encodehead(request, response).print("error");
			log.info("action-->部门信息插入失败！[" + e + "]");
		}
		// Returning null tells Struts the response is already written and no forward is needed.
		return null;
	}
	
	//查树
	public ActionForward queryallvotree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DeptBO simBO = new DeptBO();
		// A missing, blank or literal "null" deptid is treated by the BO as no filter, so the
		// whole table is returned.
		String deptid=request.getParameter("deptid");
		List alllist=simBO.queryAllVO(deptid);
		PrintWriter out=null;
		String jsonText= JSONValue.toJSONString(alllist);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		out.print(jsonText);
		out.close();
		return null;
	}
	
	//查树
		public ActionForward queryallvotree_lx(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response)
				throws Exception {
			DeptBO simBO = new DeptBO();
			String deptid=request.getParameter("deptid");
			// deptlxid further limits the subtree to rows of that department type.
			String deptlxid=request.getParameter("deptlxid");
			List alllist=simBO.queryAllVO(deptid, deptlxid);
			PrintWriter out=null;
			String jsonText= JSONValue.toJSONString(alllist);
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
	 * 部门信息查询
	 */
	public ActionForward queryallvo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DeptBO simBO = new DeptBO();
		// Both values go through Integer.parseInt, so a missing or non-numeric pagesize or page
		// throws NumberFormatException out of the handler.
		String pagesize=request.getParameter("pagesize");
		String page=request.getParameter("page");
		String deptid=request.getParameter("deptid");
		String deptlxid=request.getParameter("deptlxid");
		// The unpaged query exists only to count matches. With 45 matches, pagesize 20 and page 3,
		// Rows holds the last 5 rows (offset 40) and Total is "45".
		List alllist=simBO.queryAllVO(deptid,deptlxid);
		List curlist=simBO.queryAllVO(deptid,deptlxid,Integer.parseInt(pagesize), Integer.parseInt(page),request.getParameter("sortname"), request.getParameter("sortorder"));
		HashMap temp=new HashMap();
		temp.put("Rows", curlist);
		// Total is sent as a string, not a number.
		temp.put("Total", String.valueOf(alllist.size()));
		PrintWriter out=null;
		String jsonText= JSONValue.toJSONString(temp);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		out.print(jsonText);
		out.close();
		return null;
	}

	public ActionForward deletedept(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DeptBO simBO = new DeptBO();
		// A non-integer deptid fails the BO's number check and escapes as a RuntimeException,
		// since nothing here catches it.
		String id = request.getParameter("deptid");
		simBO.delVO(id);
		HashMap temp=new HashMap();
		temp.put("Message", "删除成功");
		PrintWriter out=null;
		String jsonText= JSONValue.toJSONString(temp);
		try {
			out = encodehead(request, response);
		} catch (IOException e) {
			temp.put("Message", "删除失败"+e);
			e.printStackTrace();
		}
		
		out.print(jsonText);
		out.close();
		return null;
	}
	
	/**
	 * 部门信息更新查询
	 */
	public ActionForward queryupdatedept(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DeptBO simBO = new DeptBO();
		String deptid=request.getParameter("deptid");
		List alllist=simBO.querySimVO(deptid);
		PrintWriter out=null;
		// Only the first row is sent; an id with no matching row makes get(0) throw.
		String jsonText= JSONValue.toJSONString(alllist.get(0));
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
	 * 部门信息更新
	 */
	public ActionForward updatedept(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			DeptBO simBO = new DeptBO();
			DeptVO tempvo=new DeptVO();
			// Unlike insert, deptid is copied because the update uses it as its key.
			String[] parameters={"deptid","deptname","deptdesc","deptparentid"};
			DeptVO vo=(DeptVO) new DoCommon().requestToVO(request,"com.talsanex.old.dept.DeptVO",tempvo,parameters);//接收页面传来的数据给业务对象
			simBO.setVo(this.getVo());
			simBO.updateSimVO(vo);
			HashMap temp=new HashMap();
			temp.put("Message", "操作成功");
			PrintWriter out=null;
			String jsonText= JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e) {
				temp.put("Message", "操作失败"+e);
				e.printStackTrace();
			}
			
			out.print(jsonText);
			out.close();
		} catch (Exception e) {
			encodehead(request, response).print("error");
			log.info("action-->部门信息修改失败！[" + e + "]");
		}
		return null;
	}
	
	//查询部门树
	public ActionForward querydeptlist(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DeptBO simBO = new DeptBO();
		// The list is unfiltered and unpaged.
		List alllist=simBO.queryAllVO();
		request.setAttribute("dept_list", alllist);
		return mapping.findForward("dept_list");
	}
	
	
}
