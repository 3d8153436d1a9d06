<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Monitoring Rights</h2>
<form onsubmit="load(1); return false;">
	Business unit <input id="busiUnitId"> Name <input id="busiUnitNm"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/security/privillege/createBizUnitPop', {})">New business unit</button>
</form>
<table border="1">
	<thead><tr><th>Business unit</th><th>Name</th><th>Type</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/security/privillege/selectBizUnitList', {busiUnitId: document.getElementById('busiUnitId').value,
			busiUnitNm: document.getElementById('busiUnitNm').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['busiUnitId', 'busiUnitNm', 'busiUnitTypeCd', 'regDt'], function (row) {
			openPop('/security/privillege/detailBizUnitPop', row);
		});
		pager('pager', res.pagination, p, 'load');
	});
}
function reload() { load(page); }
function saveBizUnit(form) {
	postJson('/security/privillege/insertBizUnit', formData(form)).then(function (res) {
		if (res.resultYn === 'N') { alert(res.resultMsg); return; }
		alert('Done.'); closePop(); reload();
	});
}
load(1);
</script>
