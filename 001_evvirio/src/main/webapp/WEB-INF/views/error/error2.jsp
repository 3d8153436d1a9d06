<%-- No access page (CustomErrorController / LoginController) --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EvviRio EAI - No access</title></head>
<body>
<h1 id="error2">No access</h1>
<p>You have no right to this page.</p>
<p><a href="/dashboard/dashboard">Home</a></p>
</body>
</html>
