<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>SQL dictionary</h2>
<form onsubmit="load(1); return false;">
	Software <input id="srhSwCd" size="10"> SQL code <input id="srhSqlCd" size="20">
	Deleted <select id="srhDelYn"><option>N</option><option>Y</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/sqldict/insertSqldictCreatePop', {})">New entry</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Software</th><th>From version</th><th>To version</th><th>SQL code</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/sqldict/selectSqldictList', {srhSwCd: document.getElementById('srhSwCd').value, srhSqlCd: document.getElementById('srhSqlCd').value,
			srhDelYn: document.getElementById('srhDelYn').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['recSeqNo', 'swCd', 'fromVer', 'toVer', 'sqlCd', 'regDt'], function (row) {
			openPop('/admin/sqldict/updateSqldictDetailPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
