<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Backup Download</h2>
<h3>Interfaces</h3>
<form onsubmit="loadMast(1); return false;">
	<input id="ifId" placeholder="Interface ID"> <button type="submit">Search</button>
	<button type="button" onclick="backup()">Back up chosen</button>
	<button type="button" onclick="send('/management/interface/backUpDownload/insertInterfaceMastAllBacup', {ifId: document.getElementById('ifId').value}, 'Back up all found?')">Back up all</button>
</form>
<table border="1">
	<thead><tr><th></th><th>ID</th><th>Version</th><th>Name</th><th>Type</th><th>Updated</th></tr></thead>
	<tbody id="mast"></tbody>
</table>
<div id="mastPager"></div>
<h3>Backups</h3>
<button type="button" onclick="downloadPicked()">Download chosen</button>
<table border="1">
	<thead><tr><th></th><th>Set</th><th>ID</th><th>Version</th><th>Name</th><th>By</th><th>At</th></tr></thead>
	<tbody id="backup"></tbody>
</table>
<div id="backupPager"></div>
<script>
var base = '/management/interface/backUpDownload', mastRows = [], backupRows = [], mastPage = 1, backupPage = 1;
function checkboxes(tbodyId, cls) {
	document.querySelectorAll('#' + tbodyId + ' tr').forEach(function (tr, i) {
		tr.insertAdjacentHTML('afterbegin', '<td><input type="checkbox" class="' + cls + '" value="' + i + '"></td>');
	});
}
function picked(cls, rows) {
	return Array.prototype.map.call(document.querySelectorAll('.' + cls + ':checked'), function (c) { return rows[c.value]; });
}
function loadMast(p) {
	mastPage = p;
	postJson(base + '/selectInterfaceMastList', {ifId: document.getElementById('ifId').value, pageNumber: p, pageSize: 10}).then(function (res) {
		mastRows = res.data;
		fillTable('mast', mastRows, ['ifId', 'ifVerNo', 'ifNm', 'ifTypeCd', 'updtDt']);
		checkboxes('mast', 'pickMast');
		pager('mastPager', res.cnt, p, 'loadMast');
	});
}
function loadBackup(p) {
	backupPage = p;
	postJson(base + '/selectInterfaceBackUpList', {pageNumber: p, pageSize: 10}).then(function (res) {
		backupRows = res.data;
		fillTable('backup', backupRows, ['backupSetNo', 'ifId', 'ifVerNo', 'ifNm', 'backupUserId', 'backupDt']);
		checkboxes('backup', 'pickBackup');
		pager('backupPager', res.cnt, p, 'loadBackup');
	});
}
function backup() {
	var list = picked('pickMast', mastRows).map(function (r) { return {ifId: r.ifId, ifVerNo: r.ifVerNo}; });
	if (!list.length) { alert('Choose interfaces.'); return; }
	send(base + '/insertInterfaceMastBacup', list);
}
function downloadPicked() {
	var ids = picked('pickBackup', backupRows).map(function (r) { return r.backupSetNo + '-' + r.ifId + '-' + r.ifVerNo; });
	if (!ids.length) { alert('Choose backups.'); return; }
	download(base + '/selectInterfaceBackupDownloadJson', {ifId: ids.join(',')});
}
function reload() { loadMast(mastPage); loadBackup(backupPage); }
reload();
</script>
