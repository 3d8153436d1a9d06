<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>New parameter of <c:out value="${data.templateId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="templateId" value="<c:out value='${data.templateId}'/>">
	<p>Name <input name="paramNm"> Order <input name="dispOrder" size="4" value="1"> Value type <input name="valTypeCd" size="10"></p>
	<p>Default <input name="defaultVal" size="40"></p>
	<p>Description <input name="paramDesc" size="60"></p>
	<button onclick="send('/admin/template/insertTemplateParams', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
