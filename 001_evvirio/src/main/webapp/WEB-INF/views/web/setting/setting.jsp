<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Settings</h2>
<form id="profile" onsubmit="return false;">
	<input type="hidden" name="userId" value="<c:out value='${sessionScope.userInfo.userId}'/>">
	<p>Name <input name="userNm"> E-mail <input name="emailAddr"> Mobile <input name="mobileNo">
	   SMS OTP <select name="smsUseYn"><option>N</option><option>Y</option></select></p>
	<p>Language <select name="langCd"><option value="ko" ${langCd == 'ko' ? 'selected' : ''}>한국어</option><option value="en" ${langCd == 'en' ? 'selected' : ''}>English</option></select>
	   Developer menu open <select name="developerOpen"><option>N</option><option>Y</option></select></p>
	<p>Current password <input type="password" name="loginPasswd"> New password <input type="password" name="newLoginPasswd"></p>
	<button onclick="saveProfile(this.form)">Save</button>
</form>
<h3>Interface error notifications</h3>
<form id="noti" onsubmit="return false;">
	<input type="hidden" name="userId" value="<c:out value='${sessionScope.userInfo.userId}'/>">
	Errors <select name="ifErrorNotiYn"><option>N</option><option>Y</option></select>
	of all interfaces <select name="allIfNotiYn"><option>N</option><option>Y</option></select>
	from <input name="notiStartHour" size="2"> to <input name="notiEndHour" size="2"> h
	<button onclick="send('/setting/updateSettingNoti', this.form)">Save</button>
	<button onclick="send('/setting/deleteSettingNoti', this.form, 'No more interface error notifications?')">Off</button>
</form>
<table><tr><td valign="top">Notified of (click to change)<table border="1"><tbody id="notiIfs"></tbody></table></td>
	<td valign="top">Running interfaces (click to add) <input id="srhInterface" size="10" onchange="loadIfs()"><table border="1"><tbody id="runIfs"></tbody></table></td></tr></table>
<div id="rsrc" style="display:none">
<h3>Server resource notifications</h3>
<form onsubmit="return false;">
	<input type="hidden" name="userId" value="<c:out value='${sessionScope.userInfo.userId}'/>">
	CPU % <input name="cpuNotiUsedPct" size="3"> Memory % <input name="memNotiUsedPct" size="3"> Disk % <input name="diskNotiUsedPct" size="3">
	from <input name="rsrcNotiStartHour" size="2"> to <input name="rsrcNotiEndHour" size="2"> h
	<button onclick="send('/setting/updateSettingRsrcNoti', this.form)">Save</button>
	<button onclick="send('/setting/deleteSettingRsrcNoti', this.form, 'No more resource notifications?')">Off</button>
</form>
</div>
<script>
var userId = '<c:out value="${sessionScope.userInfo.userId}"/>';
function fill(v) {
	document.querySelectorAll('form').forEach(function (f) {
		for (var i = 0; i < f.elements.length; i++) {
			var e = f.elements[i];
			if (e.name && e.name !== 'userId' && e.type !== 'password' && v[e.name] != null) { e.value = v[e.name]; }
		}
	});
}
function reload() {
	postJson('/setting/selectSetting', {userId: userId}).then(function (res) {
		fill(res.data);
		document.getElementById('rsrc').style.display = res.data.adminPrivGrpYn === 'Y' ? 'block' : 'none';
	});
	loadIfs();
}
function loadIfs() {
	postJson('/setting/selectSettingNotiIfList', {userId: userId}).then(function (res) {
		fillTable('notiIfs', res.data, ['ifId', 'ifNm', 'applyStartDt', 'applyEndDt'], function (row) { openPop('/setting/settingDetailPop', row); });
	});
	postJson('/setting/selectSettingRunningInterfaceList', {userId: userId, srhInterface: document.getElementById('srhInterface').value}).then(function (res) {
		fillTable('runIfs', res.data, ['ifId', 'ifNm'], function (row) { post('/setting/insertSettingNotiIf', [{ifId: row.ifId}]).then(loadIfs); });
	});
}
function saveProfile(form) {
	postJson('/setting/updateSetting', formData(form)).then(function (res) {
		alert(res.result === 999 ? 'The current password is wrong.' : 'Done.');
		reload();
	});
}
reload();
</script>
