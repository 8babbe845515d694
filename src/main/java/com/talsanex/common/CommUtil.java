/*
 * Reads cookie values from a request and decides whether a user id counts as super administrator,
 * either by the literal id "1" or by a cf_userrole row with role 1.
 */
package com.talsanex.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 公共工具：Cookie取值、超级管理员判断
 */
public class CommUtil {
	private final Log log = LogFactory.getLog(getClass());

	/** 按名称取Cookie的值，没有时返回空串 */
	public static String getCookieByName(HttpServletRequest request, String name) {
		// getCookies gives null when the request carries no cookies, hence the check.
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// The first cookie with a matching name wins.
				if (cookie.getName().equals(name)) {
					return cookie.getValue();
				}
			}
		}
		return "";
	}

	public static String getCookie(HttpServletRequest request, String name) {
		return getCookieByName(request, name);
	}

	/** 用户1或拥有角色1（超级管理员角色）的用户 */
	public boolean isAdminOrAdminRole(String userid) {
		// String comparison, so "01" is not treated as user 1 and goes on to the role query.
		if ("1".equals(userid)) {
			return true;
		}
		DataBaseService service = new DataBaseService();
		try {
			PreparedStatement ps = service.getConnection().prepareStatement(
					"select count(1) from cf_userrole where userid=? and roleid=1");
			ps.setString(1, userid);
			ResultSet rs = ps.executeQuery();
			// No row or a zero count gives false.
			return rs.next() && rs.getInt(1) > 0;
		} catch (Exception e) {
			log.error("超级管理员角色查询失败![" + e + "]");
			// A failed query counts as not an administrator.
			return false;
		} finally {
			service.closeConnection();
		}
	}
}
