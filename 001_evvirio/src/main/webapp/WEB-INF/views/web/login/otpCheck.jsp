<%-- One-time code login: a user without an OTP key creates one first (otpCreatePop), then enters the code --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EvviRio EAI - OTP</title><script src="/js/common.js"></script></head>
<body>
<h1>One-time code</h1>
<p>User: <c:out value="${sessionScope.userInfo.userId}"/></p>
<c:if test="${sessionScope.userInfo.otpKeyVal != 'Y'}">
	<p>No OTP key is registered yet. <a href="#" id="createKey" onclick="openPop('/login/otpCreatePop', {});return false;">Create the OTP key</a></p>
</c:if>
<form method="post" action="/login/otpCheckProc">
	<p><label>Code <input name="otpPw" id="otpPw" maxlength="6" required autofocus></label> <button type="submit">Confirm</button></p>
</form>
<p><a href="/login/loginPage">Back to login</a></p>
<div id="pop" style="display:none;border:1px solid #333;padding:10px"></div>
</body>
</html>
