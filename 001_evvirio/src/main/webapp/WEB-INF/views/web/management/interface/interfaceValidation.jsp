<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Interface Validation</h2>
<form onsubmit="load(1); return false;">
	<input id="keyword" placeholder="Interface ID or name"> <button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>ID</th><th>Version</th><th>Name</th><th>Source</th><th>Target</th><th>Status</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<div id="fields"></div>
<script>
var page = 1, base = '/management/interface/interfaceValidation';
function load(p) {
	page = p;
	postJson(base + '/selectRunningInterfaceList', {keyword: document.getElementById('keyword').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['ifId', 'ifVerNo', 'ifNm', 'srcSystemId', 'trgtSystemId', 'ifStatCd'], fields);
		pager('pager', res.cnt, p, 'load');
	});
}
/** The request and response fields of the interface, from its message sample and the saved rules */
function fields(row) {
	postJson(base + '/selectInterfaceDataStructList', {ifId: row.ifId, ifVerNo: row.ifVerNo}).then(function (res) {
		document.getElementById('fields').innerHTML = '<h3>' + esc(row.ifId) + '</h3><pre>' + esc(JSON.stringify(res, null, 1)) + '</pre>'
			+ buttons(row);
	}).catch(function () {
		document.getElementById('fields').innerHTML = '<p>No message sample for ' + esc(row.ifId) + '.</p>' + buttons(row);
	});
}
/** Buttons of the popups of one interface */
function buttons(row) {
	var arg = '{ifId: \'' + esc(row.ifId) + '\', ifVerNo: \'' + esc(row.ifVerNo) + '\'}';
	return [['/detailInterfaceGuideDocInfo', 'Guide document'], ['/makePdfForm', 'Guide PDF'], ['/interfaceSamplePop', 'Message sample'],
			['/interfaceValidationPop', 'New field rule'], ['/ifFldTypeCdPop', 'Field type codes']].map(function (b) {
		return '<button type="button" onclick="openPop(\'' + base + b[0] + '\', ' + arg + ')">' + b[1] + '</button> ';
	}).join('');
}
function reload() { load(page); }
load(1);
</script>
