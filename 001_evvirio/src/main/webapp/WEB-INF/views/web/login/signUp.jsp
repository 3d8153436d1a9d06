<%-- Sign up: id check (/login/userIdCheck), countries (/login/getCountryInfo, value "code_tel_name"), post to /login/signUp --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EvviRio EAI - Sign up</title><script src="/js/common.js"></script></head>
<body>
<h1>Sign up</h1>
<form id="signUpForm" method="post" action="/login/signUp" onsubmit="return checkedId === document.getElementById('userId').value || (alert('Check the ID first.'), false);">
	<p><label>ID <input name="userId" id="userId" required></label>
		<button type="button" onclick="checkId()">Check</button> <span id="idResult"></span></p>
	<p><label>Password <input type="password" name="password" required></label></p>
	<p><label>Name <input name="userNm" required></label></p>
	<p><label>Country <select name="countryCd" id="countryCd" required></select></label></p>
	<p><label>Mobile <input name="mobileNo"></label></p>
	<p><label>E-mail <input type="email" name="emailAddr"></label></p>
	<p><label>Language <select name="langCd"><option value="ko">한국어</option><option value="en">English</option></select></label></p>
	<p><label><input type="checkbox" name="smsUseYn" value="Y"> Log in with a one-time code</label></p>
	<p><button type="submit">Sign up</button> <a href="/login/loginPage">Cancel</a></p>
</form>
<script>
	var checkedId = null;
	function checkId() {
		var id = document.getElementById('userId').value;
		if (!id) { return; }
		fetch('/login/userIdCheck', { method: 'POST', headers: { 'Content-Type': 'text/plain' }, body: id })
			.then(function (r) { return r.json(); }).then(function (cnt) {
				checkedId = cnt === 0 ? id : null;
				document.getElementById('idResult').textContent = cnt === 0 ? 'Available' : 'Already in use';
			});
	}
	postJson('/login/getCountryInfo').then(function (list) {
		var sel = document.getElementById('countryCd');
		list.forEach(function (c) {
			var o = document.createElement('option');
			o.value = c.COUNTRY_CD + '_' + c.TEL_CD + '_' + c.COUNTRY_NM;
			o.textContent = c.COUNTRY_NM + ' (+' + c.TEL_CD + ')';
			sel.appendChild(o);
		});
	}).catch(showError);
</script>
</body>
</html>
