<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3><c:out value="${data.aliasNm}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="aliasNm" value="<c:out value='${data.aliasNm}'/>">
	<p>Value <input name="aliasVal" size="60" value="<c:out value='${data.aliasVal}'/>"></p>
	<p>Description <input name="aliasDescr" size="60" value="<c:out value='${data.aliasDescr}'/>"></p>
	<button onclick="send('/management/devobj/alias/updateAlias', this.form)">Save</button>
	<button onclick="send('/management/devobj/alias/deleteAlias', {aliasNm: this.form.aliasNm.value}, 'Delete this alias?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
