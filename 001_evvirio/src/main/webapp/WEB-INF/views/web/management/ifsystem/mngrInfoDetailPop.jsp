<%@ page pageEncoding="UTF-8" %>
<%@ include file="mngrInfoForm.jspf" %>
