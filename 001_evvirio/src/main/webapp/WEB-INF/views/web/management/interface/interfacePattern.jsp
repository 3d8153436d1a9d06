<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Interface Pattern</h2>
<form onsubmit="load(1); return false;">
	<input id="ifTypeCd" placeholder="Interface type"> <button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Type</th><th>Group</th><th>Pattern</th><th>Source</th><th>Target</th><th>Description</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<div id="detail"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/interface/selectInterfacePatternList', {ifTypeCd: document.getElementById('ifTypeCd').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['seqNo', 'ifTypeCd', 'ifGrpCd', 'ifPatternCd', 'srcSystemId', 'trgtSystemId', 'descr'], show);
		pager('pager', res.pagination, p, 'load');
	});
}
function show(row) {
	postJson('/management/interface/selectInterfacePattern', {seqNo: row.seqNo}).then(function (res) {
		var d = res.data;
		document.getElementById('detail').innerHTML = '<h3>Pattern ' + esc(d.seqNo) + '</h3><pre>' + esc(d.xmlSrc) + '</pre>'
			+ (res.patternDiagram ? '<img src="data:image/png;base64,' + res.patternDiagram + '">' : '')
			+ '<form id="imgForm"><input type="hidden" name="seqNo" value="' + d.seqNo + '"><input type="file" name="imageFile"> '
			+ '<button type="button" onclick="sendMultipart(\'/management/interface/saveImage\', document.getElementById(\'imgForm\'))">Save diagram</button></form>'
			+ '<button type="button" onclick="send(\'/management/interface/deleteIfPattern\', {seqNo: ' + d.seqNo + '}, \'Delete?\')">Delete</button>';
	});
}
function reload() { document.getElementById('detail').innerHTML = ''; load(page); }
load(1);
</script>
