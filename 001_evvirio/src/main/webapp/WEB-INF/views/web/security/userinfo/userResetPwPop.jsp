<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Password of <c:out value="${data.userId}"/> reset</h3>
<pre><c:out value="${template}"/></pre>
<button onclick="send('/security/userinfo/sendNotiUserPwReset', {userId: '<c:out value="${data.userId}"/>', sendType: '<c:out value="${data.sendType}"/>', tempPassword: '<c:out value="${data.tempPassword}"/>', regUserId: '<c:out value="${data.regUserId}"/>'})">Send notification</button>
<button onclick="closePop()">Close</button>
