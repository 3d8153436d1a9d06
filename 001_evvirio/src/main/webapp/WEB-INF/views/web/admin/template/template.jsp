<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Templates</h2>
<form onsubmit="load(1); return false;">
	Type <input id="srhTemplateTypeCd" size="10"> Name <input id="srhTemplateNm">
	Software <input id="srhSwCd" size="10"> SQL type <input id="srhSqlStmtCd" size="10">
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/template/insertTemplateCreatePop', {})">New template</button>
</form>
<table border="1">
	<thead><tr><th>ID</th><th>Name</th><th>Type</th><th>Software</th><th>Version</th><th>SQL type</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>

<h3>Parameters of <span id="selTemplateId"></span></h3>
<button type="button" onclick="if (sel) openPop('/admin/template/insertTemplateParamsCreatePop', {templateId: sel.templateId})">New parameter</button>
<button type="button" onclick="openDetail()">Change template</button>
<table border="1">
	<thead><tr><th>Order</th><th>Name</th><th>Value type</th><th>Default</th><th>Description</th></tr></thead>
	<tbody id="params"></tbody>
</table>
<script>
var page = 1, sel = null;
function load(p) {
	page = p;
	postJson('/admin/template/selectTemplateList', {srhTemplateTypeCd: document.getElementById('srhTemplateTypeCd').value,
			srhTemplateNm: document.getElementById('srhTemplateNm').value, srhSwCd: document.getElementById('srhSwCd').value,
			srhSqlStmtCd: document.getElementById('srhSqlStmtCd').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['templateId', 'templateNm', 'templateTypeCd', 'swCd', 'swVersion', 'sqlStmtCd', 'regDt'], function (row) {
			sel = row;
			loadParams();
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function loadParams() {
	document.getElementById('selTemplateId').textContent = sel ? sel.templateId : '';
	if (!sel) { return; }
	postJson('/admin/template/selectTemplateParamsList', {templateId: sel.templateId}).then(function (rows) {
		fillTable('params', rows, ['dispOrder', 'paramNm', 'valTypeCd', 'defaultVal', 'paramDesc'], function (row) {
			openPop('/admin/template/updateTemplateParamsDetailPop', row);
		});
	});
}
/** The detail popup with the template's contents */
function openDetail() {
	if (!sel) { return; }
	postJson('/admin/template/selectTemplateContents', {templateId: sel.templateId}).then(function (res) {
		openPop('/admin/template/updateTemplateDetailPop', res.data);
	});
}
function reload() { load(page); loadParams(); }
load(1);
</script>
