<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Site Access</h2>
<form onsubmit="load(1); return false;">
	Group <input id="menuPrivGrp"> Name <input id="menuPrivGrpNm"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/security/privillege/createPrivGrpPop', {})">New group</button>
	<button type="button" onclick="openPop('/security/privillege/createMenuPop', {})">Menus</button>
</form>
<table border="1">
	<thead><tr><th>Group</th><th>Name</th><th>Administrators</th><th>OTP</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/security/privillege/selectMenuPrivGrpList', {menuPrivGrp: document.getElementById('menuPrivGrp').value,
			menuPrivGrpNm: document.getElementById('menuPrivGrpNm').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['menuPrivGrp', 'menuPrivGrpNm', 'adminPrivGrpYn', 'otpUseYn', 'regDt'], function (row) {
			openPop('/security/privillege/detailPrivGrpPop', row);
		});
		pager('pager', res.pagination, p, 'load');
	});
}
function reload() { load(page); }
function saveGrp(url, form) {
	postJson(url, formData(form)).then(function (res) {
		if (res.resultYn === 'N') { alert(res.resultMsg); return; }
		alert('Done.'); closePop(); reload();
	});
}
load(1);
</script>
