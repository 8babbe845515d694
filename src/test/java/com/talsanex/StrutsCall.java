/*
 * Test helper that runs a DispatchAction as Struts would, with a request built from name/value
 * pairs and cookies, and captures the writer text, stream bytes, attributes and forward. Request
 * and response are JDK proxies that answer only the methods listed and return null for the rest.
 * Static helpers use one shared DataBaseService to create departments and read values back.
 */
package com.talsanex;

import com.talsanex.common.DataBaseService;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.json.simple.JSONValue;

/**
 * Calls an action as Struts does (DispatchAction.execute with parameter="method") on a request
 * with the given parameters and the CurrentUserID / CurrentDeptID cookies; keeps what it answered.
 */
public class StrutsCall {
	/**
	 * Each name holds a single value, as the constructor stores it.
	 */
	public final Map<String, String[]> params = new HashMap<String, String[]>();
	public final Map<String, Object> attributes = new HashMap<String, Object>();
	public final List<Cookie> cookies = new ArrayList<Cookie>();
	public final StringWriter text = new StringWriter();
	public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	public ActionForward forward;

	public static final DataBaseService db = new DataBaseService();

	/** a suffix that keeps the names of one run apart from earlier runs' rows */
	public static String unique() {
		// The last nine decimal digits of nanoTime, in base 36: 123456789 gives "21i3v9".
		return Long.toString(System.nanoTime() % 1000000000L, 36);
	}

	public StrutsCall(String... nameValues) {
		// Arguments come in name, value pairs. A repeated name keeps the later value, and an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put(nameValues[i], new String[] { nameValues[i + 1] });
		}
	}

	public StrutsCall cookies(String userid, String deptid) {
		cookies.add(new Cookie("CurrentUserID", userid));
		cookies.add(new Cookie("CurrentDeptID", deptid));
		return this;
	}

	public StrutsCall run(DispatchAction action, String... forwards) throws Exception {
		ActionMapping mapping = new ActionMapping();
		// DispatchAction reads the request parameter "method" to pick the method it invokes.
		mapping.setParameter("method");
		for (String name : forwards) {
			// Each name becomes a non-redirect forward to /WEB-INF/jsp/<name>.jsp.
			mapping.addForwardConfig(new ActionForward(name, "/WEB-INF/jsp/" + name + ".jsp", false));
		}
		// The form is null, and forward stays null for actions that write the response themselves.
		forward = action.execute(mapping, null, request(), response());
		return this;
	}

	public String body() {
		return text.toString();
	}

	/** the JSON answer: a Map or a List */
	public Object json() {
		// json-simple returns null when the body is not valid JSON.
		return JSONValue.parse(body());
	}

	public HttpServletRequest request() {
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> {
					// A method not listed gets null, so one with a primitive return, such as
					// getContentLength, would throw NullPointerException.
					switch (method.getName()) {
					case "getParameter":
						String[] values = params.get(args[0]);
						return values == null ? null : values[0];
					case "getParameterMap":
						return params;
					case "getCookies":
						// A new array on each call, so callers cannot alter the list through it.
						return cookies.toArray(new Cookie[0]);
					case "getAttribute":
						return attributes.get(args[0]);
					case "setAttribute":
						// The previous value is returned but ignored, since setAttribute is void.
						return attributes.put((String) args[0], args[1]);
					default:
						return null;
					}
				});
	}

	private HttpServletResponse response() {
		PrintWriter writer = new PrintWriter(text);
		ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				bytes.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletResponse.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getWriter":
						return writer;
					case "getOutputStream":
						return out;
					case "isCommitted":
						// A primitive boolean, so it needs a real value rather than the default
						// null.
						return false;
					default:
						return null;
					}
				});
	}

	/** a department under the given parent, with its sid set as the programs set it */
	public static String dept(String name, String parentid) {
		// The name goes inside quotes as given and parentid goes in unquoted, so parentid must be
		// a number or "null".
		db.execute("insert into cf_department (deptname, deptparentid) values ('" + name + "', " + parentid + ")");
		// max(deptid) picks the newest department with that name, which unique() suffixes keep
		// distinct.
		String deptid = value("select max(deptid) from cf_department where deptname='" + name + "'");
		db.executeQueryProc("SP_CF_Department_UpdateSID", java.util.Arrays.asList(deptid));
		return deptid;
	}

	/** the first value of a column, read back from the database */
	public static String value(String sql) {
		Object value = db.executeScalar(sql);
		// Null when there is no row or the value is SQL NULL.
		return value == null ? null : value.toString();
	}
}
