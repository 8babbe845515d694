<%@ page contentType="text/html;charset=UTF-8" import="java.util.Map" %>
<% Map role = (Map) request.getAttribute("siminfor"); %>
<html>
<head><title>角色信息</title></head>
<body>
<table border="1">
  <tr><th>角色编号</th><td><%= role.get("roleid") %></td></tr>
  <tr><th>角色名称</th><td><%= role.get("rolename") %></td></tr>
  <tr><th>角色描述</th><td><%= role.get("roledesc") %></td></tr>
</table>
</body>
</html>
