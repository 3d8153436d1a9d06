<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3><c:out value="${empty data.ptnrId ? 'New partner' : data.ptnrNm}"/></h3>
<form id="partnerForm" onsubmit="return false;">
	<p>Id <input name="ptnrId" value="<c:out value='${data.ptnrId}'/>" ${empty data.ptnrId ? '' : 'readonly'}>
		<c:if test="${empty data.ptnrId}"><button type="button" onclick="nextId(this.form)">Next id</button></c:if>
	   Name <input name="ptnrNm" value="<c:out value='${data.ptnrNm}'/>"></p>
	<p>Type <select name="ptnrTypeCd"><option value="C">C (own group)</option><option value="D">D (group member)</option></select>
	   I/F group <input name="ifGrpCd" size="10" value="<c:out value='${data.ifGrpCd}'/>">
	   Country <select name="countryCd"><c:forEach var="ct" items="${countryList}"><option value="<c:out value='${ct.countryCd}'/>" ${ct.countryCd == data.countryCd ? 'selected' : ''}><c:out value="${ct.engNm}"/></option></c:forEach></select>
	   Status <select name="ptnrStatCd"><option value="N">N (in use)</option><option value="S">S (stopped)</option></select></p>
	<p>Contact <input name="ptnrContactNm" value="<c:out value='${data.ptnrContactNm}'/>">
	   E-mail <input name="emailAddr" value="<c:out value='${data.emailAddr}'/>">
	   Mobile <input name="mobileNo" value="<c:out value='${data.mobileNo}'/>">
	   Phone <input name="telNo" value="<c:out value='${data.telNo}'/>"></p>
	<p>Address <input name="ptnrAddr" size="60" value="<c:out value='${data.ptnrAddr}'/>">
	   Allowed IPs <input name="acsblIpMask" value="<c:out value='${data.acsblIpMask}'/>"></p>
	<p>Client id <input name="clientId" value="<c:out value='${authInfo.clientId}'/>">
	   Client secret <input name="clientSecret" value="<c:out value='${authInfo.clientSecret}'/>">
	   Acts for user <input name="userId" value="<c:out value='${empty authInfo.userId ? data.ptnrId : authInfo.userId}'/>"></p>
	<c:choose>
		<c:when test="${empty data.ptnrId}">
			<button onclick="send('/admin/partner/insertPartner', this.form)">Save</button>
		</c:when>
		<c:otherwise>
			<button onclick="send('/admin/partner/updatePartner', this.form)">Save</button>
			<button onclick="send('/admin/partner/deletePartner', {ptnrId: this.form.ptnrId.value}, 'Delete this partner?')">Delete</button>
		</c:otherwise>
	</c:choose>
	<button onclick="closePop()">Close</button>
</form>
<c:if test="${not empty data.ptnrId}">
	<h4>User</h4><div id="partnerUser"></div>
	<form id="partnerUserForm" onsubmit="return false;">SMS OTP <select name="smsUseYn"><option>N</option><option>Y</option></select>
		Allowed IPs <input name="acsblIpMask"> <button onclick="saveUser(this.form)">Save user</button></form>
	<h4>Privilege groups</h4><table border="1"><tbody id="privGrps"></tbody></table>
	<h4>Menus</h4><table border="1"><tbody id="menus"></tbody></table>
	<h4>Business units / groups</h4><table border="1"><tbody id="busiUnits"></tbody></table>
	<h4>Interfaces</h4>
	<input id="ifSearch" placeholder="Interface id or name"> <button type="button" onclick="searchUsable()">Search usable</button>
	<table><tr><td valign="top">Usable<table border="1"><tbody id="usable"></tbody></table></td>
		<td valign="top">Forbidden<table border="1"><tbody id="unusable"></tbody></table></td></tr></table>
</c:if>
<script>
(function () {
	var f = document.getElementById('partnerForm');
	f.ptnrTypeCd.value = '<c:out value="${empty data.ptnrTypeCd ? 'C' : data.ptnrTypeCd}"/>';
	f.ptnrStatCd.value = '<c:out value="${empty data.ptnrStatCd ? 'N' : data.ptnrStatCd}"/>';
})();
function nextId(form) {
	postJson('/admin/partner/selectPartnerSeq', {}).then(function (res) { form.ptnrId.value = res.result.PTNR_ID; });
}
<c:if test="${not empty data.ptnrId}">
var ptnrId = '<c:out value="${data.ptnrId}"/>', ptnrTypeCd = '<c:out value="${data.ptnrTypeCd}"/>';
function showLists(res) {
	fillTable('usable', res.usableList, ['IF_ID', 'IF_NM'], function (row) { moveIf('/admin/partner/insertUnusableIf', row); });
	fillTable('unusable', res.unusableList, ['IF_ID', 'IF_NM'], function (row) { moveIf('/admin/partner/deleteUnusableIf', row); });
}
function moveIf(url, row) {
	postJson(url, [{ptnrId: ptnrId, ifId: row.IF_ID, searchValue: document.getElementById('ifSearch').value}]).then(showLists);
}
function loadPartner() {
	postJson('/admin/partner/selectPartner', {ptnrId: ptnrId, ptnrTypeCd: ptnrTypeCd, searchValue: document.getElementById('ifSearch').value}).then(function (res) {
		var u = res.partnerUserInfo || {};
		document.getElementById('partnerUser').textContent = (u.userId || '-') + ' ' + (u.userNm || '') + ', status ' + (u.userStatCd || '') + ', type ' + (u.userTypeCd || '');
		var uf = document.getElementById('partnerUserForm');
		uf.smsUseYn.value = u.smsUseYn || 'N';
		uf.acsblIpMask.value = u.acsblIpMask || '';
		fillTable('privGrps', res.partnerPrivGrpList, ['MENU_PRIV_GRP', 'MENU_PRIV_GRP_NM', 'APPLY_START_DT', 'APPLY_END_DT']);
		fillTable('menus', res.partnerMenuList, ['menuId', 'menuNm', 'readPrivYn', 'writePrivYn', 'procPrivYn']);
		fillTable('busiUnits', res.partnerBusiUnit, ptnrTypeCd === 'D' ? ['PTNR_GRP_ID', 'PTNR_GRP_NM', 'BUSI_UNIT_ID'] : ['BUSI_UNIT_ID', 'BUSI_UNIT_NM']);
		showLists(res);
	});
}
// the partner user's SMS flag and allowed IPs
function saveUser(f) {
	postJson('/admin/partner/updateUserInfo', {userId: ptnrId, smsUseYn: f.smsUseYn.value, acsblIpMask: f.acsblIpMask.value}).then(function (res) {
		alert(res.message || 'Done.');
		loadPartner();
	}).catch(showError);
}
function searchUsable() {
	postJson('/admin/partner/selectUsableIfList', {ptnrId: ptnrId, searchValue: document.getElementById('ifSearch').value}).then(function (res) {
		fillTable('usable', res.usableList, ['IF_ID', 'IF_NM'], function (row) { moveIf('/admin/partner/insertUnusableIf', row); });
	}).catch(showError);
}
loadPartner();
</c:if>
</script>
