<%@ page pageEncoding="UTF-8" %>
<%@ include file="ifSystemForm.jspf" %>
