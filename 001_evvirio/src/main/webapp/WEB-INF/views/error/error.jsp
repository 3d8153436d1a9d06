<%-- Error page (CustomErrorController / LoginController) --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EvviRio EAI - Error</title></head>
<body>
<h1 id="error">Error</h1>
<p>The page does not exist or the request failed.</p>
<p><a href="/dashboard/dashboard">Home</a></p>
</body>
</html>
