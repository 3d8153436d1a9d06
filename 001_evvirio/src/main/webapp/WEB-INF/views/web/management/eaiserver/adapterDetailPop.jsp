<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="adapterBase" value="/management/eaiserver"/>
<%@ include file="/WEB-INF/views/web/management/devobj/adapterForm.jspf" %>
