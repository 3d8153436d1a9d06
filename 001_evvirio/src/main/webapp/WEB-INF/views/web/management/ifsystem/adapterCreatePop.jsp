<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/web/management/devobj/adapterForm.jspf" %>
