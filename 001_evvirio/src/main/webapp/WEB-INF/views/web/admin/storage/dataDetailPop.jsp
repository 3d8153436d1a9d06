<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Data retention of <c:out value="${data.tableNm}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="tableNm" value="<c:out value='${data.tableNm}'/>">
	<p>Days kept <input name="keepDays" size="5" value="<c:out value='${data.keepDays}'/>">
	   Date format <input name="dtFormatStr" value="<c:out value='${data.dtFormatStr}'/>">
	   Deleted <select name="delYn"><option ${data.delYn == 'Y' ? '' : 'selected'}>N</option><option ${data.delYn == 'Y' ? 'selected' : ''}>Y</option></select></p>
	<p>Delete SQL<br><textarea name="delSql" rows="6" cols="80"><c:out value="${data.delSql}"/></textarea></p>
	<button onclick="send('/admin/storage/data/updateData', this.form)">Save</button>
	<button onclick="send('/admin/storage/data/deleteData', this.form, 'Delete this rule?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
