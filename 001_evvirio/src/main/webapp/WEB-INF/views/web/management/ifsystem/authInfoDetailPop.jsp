<%@ page pageEncoding="UTF-8" %>
<%@ include file="authInfoForm.jspf" %>
