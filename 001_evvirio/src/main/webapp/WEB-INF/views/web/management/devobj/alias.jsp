<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Aliases</h2>
<form onsubmit="load(1); return false;">
	<input id="srhAliasNm" placeholder="Alias name"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/management/devobj/alias/insertAliasCreatePop', {})">New alias</button>
</form>
<table border="1">
	<thead><tr><th>Name</th><th>Value</th><th>Description</th><th>Registered</th><th>Updated</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/devobj/alias/selectAliasList', {srhAliasNm: document.getElementById('srhAliasNm').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['aliasNm', 'aliasVal', 'aliasDescr', 'regDt', 'updtDt'], function (row) {
			openPop('/management/devobj/alias/updateAliasDetailPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
