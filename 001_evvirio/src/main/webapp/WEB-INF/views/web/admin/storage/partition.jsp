<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Partitions</h2>
<form onsubmit="load(1); return false;">
	Table <input id="srhTableNm"> Deleted <select id="srhDelYn"><option>N</option><option>Y</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/storage/partition/insertPartitionCreatePop', {})">New rule</button>
</form>
<table border="1">
	<thead><tr><th>Table</th><th>Made in advance</th><th>Kept</th><th>Sub-partition column</th><th>Sub-partitions</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/storage/partition/selectPartitionList', {srhTableNm: document.getElementById('srhTableNm').value,
			srhDelYn: document.getElementById('srhDelYn').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['tableNm', 'cntInAdvance', 'cntToKeep', 'subPartitionColNm', 'cntSubPartition', 'regDt'], function (row) {
			openPop('/admin/storage/partition/updatePartitionDetailPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
