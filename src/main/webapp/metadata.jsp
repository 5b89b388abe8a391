<%@ page contentType="text/html;charset=UTF-8" import="java.util.List,org.w3c.dom.Element" %>
<html><body><dl>
<% List result = (List)request.getAttribute("result");
   for(int i=0; i<result.size(); i++) {
     Element element = (Element)result.get(i); %>
<dt><%= element.getTagName() %></dt><dd><%= element.getTextContent() %></dd>
<% } %>
</dl></body></html>
