<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3><c:out value="${empty data.paramNm ? 'New parameter' : data.paramNm}"/></h3>
<form onsubmit="return false;">
	<p>Function <input name="pkgNm" size="40" readonly value="<c:out value='${data.pkgNm}'/>"> . <input name="methodNm" readonly value="<c:out value='${data.methodNm}'/>"></p>
	<p>Parameter <input name="paramNm" value="<c:out value='${data.paramNm}'/>" ${empty data.paramNm ? '' : 'readonly'}>
	   No. <input name="seqNo" size="4" value="<c:out value='${data.seqNo}'/>">
	   Value type <input name="valTypeCd" size="10" value="<c:out value='${data.valTypeCd}'/>"></p>
	<p>Description <input name="paramDesc" size="60" value="<c:out value='${data.paramDesc}'/>"></p>
	<c:choose>
		<c:when test="${empty data.paramNm}">
			<button onclick="send('/management/devobj/library/insertLibParams', this.form)">Save</button>
		</c:when>
		<c:otherwise>
			<button onclick="send('/management/devobj/library/updateLibParams', this.form)">Save</button>
			<button onclick="send('/management/devobj/library/deleteLibParams', this.form, 'Delete this parameter?')">Delete</button>
		</c:otherwise>
	</c:choose>
	<button onclick="closePop()">Close</button>
</form>
