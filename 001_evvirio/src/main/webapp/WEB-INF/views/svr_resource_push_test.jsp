<%-- Server resources (TestController /svrrsc): the stream /push/svr_rsrc_status, each event as it arrives --%>
<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Server resources (pushed every 30 s)</h2>
<p>Last event: <span id="at">waiting...</span></p>
<table border="1">
	<thead><tr><th>Server</th><th>CPU %</th><th>CPU limit</th><th>CPU</th><th>Memory %</th><th>Memory limit</th><th>Memory</th><th>Disk %</th><th>Disk limit</th><th>Disk</th></tr></thead>
	<tbody id="rsrc"></tbody>
</table>
<script>
var source = new EventSource('/push/svr_rsrc_status');
source.onmessage = function (e) {
	var msg = JSON.parse(e.data);
	if (msg === 'sessionExpired') { source.close(); document.getElementById('at').textContent = 'session expired'; return; }
	document.getElementById('at').textContent = new Date().toLocaleString();
	fillTable('rsrc', msg.svrRsrcStus, ['server_id', 'cpu_min_avg_per', 'cpu_limit', 'cpu_status', 'mem_used_per', 'memory_limit', 'memory_status', 'disk_used_per', 'disk_limit', 'disk_status']);
};
</script>
