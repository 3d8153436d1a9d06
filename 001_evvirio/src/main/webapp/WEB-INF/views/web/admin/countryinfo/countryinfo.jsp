<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Countries</h2>
<form onsubmit="load(); return false;">
	<input id="searchValue" placeholder="Code or name"> Deleted <select id="delYn"><option>N</option><option>Y</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/countryinfo/detailCountryinfoPop', {})">New country</button>
</form>
<table border="1">
	<thead><tr><th>Code</th><th>English</th><th>Korean</th><th>Own name</th><th>Phone</th><th>UTC offset (s)</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<script>
function load() {
	postJson('/admin/countryinfo/selectCountryinfoList', {searchValue: document.getElementById('searchValue').value,
			delYn: document.getElementById('delYn').value}).then(function (res) {
		fillTable('list', res.data, ['countryCd', 'engNm', 'korNm', 'domesticNm', 'telCd', 'utcBaseDiffSec'], function (row) {
			openPop('/admin/countryinfo/detailCountryinfoPop', row);
		});
	});
}
function reload() { load(); }
load();
</script>
