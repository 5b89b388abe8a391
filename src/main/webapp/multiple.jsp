<%@ page contentType="text/html;charset=UTF-8" import="org.midaza.uci.resolution.URLInfo" %>
<html><body><ul>
<% URLInfo[] result = (URLInfo[])request.getAttribute("result");
   for(int i=0; i<result.length; i++) { %>
<li><%= result[i].getType() %> <a href="<%= result[i].getUrl() %>"><%= result[i].getUrl() %></a></li>
<% } %>
</ul></body></html>
