<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Deploy result</h3>
<table border="1">
	<thead><tr><th>ID</th><th>Version</th><th>Name</th><th>Command</th><th>Result</th><th>At</th></tr></thead>
	<tbody>
	<c:forEach var="r" items="${data}">
		<tr><td><c:out value="${r.ifId}"/></td><td><c:out value="${r.ifVerNo}"/></td><td><c:out value="${r.ifNm}"/></td>
			<td><c:out value="${r.deployCmdCdNm}"/></td><td><c:out value="${r.deployRsltCdNm}"/></td><td><c:out value="${r.ifDeployDt}"/></td></tr>
	</c:forEach>
	</tbody>
</table>
<button type="button" onclick="closePop()">Close</button>
