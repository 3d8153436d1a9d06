<%@ page pageEncoding="UTF-8" %>
<%@ include file="eaiServerForm.jspf" %>
