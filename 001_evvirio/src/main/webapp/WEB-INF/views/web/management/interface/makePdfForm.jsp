<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<div id="guideHtml">
	<h1>Interface guide: <c:out value="${data.ifId}"/> <c:out value="${data.ifVerNo}"/> (version <c:out value="${data.docVer}"/>)</h1>
	<p><c:out value="${data.ifNm}"/>: <c:out value="${data.srcSystemId}"/> to <c:out value="${data.trgtSystemId}"/></p>
	<table border="1"><tr><th>Version</th><th>Deployed</th><th>By</th><th>Changes</th></tr>
		<c:forEach var="g" items="${guideDocList}"><tr><td><c:out value="${g.docVer}"/></td><td><c:out value="${g.deployDt}"/></td><td><c:out value="${g.deployerNm}"/></td><td><c:out value="${g.mdfyDesc}"/></td></tr></c:forEach>
	</table>
	<c:if test="${not empty data.lob}"><img src="data:image/png;base64,<c:out value='${data.lob}'/>"></c:if>
	<table border="1"><tr><th>Field</th><th>Mandatory</th><th>Max length</th><th>Description</th></tr>
		<c:forEach var="f" items="${fieldList}"><tr><td><c:out value="${f.fldNm}"/></td><td><c:out value="${f.mandatoryYn}"/></td><td><c:out value="${f.fldMaxLen}"/></td><td><c:out value="${f.fldDesc}"/></td></tr></c:forEach>
	</table>
	<%-- the type code groups of the fields, three to a row as the controller groups them --%>
	<c:forEach var="row" items="${ifFldTypeCdList}"><table><tr>
		<c:forEach var="grp" items="${row}"><td valign="top"><table border="1"><tr><th colspan="2"><c:out value="${grp.key}"/></th></tr><tr><th>Code</th><th>Value</th></tr>
			<c:forEach var="t" items="${grp.value}"><tr><td><c:out value="${t.typeCd}"/></td><td><c:out value="${t.typeCdVal}"/></td></tr></c:forEach>
		</table></td></c:forEach>
	</tr></table></c:forEach>
</div>
<button type="button" onclick="send('/management/interface/interfaceValidation/executePdfDeploy', {ifId: '<c:out value="${data.ifId}"/>', ifVerNo: '<c:out value="${data.ifVerNo}"/>', searchValue: document.getElementById('guideHtml').innerHTML})">Make PDF</button>
<button type="button" onclick="download('/management/interface/interfaceValidation/downloadGuideFile', {ifId: '<c:out value="${data.ifId}"/>', ifVerNo: '<c:out value="${data.ifVerNo}"/>'})">Download PDF</button>
<button type="button" onclick="closePop()">Close</button>
