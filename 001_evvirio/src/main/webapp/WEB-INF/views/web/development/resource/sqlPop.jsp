<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>${empty data ? 'New' : 'Edit'} ${resourcetype} resource</h3>
<form id="resForm" onsubmit="return false;">
	<input type="hidden" name="resourceType" value="${resourcetype}">
	<input type="hidden" name="fileName" value="${data.sqlFileNm}">
	<c:if test="${resourcetype == 'wsdl'}"><input type="hidden" name="wsdlTypeCd" value="${wsdlTypeCd}"></c:if>
	File name <input name="sqlFileNm" value="${data.sqlFileNm}" ${empty data ? '' : 'readonly'}><br>
	Source system <select name="srcSystemId"><c:forEach var="s" items="${sysList}"><option value="${s.SYSTEM_ID}" ${s.SYSTEM_ID == data.srcSystemId ? 'selected' : ''}>${s.SYSTEM_ID}</option></c:forEach></select>
	Target system <select name="trgtSystemId"><c:forEach var="s" items="${sysList}"><option value="${s.SYSTEM_ID}" ${s.SYSTEM_ID == data.trgtSystemId ? 'selected' : ''}>${s.SYSTEM_ID}</option></c:forEach></select><br>
	<textarea name="sqlSrc" rows="20" cols="100"><c:out value="${data.sqlSrc}"/></textarea><br>
	<c:choose>
		<c:when test="${empty data}"><button onclick="send('/development/resource/insertResource', this.form)">Save</button></c:when>
		<c:otherwise>
			<button onclick="send('/development/resource/updateResource', this.form)">Save</button>
			<button onclick="send('/development/resource/deleteResource', this.form, 'Delete?')">Delete</button>
			<%@ include file="resourceJobs.jspf" %>
		</c:otherwise>
	</c:choose>
	<button onclick="closePop()">Close</button>
</form>
