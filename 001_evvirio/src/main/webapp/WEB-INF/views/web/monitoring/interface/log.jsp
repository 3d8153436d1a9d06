<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Interface log</title>
<style>
	table { border-collapse: collapse; }
	th, td { border: 1px solid #999; padding: 2px 6px; font-size: 13px; }
	tr.row { cursor: pointer; }
	pre { background: #f4f4f4; padding: 6px; white-space: pre-wrap; }
</style>
</head>
<body>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Interface log</h2>

<form id="searchForm" onsubmit="search(1); return false;">
	From <input type="datetime-local" name="start" required>
	To <input type="datetime-local" name="end" required>
	Interface <input type="text" name="interface_id" size="16" placeholder="ID or its start">
	Sender <select name="sender"><option value="">(all)</option>
		<c:forEach var="sys" items="${sysList}"><option value="<c:out value='${sys.SYSTEM_ID}'/>"><c:out value="${sys.SYSTEM_ID}"/></option></c:forEach>
	</select>
	Receiver <select name="receiver"><option value="">(all)</option>
		<c:forEach var="sys" items="${sysList}"><option value="<c:out value='${sys.SYSTEM_ID}'/>"><c:out value="${sys.SYSTEM_ID}"/></option></c:forEach>
	</select>
	<label><input type="checkbox" name="failureOnly" value="Y"> failures only</label>
	Rows <select name="pageSize"><option>20</option><option>50</option><option>100</option></select>
	<button type="submit">Search</button>
</form>

<p id="summary"></p>
<table>
	<thead><tr><th>Start</th><th>Interface</th><th>Version</th><th>Sender</th><th>Receiver</th><th>Instance</th><th>Status</th><th>Duration (ms)</th><th>Tracking ID</th></tr></thead>
	<tbody id="logRows"></tbody>
</table>
<p><button id="prev" type="button" onclick="search(page - 1)" disabled>&lt; Previous</button>
   <button id="next" type="button" onclick="search(page + 1)" disabled>Next &gt;</button></p>

<div id="detail" hidden>
	<h3>Log detail</h3>
	<div>Error: <span id="detailError"></span></div>
	<h4>Request</h4><pre id="detailReq"></pre>
	<h4>Response</h4><pre id="detailRes"></pre>
</div>

<script>
var page = 1;

// local time of the user, in the form the log search takes ("...T...Z" without a zone shift)
function localStamp(value) { return value.length === 16 ? value + ':00.000Z' : value + '.000Z'; }

function text(value) { return value == null ? '' : String(value); }

function search(pageNumber) {
	var f = document.getElementById('searchForm');
	page = pageNumber;
	var pageSize = parseInt(f.pageSize.value, 10);
	postJson('/monitoring/interface/log/selectLogList', {
		start: localStamp(f.start.value), end: localStamp(f.end.value),
		interface_id: f.interface_id.value.trim(), sender: f.sender.value, receiver: f.receiver.value,
		failureOnly: f.failureOnly.checked ? 'Y' : 'N', limit: '', pageSize: pageSize, pageNumber: page
	}).then(function (result) {
		var total = result.cnt.totalCnt;
		document.getElementById('summary').textContent = total + ' log(s)';
		var rows = document.getElementById('logRows');
		rows.innerHTML = '';
		result.data.forEach(function (log) {
			var tr = document.createElement('tr');
			tr.className = 'row';
			[log.start, log.interface_id, log.version, log.sender, log.receiver, log.instance, log.status, log.duration, log.tracking_id]
				.forEach(function (v) { var td = document.createElement('td'); td.textContent = text(v); tr.appendChild(td); });
			tr.onclick = function () { showDetail(log._id); };
			rows.appendChild(tr);
		});
		document.getElementById('prev').disabled = page <= 1;
		document.getElementById('next').disabled = page * pageSize >= total;
	}).catch(function (e) { alert('Search failed: ' + e.message); });
}

function showDetail(id) {
	postJson('/monitoring/interface/log/selectDetailLog', { _id: id }).then(function (log) {
		document.getElementById('detailError').textContent = text(log.error);
		document.getElementById('detailReq').textContent = text(log.req_data);
		document.getElementById('detailRes').textContent = text(log.res_data);
		document.getElementById('detail').hidden = false;
	}).catch(function (e) { alert('Detail failed: ' + e.message); });
}

// the last hour by default
(function () {
	var pad = function (n) { return (n < 10 ? '0' : '') + n; };
	var stamp = function (d) { return d.getFullYear() + '-' + pad(d.getMonth() + 1) + '-' + pad(d.getDate()) + 'T' + pad(d.getHours()) + ':' + pad(d.getMinutes()); };
	var now = new Date();
	var f = document.getElementById('searchForm');
	f.end.value = stamp(new Date(now.getTime() + 60000));
	f.start.value = stamp(new Date(now.getTime() - 3600000));
})();
</script>
</body>
</html>
