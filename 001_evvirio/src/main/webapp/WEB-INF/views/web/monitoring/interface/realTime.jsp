<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Real Time</h2>
<p>Master server: <c:out value="${isServer == 'Y' ? serverId : '-'}"/> <c:out value="${serverIp}"/></p>
<form onsubmit="load(1); return false;">
	Interface <input id="keyword"> <button type="submit">Search</button> <label><input type="checkbox" id="auto"> refresh every 10 s</label>
</form>
<table border="1">
	<thead><tr><th>Interface</th><th>Version</th><th>Name</th><th>Status</th><th>Deployed</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/monitoring/interface/realTime/selectRunningIfList', {keyword: document.getElementById('keyword').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['ifId', 'ifVerNo', 'ifNm', 'ifStatCd', 'ifDeployDt']);
		pager('pager', res.cnt, p, 'load');
	});
}
setInterval(function () { if (document.getElementById('auto').checked) { load(page); } }, 10000);
load(1);
</script>
<%@ include file="/WEB-INF/views/web/monitoring/interface/pushStreams.jspf" %>
