<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Guide document of <c:out value="${org.ifId}"/> <c:out value="${org.ifVerNo}"/></h3>
<p>Latest version: <c:out value="${data.docVer}"/> <c:out value="${data.guideFileNm}"/></p>
<form id="guideForm" enctype="multipart/form-data" onsubmit="sendMultipart('/management/interface/interfaceValidation/insertInterfaceGuideDocInfo', this); return false;">
	<input type="hidden" name="ifId" value="<c:out value='${org.ifId}'/>"><input type="hidden" name="ifVerNo" value="<c:out value='${org.ifVerNo}'/>">
	Deployer <input name="deployerNm" value="<c:out value='${data.deployerNm}'/>"> Deploy date <input name="deployDt" value="<c:out value='${data.deployDt}'/>"><br>
	Changes <textarea name="mdfyDesc"><c:out value="${data.mdfyDesc}"/></textarea><br>
	Workflow image <input type="file" name="imageFile"><br>
	<button type="submit">Save new version</button> <button type="button" onclick="closePop()">Close</button>
</form>
