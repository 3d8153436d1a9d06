<%-- Sign-up done: the request waits for an administrator's approval --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EvviRio EAI - Sign up</title></head>
<body>
<h1>Sign-up request received</h1>
<p>An administrator approves the request; then you can log in.</p>
<table>
	<tr><th>ID</th><td id="doneUserId"><c:out value="${user.userId}"/></td></tr>
	<tr><th>Country</th><td><c:out value="${user.countryCd}"/></td></tr>
	<tr><th>Mobile</th><td><c:out value="${user.mobileNo}"/></td></tr>
	<tr><th>E-mail</th><td><c:out value="${user.emailAddr}"/></td></tr>
</table>
<p><a href="/login/loginPage">Login</a></p>
</body>
</html>
