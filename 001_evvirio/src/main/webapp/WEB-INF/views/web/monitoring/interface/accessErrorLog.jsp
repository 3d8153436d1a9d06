<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Access Error Log</h2>
<form onsubmit="load(1); return false;">
	From <input id="start" size="10" placeholder="yyyy-mm-dd"> To <input id="end" size="10" placeholder="yyyy-mm-dd">
	Keyword <input id="keyword"> <button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Time</th><th>Server</th><th>Message</th><th>Error</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<pre id="detail"></pre>
<script>
var page = 1;
document.getElementById('start').value = document.getElementById('end').value = new Date().toISOString().substring(0, 10);
function load(p) {
	page = p;
	postJson('/monitoring/interface/accessErrorLog/selectAccessErrorLogList', {start: document.getElementById('start').value, end: document.getElementById('end').value,
			keyword: document.getElementById('keyword').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['recSeqNo', 'insertDt', 'svrId', 'wordId', 'exception'], function (row) {
			postJson('/monitoring/interface/accessErrorLog/selectAccessErrorLog', {recSeqNo: row.recSeqNo}).then(function (d) {
				var v = d.data || d;
				document.getElementById('detail').textContent = 'HTTP header:\n' + (v.httpHeader || '') + '\n\nBody:\n' + (v.exchangeBody || '') + '\n\nException:\n' + (v.exception || '');
			});
		});
		pager('pager', res.cnt, p, 'load');
	});
}
load(1);
</script>
