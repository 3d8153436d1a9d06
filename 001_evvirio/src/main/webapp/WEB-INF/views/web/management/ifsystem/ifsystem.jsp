<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>I/F Systems</h2>
<form onsubmit="load(1); return false;">
	<input id="srchSystemId" placeholder="System ID"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/management/ifsystem/createIfSystemPop', {})">New system</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>System ID</th><th>Type</th><th>IP / domain</th><th>Port</th><th>I/F group</th><th>Partner</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/ifsystem/selectIfSystemList', {srchSystemId: document.getElementById('srchSystemId').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['systemNo', 'systemId', 'systemTypeCd', 'svcIpDomain', 'svcPortInfo', 'ifGrpCd', 'ptnrId', 'regDt'], function (row) {
			openPop('/management/ifsystem/detailIfSystemPop', row);
		});
		pager('pager', res.pagination, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
