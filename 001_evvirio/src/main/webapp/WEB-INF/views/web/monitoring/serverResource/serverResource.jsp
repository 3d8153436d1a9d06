<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Server Resource</h2>
<table border="1">
	<thead><tr><th>Server</th><th>Host</th><th>CPU %</th><th>Memory %</th><th>Disk %</th><th>Measured</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<form onsubmit="loadChart(); return false;">
	Server <input id="svrId" size="10"> From <input id="startDt" size="10" placeholder="yyyy-mm-dd"> To <input id="endDt" size="10" placeholder="yyyy-mm-dd">
	<select id="searchType"><option value="MM">each minute</option><option value="HH">each hour</option></select>
	<select id="chartType"><option value="avg">average</option><option value="max">maximum</option></select>
	<button type="submit">Show</button>
</form>
<table border="1"><tbody id="chart"></tbody></table>
<h3>Disks</h3>
<table border="1">
	<thead><tr><th>File system</th><th>Total</th><th>Used</th><th>Used %</th></tr></thead>
	<tbody id="disks"></tbody>
</table>
<script>
document.getElementById('startDt').value = document.getElementById('endDt').value = new Date().toISOString().substring(0, 10);
function loadList() {
	postJson('/monitoring/serverResource/selectServerResourceList', {}).then(function (res) {
		fillTable('list', res.gridList, ['svrId', 'hostNm', 'cpuUsedPct', 'memUsedPct', 'diskUsedPct', 'insertDt'], function (row) {
			document.getElementById('svrId').value = row.svrId;
			loadChart();
		});
	});
}
function loadChart() {
	var o = {};
	['svrId', 'startDt', 'endDt', 'searchType', 'chartType'].forEach(function (k) { o[k] = document.getElementById(k).value; });
	postJson('/monitoring/serverResource/selectServerResourceChart', o).then(function (res) {
		document.getElementById('chart').innerHTML = ['xList', 'cpuList', 'memList', 'diskList'].map(function (k) {
			return '<tr>' + (res[k] || []).map(function (v) { return '<td>' + esc(v) + '</td>'; }).join('') + '</tr>';
		}).join('');
	});
	postJson('/monitoring/serverResource/selectServerFileSystemList', o).then(function (res) {
		fillTable('disks', res.fileSystemList, ['fileSystNm', 'totalSz', 'usedSz', 'diskUsedPct']);
	});
}
loadList();
</script>
