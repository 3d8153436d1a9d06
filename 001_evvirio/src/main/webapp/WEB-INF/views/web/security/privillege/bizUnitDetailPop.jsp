<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Business unit <c:out value="${data.busiUnitId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="busiUnitId" value="<c:out value='${data.busiUnitId}'/>">
	<p>Name <input name="busiUnitNm" value="<c:out value='${data.busiUnitNm}'/>">
	   Type <select name="busiUnitTypeCd"><option value="E">Employees</option><option value="P" ${data.busiUnitTypeCd == 'P' ? 'selected' : ''}>Partners</option></select></p>
	<button onclick="send('/security/privillege/updateBizUnit', this.form)">Save</button>
	<button onclick="send('/security/privillege/deleteBizUnit', {busiUnitId: this.form.busiUnitId.value}, 'Delete this business unit?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
<h4>Interfaces (click to move)</h4>
<table><tr><td valign="top">In the unit<table border="1"><tbody id="buIfs"></tbody></table></td>
	<td valign="top">Not in the unit<table border="1"><tbody id="otherIfs"></tbody></table></td></tr></table>
<script>
var popBu = '<c:out value="${data.busiUnitId}"/>';
function loadIfs() {
	postJson('/security/privillege/selectBUInterfaceList', {busiUnitId: popBu}).then(function (list) {
		fillTable('buIfs', list, ['ifId', 'ifNm'], function (row) { moveIf('/security/privillege/deleteBUInterface', row); });
	});
	postJson('/security/privillege/selectBUNotInterfaceList', {busiUnitId: popBu}).then(function (list) {
		fillTable('otherIfs', list, ['ifId', 'ifNm'], function (row) { moveIf('/security/privillege/insertBUInterface', row); });
	});
}
function moveIf(url, row) {
	post(url, [{busiUnitId: popBu, ifId: row.ifId}]).then(loadIfs);
}
loadIfs();
</script>
