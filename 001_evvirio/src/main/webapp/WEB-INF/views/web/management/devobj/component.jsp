<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Components</h2>
<form onsubmit="load(1); return false;">
	<input id="searchValue" placeholder="Component ID or name"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/management/devobj/component/detailComponentPop', {})">New component</button>
</form>
<table border="1">
	<thead><tr><th>Component ID</th><th>Name</th><th>Type</th><th>End point</th><th>Mode</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/devobj/component/selectComponentList', {searchValue: document.getElementById('searchValue').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['componentId', 'componentNm', 'componentTypeCd', 'endPntTypeCd', 'devModeTypeCd', 'regDt'], function (row) {
			openPop('/management/devobj/component/detailComponentPop', {componentId: row.componentId});
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
