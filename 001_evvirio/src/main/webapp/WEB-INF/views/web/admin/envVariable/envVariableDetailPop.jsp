<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Environment variable <c:out value="${data.envValNm}"/> (<c:out value="${data.svrId}"/>)</h3>
<form onsubmit="return false;">
	<input type="hidden" name="recSeqNo" value="<c:out value='${data.recSeqNo}'/>">
	<p>Value <input name="envVarVal" size="60" value="<c:out value='${data.envVarVal}'/>"></p>
	<p>Description <input name="envVarDescr" size="60" value="<c:out value='${data.envVarDescr}'/>"></p>
	<button onclick="send('/admin/envVariable/updateEnvVariable', this.form)">Save</button>
	<c:if test="${data.delYn != 'Y'}"><button onclick="send('/admin/envVariable/deleteEnvVariable', this.form, 'Delete this variable?')">Delete</button></c:if>
	<button onclick="closePop()">Close</button>
</form>
