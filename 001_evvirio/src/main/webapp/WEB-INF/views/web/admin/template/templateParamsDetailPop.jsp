<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Parameter <c:out value="${data.paramNm}"/> of <c:out value="${data.templateId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="templateId" value="<c:out value='${data.templateId}'/>">
	<input type="hidden" name="paramNm" value="<c:out value='${data.paramNm}'/>">
	<p>Order <input name="dispOrder" size="4" value="<c:out value='${data.dispOrder}'/>">
	   Value type <input name="valTypeCd" size="10" value="<c:out value='${data.valTypeCd}'/>"></p>
	<p>Default <input name="defaultVal" size="40" value="<c:out value='${data.defaultVal}'/>"></p>
	<p>Description <input name="paramDesc" size="60" value="<c:out value='${data.paramDesc}'/>"></p>
	<button onclick="send('/admin/template/updateTemplateParams', this.form)">Save</button>
	<button onclick="send('/admin/template/deleteTemplateParams', this.form, 'Delete this parameter?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
