<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Running Interface</h2>
<form onsubmit="load(1); return false;">
	<input id="keyword" placeholder="Interface ID or name">
	<select id="ifStatCd"><option value="">All</option><option value="E">Enabled</option><option value="D">Disabled</option></select>
	<button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>ID</th><th>Version</th><th>Name</th><th>Type</th><th>Source</th><th>Target</th><th>Status</th><th>Deployed at</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/interface/runningInterface/selectRunningInterfaceList', {keyword: document.getElementById('keyword').value,
			ifStatCd: document.getElementById('ifStatCd').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['ifId', 'ifVerNo', 'ifNm', 'ifTypeCd', 'srcSystemId', 'trgtSystemId', 'ifStatCd', 'ifDeployDt'], function (row) {
			var to = row.ifStatCd === 'E' ? 'D' : 'E';
			if (!confirm('Change the status of ' + row.ifId + ' to ' + to + '?')) { return; }
			send('/management/interface/runningInterface/updateRunningInterfaceStatChange',
				{ifId: row.ifId, ifVerNo: row.ifVerNo, ifNm: row.ifNm, xmlSrc: row.xmlSrc, ifStatCd: to});
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
