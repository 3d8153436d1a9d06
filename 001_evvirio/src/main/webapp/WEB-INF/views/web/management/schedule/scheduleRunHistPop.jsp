<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Runs of schedule <c:out value="${data.scheduleNo}"/></h3>
<table border="1">
	<thead><tr><th>Start</th><th>End</th><th>Server</th><th>Result</th><th>Exception</th></tr></thead>
	<tbody id="histList"></tbody>
</table>
<button type="button" onclick="closePop()">Close</button>
<script>
postJson('/management/schedule/selectScheduleRunHistList', {scheduleNo: '<c:out value="${data.scheduleNo}"/>', pageNumber: 1, pageSize: 50}).then(function (res) {
	fillTable('histList', res.data, ['startDt', 'endDt', 'svrId', 'procResultCd', 'exception']);
});
</script>
