<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Data retention</h2>
<form onsubmit="load(1); return false;">
	Table <input id="srhTableNm"> Deleted <select id="srhDelYn"><option>N</option><option>Y</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/storage/data/insertDataCreatePop', {})">New rule</button>
</form>
<table border="1">
	<thead><tr><th>Table</th><th>Days kept</th><th>Date format</th><th>Delete SQL</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/storage/data/selectDataList', {srhTableNm: document.getElementById('srhTableNm').value,
			srhDelYn: document.getElementById('srhDelYn').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['tableNm', 'keepDays', 'dtFormatStr', 'delSql', 'regDt'], function (row) {
			openPop('/admin/storage/data/updateDataDetailPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
