<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Value <c:out value="${data.codeVal}"/> of <c:out value="${data.codeId}"/> (<c:out value="${data.langCd}"/>)</h3>
<form onsubmit="return false;">
	<input type="hidden" name="codeId" value="<c:out value='${data.codeId}'/>">
	<input type="hidden" name="codeVal" value="<c:out value='${data.codeVal}'/>">
	<input type="hidden" name="langCd" value="<c:out value='${data.langCd}'/>">
	<p>Name <input name="codeValNm" value="<c:out value='${data.codeValNm}'/>"></p>
	<p>Order <input name="sortOrderNo" size="4" value="<c:out value='${data.sortOrderNo}'/>"></p>
	<p>Default <select name="defaultYn"><option ${data.defaultYn == 'Y' ? '' : 'selected'}>N</option><option ${data.defaultYn == 'Y' ? 'selected' : ''}>Y</option></select></p>
	<p>Filters <input name="filterCond1Str" value="<c:out value='${data.filterCond1Str}'/>"> <input name="filterCond2Str" value="<c:out value='${data.filterCond2Str}'/>"> <input name="filterCond3Str" value="<c:out value='${data.filterCond3Str}'/>"></p>
	<button onclick="saveDet('/admin/commoncode/updateCodeDet', this.form)">Save</button>
	<button onclick="send('/admin/commoncode/deleteCodeDet', this.form, 'Delete this value?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
