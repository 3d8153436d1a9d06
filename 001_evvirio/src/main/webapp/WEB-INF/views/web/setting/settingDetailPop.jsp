<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Notifications of <c:out value="${data.ifId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="userId" value="<c:out value='${data.userId}'/>"><input type="hidden" name="ifId" value="<c:out value='${data.ifId}'/>">
	from <input name="applyStartDt" size="10" placeholder="yyyy-mm-dd" value="<c:out value='${data.applyStartDt}'/>">
	to <input name="applyEndDt" size="10" placeholder="yyyy-mm-dd" value="<c:out value='${data.applyEndDt}'/>">
	<button onclick="send('/setting/updateSettingNotiIf', this.form)">Save</button>
	<button onclick="post('/setting/deleteSettingNotiIf', [{ifId: this.form.ifId.value}]).then(function () { closePop(); reload(); })">Remove</button>
	<button onclick="closePop()">Close</button>
</form>
