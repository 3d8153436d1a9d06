<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3><c:out value="${empty data ? 'New function' : data.pkgNm.concat('.').concat(data.methodNm)}"/></h3>
<form onsubmit="return false;">
	<p>Package <input name="pkgNm" size="40" value="<c:out value='${data.pkgNm}'/>" ${empty data ? '' : 'readonly'}>
	   Method <input name="methodNm" value="<c:out value='${data.methodNm}'/>" ${empty data ? '' : 'readonly'}></p>
	<p>Description <input name="libDescr" size="60" value="<c:out value='${data.libDescr}'/>"></p>
	<c:choose>
		<c:when test="${empty data}">
			<button onclick="send('/management/devobj/library/insertLibInfo', this.form)">Save</button>
		</c:when>
		<c:otherwise>
			<button onclick="send('/management/devobj/library/updateLibInfo', this.form)">Save</button>
			<button onclick="send('/management/devobj/library/deleteLibInfo', this.form, 'Delete this function and its parameters?')">Delete</button>
			<button onclick="openPop('/management/devobj/library/createLibParamsPop', {pkgNm: this.form.pkgNm.value, methodNm: this.form.methodNm.value})">New parameter</button>
		</c:otherwise>
	</c:choose>
	<button onclick="closePop()">Close</button>
</form>
<c:if test="${not empty data}">
	<table border="1"><thead><tr><th>No.</th><th>Parameter</th><th>Value type</th><th>Description</th></tr></thead><tbody id="libParams"></tbody></table>
	<script>
	postJson('/management/devobj/library/selectLibParamList', {pkgNm: document.querySelector('#pop [name=pkgNm]').value, methodNm: document.querySelector('#pop [name=methodNm]').value}).then(function (res) {
		fillTable('libParams', res.data, ['seqNo', 'paramNm', 'valTypeCd', 'paramDesc'], function (row) {
			openPop('/management/devobj/library/detailLibParamsPop', row);
		});
	});
	</script>
</c:if>
