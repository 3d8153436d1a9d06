<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>User <c:out value="${data.userId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="userId" value="<c:out value='${data.userId}'/>">
	<p>Name <input name="userNm" value="<c:out value='${data.userNm}'/>">
	   Type <select name="userTypeCd"><option value="E" ${data.userTypeCd == 'E' ? 'selected' : ''}>Employee</option><option value="P" ${data.userTypeCd == 'P' ? 'selected' : ''}>Partner</option></select>
	   Country <select name="countryCd"><c:forEach var="ct" items="${countryList}"><option value="<c:out value='${ct.countryCd}'/>" ${ct.countryCd == data.countryCd ? 'selected' : ''}><c:out value="${ct.engNm}"/></option></c:forEach></select></p>
	<p>Tel. code <input name="telCd" size="4" value="<c:out value='${data.telCd}'/>"> Tel. <input name="telNo" value="<c:out value='${data.telNo}'/>">
	   Mobile <input name="mobileNo" value="<c:out value='${data.mobileNo}'/>"> E-mail <input name="emailAddr" value="<c:out value='${data.emailAddr}'/>"></p>
	<p>SMS OTP <select name="smsUseYn"><option value="N">N</option><option value="Y" ${data.smsUseYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   Allowed IP mask <input name="acsblIpMask" value="<c:out value='${data.acsblIpMask}'/>"></p>
	<button onclick="send('/security/userinfo/updateUserInfo', this.form)">Save</button>
	Status <c:out value="${data.userStatCd}"/>:
	<button onclick="setStat('N')">Approve / use</button> <button onclick="setStat('S')">Stop</button>
	<button onclick="openPop('/security/userinfo/updateUserResetPwPop', {userId: popUserId, resetType: 'PASSWD', sendType: 'E'})">Reset password</button>
	<button onclick="openPop('/security/userinfo/updateUserResetOtpPop', {userId: popUserId, resetType: 'OTP', sendType: 'E'})">Reset OTP key</button>
	<button onclick="closePop()">Close</button>
</form>
<h4>Privilege groups (click to move) <button onclick="openPop('/security/privillege/detailMenuPrivTermPop', privs)">Terms</button></h4>
<table><tr><td valign="top">Granted<table border="1"><tbody id="userPriv"></tbody></table></td>
	<td valign="top">Not granted<table border="1"><tbody id="userNoPriv"></tbody></table></td></tr></table>
<h4>Business units (click to move) <button onclick="openPop('/security/privillege/detailBusiUnitTermPop', units)">Terms</button></h4>
<table><tr><td valign="top">Member of<table border="1"><tbody id="userBu"></tbody></table></td>
	<td valign="top">Not member of<table border="1"><tbody id="otherBu"></tbody></table></td></tr></table>
<h4>Menus of the granted groups <button onclick="loadUserMenus()">Show</button></h4>
<table border="1"><thead><tr><th>Group</th><th>Menu</th><th>Name</th><th>Read</th><th>Write</th><th>Run</th></tr></thead><tbody id="userMenus"></tbody></table>
<script>
var popUserId = '<c:out value="${data.userId}"/>';
var popUserTypeCd = '<c:out value="${data.userTypeCd}"/>';
function setStat(cd) {
	post('/security/userinfo/updateUserStat', [{userId: popUserId, userStatCd: cd, userTypeCd: popUserTypeCd}]).then(function () { alert('Done.'); closePop(); reload(); });
}
var privs = [], units = [];
function showPriv(res) {
	privs = res.userPriv;
	fillTable('userPriv', res.userPriv, ['menuPrivGrp', 'menuPrivGrpNm', 'applyStartDt', 'applyEndDt'], function (row) { movePriv('/security/privillege/deleteUserMenuPrivGrp', row); });
	fillTable('userNoPriv', res.userNoPriv, ['menuPrivGrp', 'menuPrivGrpNm'], function (row) { movePriv('/security/privillege/insertUserMenuPrivGrp', row); });
}
function showBu(res) {
	units = res.leftBizUnit;
	fillTable('userBu', res.leftBizUnit, ['busiUnitId', 'busiUnitNm', 'applyStartDt', 'applyEndDt'], function (row) { moveBu('/security/privillege/deleteUserBU', row); });
	fillTable('otherBu', res.rightBizUnit, ['busiUnitId', 'busiUnitNm'], function (row) { moveBu('/security/privillege/insertUserBU', row); });
}
function loadPriv() {
	postJson('/security/userinfo/selectPrivGrpDataList', {userId: popUserId}).then(showPriv);
}
function loadBu() {
	postJson('/security/privillege/selectBizUnitAllList', {userId: popUserId}).then(showBu);
}
// the menus (with their rights) of each group the user is granted
function loadUserMenus() {
	postJson('/security/userinfo/selectUserMenuPrivGrpList', {userId: popUserId}).then(function (grps) {
		return Promise.all(grps.map(function (g) { return postJson('/security/userinfo/selectPrivGrpMenuList', {menuPrivGrp: g.menuPrivGrp}); }));
	}).then(function (lists) {
		fillTable('userMenus', [].concat.apply([], lists), ['menuPrivGrp', 'menuId', 'pageNm', 'readPrivYn', 'writePrivYn', 'procPrivYn']);
	}).catch(showError);
}
function moveBu(url, row) {
	post(url, [{userId: popUserId, busiUnitId: row.busiUnitId}]).then(loadBu);
}
function movePriv(url, row) {
	post(url, [{userId: popUserId, menuPrivGrp: row.menuPrivGrp}]).then(loadPriv);
}
// the user's groups and business units (a partner's: partner units only) in one call
postJson('/security/userinfo/selectUserAllDataList', {userId: popUserId, userTypeCd: popUserTypeCd}).then(function (res) { showPriv(res); showBu(res); });
</script>
