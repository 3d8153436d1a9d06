<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2>Resource</h2>
<form onsubmit="load(1); return false;">
	<select id="resourceType" onchange="load(1)"><option value="xslt">XSLT</option><option value="wsdl">WSDL</option><option value="sql">SQL</option></select>
	<select id="srcSystemId"><option value="">Source system</option><c:forEach var="s" items="${sysList}"><option value="${s.SYSTEM_ID}">${s.SYSTEM_ID}</option></c:forEach></select>
	<select id="trgtSystemId"><option value="">Target system</option><c:forEach var="s" items="${sysList}"><option value="${s.SYSTEM_ID}">${s.SYSTEM_ID}</option></c:forEach></select>
	<input id="fileNm" placeholder="File name"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/development/resource/createResourcePop', {resourceType: type(), wsdlTypeCd: 'CLIENT'})">New</button>
</form>
<table border="1">
	<thead><tr><th>File</th><th>Source</th><th>Target</th><th>Deployed</th><th>Registered</th><th>Updated</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function type() { return document.getElementById('resourceType').value; }
function load(p) {
	page = p;
	postJson('/development/resource/selectResourceList', {resourceType: type(), srcSystemId: document.getElementById('srcSystemId').value,
			trgtSystemId: document.getElementById('trgtSystemId').value, fileNm: document.getElementById('fileNm').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['fileName', 'srcSystemId', 'trgtSystemId', 'deployYn', 'regDt', 'updtDt'], function (row) {
			var d = {resourceType: type(), wsdlTypeCd: row.wsdlTypeCd, xsltFileNm: row.xsltFileNm, wsdlNm: row.wsdlNm, sqlFileNm: row.sqlFileNm};
			openPop('/development/resource/detailResourcePop', d);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
