<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Developer</h2>
<form onsubmit="newProject(); return false;">
	<input id="pjtNm" placeholder="New project name"> <button type="submit">New project</button>
</form>
<table border="1">
	<thead><tr><th>Project</th><th>Folder No.</th><th>Folder</th></tr></thead>
	<tbody id="folders"></tbody>
</table>
<form onsubmit="newInterface(); return false;">
	Folder No. <input id="folderNo" size="8"> Project No. <input id="pjtNo" size="4">
	Interface ID <input id="newIfId"> Version <input id="newIfVerNo" value="v001"> Name <input id="newIfNm">
	<button type="submit">New interface</button>
</form>
<form onsubmit="load(); return false;">
	<input id="searchText" placeholder="Interface ID or name"> <button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>Interface ID</th><th>Version</th><th>Name</th><th>Project</th><th>Updated</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<h3 id="current"></h3>
<p>Design (JSON: {"step": step view, "mapping": mapping})</p>
<textarea id="jsonSrc" rows="12" cols="100"></textarea><br>
<button onclick="sourceView()">Route XML</button> <button onclick="save()">Save</button> <button onclick="commit()">Commit</button>
<pre id="xmlSrc"></pre>
<script>
var project = ${project};
var current = null;
function folders() {
	fillTable('folders', project.folder, ['pjtNo', 'folderNo', 'folderNm'], function (row) {
		document.getElementById('folderNo').value = row.folderNo;
		document.getElementById('pjtNo').value = row.pjtNo;
	});
}
function newProject() {
	postJson('/development/developer/project/insertProject', {pjtNm: document.getElementById('pjtNm').value}).then(function (res) {
		if (res.result === 0) { project.folder.push(res.folder); folders(); } else { alert('The project was not created.'); }
	});
}
function newInterface() {
	postJson('/development/developer/devtool/insertNewInterface', {rule: 1, devModeTypeCd: 'GUI', ifTypeCd: 'ONLINE',
			ifId: document.getElementById('newIfId').value, ifVerNo: document.getElementById('newIfVerNo').value, ifNm: document.getElementById('newIfNm').value,
			pjtNo: document.getElementById('pjtNo').value, folderNo: document.getElementById('folderNo').value}).then(function (res) {
		if (res.result === -2) { alert('The interface ID and version exist already.'); } else if (!res.data) { alert('Choose a folder of yours.'); } else { load(); }
	});
}
function load() {
	postJson('/development/developer/devtool/selectInterfaceList', {searchText: document.getElementById('searchText').value}).then(function (rows) {
		fillTable('list', rows, ['ifId', 'ifVerNo', 'ifNm', 'pjtNm', 'updtDt'], openIf);
	});
}
function openIf(row) {
	postJson('/development/developer/devtool/selectInterface', {ifId: row.ifId, ifVerNo: row.ifVerNo}).then(function (res) {
		current = res.data;
		document.getElementById('current').textContent = current.ifId + ' ' + current.ifVerNo + ' ' + (current.ifNm || '');
		document.getElementById('jsonSrc').value = current.jsonSrc || '';
		document.getElementById('xmlSrc').textContent = current.xmlSrc || '';
	});
}
function sourceView() {
	if (!current) { return; }
	var design = JSON.parse(document.getElementById('jsonSrc').value || '{}');
	return postJson('/development/developer/devtool/processIfSourceView', {ifId: current.ifId, ifVerNo: current.ifVerNo, devModeTypeCd: 'GUI',
			step: JSON.stringify(design.step || {cells: []}), mapping: JSON.stringify(design.mapping || {})}).then(function (res) {
		if (res.result === 0) { document.getElementById('xmlSrc').textContent = res.xmlSrc; } else { alert(res.msg); }
		return res;
	});
}
function save() {
	sourceView().then(function (res) {
		if (res.result !== 0) { return; }
		postJson('/development/developer/devtool/updateIfSave', {ifId: current.ifId, ifVerNo: current.ifVerNo, devModeTypeCd: 'GUI',
				jsonSrc: document.getElementById('jsonSrc').value, xmlSrc: res.xmlSrc}).then(function (r) {
			alert(r.result === 0 ? 'Saved ' + r.data : 'Not saved.');
			load();
		});
	});
}
function commit() {
	if (!current) { return; }
	postJson('/development/developer/devtool/processCommitInterface', {pjtNo: current.pjtNo, commitList: [{ifId: current.ifId, ifVerNo: current.ifVerNo}]}).then(function (res) {
		alert(res.result === 0 ? 'Committed.' : 'Not committed: ' + (res.msg || ''));
	});
}
folders();
load();
</script>
