<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Schedule</h2>
<form onsubmit="load(1); return false;">
	<input id="ifSearch" placeholder="Schedule or interface">
	<select id="scheduleStatCd"><option value="">All</option><option value="A">Active</option><option value="I">Inactive</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/management/schedule/createSchedulePop', {})">New schedule</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Name</th><th>Interface</th><th>Version</th><th>Type</th><th>Cron</th><th>Status</th><th>Server</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/schedule/selectScheduleList', {ifSearch: document.getElementById('ifSearch').value, scheduleStatCd: document.getElementById('scheduleStatCd').value,
			pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['scheduleNo', 'scheduleNm', 'ifId', 'ifVerNo', 'scheduleTypeCd', 'cronJobText', 'scheduleStatCd', 'procSvrId'], function (row) {
			openPop('/management/schedule/modifySchedulePop', {scheduleNo: row.scheduleNo});
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
