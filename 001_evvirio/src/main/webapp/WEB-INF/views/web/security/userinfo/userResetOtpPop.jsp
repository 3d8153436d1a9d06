<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>OTP key of <c:out value="${data.userId}"/> reset</h3>
<pre><c:out value="${template}"/></pre>
<button onclick="send('/security/userinfo/sendNotiUserOtpReset', {userId: '<c:out value="${data.userId}"/>', sendType: '<c:out value="${data.sendType}"/>', regUserId: '<c:out value="${data.regUserId}"/>'})">Send notification</button>
<button onclick="closePop()">Close</button>
