<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2>Notices</h2>
<form onsubmit="load(1); return false;">
	<input id="searchValue" placeholder="Title or text"> <button type="submit">Search</button>
	<c:if test="${sessionScope.userInfo.admin}"><button type="button" onclick="openPop('/admin/notice/detailNoticePop', {})">New notice</button></c:if>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Title</th><th>Urgent</th><th>On top</th><th>Shown from</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/notice/selectNoticeList', {searchValue: document.getElementById('searchValue').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['recSeqNo', 'title', 'urgentYn', 'topDispYn', 'dispStartDt', 'regDt'], function (row) {
			openPop('/admin/notice/detailNoticePop', row);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
