<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Inquiry <c:out value="${data.inquiryNo}"/> (<c:out value="${data.inquiryTypeNm}"/>) by <c:out value="${data.userId}"/>, <c:out value="${data.regDt}"/>
	<c:if test="${data.procComplYn == 'Y'}">- completed <c:out value="${data.procComplDt}"/></c:if></h3>
<form onsubmit="return false;">
	<input type="hidden" name="inquiryNo" value="<c:out value='${data.inquiryNo}'/>">
	<p>Type <select name="inquiryTypeCd"><%@ include file="inquiryTypes.jspf" %></select>
	   Title <input name="title" size="60" value="<c:out value='${data.title}'/>"></p>
	<p><textarea name="contents" rows="10" cols="80"><c:out value="${data.contents}"/></textarea></p>
	<%@ include file="attachedFiles.jspf" %>
	<p>More files <input type="file" name="files" multiple></p>
	<button onclick="sendMultipart('/admin/inquiry/updateInquiry', this.form)">Save</button>
	<button onclick="send('/admin/inquiry/deleteInquiry', {inquiryNo: ${data.inquiryNo}}, 'Delete this inquiry and its replies?')">Delete</button>
	<c:if test="${sessionScope.userInfo.admin}">
		<button onclick="send('/admin/inquiry/updateInquiryComplete', {inquiryNo: ${data.inquiryNo}, procComplYn: '${data.procComplYn == 'Y' ? 'N' : 'Y'}'})">${data.procComplYn == 'Y' ? 'Open again' : 'Complete'}</button>
		<button onclick="openPop('/admin/inquiry/createInquiryReplyPop', {inquiryNo: ${data.inquiryNo}, title: this.form.title.value})">Reply</button>
	</c:if>
	<button onclick="closePop()">Close</button>
</form>
<script>document.querySelector('#pop select[name=inquiryTypeCd]').value = '<c:out value="${data.inquiryTypeCd}"/>';</script>
