<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2>Partner groups</h2>
<form onsubmit="load(1); return false;">
	<input id="searchValue" placeholder="Group id or name">
	Country <select id="countryCd"><option value="">All</option><c:forEach var="ct" items="${countryList}"><option value="<c:out value='${ct.countryCd}'/>"><c:out value="${ct.engNm}"/></option></c:forEach></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/partnerGroup/createPartnerGroupPop', {})">New group</button>
</form>
<table border="1">
	<thead><tr><th>Group (owner id)</th><th>Owner</th><th>Country</th><th>Business unit</th><th>From</th><th>To</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/partnerGroup/selectPartnerGroupList', {searchValue: document.getElementById('searchValue').value,
			countryCd: document.getElementById('countryCd').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['ptnrGrpId', 'ptnrGrpNm', 'countryCd', 'busiUnitId', 'applyStartDt', 'applyEndDt'], function (row) {
			openPop('/admin/partnerGroup/detailPartnerGroupPop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
