<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Deploy history of <c:out value="${data.ifId}"/></h3>
<table border="1">
	<thead><tr><th>No.</th><th>Version</th><th>Command</th><th>Result</th><th>By</th><th>At</th></tr></thead>
	<tbody id="histList"></tbody>
</table>
<button type="button" onclick="closePop()">Close</button>
<script>
postJson('/management/interface/deploy/selectDeployHistList', {ifId: '<c:out value="${data.ifId}"/>'}).then(function (res) {
	fillTable('histList', res.data, ['deploySeqNo', 'ifVerNo', 'deployCmdCdNm', 'deployRsltCdNm', 'deployUserId', 'ifDeployDt'], function (row) {
		openPop('/management/interface/deploy/selectDeployHistDetailPop', row);
	});
});
</script>
