<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Interface mapping</h3>
<form id="mappingForm" onsubmit="send('/management/interface/interfaceMapping/saveInterfaceMapping', this); return false;">
	System no. <input name="systemNo" value="<c:out value='${data.systemNo}'/>"><br>
	Input context URI <input name="inputCtxUri" value="<c:out value='${data.inputCtxUri}'/>"><br>
	Target interface ID <input name="tgtIfId" value="<c:out value='${data.tgtIfId}'/>"><br>
	Protocol <input name="tgtProtocol" value="<c:out value='${data.tgtProtocol}'/>">
	Host <input name="tgtHost" value="<c:out value='${data.tgtHost}'/>">
	Port <input name="tgtPort" value="<c:out value='${data.tgtPort}'/>"><br>
	Target context URI <input name="tgtCtxUri" value="<c:out value='${data.tgtCtxUri}'/>"><br>
	<button type="submit">Save</button>
	<c:if test="${not empty data}"><button type="button" onclick="send('/management/interface/interfaceMapping/deleteInterfaceMapping', document.getElementById('mappingForm'), 'Delete?')">Delete</button></c:if>
	<button type="button" onclick="closePop()">Close</button>
</form>
