<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2>Common codes</h2>
<form onsubmit="loadMast(1); return false;">
	Code ID <input name="codeId" id="srhCodeId"> Code name <input name="codeNm" id="srhCodeNm">
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/commoncode/createCommoncodeMastPop', {})">New code</button>
</form>
<table border="1">
	<thead><tr><th>Code ID</th><th>Code name</th><th>Description</th><th>Registered</th></tr></thead>
	<tbody id="mastList"></tbody>
</table>
<div id="mastPager"></div>

<h3>Values of <span id="selCodeId"></span></h3>
<form onsubmit="loadDet(); return false;">
	Language <input name="langCd" id="detLangCd" value="<c:out value='${langCd}'/>" size="4">
	<button type="submit">Search</button>
	<button type="button" onclick="if (selCode) openPop('/admin/commoncode/createCommoncodeDetPop', {codeId: selCode.codeId, langCd: document.getElementById('detLangCd').value})">New value</button>
	<button type="button" onclick="if (selCode) openPop('/admin/commoncode/modifyCommoncodeMastPop', selCode)">Change code</button>
</form>
<table border="1">
	<thead><tr><th>Value</th><th>Language</th><th>Name</th><th>Order</th><th>Default</th></tr></thead>
	<tbody id="detList"></tbody>
</table>
<script>
var selCode = null, mastPage = 1;
function loadMast(page) {
	mastPage = page;
	postJson('/admin/commoncode/selectCodeMast', {codeId: document.getElementById('srhCodeId').value,
			codeNm: document.getElementById('srhCodeNm').value, pageNumber: page, pageSize: 10}).then(function (res) {
		fillTable('mastList', res.data, ['codeId', 'codeNm', 'codeDescr', 'regDt'], function (row) { selCode = row; loadDet(); });
		pager('mastPager', res.cnt, page, 'loadMast');
	});
}
function loadDet() {
	document.getElementById('selCodeId').textContent = selCode ? selCode.codeId : '';
	if (!selCode) { return; }
	postJson('/admin/commoncode/selectCodeDet', {codeId: selCode.codeId, langCd: document.getElementById('detLangCd').value}).then(function (res) {
		fillTable('detList', res.data, ['codeVal', 'langCd', 'codeValNm', 'sortOrderNo', 'defaultYn'], function (row) {
			openPop('/admin/commoncode/modifyCommoncodeDetPop', row);
		});
	});
}
/** Before a value is saved as the default: tell which value is the default already */
function saveDet(url, form) {
	var data = formData(form);
	if (data.defaultYn !== 'Y') { send(url, data); return; }
	postJson('/admin/commoncode/selectCodeDetDefaultCheck', data).then(function (res) {
		if (res.result.length === 0 || confirm('The default now is ' + res.result[0].CODE_VAL + '. Save anyway?')) { send(url, data); }
	});
}
function reload() { loadMast(mastPage); loadDet(); }
loadMast(1);
</script>
