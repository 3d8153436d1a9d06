<%-- Popup: the new OTP key (register it in an authenticator app, then enter its code) --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>OTP key</h3>
<p>Key: <strong id="otpKey"><c:out value="${result.key}"/></strong></p>
<p>Authenticator URL: <code><c:out value="${result.url}"/></code></p>
<p><button type="button" onclick="closePop()">Close</button></p>
