<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Terms of the privilege groups</h3>
<c:forEach var="g" items="${data}">
<form onsubmit="return false;">
	<input type="hidden" name="userId" value="<c:out value='${g.userId}'/>"><input type="hidden" name="menuPrivGrp" value="<c:out value='${g.menuPrivGrp}'/>">
	<c:out value="${g.userId} / ${g.menuPrivGrp}"/>
	from <input name="applyStartDt" size="16" placeholder="yyyy-mm-dd hh:mi" value="<c:out value='${g.applyStartDt}'/>">
	to <input name="applyEndDt" size="16" placeholder="yyyy-mm-dd hh:mi" value="<c:out value='${g.applyEndDt}'/>">
	<button onclick="send('/security/privillege/updateMenuPrivTerm', this.form)">Save</button>
</form>
</c:forEach>
<button onclick="closePop()">Close</button>
