<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2>Wordbook</h2>
<form onsubmit="load(1); return false;">
	Language <input id="langCd" size="4" value="<c:out value='${langCd}'/>">
	Word type <input id="wordTypeCd" size="10"> Class type <input id="classTypeCd" size="10">
	Word <input id="searchValue">
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/wordbook/createWordbookPop', {})">New word</button>
	<button type="button" onclick="location.href = ctx + '/admin/wordbook/selectWordbookListExcel?langCd=' + encodeURIComponent(document.getElementById('langCd').value)">Excel download</button>
	<button type="button" onclick="apply()">Apply to the servers</button>
</form>
<form id="upload" onsubmit="upload(); return false;">
	Excel upload <input type="file" name="excelFile" accept=".xlsx"> <button type="submit">Upload</button>
</form>
<table border="1">
	<thead><tr><th>Word ID</th><th>Language</th><th>Text</th><th>Word type</th><th>Class type</th><th>Changed</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/wordbook/selectWordbookList', {langCd: document.getElementById('langCd').value, wordTypeCd: document.getElementById('wordTypeCd').value,
			classTypeCd: document.getElementById('classTypeCd').value, searchValue: document.getElementById('searchValue').value,
			pageNumber: p, pageSize: 20}).then(function (res) {
		fillTable('list', res.data, ['wordId', 'langCd', 'wordTxt', 'wordTypeCd', 'classTypeCd', 'updtDt'], function (row) {
			openPop('/admin/wordbook/detailWordbookPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function upload() {
	fetch(ctx + '/admin/wordbook/insertWordbookExcel', {method: 'POST', headers: {'X-XSRF-TOKEN': csrfToken()}, body: new FormData(document.getElementById('upload'))})
		.then(function (r) { if (!r.ok) { throw r; } return r.json(); })
		.then(function (res) { alert(res.result + ' words read.'); load(1); })
		.catch(function () { alert('The upload failed.'); });
}
/** Rewrite the message files on every server of the cluster */
function apply() {
	postJson('/admin/wordbook/saveWordbook', {}).then(function (res) { alert(JSON.stringify(res.result)); });
}
function reload() { load(page); }
load(1);
</script>
