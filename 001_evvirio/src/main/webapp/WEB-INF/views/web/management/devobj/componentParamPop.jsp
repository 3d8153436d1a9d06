<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="isNew" value="${empty data.paramNm}"/>
<h3><c:out value="${isNew ? 'New parameter' : data.paramNm}"/> (<c:out value="${data.componentId}"/>)</h3>
<form onsubmit="return false;">
	<input type="hidden" name="componentId" value="<c:out value='${data.componentId}'/>">
	<p>Parameter <input name="paramNm" value="<c:out value='${data.paramNm}'/>" ${isNew ? '' : 'readonly'}>
	   No. <input name="seqNo" size="4" value="<c:out value='${data.seqNo}'/>">
	   Label <input name="labelTxt" value="<c:out value='${data.labelTxt}'/>"></p>
	<p>Tag <input name="tagTypeCd" size="10" value="<c:out value='${data.tagTypeCd}'/>">
	   Value type <input name="valTypeCd" size="10" value="<c:out value='${data.valTypeCd}'/>">
	   Parameter type <input name="paramTypeCd" size="10" value="<c:out value='${data.paramTypeCd}'/>"></p>
	<p>Values <input name="paramValList" size="40" value="<c:out value='${data.paramValList}'/>">
	   Default <input name="defaultVal" value="<c:out value='${data.defaultVal}'/>"></p>
	<p>Mandatory <select name="mandatoryYn"><option>N</option><option ${data.mandatoryYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   Shown <select name="displayYn"><option>Y</option><option ${data.displayYn == 'N' ? 'selected' : ''}>N</option></select></p>
	<p>Description <input name="paramDesc" size="60" value="<c:out value='${data.paramDesc}'/>"></p>
	<c:choose>
		<c:when test="${isNew}">
			<button onclick="send('/management/devobj/component/insertComponentParam', this.form)">Save</button>
		</c:when>
		<c:otherwise>
			<button onclick="send('/management/devobj/component/updateComponentParam', this.form)">Save</button>
			<button onclick="send('/management/devobj/component/deleteComponentParam', this.form, 'Delete this parameter?')">Delete</button>
		</c:otherwise>
	</c:choose>
	<button onclick="closePop()">Close</button>
</form>
