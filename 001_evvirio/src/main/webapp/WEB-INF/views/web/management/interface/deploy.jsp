<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Deploy</h2>
<form onsubmit="load(1); return false;">
	<input id="srhIfId" placeholder="Interface ID"> <input id="srhIfNm" placeholder="Interface name">
	<select id="srhDeployYn"><option value="">All</option><option value="Y">Deployed</option><option value="N">Not deployed</option></select>
	Project <span id="pjtNm">all</span> <input type="hidden" id="pjtNo">
	<button type="button" onclick="openPop('/management/interface/deploy/selectDeployProjectPop', {})">Choose project</button>
	<button type="button" onclick="pickProject({pjtNo: '', pjtNm: 'all'})">All projects</button>
	<button type="submit">Search</button>
	<button type="button" onclick="deploy('/management/interface/deploy/insertDeploy')">Deploy</button>
	<button type="button" onclick="deploy('/management/interface/deploy/deleteDeploy')">Undeploy</button>
</form>
<table border="1">
	<thead><tr><th></th><th>ID</th><th>Version</th><th>Name</th><th>Type</th><th>Deployed</th><th>Status</th><th>Deployed at</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<h3>Result</h3>
<table border="1">
	<thead><tr><th>ID</th><th>Version</th><th>Command</th><th>Result</th><th>Deployed at</th></tr></thead>
	<tbody id="result"></tbody>
</table>
<script>
var page = 1, rows = [];
function load(p) {
	page = p;
	postJson('/management/interface/deploy/selectDeployList', {srhIfId: document.getElementById('srhIfId').value, srhIfNm: document.getElementById('srhIfNm').value,
			srhDeployYn: document.getElementById('srhDeployYn').value, pjtNo: document.getElementById('pjtNo').value, pageNumber: p, pageSize: 10}).then(function (res) {
		rows = res.data;
		fillTable('list', rows, ['ifId', 'ifVerNo', 'ifNm', 'ifTypeCd', 'deploycomplete', 'ifStatCdNm', 'ifDeployDt'], function (row) {
			openPop('/management/interface/deploy/selectDeployDetailPop', {ifId: row.ifId, ifVerNo: row.ifVerNo});
		});
		document.querySelectorAll('#list tr').forEach(function (tr, i) {
			tr.insertAdjacentHTML('afterbegin', '<td><input type="checkbox" class="pick" value="' + i + '" onclick="event.stopPropagation()"></td>');
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function deploy(url) {
	var picked = Array.prototype.map.call(document.querySelectorAll('.pick:checked'), function (c) {
		var r = rows[c.value];
		return {ifId: r.ifId, ifVerNo: r.ifVerNo, ifNm: r.ifNm};
	});
	if (!picked.length) { alert('Choose interfaces.'); return; }
	postJson(url, picked).then(function (res) {
		fillTable('result', res.data, ['ifId', 'ifVerNo', 'deployCmdCdNm', 'deployRsltCdNm', 'ifDeployDt']);
		reload();
	}).catch(function () { alert('The request failed.'); });
}
/** The interfaces of one project (the project popup's choice) */
function pickProject(p) {
	document.getElementById('pjtNo').value = p.pjtNo;
	document.getElementById('pjtNm').textContent = p.pjtNm;
	load(1);
}
function reload() { load(page); }
load(1);
</script>
