<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Partners</h2>
<form onsubmit="load(1); return false;">
	<input id="searchValue" placeholder="Id or name">
	Type <select id="ptnrTypeCd"><option value="">All</option><option value="C">C (own group)</option><option value="D">D (group member)</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/partner/createPartnerPop', {})">New partner</button>
</form>
<table border="1">
	<thead><tr><th>Id</th><th>Name</th><th>Type</th><th>I/F group</th><th>Country</th><th>Status</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/partner/selectPartnerList', {searchValue: document.getElementById('searchValue').value,
			ptnrTypeCd: document.getElementById('ptnrTypeCd').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['ptnrId', 'ptnrNm', 'ptnrTypeCd', 'ifGrpCd', 'countryNm', 'ptnrStatCd', 'regDt'], function (row) {
			openPop('/admin/partner/detailPartnerPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
