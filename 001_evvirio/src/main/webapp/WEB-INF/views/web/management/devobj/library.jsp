<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Library</h2>
<form onsubmit="load(1); return false;">
	<input id="searchValue" placeholder="Package or method"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/management/devobj/library/createLibInfoPop', {})">New function</button>
</form>
<table border="1">
	<thead><tr><th>Package</th><th>Method</th><th>Description</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/devobj/library/selectLibInfoList', {searchValue: document.getElementById('searchValue').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['pkgNm', 'methodNm', 'libDescr', 'regDt'], function (row) {
			openPop('/management/devobj/library/detailLibInfoPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
