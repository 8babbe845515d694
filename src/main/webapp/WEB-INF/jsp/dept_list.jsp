<%@ page contentType="text/html;charset=UTF-8" import="java.util.List,java.util.Map" %>
<html>
<head><title>部门列表</title></head>
<body>
<table border="1">
  <tr><th>部门编号</th><th>部门名称</th><th>上级部门</th><th>部门全称</th><th>描述</th></tr>
<% for (Object row : (List) request.getAttribute("dept_list")) { Map dept = (Map) row; %>
  <tr><td><%= dept.get("deptid") %></td><td><%= dept.get("deptname") %></td><td><%= dept.get("deptparentid") %></td><td><%= dept.get("fullname") %></td><td><%= dept.get("deptdesc") %></td></tr>
<% } %>
</table>
</body>
</html>
