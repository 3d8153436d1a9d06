<%-- Topology (TestController /push): the systems and servers of /topology/init by zone, each I/F system with its
     last and last failed interface log (/topology/lastlog, /topology/errorlog), and the server's push streams. --%>
<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Topology</h2>
<table border="1">
	<thead><tr><th>Zone</th><th>System / server</th><th>Kind</th><th>Address</th><th>Port</th><th>Last log</th><th>Last error log</th></tr></thead>
	<tbody id="nodes"></tbody>
</table>
<script>
var nodes = [];
function showNodes() {
	fillTable('nodes', nodes, ['zone', 'id', 'kind', 'addr', 'port', 'last', 'error'], function (node) {
		if (node.lastLog) { openLog(node.lastLog); }
	});
}
/** The sender's log of /topology/lastlog or /topology/errorlog (the body is the sender as plain text; no log answers nothing) */
function senderLog(url, sender) {
	return fetch(url, {method: 'POST', headers: {'X-XSRF-TOKEN': csrfToken()}, body: sender}).then(function (r) { return r.text(); }).then(function (t) { return t ? JSON.parse(t) : null; });
}
function logText(log) {
	return log ? [log.interface, log.status, log.start, log.error].filter(Boolean).join(' ') : '-';
}
postJson('/topology/init').then(function (list) {
	nodes = list.map(function (n) {
		return {zone: n.ZONE_TYPE_CO, id: n.SYSTEM_ID || n.SVR_ID, kind: n.SYSTEM_ID ? 'I/F system ' + n.PROTOCOL_CD : 'server ' + n.SVR_TYPE_CO,
			addr: n.SVC_IP_DOMAIN || n.PUBLIC_IP_ADDR || n.PRIVATE_IP_ADDR, port: n.SVC_PORT_INFO || n.SVC_PORT_NO, system: n.SYSTEM_ID};
	});
	showNodes();
	nodes.filter(function (n) { return n.system; }).forEach(function (n) {
		senderLog('/topology/lastlog', n.system).then(function (log) { n.lastLog = log; n.last = logText(log); showNodes(); });
		senderLog('/topology/errorlog', n.system).then(function (log) { n.error = logText(log); showNodes(); });
	});
});
</script>
<%@ include file="/WEB-INF/views/web/monitoring/interface/pushStreams.jspf" %>
