<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Transition</h2>
<form onsubmit="load(1); return false;">
	From <input id="startDt" size="10" placeholder="yyyy-mm-dd"> To <input id="endDt" size="10" placeholder="yyyy-mm-dd">
	Interface <input id="ifId">
	Sender <select id="srcSystemId"><option value="">All</option><c:forEach var="s" items="${sysList}"><option value="<c:out value='${s.SYSTEM_ID}'/>"><c:out value="${s.SYSTEM_ID}"/></option></c:forEach></select>
	By <select id="searchType"><option value="HA">hour</option><option value="DA">day</option></select>
	<button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>Interface</th><th>Version</th><th>Sender</th><th>Receiver</th><th>Success</th><th>Fail</th><th>Max ms</th><th>Min ms</th><th>Avg ms</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<h3>Over time</h3>
<table border="1"><tbody id="chart"></tbody></table>
<script>
var page = 1;
var today = new Date().toISOString().substring(0, 10);
document.getElementById('startDt').value = today;
document.getElementById('endDt').value = today;
function search() {
	var o = {};
	['startDt', 'endDt', 'ifId', 'srcSystemId', 'searchType'].forEach(function (k) { o[k] = document.getElementById(k).value; });
	return o;
}
function load(p) {
	page = p;
	var s = search(); s.pageNumber = p; s.pageSize = 10;
	postJson('/monitoring/interface/transition/selectTransitionList', s).then(function (res) {
		fillTable('list', res.data, ['ifId', 'ifVerNo', 'srcSystemId', 'trgtSystemId', 'successCnt', 'failCnt', 'maxDuration', 'minDuration', 'avgDuration']);
		pager('pager', res.cnt, p, 'load');
	});
	postJson('/monitoring/interface/transition/selectTransitionChart', search()).then(function (res) {
		var keys = ['xList', 'successCntList', 'failCntList', 'maxDurationList', 'minDurationList', 'avgDurationList'];
		document.getElementById('chart').innerHTML = keys.map(function (k) {
			return '<tr>' + (res[k] || []).map(function (v) { return '<td>' + esc(v) + '</td>'; }).join('') + '</tr>';
		}).join('');
	});
}
load(1);
</script>
