<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Template <c:out value="${data.templateId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="templateId" value="<c:out value='${data.templateId}'/>">
	<p>Name <input name="templateNm" size="40" value="<c:out value='${data.templateNm}'/>"></p>
	<p>Type <input name="templateTypeCd" size="10" value="<c:out value='${data.templateTypeCd}'/>">
	   Software <input name="swCd" size="10" value="<c:out value='${data.swCd}'/>">
	   Version <input name="swVersion" size="6" value="<c:out value='${data.swVersion}'/>">
	   SQL type <input name="sqlStmtCd" size="10" value="<c:out value='${data.sqlStmtCd}'/>"></p>
	<p><textarea name="templateContents" rows="15" cols="90"><c:out value="${data.templateContents}"/></textarea></p>
	<button onclick="send('/admin/template/updateTemplate', this.form)">Save</button>
	<button onclick="send('/admin/template/deleteTemplate', this.form, 'Delete this template?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
