/*
 * Struts dispatch actions that serve building-composition ("jzzc") records as JSON: list by type,
 * an unpaged filtered list, a paged search, fetch one, insert, update, delete, a generic id/text
 * option list, and an Excel download. Query handlers start a where clause at "1=1", append each
 * optional filter with a ? placeholder and add its value to a parameter list in the same order,
 * then pass both to a fresh JzzcBO. Results go out through the writer from encodehead, and every
 * handler returns null so Struts forwards nowhere. Write handlers catch all exceptions and answer
 * with a flag plus message instead of an HTTP error.
 */
package com.talsanex.old.jzzc;

import org.json.simple.JSONValue;
import com.talsanex.common.BaseAction;
import com.talsanex.common.CommUtil;
import com.talsanex.common.DoCommon;
import com.talsanex.common.utils.DoExcel;
import com.talsanex.common.utils.SystemUtil;
import com.talsanex.old.ckzc.CkzcAction;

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

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class JzzcAction extends BaseAction
{
	/**
	 * Used only by insert, delete and update to record success or failure.
	 */
	private final Log log = LogFactory.getLog(this.getClass());

	/**
	 * Sends the rows for type jzzclxid as a JSON array; when the BO returns null or an empty list
	 * the body is an empty string, not "[]".
	 */
	public ActionForward queryJzzclist(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response)
	{
		JzzcBO bo = new JzzcBO();
		PrintWriter out = null;
		String jsontext = "";
		try
		{
			out = encodehead(request, response);
			String jzzclxid = request.getParameter("jzzclxid");
			List<HashMap<String, Object>> list = bo.getJZZCList(jzzclxid);
			if (list != null && list.size() > 0)
			{
				jsontext = JSONValue.toJSONString(list);
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		out.print(jsontext);
		out.close();
		return null;
	}

	/**
	 * Binds the listed request parameters onto a new JzzcVO through DoCommon.requestToVO and adds
	 * it; the list omits id, unlike update. Any exception from binding or Add is caught and
	 * answered with IsError true, so the client always receives JSON and the cause only reaches
	 * the log.
	 */
	public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		try
		{
			JzzcBO simBO = new JzzcBO();
			JzzcVO tempvo = new JzzcVO();
			String parameters[] = { "code", "name", "jzzclxid", "parentid", "deptid", "jd", "wd", "memo", "provinceid", "cityid", "areaid", "dz" };
			JzzcVO vo = (JzzcVO) new DoCommon().requestToVO(request, "com.talsanex.old.jzzc.JzzcVO", tempvo, parameters);
			simBO.Add(vo);

			log.info("action-->建筑信息插入成功！");
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", false);
			temp.put("Message", "建筑信息增加成功！");

			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try
			{
				out = encodehead(request, response);
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
		}
		catch (Exception e)
		{
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", true);
			temp.put("Message", "建筑信息插入失败！");

			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try
			{
				out = encodehead(request, response);
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.info("action-->建筑信息插入失败！[" + e + "]");
		}
		return null;
	}

	/**
	 * Returns every matching row, unpaged, as a JSON array. Each filter is skipped when its
	 * parameter is absent, blank or the literal text "null"; deptid falls back to the
	 * CurrentDeptID cookie first.
	 */
	public ActionForward queryallvotree(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		JzzcBO simBO = new JzzcBO();

		String deptid = request.getParameter("deptid");
		deptid = SystemUtil.isNull(deptid) ? CommUtil.getCookie(request, "CurrentDeptID") : deptid;

		String jzzclxid = request.getParameter("jzzclxid");

		StringBuffer whereString = new StringBuffer("1=1");
		List params = new ArrayList();

		if (deptid != null && !deptid.trim().equals("null") && !deptid.trim().equals(""))
		{
			// The inner select fetches the chosen department's sid and CONCAT adds '%', making a
			// prefix pattern: sid "001" matches "001" and "001002", so sub-departments are
			// included.
			whereString.append(" and jzzc.deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid=?),'%'))");
			params.add(deptid);
		}
		if (jzzclxid != null && !jzzclxid.trim().equals("null") && !jzzclxid.trim().equals(""))
		{
			whereString.append(" and jzzclxid=?");
			params.add(jzzclxid);
		}

		// params.toArray() keeps insertion order, which matches the order the ? placeholders were
		// appended.
		List alllist = simBO.queryAllVO(whereString.toString(), params.toArray());

		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(alllist);
		try
		{
			out = encodehead(request, response);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	/**
	 * Paged grid search on XTZCLXID, Name and DeptID, answering {Rows, Total}. XTZCLXID and Name
	 * must be sent, possibly empty; an empty value skips that filter.
	 */
	public ActionForward queryallvo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		JzzcBO simBO = new JzzcBO();
		String jzzclxid = request.getParameter("XTZCLXID");
		String name = request.getParameter("Name");
		String deptid = request.getParameter("DeptID");

		StringBuffer whereString = new StringBuffer("1=1");
		List params = new ArrayList();
		if (jzzclxid.length() > 0)
		{
			whereString.append(" and jzzc.jzzclxid=?");
			params.add(jzzclxid);
		}
		if (name.length() > 0)
		{
			whereString.append(" and jzzc.name like ? ");
			// Name is URL-decoded as UTF-8 and wrapped in % for a substring match: "abc" becomes
			// "%abc%".
			params.add("%" + URLDecoder.decode(name, "utf-8") + "%");
		}

		// DeptID falls back to the CurrentDeptID cookie and uses the same sid-prefix match as
		// queryallvotree, taking in sub-departments.
		deptid = SystemUtil.isNull(deptid) ? CommUtil.getCookie(request, "CurrentDeptID") : deptid;
		if (deptid.length() > 0)
		{
			whereString.append(" and jzzc.deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid=?),'%')) ");
			params.add(deptid);
		}
		// Appended last so the sort clause follows every condition; the same string is reused for
		// both the count and the page query.
		whereString.append(CkzcAction.orderByClause(request.getParameter("sortname"), request.getParameter("sortorder")));
		List alllist = simBO.queryAllVO(whereString.toString(), params.toArray());

		// page is 1-based. beginpage is the zero-based offset of the page's first row: page 3 with
		// pagesize 20 gives 40; with 45 matches, endpage is clamped to 45.
		int simpage = Integer.parseInt(request.getParameter("page"));
		int pagesize = Integer.parseInt(request.getParameter("pagesize"));
		int beginpage = 0, endpage = 0;

		if (simpage * pagesize > alllist.size())
		{
			beginpage = (simpage - 1) * pagesize;
			endpage = alllist.size();
		}
		else
		{
			beginpage = (simpage - 1) * pagesize;
			endpage = simpage * pagesize;
		}
		// The BO gets the offset and page size with mode "query"; Total comes from the full
		// unpaged list and is sent as a string.
		List curlist = simBO.QueryJzzcPageList(whereString.toString(), beginpage, pagesize, "query", params.toArray());

		java.util.HashMap temp = new java.util.HashMap();
		temp.put("Rows", curlist);
		temp.put("Total", String.valueOf(alllist.size()));

		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try
		{
			out = encodehead(request, response);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	/**
	 * Deletes by Jzzcid together with Jzzclxid, answering IsError false on success and true with
	 * the exception logged on failure.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		try
		{
			JzzcBO simBO = new JzzcBO();
			String id = request.getParameter("Jzzcid");
			String jzzclxid = request.getParameter("Jzzclxid");
			simBO.delVO(id, jzzclxid);
			log.info("action-->建筑信息删除成功！");
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", false);
			temp.put("Message", "建筑信息删除成功！");

			PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try
			{
				out = encodehead(request, response);
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
		}
		catch (Exception e)
		{
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("IsError", true);
			temp.put("Message", "建筑信息删除失败！");
			java.io.PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try
			{
				out = encodehead(request, response);
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.info("action-->建筑信息删除失败！[" + e + "]");
		}
		return null;
	}

	/**
	 * Answers with the first row for Jzzcid under "Data"; when nothing matches, Data is an empty
	 * string, so clients should test for "" rather than null.
	 */
	public ActionForward queryJzzc(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		JzzcBO simBO = new JzzcBO();
		List alllist = simBO.querySimVO(request.getParameter("Jzzcid"));

		java.util.HashMap temp = new java.util.HashMap();
		if (alllist.size() > 0)
		{
			temp.put("Data", alllist.get(0));
			temp.put("Message", "");
		}
		else
		{
			temp.put("Data", "");
			temp.put("Message", "");
		}

		java.io.PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(temp);
		try
		{
			out = encodehead(request, response);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	/**
	 * Same binding as insert, but the parameter list includes id; the flag key here is isFalse
	 * rather than IsError, and the messages differ.
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		try
		{
			JzzcBO simBO = new JzzcBO();
			JzzcVO tempvo = new JzzcVO();
			String parameters[] = { "id", "code", "name", "jzzclxid", "parentid", "deptid", "jd", "wd", "memo",
					"provinceid", "cityid", "areaid", "dz" };
			JzzcVO vo = (JzzcVO) new DoCommon().requestToVO(request, "com.talsanex.old.jzzc.JzzcVO", tempvo,
					parameters);
			simBO.setVo(getVo());
			simBO.Update(vo);
			log.info("action-->建筑信息修改成功！");
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("isFalse", false);
			temp.put("Message", "保存成功");
			java.io.PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try
			{
				out = encodehead(request, response);
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
		}
		catch (Exception e)
		{
			java.util.HashMap temp = new java.util.HashMap();
			temp.put("isFalse", true);
			temp.put("Message", "保存失败");
			java.io.PrintWriter out = null;
			String jsonText = JSONValue.toJSONString(temp);
			try
			{
				out = encodehead(request, response);
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}
			out.print(jsonText);
			out.close();
			log.info("action-->建筑信息修改失败！[" + e + "]");
		}
		return null;
	}

	/**
	 * Builds id/value/text rows from a view and columns named by the caller. Names pass through
	 * SystemUtil.sqlName before concatenation, while filter values go in as parameters. The
	 * department filter here is an exact deptid match, not the sub-department prefix match.
	 */
	public ActionForward getselectJzzc(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		String view = request.getParameter("view");
		String idfield = request.getParameter("idfield");
		String textfield = request.getParameter("textfield");
		String deptid = request.getParameter("DeptID");

		deptid = SystemUtil.isNull(deptid) ? CommUtil.getCookie(request, "CurrentDeptID") : deptid;
		String jzzclxid = request.getParameter("Jzzclxid");
		// Starts with " where" because the generated SQL ends with the view name.
		String where = " where 1=1 ";
		ArrayList param = new ArrayList();
		if (deptid != null && !deptid.trim().equals(""))
		{
			where += " and deptid=?";
			param.add(deptid);
		}
		if (jzzclxid != null && !jzzclxid.equals(""))
		{
			where += " and jzzclxid=?";
			param.add(jzzclxid);
		}
		List list = null;
		idfield = SystemUtil.sqlName(idfield);
		// With sqlName results X, Y and V the text reads "select X as id,X as value,Y as text from
		// V where 1=1 and deptid=?", so the id column is returned twice under two aliases.
		String sql = "select " + idfield + " as id," + idfield + " as value," + SystemUtil.sqlName(textfield) + " as text from " + SystemUtil.sqlName(view) + where;
		list = dataBaseService.executeQuery(sql, param.toArray());

		PrintWriter out = null;
		String jsonText = JSONValue.toJSONString(list);
		try
		{
			out = encodehead(request, response);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		out.print(jsonText);
		out.close();
		return null;
	}

	/**
	 * Applies the same filters as queryallvo without sorting, fetches every row in "export" mode
	 * with offset and size 0, writes an Excel file through DoExcel and streams it as an
	 * attachment.
	 */
	public ActionForward exportJzcz(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		JzzcBO simBO = new JzzcBO();
		String jzzclxid = request.getParameter("XTZCLXID");
		String name = request.getParameter("Name");
		String deptid = request.getParameter("DeptID");
		deptid = SystemUtil.isNull(deptid) ? CommUtil.getCookie(request, "CurrentDeptID") : deptid;
		StringBuffer whereString = new StringBuffer("1=1");
		List params = new ArrayList();
		if (jzzclxid.length() > 0)
		{
			whereString.append(" and jzzc.jzzclxid=?");
			params.add(jzzclxid);
		}
		if (name.length() > 0)
		{
			whereString.append(" and jzzc.name like ? ");
			params.add("%" + URLDecoder.decode(name, "utf-8") + "%");
		}
		if (deptid.length() > 0)
		{
			whereString
					.append(" and jzzc.deptid in (SELECT  a.deptid FROM  cf_department  a WHERE a.sid LIKE CONCAT((SELECT sid FROM cf_department b WHERE deptid=?"
							+ "),'%')) ");
			params.add(deptid);
		}
		List alllist = simBO.QueryJzzcPageList(whereString.toString(), 0, 0, "export", params.toArray());
		DoExcel x = new DoExcel();
		String[] titleNames =
		{ "编号", "名称", "所属建筑", "所属部门", "组成类型", "备注" };
		// Pairs with titleNames by position, so both arrays must keep the same order and length.
		String fields[] =
		{ "code", "name", "parentname", "deptname", "jzzclxname", "memo" };
		String path = x.awriteExcel(alllist, "建筑组成记录", titleNames, fields);
		File file = new File(path);
		InputStream fis = new BufferedInputStream(new FileInputStream(file));
		// Reads the generated file into memory in one buffer before the response is touched.
		byte[] buffer = new byte[fis.available()];
		fis.read(buffer);
		fis.close();
		// reset discards any headers or body already buffered, so only the attachment headers and
		// file bytes are sent.
		response.reset();
		response.addHeader("Content-Disposition", "attachment;filename=" + file.getName());
		response.addHeader("Content-Length", "" + file.length());
		OutputStream toClient = new BufferedOutputStream(response.getOutputStream());
		response.setContentType("application/octet-stream");
		toClient.write(buffer);
		toClient.flush();
		toClient.close();

		return null;
	}
}
