<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Upload</h2>
<form id="uploadForm" enctype="multipart/form-data" onsubmit="upload(); return false;">
	Backup files (.txt) <input type="file" name="file" multiple>
	<select name="uploadType"><option value="skip">Keep existing versions</option><option value="overwirte">Overwrite existing versions</option></select>
	<button type="submit">Upload</button>
</form>
<h3>Uploaded interfaces</h3>
<table border="1">
	<thead><tr><th>ID</th><th>Version</th><th>Name</th><th>Type</th><th>Uploaded at</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/interface/upload/selectUploadInterfaceMastList', {pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['ifId', 'ifVerNo', 'ifNm', 'ifTypeCd', 'uploadedDt']);
		pager('pager', res.cnt, p, 'load');
	});
}
function upload() { sendMultipart('/management/interface/upload/insertInterfaceUpload', document.getElementById('uploadForm')); }
function reload() { load(page); }
load(1);
</script>
