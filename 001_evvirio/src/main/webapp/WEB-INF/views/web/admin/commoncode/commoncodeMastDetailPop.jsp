<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Code <c:out value="${data.codeId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="codeId" value="<c:out value='${data.codeId}'/>">
	<p>Code name <input name="codeNm" value="<c:out value='${data.codeNm}'/>"></p>
	<p>Description <input name="codeDescr" size="60" value="<c:out value='${data.codeDescr}'/>"></p>
	<button onclick="send('/admin/commoncode/updateCodeMast', this.form)">Save</button>
	<button onclick="send('/admin/commoncode/deleteCodeMast', this.form, 'Delete this code?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
