/*
 * Manages user rows in cf_user and their role links in cf_userrole through the inherited
 * dataBaseService. Listing and counting join cf_department for deptname and append a
 * caller-supplied clause to the SQL, while single-user lookups pass the id through toId so it
 * reaches SQL as a parsed number. Saving a user writes the main row with
 * PublicBO.insertOrUpdateTable, then AddUserRole replaces that user's role links in one batch;
 * deletion removes role links before the user row. None of these methods swallow database errors.
 */
package com.talsanex.busibase.rygl;

import com.talsanex.busibase.common.bo.PublicBO;
import com.talsanex.common.BaseBO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * 功能：人员管理
 * 
 */
public class RenYuanManagerBo extends BaseBO {

	private final Log log = LogFactory.getLog(this.getClass());

	public RenYuanManagerBo() {
	}

	/**
	 * 功能：根据传入参数分页查询人员
	 * 
	 * @param wheresql
	 * @param beginpage
	 * @param pagesize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Object> queryUserPageList(String wheresql, int beginpage,
			int pagesize) {
		List<Object> list = new ArrayList();
		// wheresql is appended right after the join condition with no space, so it must start with
		// one, e.g. " where u.deptid=3".
		String sql = "select u.*,d.deptname as deptname from cf_user u  "
				+ " left join cf_department d on u.deptid = d.deptid" + wheresql;
		list = dataBaseService.executePageQuery(sql, beginpage, pagesize);
		return list;
	}

	/*
	 * 功能：根据传入的wheresql查询返回的值
	 * 
	 * @param wheresql
	 * 
	 * @return
	 */
	public int getCountUser(String wheresql) {
		// Expects the first row to hold the count as a String under the key count; parseInt turns
		// "12" into 12, and any other type under that key fails the cast.
		int count = 0;
		String sql = "select count(1) as count from cf_user u left join cf_department d on u.deptid = d.deptid "
				+ wheresql;
		@SuppressWarnings("unchecked")
		List<Object> list = dataBaseService.executeQuery(sql);
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap) list.get(0);
		count = Integer.parseInt((String) map.get("count"));
		return count;
	}

	/**
	 * 功能：根据传入的‘人员类别’查出 该‘传入的人员类别’ 所对应的‘数据库表，字段’
	 * 
	 * @param rylbid
	 * @return
	 */
	public List<Object> getRylbKzbm(String rylbid) {
		// toId rejects a non-numeric id with NumberFormatException before any query runs.
		String sql = "select * from cf_rylb_jc where id=" + toId(rylbid);
		return dataBaseService.executeQuery(sql);
	}

	/**
	 * 功能：传入人员数据map，是新增，还是修改
	 * 
	 * @param userMap
	 * @param roles
	 * @param addorUpdate
	 */
	public void insertOrUpdateUser(HashMap<String, Object> userMap,
			String roles, String addorUpdate) throws Exception {
		// insertOrUpdateTable returns the id of the saved row, and AddUserRole uses that id to
		// rebuild the user's role links; addorUpdate is passed through unchanged.
		PublicBO bo = new PublicBO();
		int userid = bo.insertOrUpdateTable("cf_user", userMap, addorUpdate,
				"userid");
		AddUserRole(roles, userid);
	}

	/**
	 * 根据用户id查询人员信息及其角色id（以;分隔）
	 * 
	 * @param userid
	 * @return
	 */
	public Map<String, Object> queryUserNick(String userid) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		// The password column is also returned under the alias loginpassword2.
		String sql = "select u.*,u.loginpassword as loginpassword2,d.deptname as deptname " +
				" from  cf_user u  left join cf_department d on u.deptid = d.deptid where u.userid ="
				+ toId(userid);
		List list1 = dataBaseService.executeQuery(sql);
		// When no user matches, the empty map is returned with no roleid entry.
		if (list1.size() > 0) {
			m = (HashMap<String, Object>) list1.get(0);
			List list2 = this.getRoleidsByUserid(userid);
			String roleids = "";
			if (list2.size() > 0) {
				for (int i = 0; i < list2.size(); i++) {
					HashMap<String, Object> map = (HashMap<String, Object>) list2
							.get(i);
					// Role ids are joined with a trailing separator, e.g. roles 3 and 7 give
					// "3;7;"; a user with no roles gets "".
					roleids += map.get("roleid") + ";";
				}
			}
			m.put("roleid", roleids);
		}
		return m;
	}

	/**
	 * 删除人员
	 * 
	 * @param userid
	 */
	public void delUser(String userid) {
		commonDelUser(userid);
	}

	/**
	 * 删除用户，包含用户角色和主档
	 * 
	 * @param userid
	 */
	public void commonDelUser(String userid) {
		PublicBO bo = new PublicBO();
		// Both deletes use the same connection, and the cf_userrole rows go first so that no role
		// link is left pointing at a removed user.
		Connection conn = dataBaseService.getConnection();
		long id = toId(userid);
		bo.delRowByWhereFromTable(conn, "cf_userrole", " where userid="
				+ id);
		bo.delRowByWhereFromTable(conn, "cf_user", " where userid=" + id);

		this.dataBaseService.closeConnection();
	}

	/**
	 * 判断人员是否被删除
	 * 
	 * @param userid
	 * @return
	 */
	public String checkUserIsAllowDel(String userid) {
		// Returns "" while the row still exists and the message only once it is gone.
		String msg = "";
		String sqlu = "select * from cf_user where userid =" + toId(userid);
		List<Object> listu = dataBaseService.executeQuery(sqlu);
		if (listu == null || listu.size() < 1) {
			msg = "该人员已经被删除,请刷新后查看！";
		}
		return msg;
	}

	@SuppressWarnings("unchecked")
	public List<HashMap<String, Object>> getUserByWheresql(String wheresql) {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// wheresql follows the alias u directly, so it must start with a space and can refer to
		// columns as u.column.
		String sql = "select * from cf_user u " + wheresql;
		list = dataBaseService.executeQuery(sql);
		return list;
	}

	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getUserByLoginname(String loginname) {
		HashMap<String, Object> map = null;
		// Single quotes in the login name are doubled to keep it one literal; a null name becomes
		// the text null through concatenation.
		String sql = "select * from cf_user where loginname = '"
				+ (loginname == null ? null : loginname.replace("'", "''"))
				+ "'";
		List<HashMap<String, Object>> list = dataBaseService.executeQuery(sql);
		// Returns null when no user has this login name, otherwise only the first matching row.
		if (list != null && list.size() > 0) {
			map = list.get(0);
		}
		return map;
	}

	/**
	 * 插入和修改用户和角色的关系
	 * 
	 * @param roles
	 * @param userid
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void AddUserRole(String roles, int userid) throws Exception {
		try {
			// split drops trailing empty strings, so "3;7;" yields ["3","7"], while "" yields one
			// blank entry that is skipped, leaving only the delete so the user ends up with no
			// roles; a null roles string throws, and the exception is logged and rethrown.
			String[] rolelist = roles.split(";");
			if (rolelist != null && rolelist.length > 0) {
				PublicBO bo = new PublicBO();
				List<Object> listsql = new ArrayList<Object>();
				// The delete goes first in the same batch, so the new role set replaces the old
				// one instead of being added to it.
				listsql.add("delete from CF_UserRole where userid ="
						+ userid);
				for (int i = 0; i < rolelist.length; i++) {
					if (rolelist[i].trim().equals("")) {
						continue;
					}
					HashMap<String, Object> map = new HashMap<String, Object>();
					// Each inserted link asks getTableKeyId for its own key.
					map.put("userroleid", getTableKeyId("CF_UserRole")); // 获得主键
					map.put("roleid", rolelist[i]);
					map.put("userid", userid);
					String sql = bo.getInsertOrUpdateSqlByRequestMap(
							"CF_UserRole", map, "add", "");
					listsql.add(sql);
				}
				dataBaseService.execLongBatch(listsql
						.toArray(new String[listsql.size()]));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("组合用户角色sql失败![" + e + "]");
			throw e;
		}
	}

	public List<Object> getRoleidsByUserid(String userid) {
		List<Object> list = new ArrayList<Object>();
		// Returns rows that hold only the roleid column; queryUserNick joins these into its
		// semicolon-separated string.
		String sql = "select roleid from cf_userrole role where role.userid="
				+ toId(userid);
		list = dataBaseService.executeQuery(sql);
		return list;
	}

	/**
	 * Trims before parsing, so " 42 " becomes 42; a null or non-numeric id throws.
	 */
	private static long toId(String id) {
		return Long.parseLong(id.trim());
	}

}
