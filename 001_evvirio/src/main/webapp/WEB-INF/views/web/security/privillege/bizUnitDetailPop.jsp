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
<c:forEach var="pane" items="Interface,Group,System,Partner,PartnerIf">
<h4><c:out value="${pane}"/> (click to move)</h4>
<table><tr><td valign="top">In the unit<table border="1"><tbody id="in${pane}"></tbody></table></td>
	<td valign="top">Not in the unit<table border="1"><tbody id="out${pane}"></tbody></table></td></tr></table>
</c:forEach>
<script>
var popBu = '<c:out value="${data.busiUnitId}"/>';
// pane: list URLs (selectBU<X>List / selectBUNot<X>List), move URLs (insertBU<X> / deleteBU<X>, or moves[X]), key column
var panes = {Interface: 'ifId', Group: 'ifGrpCd', System: 'systemId', Partner: 'ptnrId', PartnerIf: 'ifId'};
var moves = {Group: 'InterfaceGroup'};
var names = {ifId: 'ifNm', ifGrpCd: 'ifCnt', systemId: 'systemNm', ptnrId: 'ptnrNm'};
function loadPane(pane) {
	var key = panes[pane];
	postJson('/security/privillege/selectBU' + pane + 'List', {busiUnitId: popBu}).then(function (rows) {
		fillTable('in' + pane, rows, [key, names[key]], function (row) { movePane(pane, 'deleteBU', row); });
	});
	postJson('/security/privillege/selectBUNot' + pane + 'List', {busiUnitId: popBu}).then(function (rows) {
		fillTable('out' + pane, rows, [key, names[key]], function (row) { movePane(pane, 'insertBU', row); });
	});
}
function movePane(pane, action, row) {
	var item = {busiUnitId: popBu};
	item[panes[pane]] = row[panes[pane]];
	post('/security/privillege/' + action + (moves[pane] || pane), [item]).then(function () { loadPane(pane); });
}
Object.keys(panes).forEach(loadPane);
</script>
