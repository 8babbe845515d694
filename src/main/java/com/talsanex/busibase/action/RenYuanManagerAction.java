/*
 * Struts dispatch actions for the user-management screens: a paged list, add or update, a single
 * lookup and delete. Each method reads request parameters and calls a new RenYuanManagerBo. It
 * collects the outcome in a HashMap, writes it as JSON through the writer from encodehead, and
 * returns null so Struts forwards nowhere. Failure is reported through an IsError flag and a
 * Message text rather than an HTTP status.
 */
package com.talsanex.busibase.action;

import org.json.simple.JSONValue;
import com.talsanex.busibase.rygl.RenYuanManagerBo;
import com.talsanex.common.BaseAction;
import com.talsanex.common.CommUtil;
import com.talsanex.common.DoCommon;
import com.talsanex.common.utils.Md5Token;
import com.talsanex.common.utils.SystemUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RenYuanManagerAction extends BaseAction {
	private final Log log = LogFactory.getLog(getClass());
	/**查询分页*/
	public ActionForward queryUserList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The base filter excludes userid 1 from both the count and the page; 1=1 lets each later
		// clause start with and.
		String wheresql=" where 1=1 and u.userid!=1 ";
		if(request.getParameter("name")!=null&&!request.getParameter("name").trim().equals("")){
			// The name is URL-decoded as UTF-8 and single quotes are doubled before it goes into
			// the LIKE pattern, so O'Neil becomes O''Neil.
			wheresql+=" and u.name like '%"+URLDecoder.decode(request.getParameter("name"),"utf-8").replace("'", "''")+"%' ";
		}
		RenYuanManagerBo bo = new RenYuanManagerBo();
		// The count comes first; when it is zero no page is fetched and an empty body is written.
		int totalcount = bo.getCountUser(wheresql);
		String jsonText = "";
		PrintWriter out = encodehead(request, response);
		if(totalcount>0){
			int simpage=Integer.parseInt(request.getParameter("page"));
			int pagesize=Integer.parseInt(request.getParameter("pagesize"));
			// The return value of checkPage, computed from the total and page size, replaces the
			// requested page and drives the offset.
			simpage=dataBaseService.checkPage(totalcount, pagesize, simpage);
			int beginpage=0;
			int endpage=0;
			// With 25 rows, pagesize 10 and page 3, 30 > 25 gives the range 20 to 25, while page 2
			// gives 10 to 20; only beginpage and pagesize reach the query.
			if ((simpage*pagesize)>totalcount){
				beginpage=(simpage-1)*pagesize;
				endpage=totalcount;
			}else{
				beginpage=(simpage-1)*pagesize;
				endpage=simpage*pagesize;
			}
			// only identifier characters may reach the ORDER BY clause
			String sortname=String.valueOf(request.getParameter("sortname")).replaceAll("[^\\w.]", "");
			String sortorder=String.valueOf(request.getParameter("sortorder")).replaceAll("[^\\w]", "");
			wheresql+=" order by "+sortname+" "+sortorder;
			List<Object> list = bo.queryUserPageList(wheresql,beginpage,pagesize);
			HashMap temp = new HashMap();
			// The response shape is {Rows: [...], Total: n}, with Total as a number.
			temp.put("Rows", list);
			temp.put("Total", totalcount);
			jsonText = JSONValue.toJSONString(temp);
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	/**
	 * 插入或更新用户信息
	 */
	public ActionForward inserOrUpdateUser(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String addorUpdate=request.getParameter("addorupdate");
		String[] userParams={"loginname","deptid","loginpassword",
				"name","sex","realname",
				"title","sfzh","kid",
				"phone","fax","email",
				"qq","address","memo","headerurl"
								};
		HashMap<String,Object> userMap = new DoCommon().requestToMap(request, userParams);
		// The password is replaced by its MD5 hash on both add and update.
		userMap.put("loginpassword", Md5Token.string2MD5((String)userMap.get("loginpassword")));
		// addorupdate must be present; any value other than add is handled as an update.
		if(addorUpdate.equals("add")){
			userMap.put("date_createdate", SystemUtil.getDateOracle("yyyy-MM-dd HH:mm:ss"));
			// The creator and modifier ids come from the CurrentUserID cookie, not from a
			// parameter.
			userMap.put("CreateUserID", CommUtil.getCookieByName(request, "CurrentUserID"));
			userMap.put("date_modifydate", SystemUtil.getDateOracle("yyyy-MM-dd HH:mm:ss"));
			userMap.put("modifyuserid", CommUtil.getCookieByName(request, "CurrentUserID"));
		}else{
			userMap.put("date_modifydate", SystemUtil.getDateOracle("yyyy-MM-dd HH:mm:ss"));
			userMap.put("modifyuserid", CommUtil.getCookieByName(request, "CurrentUserID"));
			userMap.put("userid", request.getParameter("userid"));
		}
					
		String roles=request.getParameter("roleid");
		HashMap temp=new HashMap();
		RenYuanManagerBo bo = new RenYuanManagerBo();
		try {
			if(addorUpdate.equals("add")){
				bo.insertOrUpdateUser(userMap,roles,addorUpdate);
				temp.put("IsError", false);
				log.info("action-->信息增加成功！");
				temp.put("Message", "信息增加成功！");
			}else{
				// Long.parseLong keeps the id numeric in the SQL text and throws on a blank id,
				// which ends in the catch as a failed update; the existence check stops an update
				// of a user deleted elsewhere.
				List<HashMap<String,Object>> list = bo.getUserByWheresql(" where u.userid="+Long.parseLong(request.getParameter("userid").trim()));
				if(list!=null&&list.size()>0){
					bo.insertOrUpdateUser(userMap,roles,addorUpdate);
					temp.put("IsError", false);
					log.info("action-->信息修改成功！");
					temp.put("Message", "信息修改成功！");
				}else{
					temp.put("IsError", true);
					log.info("action-->该用户已经被删除，请刷新后查看！");
					temp.put("Message", "该用户已经被删除，请刷新后查看！");
				}
			}
			} catch (Exception e) {
				// Any exception, including one from the BO, becomes IsError true with an add- or
				// update-specific message, and the response is still written below.
				e.printStackTrace();
				temp.put("IsError", true);
				if(addorUpdate.equals("add")){
					log.error("action-->信息增加失败！"+e);
					temp.put("Message", "信息增加失败！");
				}else{
					log.error("action-->信息修改失败！"+e);
					temp.put("Message", "信息修改失败！");
				}
			}
			PrintWriter out = encodehead(request, response);
			String jsonText = JSONValue.toJSONString(temp);
			out.print(jsonText);
			out.close();
			return null;
	}
	
	
	
	/**
	 * 根据用户ID查询用户信息
	 * 
	 */
	public ActionForward queryUserNick(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		RenYuanManagerBo bo = new RenYuanManagerBo();
		HashMap temp=new HashMap();
		// Parsing and reformatting normalises the id, so " 007" becomes "7"; a non-numeric id
		// throws out of the method.
		String userid=String.valueOf(Long.parseLong(request.getParameter("userid").trim()));
		List<HashMap<String,Object>> list = bo.getUserByWheresql(" where u.userid="+userid);
		if(list!=null&&list.size()>0){
			// Data is set only when the user exists; otherwise IsError is true.
			temp.put("Data", bo.queryUserNick(userid));
			temp.put("Message", "");
		}else{
			temp.put("IsError", true);
			log.info("action-->该用户已经被删除，请刷新后查看！");
			temp.put("Message", "该用户已经被删除，请刷新后查看！");
		}
		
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
	/**删除用户*/
	public ActionForward delUser(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response){
		HashMap temp=new HashMap();
		PrintWriter out = null;
		try {
			// The writer is obtained inside the try so that the catch can report through it.
			out = encodehead(request, response);
			String userid=request.getParameter("userid");
			RenYuanManagerBo bo = new RenYuanManagerBo();
			// A non-empty message from checkUserIsAllowDel blocks the delete and goes to the
			// client unchanged; an empty one lets delUser run.
			String msg=bo.checkUserIsAllowDel(userid);
			if(msg.length()>0){
				temp.put("IsError", true);
				temp.put("Message", msg);
				log.error("action-->"+msg);
			}else{
				bo.delUser(userid);
				temp.put("IsError", false);
				temp.put("Message", "员工信息删除成功！");
				log.info("action-->员工信息删除成功！");
			}
		
		
		} catch (Exception e) {
			// Any exception becomes one generic failure message.
			e.printStackTrace();
			temp.put("IsError", true);
			temp.put("Message", "员工信息删除失败！");
			log.error("action-->员工信息删除失败！");
		}
		String jsonText = JSONValue.toJSONString(temp);
		out.print(jsonText);
		out.close();
		return null;
	}
}
