<%@ page pageEncoding="UTF-8" %>
<%-- Projects of the developer tool: a click shows the deploy list of that project's interfaces --%>
<h3>Projects</h3>
<form onsubmit="loadProjects(1); return false;">
	<input id="srhPjtNm" placeholder="Project name">
	Updated <input id="srhUpdtDtFrom" type="date"> - <input id="srhUpdtDtTo" type="date">
	<button type="submit">Search</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Name</th><th>Description</th><th>Owner</th><th>Public</th><th>Updated</th></tr></thead>
	<tbody id="projectList"></tbody>
</table>
<div id="projectPager"></div>
<button type="button" onclick="closePop()">Close</button>
<script>
function loadProjects(p) {
	postJson('/management/interface/deploy/selectProjectList', {srhPjtNm: document.getElementById('srhPjtNm').value, srhUpdtDtFrom: document.getElementById('srhUpdtDtFrom').value,
			srhUpdtDtTo: document.getElementById('srhUpdtDtTo').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('projectList', res.data, ['pjtNo', 'pjtNm', 'pjtDescr', 'userId', 'publicYn', 'updtDt'], function (row) {
			pickProject(row);
			closePop();
		});
		pager('projectPager', res.cnt, p, 'loadProjects');
	});
}
loadProjects(1);
</script>
