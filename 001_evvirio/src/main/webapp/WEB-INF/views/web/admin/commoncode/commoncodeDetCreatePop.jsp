<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>New value of <c:out value="${data.codeId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="codeId" value="<c:out value='${data.codeId}'/>">
	<p>Value <input name="codeVal"></p>
	<p>Language <input name="langCd" size="4" value="<c:out value='${data.langCd}'/>"></p>
	<p>Name <input name="codeValNm"></p>
	<p>Order <input name="sortOrderNo" value="0" size="4"></p>
	<p>Default <select name="defaultYn"><option>N</option><option>Y</option></select></p>
	<p>Filters <input name="filterCond1Str"> <input name="filterCond2Str"> <input name="filterCond3Str"></p>
	<button onclick="saveDet('/admin/commoncode/insertCodeDet', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
