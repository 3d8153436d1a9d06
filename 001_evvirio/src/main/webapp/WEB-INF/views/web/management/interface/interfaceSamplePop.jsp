<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Message sample of <c:out value="${data.ifId}"/> <c:out value="${data.ifVerNo}"/></h3>
<h4>Request</h4><pre id="sampleRequest"></pre>
<h4>Response</h4><pre id="sampleResponse"></pre>
<button type="button" onclick="closePop()">Close</button>
<script>
postJson('/management/interface/interfaceValidation/selectSampleData', {ifId: '<c:out value="${data.ifId}"/>', ifVerNo: '<c:out value="${data.ifVerNo}"/>'}).then(function (res) {
	document.getElementById('sampleRequest').textContent = res.requestJson;
	document.getElementById('sampleResponse').textContent = res.responseJson;
}).catch(function () { document.getElementById('sampleRequest').textContent = 'No message sample.'; });
</script>
