<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Field rule</h3>
<form id="fieldForm" onsubmit="send('/management/interface/interfaceValidation/saveInterfaceDataStruct', this); return false;">
	<input type="hidden" name="ifId" value="<c:out value='${data.ifId}'/>"><input type="hidden" name="ifVerNo" value="<c:out value='${data.ifVerNo}'/>">
	In/out (I/O) <input name="inoutFlg" value="<c:out value='${data.inoutFlg}'/>"> Prefix <input name="preFix" value="<c:out value='${data.preFix}'/>"><br>
	Field <input name="fldNm" value="<c:out value='${data.fldNm}'/>"> Description <input name="fldDesc" value="<c:out value='${data.fldDesc}'/>"><br>
	Mandatory (Y/N) <input name="mandatoryYn" value="<c:out value='${data.mandatoryYn}'/>"> Value type <input name="valTypeCd" value="<c:out value='${data.valTypeCd}'/>"><br>
	Length min <input name="fldMinLen" value="<c:out value='${data.fldMinLen}'/>"> max <input name="fldMaxLen" value="<c:out value='${data.fldMaxLen}'/>">
	decimals <input name="fldFloatMaxLen" value="<c:out value='${data.fldFloatMaxLen}'/>"><br>
	Pattern <input name="regExp" value="<c:out value='${data.regExp}'/>">
	Type code <select name="typeCdId"><option value=""></option>
		<c:forEach var="t" items="${ifFldTypeCdMstList}"><option value="<c:out value='${t.typeCdId}'/>" <c:if test="${t.typeCdId == data.typeCdId}">selected</c:if>><c:out value="${t.typeCdNm}"/></option></c:forEach>
	</select><br>
	<button type="submit">Save</button>
	<button type="button" onclick="send('/management/interface/interfaceValidation/deleteInterfaceDataStruct', document.getElementById('fieldForm'), 'Delete?')">Delete</button>
	<button type="button" onclick="closePop()">Close</button>
</form>
