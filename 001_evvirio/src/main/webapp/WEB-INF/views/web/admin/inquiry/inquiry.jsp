<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Inquiries</h2>
<form onsubmit="load(1); return false;">
	<input id="searchValue" placeholder="Title or text">
	Completed <select id="procComplYn"><option value="">All</option><option>N</option><option>Y</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="openPop('/admin/inquiry/createInquiryPop', {})">New inquiry</button>
</form>
<table border="1">
	<thead><tr><th>No.</th><th>Reply</th><th>Type</th><th>Title</th><th>Files</th><th>User</th><th>Completed</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/admin/inquiry/selectInquiryList', {searchValue: document.getElementById('searchValue').value,
			procComplYn: document.getElementById('procComplYn').value, pageNumber: p, pageSize: 10}).then(function (res) {
		(res.data || []).forEach(function (row) { if (row.replyNo) { row.title = '\u21b3 ' + row.title; } });
		fillTable('list', res.data, ['inquiryNo', 'replyNo', 'inquiryTypeNm', 'title', 'attach', 'userId', 'procComplYn', 'regDt'], function (row) {
			// the popup shows (and saves) what it is given: the inquiry (or reply) as stored
			postJson('/admin/inquiry/selectInquiry', {inquiryNo: row.inquiryNo, replyNo: row.replyNo}).then(function (res) {
				openPop('/admin/inquiry/detailInquiryPop', res.data);
			}).catch(showError);
		});
		pager('pager', res.cnt, p, 'load');
	});
}
function reload() { load(page); }
load(1);
</script>
