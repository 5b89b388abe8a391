<%@ page contentType="text/html;charset=UTF-8" import="org.midaza.uci.resolution.ResolutionException" %>
<% Throwable error = (Throwable)request.getAttribute("exception"); %>
<html><body>
<p><%= error.getMessage() %></p>
<% if(error instanceof ResolutionException) { %><p>code: <%= ((ResolutionException)error).getErrorCode() %></p><% } %>
</body></html>
