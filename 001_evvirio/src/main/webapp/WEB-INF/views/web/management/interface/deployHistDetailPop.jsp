<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Deploy <c:out value="${data.deploySeqNo}"/>: <c:out value="${data.ifId}"/> <c:out value="${data.ifVerNo}"/></h3>
<p><c:out value="${data.deployCmdCdNm}"/> <c:out value="${data.deployRsltCdNm}"/> <c:out value="${data.ifDeployDt}"/> <c:out value="${data.deployUserId}"/></p>
<pre><c:out value="${data.exception}"/></pre>
<button type="button" onclick="closePop()">Close</button>
