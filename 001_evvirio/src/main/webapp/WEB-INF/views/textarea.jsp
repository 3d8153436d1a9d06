<%-- Text area (TestController /textarea): a plain text area for notes --%>
<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Text area</h2>
<textarea id="text" rows="20" cols="100"></textarea>
