/*
 * Serves Struts dispatch requests that create, update, delete, look up, page, export and tree-list
 * ckzc records and their gateway and node devices, writing each reply straight to the response and
 * returning a null forward. Each handler reads request parameters, falls back to the CurrentDeptID
 * cookie when no deptid is given, and calls a fresh CkzcBO. Most handlers serialize a HashMap to
 * JSON with Data, Message and sometimes IsError keys. The two export handlers instead stream a
 * spreadsheet file. Sort input goes through orderByClause, and filter values spliced into WHERE
 * text go through sqlLiteral.
 */
package com.talsanex.old.ckzc;

import org.json.simple.JSONValue;
import com.talsanex.common.BaseAction;
import com.talsanex.common.CommUtil;
import com.talsanex.common.DoCommon;
import com.talsanex.common.utils.DoExcel;
import com.talsanex.common.utils.SystemUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

public class CkzcAction extends BaseAction {
	/**
	 * Logger for the class; only the add, update and delete handlers write to it, with an info
	 * line on success and an error line carrying the exception text on failure.
	 */
	private final Log log = LogFactory.getLog(getClass());

	// Sort column and direction are spliced into ORDER BY, so only plain identifiers and asc/desc pass
	public static String orderByClause(String sortname, String sortorder) {
		// A name made only of letters, digits, underscores and dots is kept after trimming, so
		// "t.name" passes; anything else, or null, falls back to id, so "id desc; x" becomes id.
		String column = sortname != null && sortname.trim().matches("[A-Za-z0-9_.]+") ? sortname.trim() : "id";
		// Only a case-insensitive "asc" keeps ascending order; null, "desc" or any other word
		// gives desc. For example, ("name", " ASC ") returns "  order  by name asc ".
		String direction = sortorder != null && "asc".equalsIgnoreCase(sortorder.trim()) ? "asc" : "desc";
		// The spaces on both ends let callers pass the clause on as a complete fragment without
		// adding separators.
		return "  order  by " + column + " " + direction + " ";
	}

	// Quotes a request value as an SQL string literal
	private static String sqlLiteral(String value) {
		// Doubles backslashes first and then single quotes before wrapping the value. For example,
		// O'Brien becomes 'O''Brien' and a\b becomes 'a\\b'. Callers pass only values they have
		// already checked are not null, because replace on null would throw.
		return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	/***********************************
	 *  测控组成全部操作方法  ckzc
	 ***********************************/
	public ActionForward addCKZC(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			CkzcBO simBO = new CkzcBO();
			CkzcVO tempvo = new CkzcVO();
			// Names of the request parameters copied into the new record. The update form also
			// sends id and the communication fields, which this insert does not read.
			String[] parameters = {   "code",
									  "name", 
									  "deptid", 
									  "jzzcid", 
									  "ckzclxid", 
									  "jd", 
									  "wd",
									  "xh",
									  "uploadinterval",
									  "nwip",
									  "nwwebport",
									  "wwip",
									  "wwwebport", 
									  "memo",
									  "txgyid"};

			// The class is named by a string, and tempvo is passed in as the object to fill. The
			// result is cast back to CkzcVO.
			CkzcVO vo = (CkzcVO) new DoCommon().requestToVO(request,
					"com.talsanex.old.ckzc.CkzcVO", tempvo, parameters);
			// Creator and creation time come from the CurrentUserID cookie and the server clock,
			// not from the form.
			vo.setCreateuserid(CommUtil.getCookieByName(request,"CurrentUserID"));
			vo.setCreatetime(SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));

			// A code that already exists in the same department, as counted by the BO, is refused
			// before any insert happens.
			int countCode = simBO.getTotalCount(vo.getDeptid(),vo.getCode());
			if(countCode>0){
				java.util.HashMap temp = new java.util.HashMap();
				temp.put("IsError", true);
				temp.put("Message","设备编号已经存在，请重新输入！");
				PrintWriter out = null;
				String jsonText = JSONValue.toJSONString(temp);
				try {
					out = this.encodehead(request, response);
				} catch (IOException e) {
					e.printStackTrace();
				}
				out.print(jsonText);
				out.close();
				// Returning here skips the insert below; the outer catch does not run because
				// nothing has thrown.
				return null;
			}
			
			// Any exception thrown from this point, or from the VO filling above, lands in the
			// catch below. The client then gets IsError true instead of the success map.
			simBO.addCKZC(vo);
			log.info("action-->测控信息插入成功！");

			// The success reply has no IsError key, only Data and Message.
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("Data", "SSSS");
			temp.put("Message", "保存成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out =  this.encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			
		} catch (Exception e) {
			// A failure is reported to the client as JSON, not as an HTTP error status. The
			// exception is only logged as text, without its stack.
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", true);
			temp.put("Message", "插入信息失败！");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = this.encodehead(request, response);
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.error("action-->测控信息插入失败！[" + e + "]");
		}
		return null;
	}

	public ActionForward updateCKZC(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			CkzcBO simBO = new CkzcBO();
			CkzcVO tempvo = new CkzcVO();
			String[] parameters = {   "id",
									  "code",
									  "name", 
									  "deptid", 
									  "jzzcid", 
									  "ckzclxid", 
									  "jd", 
									  "wd",
									  "xh",
									  "uploadinterval",
									  "nwip",
									  "nwwebport",
									  "wwip",
									  "wwwebport",
									  "memo",
									  "txfsid",
									  "txdkid", 
									  "txslid", 
									  "jyfsid",
									  "txgyid"};
			// The id parameter read here identifies which record the BO updates.
			CkzcVO vo = (CkzcVO) new DoCommon().requestToVO(request,
					"com.talsanex.old.ckzc.CkzcVO", tempvo, parameters);
			vo.setUpdateuserid(CommUtil.getCookieByName(request,"CurrentUserID"));
			vo.setUpdatetime(SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));

			// Unlike the add handlers, no duplicate-code check runs before an update, so a changed
			// code is passed through as sent.
			simBO.updateCKZC(vo);
			log.info("action-->测控组成信息修改成功！");

			java.util.HashMap temp = new java.util.HashMap();
			temp.put("Data", "SSSS");
			temp.put("Message", "保存成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out =  this.encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			
		} catch (Exception e) {
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", true);
			temp.put("Message", "修改失败！");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = this.encodehead(request, response);
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.error("action-->测控信息修改失败！[" + e + "]");
		}
		return null;
	}
	
	public ActionForward deleteCKZC(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			CkzcBO simBO = new CkzcBO();
			// Both id and ckzclxid go to the BO unchanged. The JSON reply says whether it threw,
			// not how many rows it removed.
			simBO.deleteckzc(request.getParameter("id"),request.getParameter("ckzclxid"));
			log.info("action-->测控组成信息删除成功！");

			java.util.HashMap temp = new java.util.HashMap();
			temp.put("Data", "SSSS");
			temp.put("Message", "删除成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out =  this.encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			
		} catch (Exception e) {
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", true);
			temp.put("Message", "删除失败");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = this.encodehead(request, response);
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.error("action-->测控组成删除失败！[" + e + "]");
		}
		return null;
	}

	public ActionForward queryCKZCList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CkzcBO simBO = new CkzcBO();
		// The sort clause is built before the filters are read and is shared by the count call and
		// the page call below.
		String wheresql = orderByClause(request.getParameter("sortname"), request.getParameter("sortorder"));
		String deptid=request.getParameter("deptid");
		// An empty deptid parameter means the user's own department from the CurrentDeptID cookie.
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request,"CurrentDeptID"):deptid;
		// name and code are URL-decoded as UTF-8 here, so the client sends them percent-encoded.
		// This first call supplies only the total count in the countrows entry.
		java.util.HashMap rowsmap = simBO.queryCKZCList(wheresql, java.net.URLDecoder.decode(
				request.getParameter("name"), "utf-8"), java.net.URLDecoder
				.decode(request.getParameter("code"), "utf-8"),deptid,request.getParameter("jzzcid"));
		
		int rows = 0;
		if (rowsmap != null && rowsmap.get("countrows") != null) {
			// countrows arrives as a String; a map without it leaves the total at 0.
			rows = Integer.parseInt((String) rowsmap.get("countrows"));//总记录数（全部）
		}
		
		//以下为分页代码row行
		int simpage =Integer.parseInt(request.getParameter("page"));//当前页
		int pagesize=Integer.parseInt(request.getParameter("pagesize"));//每页记录数
		int beginpage=0;
		int endpage=0;
		// Both branches give the same zero-based offset. For page 3 with pagesize 20 and 45 rows,
		// beginpage is 40, and the page call gets offset 40 with at most 20 rows.
		beginpage=(simpage*pagesize)>rows?(simpage-1)*pagesize:(simpage-1)*pagesize;
		endpage=(simpage*pagesize)>rows?rows:simpage*pagesize;
		
		// The same filters are decoded a second time for the row query; the "query" argument
		// selects paged output.
		List pagelist = simBO.queryCKZCPageList(wheresql, java.net.URLDecoder.decode(
				request.getParameter("name"), "utf-8"), java.net.URLDecoder
				.decode(request.getParameter("code"), "utf-8"),deptid,request.getParameter("jzzcid"),
				beginpage,pagesize,"query");
		
		java.util.HashMap temp = new java.util.HashMap();
		temp.put("Rows", pagelist);
		// The total is sent as a string alongside the current page's rows.
		temp.put("Total", String.valueOf(rows));
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try {
			out =  this.encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	public ActionForward queryCKZC(ActionMapping mapping, ActionForm form,
   			HttpServletRequest request, HttpServletResponse response)
   			throws Exception {

   		CkzcBO simBO = new CkzcBO();
   		java.util.HashMap map = simBO.queryCKZC(request.getParameter("id"),request.getParameter("ckzclxid"));
   		// When the BO finds nothing, nothing is written and the response body stays empty, with no
   		// error JSON.
   		if(map!=null&&!map.isEmpty()){
   			java.util.HashMap temp = new java.util.HashMap();
   			temp.put("Data", map);
   			temp.put("Message", "查询成功");
   			PrintWriter out = null;
   			String jsonText = JSONValue.toJSONString(temp);
   			try {
   				out = this.encodehead(request, response);
   			} catch (IOException e) {
   				e.printStackTrace();
   			}
   			out.print(jsonText);
   			out.close();
   		}
   		return null;
   	}
	
	public ActionForward exportckzc(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// Export ignores the grid's sort parameters and always orders by id descending.
		String wheresql = "  order  by id desc";
		String deptid=request.getParameter("deptid");
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request,"CurrentDeptID"):deptid;
		CkzcBO simBO = new CkzcBO();
		// Passing 0, 0 and "export" where the list view passes an offset, a page size and "query"
		// asks the BO for the export variant of the list.
		List alllist = simBO.queryCKZCPageList(wheresql, java.net.URLDecoder.decode(
				request.getParameter("name"), "utf-8"), java.net.URLDecoder
				.decode(request.getParameter("code"), "utf-8"),deptid,request.getParameter("jzzcid"),0,0,"export");

		DoExcel x = new DoExcel();
		// Titles and field keys pair up by index, six of each. Adding a column means adding to
		// both arrays in the same position.
		String[] titleNames = { "编号", "名称","所属建筑","所属部门","组成类型","备注"};//标题名称
		String[] fields={"code","name","jzzcname","deptname","ckzclxname","memo"};
		// The workbook is written to a file first; the returned path is then read back and
		// streamed to the client.
		String path = x.awriteExcel(alllist, "测控组成记录", titleNames,fields);
		File file = new File(path);
		InputStream fis = new BufferedInputStream(new FileInputStream(file));
		// The whole file is held in memory at the size available() reports, and then written out
		// as one block.
		byte[] buffer = new byte[fis.available()];
		fis.read(buffer);
		fis.close();
		// reset clears any status, headers and buffered output set earlier, so the attachment
		// headers below start from a clean response.
		response.reset();
		response.addHeader("Content-Disposition", "attachment;filename="
				+ file.getName());
		// Content-Length is taken from the file on disk, not from the buffer that was read.
		response.addHeader("Content-Length", "" + file.length());
		OutputStream toClient = new BufferedOutputStream(response
				.getOutputStream());
		response.setContentType("application/octet-stream");

		toClient.write(buffer);
		toClient.flush();
		toClient.close();

		return null;
	}
	
	//获取全部测控组成（树结构显示）
	public ActionForward queryallvotree(ActionMapping mapping, ActionForm form,
   			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CkzcBO simBO = new CkzcBO();
		String deptid=request.getParameter("deptid");
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request,"CurrentDeptID"):deptid;
		String ckzclxid=request.getParameter("ckzclxid");		
		// Starting from 1=1 lets every optional filter below be appended with a leading " and ".
		StringBuffer whereString = new StringBuffer("1=1");
		
		// The literal text "null", blank and missing values are all treated as no filter.
		if (deptid != null && !deptid.trim().equals("null") && !deptid.trim().equals("")) {
			// Matches the given department and every department whose sid starts with its sid. For
			// example, if the given sid is 0102, departments with sid 0102 and 010203 match.
			whereString.append(" and deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid="
							+ sqlLiteral(deptid) + "),'%'))");
		}
		
		String jzzcid=request.getParameter("jzzcid");
		if (jzzcid != null && !jzzcid.trim().equals("null") && !jzzcid.trim().equals("")) {
			// Building filter by the same sid-prefix rule as departments, applied to the xt_jz_zc
			// table.
			whereString.append(" and jzzcid in (SELECT  a.id FROM  xt_jz_zc  a WHERE a.sid LIKE CONCAT((SELECT sid FROM xt_jz_zc b WHERE id="
							+ sqlLiteral(jzzcid) + "),'%'))");
		}		
		
		if(ckzclxid != null && !ckzclxid.trim().equals("null") && !ckzclxid.trim().equals("")){
			whereString.append(" and ckzclxid="+sqlLiteral(ckzclxid));			
		}
		
		List alllist=simBO.queryAllVO(whereString.toString()); 
		PrintWriter out = null;
		// The reply is the bare JSON array, with no Data or IsError wrapper, which the tree view
		// expects.
		String jsonText = JSONValue.toJSONString(alllist);
            try {
            	out =  this.encodehead(request, response);
            } catch (IOException e) {
            	e.printStackTrace();
            }
            out.print(jsonText);
            out.close();
            return null;            				
	}
	
	//安装标准部门树查询
	public ActionForward queryallvo(ActionMapping mapping, ActionForm form,
   			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CkzcBO simBO = new CkzcBO();
		String deptid=request.getParameter("deptid");
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request,"CurrentDeptID"):deptid;
		String ckzclxid=request.getParameter("ckzclxid");		
		// Same department and type filters as the tree query but without the building filter.
		StringBuffer whereString = new StringBuffer("1=1");			
		
		if (deptid != null && !deptid.trim().equals("null") && !deptid.trim().equals("")) {
			whereString.append(" and deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid="
							+ sqlLiteral(deptid) + "),'%'))");
		}
		if(ckzclxid != null && !ckzclxid.trim().equals("null") && !ckzclxid.trim().equals("")){
			whereString.append(" and ckzclxid="+sqlLiteral(ckzclxid));			
		}
		
		List alllist=simBO.queryAllVO(whereString.toString());
		
		// The list is wrapped with IsError false and an empty Message, unlike the tree handler's
		// bare array.
		java.util.HashMap temp = new java.util.HashMap();
		temp.put("IsError", false);
		temp.put("Data", alllist);
		temp.put("Message", "");
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try {
			out = this.encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	/***********************************
	 *  测控设备（网关与节点）全部操作方法  cksb
	 ***********************************/
	public ActionForward addCKZCSB(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			CkzcBO simBO = new CkzcBO();
			XtcksbVO tmpvo = new XtcksbVO();
			new CkzcVO();
			// Device fields: the gateway link comes from parentid, and the rs_ fields replace the
			// communication fields used by the ckzc form.
			String[] parameters = {   "code",
									  "name", 
									  "deptid", 
									  "jzzcid", 
									  "parentid",
									  "ckzclxid", 
									  "jd", 
									  "wd",
									  "xh", 
									  "memo",
									  "txcsfsid",
									  "txcsxylxid",
									  "rs_txdkid", 
									  "rs_txslid", 
									  "rs_jyfsid", 
									  "txgyid"};

			// The VO is filled from the request the same way as in addCKZC, but into an XtcksbVO.
			XtcksbVO vo = (XtcksbVO) new DoCommon().requestToVO(request,"com.talsanex.old.ckzc.XtcksbVO", tmpvo, parameters);
			vo.setCreateuserid(CommUtil.getCookieByName(request,"CurrentUserID"));
			vo.setCreatetime(SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));
			
			// Device codes are checked against the same count lookup as addCKZC, so a device code
			// clashes with any code that lookup counts in that department.
			int countCode = simBO.getTotalCount(vo.getDeptid(),vo.getCode());
			if(countCode>0){
				java.util.HashMap temp = new java.util.HashMap();
				temp.put("IsError", true);
				temp.put("Message","设备编号已经存在，请重新输入！");
				PrintWriter out = null;
				String jsonText = JSONValue.toJSONString(temp);
				try {
					out =  this.encodehead(request, response);
				} catch (IOException e) {
					e.printStackTrace();
				}
				out.print(jsonText);
				out.close();
				return null;
			}
						
			// The insert goes through addCKSB. The reply and error handling below match addCKZC
			// apart from the log text.
			simBO.addCKSB(vo);
			log.info("action-->测控设备信息插入成功！");

			java.util.HashMap temp = new java.util.HashMap();
			temp.put("Data", "SSSS");
			temp.put("Message", "保存成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out =  this.encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			
		} catch (Exception e) {
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", true);
			temp.put("Message", "插入信息失败！");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = this.encodehead(request, response);
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.error("action-->测控设备信息插入失败！[" + e + "]");
		}
		return null;
	}
	
	public ActionForward queryCKSBList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CkzcBO simBO = new CkzcBO();
		// Same sort handling as the ckzc list; parentid is an extra filter that is passed through
		// without decoding.
		String wheresql = orderByClause(request.getParameter("sortname"), request.getParameter("sortorder"));
		String deptid=request.getParameter("deptid");
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request,"CurrentDeptID"):deptid;
		java.util.HashMap rowsmap = simBO.queryCKSBList(wheresql, java.net.URLDecoder.decode(
				request.getParameter("name"), "utf-8"), java.net.URLDecoder
				.decode(request.getParameter("code"), "utf-8"),deptid,request.getParameter("jzzcid"),request.getParameter("parentid"));
		
		int rows = 0;
		if (rowsmap != null && rowsmap.get("countrows") != null) {
			rows = Integer.parseInt((String) rowsmap.get("countrows"));//总记录数（全部）
		}  		
		
		//以下为分页代码row行
		int simpage =Integer.parseInt(request.getParameter("page"));//当前页
		int pagesize=Integer.parseInt(request.getParameter("pagesize"));//每页记录数
		int beginpage=0;
		int endpage=0;
		// Offset arithmetic is the same as in the ckzc list: (page-1)*pagesize.
		beginpage=(simpage*pagesize)>rows?(simpage-1)*pagesize:(simpage-1)*pagesize;
		endpage=(simpage*pagesize)>rows?rows:simpage*pagesize;
		
		List pagelist = simBO.queryCKSBPageList(wheresql, java.net.URLDecoder.decode(
				request.getParameter("name"), "utf-8"), java.net.URLDecoder
				.decode(request.getParameter("code"), "utf-8"),deptid,request.getParameter("jzzcid"),request.getParameter("parentid"),
				beginpage,pagesize,"query");
		
		java.util.HashMap temp = new java.util.HashMap();
		temp.put("Rows", pagelist);
		temp.put("Total", String.valueOf(rows));
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try {
			out =  this.encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}
	
	public ActionForward queryCKSB(ActionMapping mapping, ActionForm form,
   			HttpServletRequest request, HttpServletResponse response)
   			throws Exception {

   		CkzcBO simBO = new CkzcBO();
   		// The lookup uses both id and ckzclxid. An empty result writes no body, as in queryCKZC.
   		java.util.HashMap map = simBO.queryCKSB(request.getParameter("id"),request.getParameter("ckzclxid"));
   		if(map!=null&&!map.isEmpty()){
   			java.util.HashMap temp = new java.util.HashMap();
   			temp.put("Data", map);
   			temp.put("Message", "查询成功");
   			PrintWriter out = null;
   			String jsonText = JSONValue.toJSONString(temp);
   			try {
   				out = this.encodehead(request, response);
   			} catch (IOException e) {
   				e.printStackTrace();
   			}
   			out.print(jsonText);
   			out.close();
   		}
   		return null;
   	}
		
	public ActionForward updateCKSB(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			CkzcBO simBO = new CkzcBO();
			XtcksbVO tempvo = new XtcksbVO();
			String[] parameters = {   "id",
									  "code",
									  "name", 
									  "deptid", 
									  "jzzcid", 
									  "parentid",
									  "ckzclxid",
									  "jd", 
									  "wd",
									  "xh", 
									  "memo",
									  "txcsfsid",
									  "txcsxylxid",
									  "rs_txdkid", 
									  "rs_txslid", 
									  "rs_jyfsid", 
									  "txgyid"};
			XtcksbVO vo = (XtcksbVO) new DoCommon().requestToVO(request,
					"com.talsanex.old.ckzc.XtcksbVO", tempvo, parameters);
			vo.setUpdateuserid(CommUtil.getCookieByName(request,"CurrentUserID"));
			vo.setUpdatetime(SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));

			// The update goes through updateCKZCSB, with no duplicate-code check first.
			simBO.updateCKZCSB(vo);
			log.info("action-->测控设备信息修改成功！");

			java.util.HashMap temp = new java.util.HashMap();
			temp.put("Data", "SSSS");
			temp.put("Message", "保存成功");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out =  this.encodehead(request, response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			
		} catch (Exception e) {
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", true);
			temp.put("Message", "修改失败！");
			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try {
				out = this.encodehead(request, response);
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.error("action-->测控设备信息修改失败！[" + e + "]");
		}
		return null;
	}
	
	public ActionForward exportcksb(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// The fixed sort and the 0, 0, "export" arguments mirror exportckzc, with parentid added
		// as a filter.
		String wheresql = "  order  by id desc";
		String deptid=request.getParameter("deptid");
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request,"CurrentDeptID"):deptid;
		
		CkzcBO simBO = new CkzcBO();
		List alllist = simBO.queryCKSBPageList(wheresql, java.net.URLDecoder.decode(
				request.getParameter("name"), "utf-8"), java.net.URLDecoder
				.decode(request.getParameter("code"), "utf-8"),deptid,request.getParameter("jzzcid"),request.getParameter("parentid"),
				0,0,"export");
		DoExcel x = new DoExcel();
		// Eight titles paired by index with eight field keys; csname fills the 连接状态 column.
		String[] titleNames = { "编号", "名称","所属部门","所属建筑", "所属网关","组成类型","连接状态","备注"};
		String[] fields={"code","name","deptname","jzzcname","parentname","ckzclxname","csname","memo"};
		String path = x.awriteExcel(alllist, "测控表具记录", titleNames,fields);
		File file = new File(path);
		InputStream fis = new BufferedInputStream(new FileInputStream(file));
		byte[] buffer = new byte[fis.available()];
		fis.read(buffer);
		fis.close();
		response.reset();
		response.addHeader("Content-Disposition", "attachment;filename="
				+ file.getName());
		response.addHeader("Content-Length", "" + file.length());
		OutputStream toClient = new BufferedOutputStream(response
				.getOutputStream());
		response.setContentType("application/octet-stream");

		toClient.write(buffer);
		toClient.flush();
		toClient.close();

		return null;
	}
	
	public ActionForward queryAllCkzcList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)  
			throws Exception {

		CkzcBO simBO = new CkzcBO();
		String deptid=request.getParameter("deptid");
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request,"CurrentDeptID"):deptid;
		// Only the department narrows this list; there is no paging and no sort.
		List alllist=simBO.queryAllCkzcList(deptid);
		java.util.HashMap temp = new java.util.HashMap();
		temp.put("IsError", false);
		temp.put("Data", alllist);
		temp.put("Message", "");
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try {
			out = this.encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}
	
	public ActionForward queryAllCkzcPageList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CkzcBO simBO = new CkzcBO();
		String wheresql = orderByClause(request.getParameter("sortname"), request.getParameter("sortorder"));
		String deptid=request.getParameter("deptid");
		deptid = SystemUtil.isNull(deptid)?CommUtil.getCookie(request,"CurrentDeptID"):deptid;
		// The total comes from fetching the whole unpaged list and counting it, so each request
		// runs both this query and the page query.
		List allList = simBO.queryAllCkzcList(deptid);
		int rows =allList.size();
		
		//以下为分页代码row行
		int simpage =Integer.parseInt(request.getParameter("page"));//当前页
		int pagesize=Integer.parseInt(request.getParameter("pagesize"));//每页记录数
		int beginpage=0;
		int endpage=0;
		// The offset is computed the same way as in the other list handlers. The sort clause
		// applies only to the page query, not to the counted list.
		beginpage=(simpage*pagesize)>rows?(simpage-1)*pagesize:(simpage-1)*pagesize;
		endpage=(simpage*pagesize)>rows?rows:simpage*pagesize;
		
		List pagelist = simBO.queryAllCkzcPageList(wheresql, deptid, beginpage, pagesize);
		
		java.util.HashMap temp = new java.util.HashMap();
		temp.put("Rows", pagelist);
		temp.put("Total", String.valueOf(rows));
		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try {
			out =  this.encodehead(request, response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}
	
	/******************************************************
	 * 
	 * 测控组成函数
	 * 
	 *************************************************/
	
	public ActionForward queryckzclist_tree(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		CkzcBO bo=new CkzcBO();
		PrintWriter out = null;
		// Starts as an empty string, so a null or empty tree list is sent as an empty body rather
		// than "[]".
		String jsontext="";
			try {
				// The writer is obtained inside the try; the list query itself throws nothing
				// checked here, so only encodehead's IOException is caught.
				out =  this.encodehead(request, response);
			String ckzclxid = request.getParameter("ckzclxid");
			List<HashMap<String, Object>> list = bo.getCKZCList_Tree(ckzclxid);
			if(list!=null&&list.size()>0){
				jsontext= JSONValue.toJSONString(list);
			}
			} catch (IOException e) {
				e.printStackTrace();
			}
		// Writing and closing happen after the try, for both the filled and the empty case.
		out.print(jsontext);
		out.close();
		return null;
		}  	
}
