<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Adapters</h2>
<form onsubmit="load(1); return false;">
	<input id="srchSystemId" placeholder="System ID"> <input id="srchAdapterTypeCd" placeholder="Adapter type" size="10">
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/management/devobj/adapter/createAdapterPop', {})">New adapter</button>
</form>
<table border="1">
	<thead><tr><th>System</th><th>No.</th><th>Name</th><th>Type</th><th>Bean ID</th><th>Status</th><th>Checked</th><th>Use</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/devobj/adapter/selectAdapterList', {srchSystemId: document.getElementById('srchSystemId').value,
			srchAdapterTypeCd: document.getElementById('srchAdapterTypeCd').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['systemId', 'adapterNo', 'adapterNm', 'adapterTypeCd', 'beanId', 'adapterStatCd', 'adapterStatDt', 'useYn'], function (row) {
			openPop('/management/devobj/adapter/detailAdapterPop', {systemNo: row.systemNo, adapterNo: row.adapterNo});
		});
		pager('pager', res.pagination, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
