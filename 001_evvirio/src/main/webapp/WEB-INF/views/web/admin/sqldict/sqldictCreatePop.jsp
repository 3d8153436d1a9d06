<%@ page pageEncoding="UTF-8" %>
<h3>New SQL dictionary entry</h3>
<form onsubmit="return false;">
	<p>Software <input name="swCd" size="10"> From version <input name="fromVer" size="6"> To version <input name="toVer" size="6"></p>
	<p>SQL code <input name="sqlCd" size="30"></p>
	<p><textarea name="sqlStr" rows="12" cols="80"></textarea></p>
	<button onclick="send('/admin/sqldict/insertSqldict', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
