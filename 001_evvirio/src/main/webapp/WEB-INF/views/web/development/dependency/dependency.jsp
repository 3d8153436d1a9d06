<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2>Dependency</h2>
<form onsubmit="load(); return false;">
	<select id="searchTargetCd"><option value="D">In development</option><option value="C">Committed</option></select>
	<select id="srcSystemId"><option value="">Source system</option><c:forEach var="s" items="${sysList}"><option value="${s.SYSTEM_ID}">${s.SYSTEM_ID}</option></c:forEach></select>
	<select id="trgtSystemId"><option value="">Target system</option><c:forEach var="s" items="${sysList}"><option value="${s.SYSTEM_ID}">${s.SYSTEM_ID}</option></c:forEach></select>
	<input id="keywords" placeholder="Keywords (space between)"> <button type="submit">Search</button>
</form>
<h3>By systems</h3>
<table border="1">
	<thead><tr><th>Source</th><th>Target</th><th>Interfaces</th></tr></thead>
	<tbody id="tree"></tbody>
</table>
<h3>Interfaces</h3>
<table border="1">
	<thead><tr><th>Interface ID</th><th>Version</th><th>Name</th><th>Source</th><th>Target</th><th>Type</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<pre id="source"></pre>
<script>
function cond() {
	var k = document.getElementById('keywords').value.trim();
	return {searchTargetCd: document.getElementById('searchTargetCd').value, srcSystemId: document.getElementById('srcSystemId').value,
		trgtSystemId: document.getElementById('trgtSystemId').value, keywordList: k ? k.split(/\s+/) : null};
}
function load() {
	postJson('/development/dependency/selectDependencyList', cond()).then(function (res) {
		fillTable('tree', res.treeList, ['SRC_SYSTEM_ID', 'TRGT_SYSTEM_ID', 'IF_CNT']);
		fillTable('list', res.dataList, ['ifId', 'ifVerNo', 'ifNm', 'srcSystemId', 'trgtSystemId', 'ifTypeCd'], function (row) {
			var c = cond(); c.ifId = row.ifId; c.ifVerNo = row.ifVerNo;
			postJson('/development/dependency/selectInterface', c).then(function (r) {
				document.getElementById('source').textContent = r.data.xmlSrc || '';
			});
		});
	});
}
function reload() { load(); }
load();
</script>
