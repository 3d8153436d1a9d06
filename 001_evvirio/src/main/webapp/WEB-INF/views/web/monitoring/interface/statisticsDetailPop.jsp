<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The detail of one interface log (loaded into the statistics screen) --%>
<div class="statisticsDetailPop">
	<h3>Log detail</h3>
	<c:if test="${not empty data.error}">
	<div>Error: <c:out value="${data.error}"/></div>
	</c:if>
	<h4>Request</h4>
	<pre style="background: #f4f4f4; padding: 6px; white-space: pre-wrap;"><c:out value="${data.req_data}"/></pre>
	<h4>Response</h4>
	<pre style="background: #f4f4f4; padding: 6px; white-space: pre-wrap;"><c:out value="${data.res_data}"/></pre>
	<p><button type="button" onclick="closePop()">Close</button></p>
</div>
