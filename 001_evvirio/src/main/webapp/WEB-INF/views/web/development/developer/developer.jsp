<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Developer</h2>
<form onsubmit="newProject(); return false;">
	<input id="pjtNm" placeholder="New project name"> <button type="submit">New project</button>
</form>
<table border="1">
	<thead><tr><th>Project</th><th>Folder No.</th><th>Depth</th><th>Folder</th></tr></thead>
	<tbody id="folders"></tbody>
</table>
<form onsubmit="return false;">
	Selected folder: <b id="selFolder">none</b> Name <input id="folderNm">
	<button onclick="folderJob('insertFolder')">New sub folder</button> <button onclick="folderJob('updateFolder')">Rename folder</button>
	<button onclick="folderJob('deleteFolder', 'Delete the folder?')">Delete folder</button>
	<button onclick="folderJob('updateProject')">Rename project</button> <button onclick="folderJob('deleteProject', 'Delete the project?')">Delete project</button>
	<button onclick="refresh()">Refresh</button>
</form>
<form onsubmit="newInterface(); return false;">
	Folder No. <input id="folderNo" size="8"> Project No. <input id="pjtNo" size="4">
	Interface ID <input id="newIfId"> Version <input id="newIfVerNo" value="v001"> Name <input id="newIfNm">
	<button type="submit">New interface</button> <button type="button" onclick="newFromPattern()">New interface from the chosen pattern</button>
</form>
<p><button onclick="patterns()">Patterns</button> <span id="patternChosen"></span></p>
<table border="1">
	<thead><tr><th>No.</th><th>Type</th><th>Pattern</th><th>Mode</th><th>Description</th></tr></thead>
	<tbody id="patterns"></tbody>
</table>
<div id="patternDiagram"></div>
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
<button onclick="rollBack('updateRollBackFromMaster')">Roll back to the committed copy</button> <button onclick="rollBack('updateRollBackFromRunning')">Roll back to the running copy</button>
<button onclick="deleteIf()">Delete interface</button><br>
Pattern code <input id="patCd" size="10"> Description <input id="patDescr"> <button onclick="savePattern()">Save as pattern</button>
<pre id="xmlSrc"></pre>

<h3>Debug run</h3>
Breakpoints (line numbers of the route XML above, comma separated) <input id="breakPoint" value="1"><br>
Header (JSON)<br><textarea id="debugHeader" rows="3" cols="100">{}</textarea><br>
Body<br><textarea id="debugBody" rows="6" cols="100"></textarea><br>
<button onclick="debug()">Run with breakpoints</button>
Input message: description <input id="msgDescr"> <button onclick="saveMsg(msgSeq)">Save</button> <button onclick="saveMsg(-1)">Save as new</button> <button onclick="msgs()">List</button>
<table border="1">
	<thead><tr><th>No.</th><th>Description</th><th>Header</th><th>Body</th></tr></thead>
	<tbody id="msgs"></tbody>
</table>
<table border="1">
	<thead><tr><th>Line</th><th>Tracking ID</th><th>Properties</th><th>Body</th><th>Exception</th></tr></thead>
	<tbody id="steps"></tbody>
</table>

<h3>Export and import</h3>
<button onclick="exportList()">Interfaces of the selected project</button> <button onclick="download('/development/developer/devtool/processExportProject', {pjtNo: folder ? folder.pjtNo : 0})">Export the project to a file</button>
<table border="1"><thead><tr><th>Interface ID</th><th>Version</th><th>Name</th><th>Updated</th></tr></thead><tbody id="exportList"></tbody></table>
<form id="importForm" onsubmit="return false;">
	<input type="file" name="file"> <select name="procType"><option value="skip">Skip interfaces that exist</option><option value="overwrite">Overwrite them</option></select>
	<input type="hidden" name="list"> <button onclick="importList()">Read the file</button> <button onclick="importData()">Import the checked interfaces</button>
</form>
<p id="importPjt"></p>
<table border="1"><thead><tr><th></th><th>Interface ID</th><th>Version</th><th>Name</th><th>Source</th><th>Target</th></tr></thead><tbody id="importList"></tbody></table>

<h3>What the designer can use</h3>
<p>Adapter types: <span id="adapterTypes"></span><br>Component types: <span id="componentTypes"></span></p>
<h4>Frequently used components (click to remove)</h4>
<table border="1"><thead><tr><th>Component</th><th>Type</th><th>Name</th></tr></thead><tbody id="userComp"></tbody></table>
<h4>Components (click to add to the frequently used)</h4>
<table border="1"><thead><tr><th>Component</th><th>Type</th><th>Name</th><th>Description</th></tr></thead><tbody id="components"></tbody></table>
<h4>Library functions</h4>
<table border="1"><thead><tr><th>Package</th><th>Function</th><th>Description</th></tr></thead><tbody id="libs"></tbody></table>
<h4>Adapters</h4>
<table border="1"><thead><tr><th>Adapter</th><th>Type</th><th>Bean ID</th><th>Status</th><th>Checked</th></tr></thead><tbody id="adapters"></tbody></table>

<h3>Adapter browsing</h3>
<h4>JDBC</h4>
<select id="jdbcBean"></select> <button onclick="tables()">Tables</button>
<table border="1"><thead id="tablesHead"></thead><tbody id="tables"></tbody></table>
<table border="1"><thead id="columnsHead"></thead><tbody id="columns"></tbody></table>
SQL<br><textarea id="sqlStr" rows="4" cols="100"></textarea><br>
<button onclick="runSql()">Run</button> <button onclick="sqlHist()">History</button>
<pre id="sqlResult"></pre>
<table border="1"><thead><tr><th>No.</th><th>Run</th><th>SQL</th></tr></thead><tbody id="sqlHist"></tbody></table>
<h4>WSDL</h4>
<input id="wsdlNm" list="wsdlNames" placeholder="WSDL name"><datalist id="wsdlNames"></datalist> <button onclick="wsdlOps()">Operations</button>
<table border="1"><thead><tr><th>SOAP action</th></tr></thead><tbody id="wsdlOps"></tbody></table>
<h4>SAP</h4>
<select id="sapBean"></select> Group <input id="sapGrp"> Function <input id="sapFunc"> <button onclick="sapFuncs()">Functions</button>
<table border="1"><thead id="sapHead"></thead><tbody id="sapFuncs"></tbody></table>
<pre id="schema"></pre>
<script>
var project = ${project};
var object = ${object};
var current = null, folder = null, pattern = null, msgSeq = -1, beanScript = '';
function folders() {
	fillTable('folders', project.folder, ['pjtNo', 'folderNo', 'folderDepth', 'folderNm'], function (row) {
		folder = row;
		document.getElementById('selFolder').textContent = row.folderNm + ' (' + row.folderNo + ')';
		document.getElementById('folderNo').value = row.folderNo;
		document.getElementById('pjtNo').value = row.pjtNo;
	});
}
function newProject() {
	postJson('/development/developer/project/insertProject', {pjtNm: document.getElementById('pjtNm').value}).then(function (res) {
		if (res.result === 0) { project.folder.push(res.folder); folders(); } else { alert('The project was not created.'); }
	});
}
function refresh() {
	postJson('/development/developer/devtool/selectRefreshProject', {}).then(function (res) { project = res; folders(); });
}
/** folder and project jobs on the chosen folder (a project's root folder carries the project's name) */
function folderJob(job, confirmText) {
	if (!folder) { alert('Choose a folder.'); return; }
	if (confirmText && !confirm(confirmText)) { return; }
	var root = project.folder.filter(function (f) { return f.pjtNo === folder.pjtNo && !f.folderDepth; })[0] || folder;
	var f = job.indexOf('Project') > 0 ? root : folder;
	postJson('/development/developer/project/' + job, {pjtNo: f.pjtNo, folderNo: f.folderNo, folderDepth: f.folderDepth || 0,
			parentFolderNo: f.parentFolderNo || 0, folderNm: document.getElementById('folderNm').value}).then(function (res) {
		alert(res.result === 0 ? 'Done.' : res.result === -2 ? 'It still holds interfaces.' : 'Nothing was changed.');
		if (job.indexOf('delete') === 0) { folder = null; }
		refresh();
	}).catch(function () { alert('The request failed.'); });
}
function newInterface() {
	postJson('/development/developer/devtool/insertNewInterface', {rule: 1, devModeTypeCd: 'GUI', ifTypeCd: 'ONLINE',
			ifId: document.getElementById('newIfId').value, ifVerNo: document.getElementById('newIfVerNo').value, ifNm: document.getElementById('newIfNm').value,
			pjtNo: document.getElementById('pjtNo').value, folderNo: document.getElementById('folderNo').value}).then(function (res) {
		if (res.result === -2) { alert('The interface ID and version exist already.'); } else if (!res.data) { alert('Choose a folder of yours.'); } else { load(); }
	});
}
function patterns() {
	postJson('/development/developer/devtool/selectPatternList', {}).then(function (rows) {
		fillTable('patterns', rows, ['seqNo', 'ifTypeCd', 'ifPatternCd', 'devModeTypeCd', 'descr'], function (row) {
			pattern = row;
			document.getElementById('patternChosen').textContent = 'Chosen: ' + row.seqNo + ' ' + (row.descr || '');
			postJson('/development/developer/devtool/selectPatternDiagram', {seqNo: row.seqNo}).then(function (res) {
				document.getElementById('patternDiagram').innerHTML = res.result === 0 ? '<img src="data:image/png;base64,' + res.data + '">' : '';
			});
		});
	});
}
function newFromPattern() {
	if (!pattern) { alert('Choose a pattern.'); return; }
	postJson('/development/developer/devtool/insertNewInterfaceByPattern', {seqNo: pattern.seqNo, rule: 1, ifTypeCd: pattern.ifTypeCd || 'ONLINE',
			ifGrpCd: pattern.ifGrpCd, ifPatternCd: pattern.ifPatternCd, srcSystemId: pattern.srcSystemId || '', trgtSystemId: pattern.trgtSystemId || '',
			devModeTypeCd: pattern.devModeTypeCd || 'GUI', ifId: document.getElementById('newIfId').value, ifVerNo: document.getElementById('newIfVerNo').value,
			ifNm: document.getElementById('newIfNm').value, pjtNo: document.getElementById('pjtNo').value, folderNo: document.getElementById('folderNo').value}).then(function (res) {
		if (res.result === -2) { alert('The interface ID and version exist already.'); } else if (!res.data || !res.data.ifId) { alert('Choose a folder of yours and a pattern.'); } else { load(); show(res.data); }
	});
}
function load() {
	postJson('/development/developer/devtool/selectInterfaceList', {searchText: document.getElementById('searchText').value}).then(function (rows) {
		fillTable('list', rows, ['ifId', 'ifVerNo', 'ifNm', 'pjtNm', 'updtDt'], openIf);
	});
}
function openIf(row) {
	postJson('/development/developer/devtool/selectInterface', {ifId: row.ifId, ifVerNo: row.ifVerNo}).then(function (res) { show(res.data); });
}
function show(data) {
	current = data;
	beanScript = current.beanScript || '';
	document.getElementById('current').textContent = current.ifId + ' ' + current.ifVerNo + ' ' + (current.ifNm || '') + ' (' + current.devModeTypeCd + ')';
	document.getElementById('jsonSrc').value = current.jsonSrc || '';
	showXml(current.xmlSrc || '');
	msgs();
}
/** the route XML with its line numbers, which the breakpoints name */
function showXml(xml) {
	current.xmlSrc = xml;
	document.getElementById('xmlSrc').textContent = xml.split('\n').map(function (l, i) { return (i + 1) + ': ' + l; }).join('\n');
}
function sourceView() {
	if (!current) { return; }
	var design = JSON.parse(document.getElementById('jsonSrc').value || '{}');
	return postJson('/development/developer/devtool/processIfSourceView', {ifId: current.ifId, ifVerNo: current.ifVerNo, devModeTypeCd: current.devModeTypeCd || 'GUI',
			xmlSrc: current.xmlSrc, step: JSON.stringify(design.step || {cells: []}), mapping: JSON.stringify(design.mapping || {})}).then(function (res) {
		if (res.result === 0) { showXml(res.xmlSrc); beanScript = res.beanScript || beanScript; } else { alert(res.msg); }
		return res;
	});
}
function save() {
	sourceView().then(function (res) {
		if (res.result !== 0) { return; }
		postJson('/development/developer/devtool/updateIfSave', {ifId: current.ifId, ifVerNo: current.ifVerNo, devModeTypeCd: current.devModeTypeCd || 'GUI',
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
function rollBack(job) {
	if (!current || !confirm('Replace the design with the other copy?')) { return; }
	postJson('/development/developer/devtool/' + job, {ifId: current.ifId, ifVerNo: current.ifVerNo}).then(function (res) {
		if (res.result === 0) { show(res.data); alert('Rolled back.'); } else { alert('There is no such copy of this interface.'); }
	});
}
function deleteIf() {
	if (!current || !confirm('Delete the interface?')) { return; }
	postJson('/development/developer/project/deleteIf', {ifId: current.ifId, ifVerNo: current.ifVerNo}).then(function (res) {
		alert(res.result === 0 ? 'Deleted.' : res.result === -2 ? 'It runs on the server.' : 'Nothing was deleted.');
		load();
	});
}
function savePattern() {
	if (!current) { return; }
	postJson('/development/developer/devtool/insertIfSavePattern', {ifTypeCd: current.ifTypeCd, ifGrpCd: current.ifGrpCd, ifPatternCd: document.getElementById('patCd').value,
			srcSystemId: current.srcSystemId, trgtSystemId: current.trgtSystemId, devModeTypeCd: current.devModeTypeCd, descr: document.getElementById('patDescr').value,
			jsonSrc: document.getElementById('jsonSrc').value, xmlSrc: current.xmlSrc, beanScript: beanScript}).then(function (res) {
		alert(res.result === 0 ? 'The pattern was saved.' : 'Not saved.');
	});
}
function debug() {
	if (!current) { return; }
	sourceView().then(function (res) {
		if (res.result !== 0) { return; }
		return postJson('/development/developer/devtool/processDebugStart', {ifId: current.ifId, ifVerNo: current.ifVerNo, devModeTypeCd: current.devModeTypeCd || 'GUI',
				xmlSrc: res.xmlSrc, beanScript: beanScript, breakPoint: document.getElementById('breakPoint').value,
				debugHeader: document.getElementById('debugHeader').value, debugBody: document.getElementById('debugBody').value}).then(function (r) {
			var lines = {};
			Object.keys(r.breakPoint).forEach(function (line) { lines[r.breakPoint[line]] = line === '-9999' ? 'exception' : line; });
			(r.data || []).forEach(function (step) { step.line = lines[step.ifTrackingId]; });
			fillTable('steps', r.data, ['line', 'ifTrackingId', 'debugPropertyVal', 'debugExchangeBody', 'debugException']);
		});
	}).catch(function () { alert('The debug run failed.'); });
}
function msgs() {
	postJson('/development/developer/devtool/selectInputMessage', {ifId: current.ifId, ifVerNo: current.ifVerNo}).then(function (rows) {
		fillTable('msgs', rows, ['recSeqNo', 'msgDescr', 'msgProperty', 'msgContents'], function (row) {
			msgSeq = row.recSeqNo;
			document.getElementById('msgDescr').value = row.msgDescr || '';
			document.getElementById('debugHeader').value = row.msgProperty || '{}';
			document.getElementById('debugBody').value = row.msgContents || '';
		});
	});
}
function saveMsg(recSeqNo) {
	if (!current) { return; }
	postJson('/development/developer/devtool/insertInputMessage', {recSeqNo: recSeqNo, ifId: current.ifId, ifVerNo: current.ifVerNo, reqResTypeCd: 'REQ',
			msgDescr: document.getElementById('msgDescr').value, msgProperty: document.getElementById('debugHeader').value,
			msgContents: document.getElementById('debugBody').value}).then(function (res) {
		if (res.result === 0) { msgSeq = res.recSeqNo; msgs(); } else { alert('Not saved.'); }
	});
}
function exportList() {
	postJson('/development/developer/devtool/selectExportProject', {pjtNo: folder ? folder.pjtNo : 0}).then(function (rows) {
		fillTable('exportList', rows, ['ifId', 'ifVerNo', 'ifNm', 'updtDt']);
	});
}
/** the import file posted with its fields; the answer's JSON */
function postImport(url) {
	return fetch(ctx + url, {method: 'POST', headers: {'X-XSRF-TOKEN': csrfToken()}, body: new FormData(document.getElementById('importForm'))}).then(function (r) { return r.json(); });
}
function importList() {
	postImport('/development/developer/devtool/processImportList').then(function (res) {
		if (res.result !== 0) { alert('The file could not be read.'); return; }
		document.getElementById('importPjt').textContent = 'Project ' + res.pjtNm;
		document.getElementById('importList').innerHTML = res.list.map(function (i) {
			return '<tr><td><input type="checkbox" checked data-id="' + esc(i.ifId) + '" data-ver="' + esc(i.ifVerNo) + '"></td><td>' + esc(i.ifId) + '</td><td>' + esc(i.ifVerNo)
				+ '</td><td>' + esc(i.ifNm) + '</td><td>' + esc(i.srcSystemId) + '</td><td>' + esc(i.trgtSystemId) + '</td></tr>';
		}).join('');
	});
}
function importData() {
	var form = document.getElementById('importForm');
	form.list.value = JSON.stringify([].map.call(document.querySelectorAll('#importList input:checked'), function (c) { return {ifId: c.dataset.id, ifVerNo: c.dataset.ver}; }));
	postImport('/development/developer/devtool/processImportData').then(function (res) {
		alert(res.result === 0 ? 'Imported.' : 'The import failed.');
		refresh();
		load();
	});
}
function objects() {
	document.getElementById('adapterTypes').textContent = object.adapterType.map(function (t) { return t.codeVal; }).join(', ');
	document.getElementById('componentTypes').textContent = object.componentType.map(function (t) { return t.codeVal; }).join(', ');
	fillTable('userComp', object.userComp, ['componentId', 'componentTypeCd', 'componentNm'], function (row) { frequently('deleteFrequentlyComp', row); });
	fillTable('components', object.componentList, ['componentId', 'componentTypeCd', 'componentNm', 'componentDescr'], function (row) { frequently('insertFrequentlyComp', row); });
	fillTable('libs', object.libList, ['pkgNm', 'methodNm', 'libDescr']);
	fillTable('adapters', object.adapterList, ['adapterNm', 'adapterTypeCd', 'beanId', 'adapterStatCd', 'adapterStatDt']);
}
function frequently(job, row) {
	postJson('/development/developer/object/' + job, {componentId: row.componentId}).then(function (res) {
		if (res.result !== 0) { alert('Nothing was changed.'); return; }
		object.userComp = job === 'insertFrequentlyComp' ? object.userComp.concat([row])
				: object.userComp.filter(function (c) { return c.componentId !== row.componentId; });
		objects();
	}).catch(function () { alert('The request failed.'); });
}
/** a list of rows whose columns are not known before: one column a key */
function fillAny(headId, bodyId, rows, onRow) {
	var cols = rows && rows.length ? Object.keys(rows[0]) : [];
	document.getElementById(headId).innerHTML = '<tr>' + cols.map(function (c) { return '<th>' + esc(c) + '</th>'; }).join('') + '</tr>';
	fillTable(bodyId, rows, cols, onRow);
}
function beans(selectId, list) {
	document.getElementById(selectId).innerHTML = (list || []).map(function (a) { return '<option value="' + esc(a.beanId) + '">' + esc(a.adapterNm) + ' (' + esc(a.beanId) + ')</option>'; }).join('');
}
function jdbcBean() { return document.getElementById('jdbcBean').value; }
function tables() {
	postJson('/development/developer/adapter/selectSchemaList', {beanId: jdbcBean(), sqlCd: 'TABLE'}).then(function (rows) {
		fillAny('tablesHead', 'tables', rows, function (row) {
			postJson('/development/developer/adapter/selectColumnList', {beanId: jdbcBean(), sqlCd: 'TABLE', row: row}).then(function (cols) { fillAny('columnsHead', 'columns', cols); }).catch(showError);
		});
	}).catch(showError);
}
function runSql() {
	var sql = {beanId: jdbcBean(), sqlStr: document.getElementById('sqlStr').value};
	postJson('/development/developer/adapter/processSqlExecute', sql).then(function (res) {
		document.getElementById('sqlResult').textContent = res.result === 0 ? JSON.stringify(res.data, null, 1) : res.msg;
		if (res.result === 0) { postJson('/development/developer/adapter/insertSqlHist', sql).then(sqlHist); }
	}).catch(showError);
}
function sqlHist() {
	postJson('/development/developer/adapter/selectSqlHistList', {beanId: jdbcBean()}).then(function (rows) {
		fillTable('sqlHist', rows, ['recSeqNo', 'execDt', 'sqlStr'], function (row) { document.getElementById('sqlStr').value = row.sqlStr; });
	});
}
function wsdlOps() {
	var wsdlNm = document.getElementById('wsdlNm').value;
	postJson('/development/developer/adapter/selectWsdlList', {wsdlNm: wsdlNm}).then(function (res) {
		fillTable('wsdlOps', (res.soapAction || []).map(function (a) { return {soapAction: a}; }), ['soapAction'], function (row) {
			postJson('/development/developer/adapter/selectWsdlData', {wsdlNm: wsdlNm, soapAction: row.soapAction}).then(function (d) {
				document.getElementById('schema').textContent = JSON.stringify(d, null, 1);
			}).catch(showError);
		});
	}).catch(showError);
}
function sapFuncs() {
	var beanId = document.getElementById('sapBean').value;
	postJson('/development/developer/adapter/selectSapFunc', {beanId: beanId, grpName: document.getElementById('sapGrp').value,
			inputFuncName: document.getElementById('sapFunc').value}).then(function (rows) {
		fillAny('sapHead', 'sapFuncs', rows, function (row) {
			postJson('/development/developer/adapter/selectSapSchema', {beanId: beanId, funcName: row[Object.keys(row)[0]]}).then(function (d) {
				document.getElementById('schema').textContent = JSON.stringify(d, null, 1);
			}).catch(showError);
		});
	}).catch(showError);
}
if (!window.showError) { window.showError = function () { alert('The request failed (is the adapter active?).'); }; }
postJson('/development/developer/adapter/selectDataSource', {}).then(function (res) { beans('jdbcBean', res.dataSource); });
postJson('/development/developer/adapter/selectSapAdapter', {}).then(function (res) { beans('sapBean', res.adapter); });
postJson('/development/developer/resource/selectResourceFileList', {resourceType: 'wsdl', pageNumber: 1, pageSize: 100}).then(function (res) {
	document.getElementById('wsdlNames').innerHTML = (res.data || []).map(function (w) { return '<option value="' + esc(w.wsdlNm) + '">'; }).join('');
});
folders();
load();
objects();
</script>
