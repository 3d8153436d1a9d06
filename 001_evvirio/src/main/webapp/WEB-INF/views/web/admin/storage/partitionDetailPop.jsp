<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Partitions of <c:out value="${data.tableNm}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="tableNm" value="<c:out value='${data.tableNm}'/>">
	<p>Made in advance <input name="cntInAdvance" size="4" value="<c:out value='${data.cntInAdvance}'/>">
	   Kept <input name="cntToKeep" size="4" value="<c:out value='${data.cntToKeep}'/>"></p>
	<p>Sub-partition column <input name="subPartitionColNm" value="<c:out value='${data.subPartitionColNm}'/>">
	   Sub-partitions <input name="cntSubPartition" size="4" value="<c:out value='${data.cntSubPartition}'/>">
	   Deleted <select name="delYn"><option ${data.delYn == 'Y' ? '' : 'selected'}>N</option><option ${data.delYn == 'Y' ? 'selected' : ''}>Y</option></select></p>
	<button onclick="send('/admin/storage/partition/updatePartition', this.form)">Save</button>
	<button onclick="send('/admin/storage/partition/deletePartition', this.form, 'Delete this rule?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
