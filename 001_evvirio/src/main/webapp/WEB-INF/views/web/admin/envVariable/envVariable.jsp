<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Environment variables</h2>
<form onsubmit="load(1); return false;">
	Server <input id="srhSvrId" size="12" placeholder="common"> Name <input id="srhEnvValNm">
	Deleted <select id="srhDelYn"><option>N</option><option>Y</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/envVariable/insertEnvVariableCreatePop', {})">New variable</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Server</th><th>Name</th><th>Value</th><th>Description</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/envVariable/selectEnvVariableList', {srhSvrId: document.getElementById('srhSvrId').value, srhEnvValNm: document.getElementById('srhEnvValNm').value,
			srhDelYn: document.getElementById('srhDelYn').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['recSeqNo', 'svrId', 'envValNm', 'envVarVal', 'envVarDescr', 'regDt'], function (row) {
			openPop('/admin/envVariable/updateEnvVariableDetailPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
