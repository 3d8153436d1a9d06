<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Reply <c:out value="${dataReply.replyNo}"/> by <c:out value="${dataReply.userId}"/>, <c:out value="${dataReply.regDt}"/></h3>
<p>To inquiry <c:out value="${data.inquiryNo}"/>: <c:out value="${data.title}"/></p>
<form onsubmit="return false;">
	<input type="hidden" name="inquiryNo" value="<c:out value='${dataReply.inquiryNo}'/>">
	<input type="hidden" name="replyNo" value="<c:out value='${dataReply.replyNo}'/>">
	<p>Title <input name="title" size="60" value="<c:out value='${dataReply.title}'/>"></p>
	<p><textarea name="contents" rows="10" cols="80"><c:out value="${dataReply.contents}"/></textarea></p>
	<%@ include file="attachedFiles.jspf" %>
	<p>Completes the inquiry <select name="procComplYn"><option>Y</option><option>N</option></select></p>
	<p>More files <input type="file" name="files" multiple></p>
	<c:if test="${sessionScope.userInfo.admin}">
		<button onclick="sendMultipart('/admin/inquiry/updateInquiryReply', this.form)">Save</button>
		<button onclick="send('/admin/inquiry/deleteInquiry', {inquiryNo: ${dataReply.inquiryNo}, replyNo: ${dataReply.replyNo}}, 'Delete this reply?')">Delete</button>
	</c:if>
	<button onclick="closePop()">Close</button>
</form>
