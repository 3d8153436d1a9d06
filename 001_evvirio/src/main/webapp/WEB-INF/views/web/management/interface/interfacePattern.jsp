<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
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
<h3>New pattern</h3>
<form id="newPattern" onsubmit="savePattern(this); return false;">
	Type <input name="ifTypeCd" size="10"> Group <input name="ifGrpCd" size="10"> Pattern <input name="ifPatternCd" size="10">
	Source <select name="srcSystemId"><option value=""></option><c:forEach var="s" items="${sysList}"><option><c:out value="${s.SYSTEM_ID}"/></option></c:forEach></select>
	Target <select name="trgtSystemId"><option value=""></option><c:forEach var="s" items="${sysList}"><option><c:out value="${s.SYSTEM_ID}"/></option></c:forEach></select>
	Mode <select name="devModeTypeCd"><option>GUI</option><option>TXT</option></select><br>
	Description <input name="descr" size="60"><br>
	Design (GUI, JSON: {"step": step view, "mapping": mapping})<br><textarea name="jsonSrc" rows="6" cols="100"></textarea><br>
	Route XML (TXT, {{ifId}} becomes the new interface's ID_version)<br><textarea name="xmlSrc" rows="6" cols="100"></textarea><br>
	<button type="submit">Save pattern</button>
</form>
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
function savePattern(form) {
	postJson('/development/developer/devtool/insertIfSavePattern', formData(form)).then(function (res) {
		alert(res.result === 0 ? 'The pattern was saved.' : 'Not saved.');
		if (res.result === 0) { form.reset(); reload(); }
	}).catch(function () { alert('The request failed.'); });
}
function reload() { document.getElementById('detail').innerHTML = ''; load(page); }
load(1);
</script>
