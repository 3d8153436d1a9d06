<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Interface Mapping</h2>
<form onsubmit="load(1); return false;">
	<input id="searchValue" placeholder="Context URI or interface ID"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/management/interface/interfaceMapping/interfaceMappingPop', {})">New mapping</button>
</form>
<table border="1">
	<thead><tr><th>System</th><th>Input context URI</th><th>Target interface</th><th>Protocol</th><th>Host</th><th>Port</th><th>Target URI</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/interface/interfaceMapping/selectInterfaceMappingList', {searchValue: document.getElementById('searchValue').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['systemId', 'inputCtxUri', 'tgtIfId', 'tgtProtocol', 'tgtHost', 'tgtPort', 'tgtCtxUri'], function (row) {
			openPop('/management/interface/interfaceMapping/interfaceMappingPop', {systemNo: row.systemNo, inputCtxUri: row.inputCtxUri});
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
