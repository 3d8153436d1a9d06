<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Interface statistics</title>
<style>
	table { border-collapse: collapse; margin-bottom: 8px; }
	th, td { border: 1px solid #999; padding: 2px 6px; font-size: 13px; }
	tr.row { cursor: pointer; }
	tr.picked { background: #dde8ff; }
</style>
</head>
<body>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Interface statistics</h2>

<form id="searchForm" onsubmit="searchSummary(1); return false;">
	From <input type="datetime-local" name="start" required>
	To <input type="datetime-local" name="end" required>
	Interface <input type="text" name="ifId" size="16" placeholder="ID or its start">
	Sender <select name="sender"><option value="">(all)</option>
		<c:forEach var="sys" items="${sysList}"><option value="<c:out value='${sys.SYSTEM_ID}'/>"><c:out value="${sys.SYSTEM_ID}"/></option></c:forEach>
	</select>
	Receiver <select name="receiver"><option value="">(all)</option>
		<c:forEach var="sys" items="${sysList}"><option value="<c:out value='${sys.SYSTEM_ID}'/>"><c:out value="${sys.SYSTEM_ID}"/></option></c:forEach>
	</select>
	<label><input type="checkbox" name="failureOnly" value="Y"> with failures only</label>
	<button type="submit">Search</button>
	<c:if test="${not empty userIfGrp}">(interface group <c:out value="${userIfGrp}"/>)</c:if>
</form>

<h3>Summary <span id="summaryCount"></span></h3>
<table>
	<thead><tr><th>Interface</th><th>Version</th><th>Sender group</th><th>Sender</th><th>Receiver group</th><th>Receiver</th>
		<th>Total</th><th>Completed</th><th>Success</th><th>Failed</th><th>Success %</th><th>Avg ms</th><th>Max ms</th><th>Last hour</th></tr></thead>
	<tbody id="summaryRows"></tbody>
</table>
<p><button id="prev" type="button" onclick="searchSummary(page - 1)" disabled>&lt; Previous</button>
   <button id="next" type="button" onclick="searchSummary(page + 1)" disabled>Next &gt;</button></p>

<h3>Calls</h3>
<table>
	<thead><tr><th>Tracking ID</th><th>Event time</th><th>Processed</th><th>Status</th><th>Body</th><th></th></tr></thead>
	<tbody id="trackingRows"></tbody>
</table>

<h3>Route</h3>
<table>
	<thead><tr><th>Route ID</th><th>Sender</th><th>Receiver</th><th>Start</th><th>End</th><th>Records</th><th>Status</th><th>Duration (ms)</th></tr></thead>
	<tbody id="routeRows"></tbody>
</table>

<script>
var page = 1, pageSize = 20, period = null;

function text(value) { return value == null ? '' : String(value); }

function fill(tbodyId, items, cells, onPick) {
	var rows = document.getElementById(tbodyId);
	rows.innerHTML = '';
	items.forEach(function (item) {
		var tr = document.createElement('tr');
		tr.className = 'row';
		cells(item).forEach(function (v) {
			var td = document.createElement('td');
			if (v instanceof Node) td.appendChild(v); else td.textContent = text(v);
			tr.appendChild(td);
		});
		tr.onclick = function () {
			Array.prototype.forEach.call(rows.children, function (r) { r.classList.remove('picked'); });
			tr.classList.add('picked');
			onPick(item);
		};
		rows.appendChild(tr);
	});
}

function searchSummary(pageNumber) {
	var f = document.getElementById('searchForm');
	page = pageNumber;
	period = { start: f.start.value.replace('T', ' '), end: f.end.value.replace('T', ' '), ifId: f.ifId.value.trim(),
		sender: f.sender.value, receiver: f.receiver.value, failureOnly: f.failureOnly.checked ? 'Y' : 'N' };
	postJson('/monitoring/interface/statistics/selectIfSummaryList', Object.assign({ pageSize: pageSize, pageNumber: page }, period))
		.then(function (result) {
			var total = result.cnt.totalCnt;
			document.getElementById('summaryCount').textContent = '(' + total + ')';
			fill('summaryRows', result.data, function (s) {
				return [s.ifId, s.ifVerNo, s.sendGrp, s.sender, s.recvGrp, s.receiver, s.totalCnt, s.compltCnt, s.successCnt,
					s.failCnt, s.successPct, s.avgDuration, s.maxDuration, s.maxStartDt];
			}, searchCalls);
			document.getElementById('trackingRows').innerHTML = '';
			document.getElementById('routeRows').innerHTML = '';
			document.getElementById('prev').disabled = page <= 1;
			document.getElementById('next').disabled = page * pageSize >= total;
		}).catch(function (e) { alert('Search failed: ' + e.message); });
}

function searchCalls(summary) {
	postJson('/monitoring/interface/statistics/selectIfTrackingList', Object.assign({}, period,
		{ ifId: summary.ifId, ifVerNo: summary.ifVerNo, sender: summary.sender, receiver: summary.receiver }))
		.then(function (result) {
			fill('trackingRows', result.data, function (t) {
				var check = document.createElement('button');
				check.type = 'button';
				check.textContent = 'Close failures';
				check.disabled = t.status !== 'E';
				check.onclick = function (ev) { ev.stopPropagation(); closeFailures(t.ifTrackingId); };
				return [t.ifTrackingId, t.eventTime, t.procDt, t.status, t.bodyYn, check];
			}, searchRoute);
			document.getElementById('routeRows').innerHTML = '';
		}).catch(function (e) { alert('Search failed: ' + e.message); });
}

function searchRoute(call) {
	postJson('/monitoring/interface/statistics/selectIfRouteList', { ifTrackingId: call.ifTrackingId, corelationKey: call.corelationKey })
		.then(function (result) {
			fill('routeRows', result.data, function (r) {
				return [r.route_id, r.sender, r.receiver, r.start, r.end, r.record, r.status, r.duration];
			}, showDetail);
		}).catch(function (e) { alert('Search failed: ' + e.message); });
}

function showDetail(route) {
	openPop('/monitoring/interface/statistics/detailStatisticsPop', { _id: route._id });
}

function closeFailures(trackingId) {
	postJson('/monitoring/interface/statistics/processStatusFailCheck', { tracking_id: trackingId })
		.then(function () { alert('The failed logs of ' + trackingId + ' are closed.'); })
		.catch(function (e) { alert('Failed: ' + e.message); });
}

// today by default
(function () {
	var pad = function (n) { return (n < 10 ? '0' : '') + n; };
	var now = new Date();
	var day = now.getFullYear() + '-' + pad(now.getMonth() + 1) + '-' + pad(now.getDate());
	var f = document.getElementById('searchForm');
	f.start.value = day + 'T00:00';
	f.end.value = day + 'T23:59';
})();
</script>
</body>
</html>
