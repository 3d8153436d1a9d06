<%-- Login: id and password to /login/loginCheck. A failed login comes back here with "message"; a password that
     expired or was initialized comes back as "EXPIRE|INITIALIZE,PASSWORD_CHANGE,<userId>" and opens the change popup. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EvviRio EAI - Login</title><script src="/js/common.js"></script></head>
<body>
<h1>EvviRio EAI</h1>
<p id="message" style="color:#c00"><c:out value="${message}"/></p>
<form id="loginForm" method="post" action="/login/loginCheck">
	<input type="hidden" name="url" value="/login/loginPage">
	<p><label>ID <input name="username" id="username" required autofocus></label></p>
	<p><label>Password <input type="password" name="password" id="password" required></label></p>
	<p><button type="submit">Login</button></p>
</form>
<p>
	<select id="lang" onchange="setLang(this.value)">
		<option value="ko" ${langCd == 'ko' ? 'selected' : ''}>한국어</option>
		<option value="en" ${langCd == 'en' ? 'selected' : ''}>English</option>
	</select>
	| <a href="/login/signUpPage">Sign up</a>
	| <a href="#" onclick="openPop('/login/passwordInitPop', {});return false;">Reset password</a>
</p>
<div id="pop" style="display:none;border:1px solid #333;padding:10px"></div>
<script>
	(function () {
		var el = document.getElementById('message');
		var parts = el.textContent.split(',');
		if (parts.length === 3 && parts[1] === 'PASSWORD_CHANGE') {
			el.textContent = '';
			openPop(parts[0] === 'EXPIRE' ? '/login/passwordExpirePop' : '/login/passwordInitializedPop', { userId: parts[2] });
		}
	})();
</script>
</body>
</html>
