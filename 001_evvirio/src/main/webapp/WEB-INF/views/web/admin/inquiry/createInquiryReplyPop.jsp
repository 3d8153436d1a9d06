<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Reply to inquiry <c:out value="${data.inquiryNo}"/></h3>
<p>Files of the inquiry:</p>
<%@ include file="attachedFiles.jspf" %>
<form onsubmit="return false;">
	<input type="hidden" name="inquiryNo" value="<c:out value='${data.inquiryNo}'/>">
	<p>Title <input name="replyTitle" size="60" value="Re: <c:out value='${data.title}'/>"></p>
	<p><textarea name="replyContents" rows="10" cols="80"></textarea></p>
	<p>Completes the inquiry <select name="procComplYn"><option>Y</option><option>N</option></select></p>
	<p>Files <input type="file" name="files" multiple></p>
	<button onclick="sendMultipart('/admin/inquiry/insertInquiryReply', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
