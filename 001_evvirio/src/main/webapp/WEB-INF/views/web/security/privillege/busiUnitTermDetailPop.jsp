<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Terms of the business units</h3>
<c:forEach var="b" items="${data}">
<form onsubmit="return false;">
	<input type="hidden" name="userId" value="<c:out value='${b.userId}'/>"><input type="hidden" name="busiUnitId" value="<c:out value='${b.busiUnitId}'/>">
	<c:out value="${b.userId} / ${b.busiUnitId}"/>
	from <input name="applyStartDt" size="10" placeholder="yyyy-mm-dd" value="<c:out value='${b.applyStartDt}'/>">
	to <input name="applyEndDt" size="10" placeholder="yyyy-mm-dd" value="<c:out value='${b.applyEndDt}'/>">
	<button onclick="send('/security/privillege/updateBusinessUnitTerm', this.form)">Save</button>
</form>
</c:forEach>
<button onclick="closePop()">Close</button>
