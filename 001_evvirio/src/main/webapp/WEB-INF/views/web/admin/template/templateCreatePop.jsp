<%@ page pageEncoding="UTF-8" %>
<h3>New template</h3>
<form onsubmit="return false;">
	<p>ID <input name="templateId"> Name <input name="templateNm" size="40"></p>
	<p>Type <input name="templateTypeCd" size="10"> Software <input name="swCd" size="10">
	   Version <input name="swVersion" size="6"> SQL type <input name="sqlStmtCd" size="10"></p>
	<p><textarea name="templateContents" rows="15" cols="90"></textarea></p>
	<button onclick="send('/admin/template/insertTemplate', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
