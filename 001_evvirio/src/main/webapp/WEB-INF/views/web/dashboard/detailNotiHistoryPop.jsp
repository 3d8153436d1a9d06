<%-- Popup: one notification of the dashboard's list --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Notification</h3>
<table>
	<tr><th>Time</th><td><c:out value="${data.insertDt}"/></td></tr>
	<tr><th>Kind</th><td id="notiKind"><c:out value="${data.notiKindCd}"/></td></tr>
	<tr><th>User</th><td><c:out value="${data.userId}"/></td></tr>
	<tr><th>Interface</th><td><c:out value="${data.ifId}"/></td></tr>
	<tr><th>Title</th><td><c:out value="${data.rcvTitle}"/></td></tr>
	<tr><th>Contents</th><td><c:out value="${data.contents}"/></td></tr>
	<tr><th>Sent</th><td><c:out value="${data.sndComplYn}"/> <c:out value="${data.sndComplDt}"/></td></tr>
</table>
<p><button type="button" onclick="closePop()">Close</button></p>
