<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="isNew" value="${empty data.componentId}"/>
<h3><c:out value="${isNew ? 'New component' : data.componentId}"/></h3>
<form id="componentForm" onsubmit="return false;">
	<p>Component ID <input name="componentId" value="<c:out value='${data.componentId}'/>" ${isNew ? '' : 'readonly'}>
	   Name <input name="componentNm"></p>
	<p>Type <input name="componentTypeCd" size="10"> End point <input name="endPntTypeCd" size="10"> Mode <input name="devModeTypeCd" size="10"></p>
	<p>Description <input name="componentDescr" size="60"></p>
	<p>JSON<br><textarea name="jsonSrc" rows="5" cols="80"></textarea></p>
	<p>XML<br><textarea name="xmlSrc" rows="5" cols="80"></textarea></p>
	<c:choose>
		<c:when test="${isNew}">
			<button onclick="send('/management/devobj/component/insertComponent', this.form)">Save</button>
		</c:when>
		<c:otherwise>
			<button onclick="send('/management/devobj/component/updateComponent', this.form)">Save</button>
			<button onclick="send('/management/devobj/component/deleteComponent', {componentId: this.form.componentId.value}, 'Delete this component?')">Delete</button>
			<button onclick="openPop('/management/devobj/component/createComponentParamPop', {componentId: this.form.componentId.value})">New parameter</button>
			<button onclick="openPop('/management/devobj/component/executeComponentDeployPop', {componentId: this.form.componentId.value})">Deploy files</button>
		</c:otherwise>
	</c:choose>
	<button onclick="closePop()">Close</button>
</form>
<c:if test="${!isNew}">
	<table border="1"><thead><tr><th>No.</th><th>Parameter</th><th>Label</th><th>Tag</th><th>Value type</th><th>Mandatory</th></tr></thead><tbody id="componentParams"></tbody></table>
	<script>
	postJson('/management/devobj/component/selectComponent', {componentId: document.querySelector('#componentForm [name=componentId]').value}).then(function (res) {
		var f = document.getElementById('componentForm');
		['componentNm', 'componentTypeCd', 'endPntTypeCd', 'devModeTypeCd', 'componentDescr', 'jsonSrc', 'xmlSrc'].forEach(function (k) {
			f[k].value = (res.data && res.data[k]) || '';
		});
		fillTable('componentParams', res.paramList, ['seqNo', 'paramNm', 'labelTxt', 'tagTypeCd', 'valTypeCd', 'mandatoryYn'], function (row) {
			openPop('/management/devobj/component/detailComponentParamPop', {componentId: row.componentId, paramNm: row.paramNm});
		});
	});
	</script>
</c:if>
