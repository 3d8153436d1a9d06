<%-- Dashboard: figures from the hourly log summary, read through the /dashboard/select* JSON calls --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EvviRio EAI - Dashboard</title>
<style>table{border-collapse:collapse;margin-bottom:8px}td,th{border:1px solid #bbb;padding:2px 6px}.bar{background:#4a7;height:10px;display:inline-block}</style>
</head>
<body>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Dashboard</h2>
<h3>Summary (today, yesterday)</h3>
<table><thead><tr><th>Day</th><th>Total</th><th>Completed</th><th>Success</th><th>Failure</th><th>Success %</th><th>Failure %</th><th>Avg duration</th></tr></thead><tbody id="summary"></tbody></table>
<h3>Daily (7 days)</h3>
<table><thead><tr><th>Day</th><th>Total</th><th>Success</th><th>Failure</th></tr></thead><tbody id="daily"></tbody></table>
<h3>Hourly (today)</h3>
<table><thead><tr><th>Hour</th><th>Total</th><th>Success</th><th>Failure</th></tr></thead><tbody id="hourly"></tbody></table>
<h3>Success and failure (today)</h3>
<table><thead><tr><th>Result</th><th>Count</th></tr></thead><tbody id="donut"></tbody></table>
<h3>Busiest interfaces (today)</h3>
<table><thead><tr><th>Interface</th><th>Total</th><th>Success</th><th>Failure</th><th></th></tr></thead><tbody id="bar"></tbody></table>
<h3>This hour: most successes / most failures</h3>
<table><thead><tr><th>Interface</th><th>Version</th><th>Success</th></tr></thead><tbody id="topSuccess"></tbody></table>
<table><thead><tr><th>Interface</th><th>Version</th><th>Failure</th></tr></thead><tbody id="topFail"></tbody></table>
<h3>Slowest interfaces (today)</h3>
<table><thead><tr><th>Interface</th><th>Version</th><th>Count</th><th>Max</th><th>Avg</th></tr></thead><tbody id="topDuration"></tbody></table>
<h3>Recent notifications</h3>
<table><thead><tr><th>Time</th><th>Kind</th><th>User</th><th>Title</th></tr></thead><tbody id="noti"></tbody></table>
<script>
	postJson('/dashboard/selectSummaryList').then(function (r) {
		fillTable('summary', r.data, ['yyyymmdd', 'totalCnt', 'compltCnt', 'successCnt', 'failCnt', 'successPct', 'failPct', 'avgDuration']);
	}).catch(showError);
	postJson('/dashboard/selectSummaryChart').then(function (r) {
		fillTable('daily', r.daily, ['yyyymmdd', 'totalCnt', 'successCnt', 'failCnt']);
		fillTable('hourly', r.hourly, ['hh24', 'totalCnt', 'successCnt', 'failCnt']);
	}).catch(showError);
	postJson('/dashboard/selectSummaryChartDonut').then(function (r) {
		fillTable('donut', r.data, ['ifResultCd', 'totalCnt']);
	}).catch(showError);
	postJson('/dashboard/selectSummaryChartBar').then(function (r) {
		var max = Math.max.apply(null, [1].concat((r.data || []).map(function (d) { return d.totalCnt; })));
		var body = fillTable('bar', r.data, ['ifId', 'totalCnt', 'successCnt', 'failCnt', 'ifId']);
		Array.prototype.forEach.call(body.rows, function (tr, i) {
			tr.cells[4].innerHTML = '<span class="bar" style="width:' + Math.round(200 * r.data[i].totalCnt / max) + 'px"></span>';
		});
	}).catch(showError);
	postJson('/dashboard/selectIfTopHourGrid').then(function (r) {
		fillTable('topSuccess', r.success, ['ifId', 'ifVerNo', 'successCnt']);
		fillTable('topFail', r.fail, ['ifId', 'ifVerNo', 'failCnt']);
	}).catch(showError);
	postJson('/dashboard/selectIfTopDurationGrid').then(function (r) {
		fillTable('topDuration', r.data, ['ifId', 'ifVerNo', 'totalCnt', 'maxDuration', 'avgDuration']);
	}).catch(showError);
	postJson('/dashboard/selectRecentNotiHistory').then(function (r) {
		fillTable('noti', r.data, ['insertDt', 'notiKindCd', 'userId', 'rcvTitle'], function (row) { openPop('/dashboard/detailNotiHistoryPop', row); });
	}).catch(showError);
</script>
</body>
</html>
