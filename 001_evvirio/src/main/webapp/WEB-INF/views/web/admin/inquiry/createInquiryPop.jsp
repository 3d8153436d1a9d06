<%@ page pageEncoding="UTF-8" %>
<h3>New inquiry</h3>
<form onsubmit="return false;">
	<p>Type <select name="inquiryTypeCd"><%@ include file="inquiryTypes.jspf" %></select>
	   Title <input name="inquiryTitle" size="60"></p>
	<p><textarea name="inquiryContents" rows="10" cols="80"></textarea></p>
	<p>Files <input type="file" name="files" multiple></p>
	<button onclick="sendMultipart('/admin/inquiry/insertInquiry', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
