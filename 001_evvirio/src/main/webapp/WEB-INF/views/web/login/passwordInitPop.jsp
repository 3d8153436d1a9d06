<%-- Popup: initialize the password of an id (a new random password is sent as a PWDINIT notification) --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Password reset</h3>
<p><label>ID <input id="initUserId" value="<c:out value='${user.userId}'/>"></label>
	<button type="button" onclick="postJson('/login/passwordInitProc', {userId: document.getElementById('initUserId').value}).then(function (r) { document.getElementById('initResult').textContent = r.rst; }).catch(showError)">Reset</button>
	<button type="button" onclick="closePop()">Close</button></p>
<p id="initResult"></p>
