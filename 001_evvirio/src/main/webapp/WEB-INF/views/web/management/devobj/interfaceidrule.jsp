<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Interface ID Rules</h2>
<form id="newRule" onsubmit="return false;">
	<p>Prefix <input name="newPrefixStr" size="8">
	   Sequence length <input name="newSeqNoLen" size="3" value="4">
	   Use: I/F group <select name="newIfGrpCdUseYn"><option>N</option><option>Y</option></select>
	   source system <select name="newSrcSystemIdUseYn"><option>N</option><option>Y</option></select>
	   target system <select name="newTrgtSystemIdUseYn"><option>N</option><option>Y</option></select>
	   I/F type <select name="newIfTypeCdUseYn"><option>N</option><option>Y</option></select>
	   pattern <select name="newIfPatternCdUseYn"><option>N</option><option>Y</option></select></p>
	<p>Sample values: group <input name="grpDefaultVal" size="6" value="GRP"> system <input name="systemDefaultVal" size="6" value="SYS">
	   type <input name="typeDefaultVal" size="6" value="T"> pattern <input name="patternDefaultVal" size="6" value="P">
	   <button onclick="simulate(this.form)">Simulate</button> <button onclick="saveRule(this.form)">Apply as new rule</button></p>
	<textarea name="simulationTextArea" id="simulation" rows="3" cols="60" readonly></textarea>
</form>
<form onsubmit="load(1); return false;">
	<input id="srhPrefixStr" placeholder="Prefix"> <button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Prefix</th><th>Group</th><th>Source</th><th>Target</th><th>Type</th><th>Pattern</th><th>Sequence length</th><th>Applied from</th><th>Applied to</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/devobj/interfaceidrule/selectInterfaceIDRuleList', {srhPrefixStr: document.getElementById('srhPrefixStr').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['seqNo', 'prefixStr', 'ifGrpCdUseYn', 'srcSystemIdUseYn', 'trgtSystemIdUseYn', 'ifTypeCdUseYn', 'ifPatternCdUseYn', 'seqNoLen', 'applyStartDt', 'applyEndDt'], function (row) {
			openPop('/management/devobj/interfaceidrule/updateInterfaceidruleDetailPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function simulate(form) {
	postJson('/management/devobj/interfaceidrule/insertSimulationInterfaceIDRule', formData(form)).then(function (res) {
		document.getElementById('simulation').value = res.data.simulationTextArea;
	});
}
function saveRule(form) {
	postJson('/management/devobj/interfaceidrule/insertInterfaceIDRule', formData(form)).then(function (res) {
		alert(res.cnt > 0 ? 'The same rule exists.' : 'Done.');
		reload();
	}).catch(function () { alert('The request failed.'); });
}
function reload() { load(page); }
load(1);
</script>
