<%@ page pageEncoding="UTF-8" %>
<h3>New code</h3>
<form onsubmit="return false;">
	<p>Code ID <input name="codeId"></p>
	<p>Code name <input name="codeNm"></p>
	<p>Description <input name="codeDescr" size="60"></p>
	<button onclick="send('/admin/commoncode/insertCodeMast', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
