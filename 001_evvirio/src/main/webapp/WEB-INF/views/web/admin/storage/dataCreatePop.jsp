<%@ page pageEncoding="UTF-8" %>
<h3>New data retention rule</h3>
<form onsubmit="return false;">
	<p>Table <input name="tableNm"></p>
	<p>Days kept <input name="keepDays" size="5" value="30"> Date format <input name="dtFormatStr" value="%Y%m%d"></p>
	<p>Delete SQL<br><textarea name="delSql" rows="6" cols="80"></textarea></p>
	<button onclick="send('/admin/storage/data/insertData', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
