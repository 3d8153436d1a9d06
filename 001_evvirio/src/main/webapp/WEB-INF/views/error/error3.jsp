<%-- Logged out page (CustomErrorController / LoginController) --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EvviRio EAI - Logged out</title></head>
<body>
<h1 id="error3">Logged out</h1>
<p>You logged in from another place, so this session was ended.</p>
<p><a href="/login/loginPage">Login</a></p>
</body>
</html>
