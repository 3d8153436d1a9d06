<%-- Log popup (TestController /logpopup?if_id=&tracking_id=&route_id=): the interface log that /topology/selectlog finds --%>
<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Interface log</h2>
<form id="search" onsubmit="show(); return false;">
	Interface <input name="if_id" value="<c:out value='${param.if_id}'/>">
	Tracking ID <input name="tracking_id" value="<c:out value='${param.tracking_id}'/>">
	Route ID <input name="route_id" value="<c:out value='${param.route_id}'/>">
	<button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>Field</th><th>Value</th></tr></thead>
	<tbody id="log"></tbody>
</table>
<p id="none"></p>
<script>
function show() {
	postJson('/topology/selectlog', formData(document.getElementById('search'))).then(function (log) {
		fillTable('log', Object.keys(log || {}).map(function (k) { return {field: k, value: log[k]}; }), ['field', 'value']);
		document.getElementById('none').textContent = log ? '' : 'No log found.';
	}).catch(function () {
		fillTable('log', [], []);
		document.getElementById('none').textContent = 'No log found.';
	});
}
show();
</script>
