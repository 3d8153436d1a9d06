<%-- Popup: change the password of data.userId (/login/passwordChange; "fail" when it is the current password) --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Password change</h3>
<p>Your password was initialized. Choose a new password.</p>
<input type="hidden" id="chgUserId" value="<c:out value='${data.userId}'/>">
<p><label>New password <input type="password" id="newPassword"></label></p>
<p><label>Confirm <input type="password" id="newPassword2"></label></p>
<p><button type="button" onclick="var p = document.getElementById('newPassword').value;
		if (!p || p !== document.getElementById('newPassword2').value) { alert('The passwords differ.'); return; }
		postJson('/login/passwordChange', {username: document.getElementById('chgUserId').value, password: p}).then(function (r) {
			if (r.result === 'succ') { alert('The password was changed. Log in with it.'); closePop(); }
			else { alert('Choose a password other than the current one.'); } }).catch(showError)">Change</button>
	<button type="button" onclick="closePop()">Close</button></p>
