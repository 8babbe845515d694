<%@ page contentType="text/html;charset=UTF-8" import="java.util.List,java.util.Map" %>
<html>
<head><title>角色列表</title></head>
<body>
<table border="1">
  <tr><th>角色编号</th><th>角色名称</th><th>角色描述</th></tr>
<% for (Object row : (List) request.getAttribute("rolelist")) { Map role = (Map) row; %>
  <tr><td><%= role.get("roleid") %></td><td><%= role.get("rolename") %></td><td><%= role.get("roledesc") %></td></tr>
<% } %>
</table>
</body>
</html>
