/*
 * Struts actions for the role and permission screens, each backed by a new CFPrivilegeBO. The list
 * methods fetch the full set to count it, then fetch one sorted page. The lookup methods return a
 * list under Data. The save methods rebuild PrivilegeVO objects from a JSON rows parameter and
 * pass them to the BO with a role or user id. Each method writes a JSON object through encodehead
 * and returns null, signalling failure with IsError.
 */
package com.talsanex.busibase.action;

import org.json.simple.JSONValue;
import com.talsanex.busibase.role.CFPrivilegeBO;
import com.talsanex.busibase.role.PrivilegeVO;
import com.talsanex.common.BaseAction;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleAction extends BaseAction {
	private final Log log = LogFactory.getLog(getClass());
	/**查询所有角色*/
	public ActionForward queryRoleList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		CFPrivilegeBO simBO = new CFPrivilegeBO();
		// The whole role list, minus roleid 1, is loaded only for its size, which becomes Total
		// and bounds the page range.
		List  alllist = simBO.queryAllRoles(" and roleid!=1");
		
		int simpage=Integer.parseInt(request.getParameter("page"));//当前页码
		int pagesize=Integer.parseInt(request.getParameter("pagesize"));//每页记录数
		int beginpage=0;//查询开始
		int endpage=0; //查询结束
		// The page is used as sent, with no clamping: page 2 of size 10 over 15 roles gives 20 >
		// 15, so the rows are 10 to 15; the query receives offset 10 and size 10.
		if ((simpage*pagesize)>alllist.size()){
			beginpage=(simpage-1)*pagesize;
			endpage=alllist.size();
		}else{
			beginpage=(simpage-1)*pagesize;
			endpage=simpage*pagesize;
		}
		// only identifier characters may reach the ORDER BY clause
		String sortname=String.valueOf(request.getParameter("sortname")).replaceAll("[^\\w.]", "");
		String sortorder=String.valueOf(request.getParameter("sortorder")).replaceAll("[^\\w]", "");
		// The BO receives only the ORDER BY fragment, with no WHERE text, together with the offset
		// and page size.
		List  pagelist = simBO.queryPageRoles("order by "+sortname+" "+sortorder, beginpage, pagesize);
		HashMap temp=new HashMap();
		temp.put("Rows",pagelist);
		// Total is sent here as a string, such as "15".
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
	/**查询角色权限*/
	public ActionForward queryRolePermission(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		CFPrivilegeBO simBO = new CFPrivilegeBO();
		// roleid goes to the BO unparsed; the permissions come back under Data.
		List  alllist = simBO.getRolePermission(request.getParameter("roleid"));
		HashMap temp=new HashMap();
		temp.put("Data", alllist);
		temp.put("Message", "查询角色权限成功");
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
	/**查询用户权限*/
	public ActionForward queryUserPermission(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		CFPrivilegeBO simBO = new CFPrivilegeBO();
		// Same shape as the role permissions, but keyed by userid.
		List  alllist = simBO.getUserPermission(request.getParameter("userid"));
		HashMap temp=new HashMap();
		temp.put("Data", alllist);
		temp.put("Message", "查询用户权限成功");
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
	/**查询按钮*/
	@SuppressWarnings("unchecked")
	public ActionForward queryAccess(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		CFPrivilegeBO simBO = new CFPrivilegeBO();
		// getAccess takes no argument, so the result does not depend on the request.
		List  alllist = simBO.getAccess();
		HashMap temp=new HashMap();
		temp.put("Data", alllist);
		temp.put("Message", "查询按钮成功");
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

	/**查询虚拟用户*/
	public ActionForward queryVFUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		CFPrivilegeBO simBO = new CFPrivilegeBO();
		// Unlike the role list, no id is excluded from this count.
		List  alllist = simBO.queryAllVUsers("");
		
		int simpage=Integer.parseInt(request.getParameter("page"));//当前页码
		int pagesize=Integer.parseInt(request.getParameter("pagesize"));//每页记录数
		int beginpage=0;//查询开始
		int endpage=0; //查询结束
		// Same offset arithmetic as queryRoleList: (page-1)*pagesize, so page 1 gives offset 0.
		if ((simpage*pagesize)>alllist.size()){
			beginpage=(simpage-1)*pagesize;
			endpage=alllist.size();
		}else{
			beginpage=(simpage-1)*pagesize;
			endpage=simpage*pagesize;
		}
		// only identifier characters may reach the ORDER BY clause
		String sortname=String.valueOf(request.getParameter("sortname")).replaceAll("[^\\w.]", "");
		String sortorder=String.valueOf(request.getParameter("sortorder")).replaceAll("[^\\w]", "");
		List  pagelist = simBO.queryPageVUsers("order by "+sortname+" "+sortorder, beginpage, pagesize);
		HashMap temp=new HashMap();
		temp.put("Rows",pagelist);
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
	/** 保存角色权限信息*/
	@SuppressWarnings("unchecked")
	public ActionForward saveRolePermission(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			
			// The iteration order of the parameter map is unspecified, so the loop collects rows
			// and roleid in whatever order they come and saves only after it ends.
			Map parameterMap=request.getParameterMap();  
			Iterator paIter = parameterMap.keySet().iterator();  
			
		    
			
			List<PrivilegeVO> listPri=new ArrayList<PrivilegeVO>();
			
			String roleseq ="";
			while (paIter.hasNext()) {  
				String key = paIter.next().toString();  
				// Each parameter maps to a String array; only the first value of rows or roleid is
				// used.
				String[] values = (String[]) parameterMap.get(key);
				
				if(key.equals("rows")){
					// rows must hold a JSON array of objects; json-lib's toBean copies matching
					// keys onto PrivilegeVO properties, and malformed JSON throws into the outer
					// catch.
					JSONArray array = JSONArray.fromObject(values[0]);
					for (int i = 0; i < array.size(); i++) {
					  JSONObject jsonObject = array.getJSONObject(i);
					  listPri.add((PrivilegeVO)JSONObject.toBean(jsonObject,PrivilegeVO.class));
					  
					}
				}
				if(key.equals("roleid")){
					// If roleid is absent, the empty string is passed to the BO.
					roleseq =values[0];
				}
		    } 
			//插入角色权限信息
			CFPrivilegeBO bo = new CFPrivilegeBO();
			// The save runs once with the full list; an empty rows array still reaches
			// saveRolePermission.
			bo.saveRolePermission(listPri, roleseq);
			
			log.info("action-->角色权限信息插入成功！");
			HashMap temp = new HashMap();
			// Data is a fixed literal, not the saved content.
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
			return null;
		} catch (Exception e) {
			// The failure response holds only IsError true, with no Message; the exception is
			// logged and printed after the writer is closed.
			HashMap temp = new HashMap();
			temp.put("IsError", true);
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.info("action-->用户信息插入失败！["+e+"]");
			e.printStackTrace();
		}
		return null;
	}
	/** 保存用户权限信息*/
	@SuppressWarnings("unchecked")
	public ActionForward saveUserPermission(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			
			Map parameterMap=request.getParameterMap();  
			Iterator paIter = parameterMap.keySet().iterator();  
			
		    
			
			List<PrivilegeVO> listPri=new ArrayList<PrivilegeVO>();
			
			// Same flow as saveRolePermission, keyed by userid instead of roleid; userid stays
			// empty when the parameter is missing.
			String userid ="";
			while (paIter.hasNext()) {  
				String key = paIter.next().toString();  
				String[] values = (String[]) parameterMap.get(key);
				
				if(key.equals("rows")){
					JSONArray array = JSONArray.fromObject(values[0]);
					for (int i = 0; i < array.size(); i++) {
					  JSONObject jsonObject = array.getJSONObject(i);
					  listPri.add((PrivilegeVO)JSONObject.toBean(jsonObject,PrivilegeVO.class));
					  
					}
				}
				if(key.equals("userid")){
					userid =values[0];
				}
		    } 
			//插入用户权限信息
			CFPrivilegeBO bo = new CFPrivilegeBO();
			// The BO receives the parsed list and the raw userid string.
			bo.saveUserPermission(listPri, userid);
			
			log.info("action-->用户权限信息插入成功！");
			HashMap temp = new HashMap();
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
			return null;
		} catch (Exception e) {
			// On error the client again receives only IsError true.
			HashMap temp = new HashMap();
			temp.put("IsError", true);
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = encodehead(request, response);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.info("action-->用户信息插入失败！["+e+"]");
			e.printStackTrace();
		}
		return null;
	}
}
