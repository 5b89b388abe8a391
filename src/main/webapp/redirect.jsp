<%= request.getAttribute("location") %>
