<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Deploy files of <c:out value="${data.componentId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="componentId" value="<c:out value='${data.componentId}'/>">
	<input type="hidden" name="deployCmdCd" value="DP">
	<p>File <input type="file" name="deployFile"> <button onclick="sendMultipart('/management/devobj/component/saveComponentDeployFile', this.form)">Deploy</button>
	<button onclick="closePop()">Close</button></p>
</form>
<table border="1"><thead><tr><th>Deployed</th><th>Command</th><th>File</th><th>User</th></tr></thead><tbody id="deployHist"></tbody></table>
<script>
postJson('/management/devobj/component/selectDeployListByComponentId', {componentId: '<c:out value="${data.componentId}"/>'}).then(function (res) {
	fillTable('deployHist', res.list, ['deployDt', 'deployCmdCd', 'fileNm', 'deployUserId'], function (row) {
		if (confirm('Undeploy ' + row.fileNm + '?')) {
			var f = new FormData();
			f.append('componentId', row.componentId); f.append('deployCmdCd', 'UP'); f.append('fileNm', row.fileNm);
			sendMultipart('/management/devobj/component/saveComponentDeployFile', f);
		}
	});
}).catch(function () { alert('The deploy history could not be read (hot.deploy.dir).'); });
</script>
