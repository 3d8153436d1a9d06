<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>SQL dictionary entry <c:out value="${data.recSeqNo}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="recSeqNo" value="<c:out value='${data.recSeqNo}'/>">
	<p>Software <input name="swCd" size="10" value="<c:out value='${data.swCd}'/>">
	   From version <input name="fromVer" size="6" value="<c:out value='${data.fromVer}'/>">
	   To version <input name="toVer" size="6" value="<c:out value='${data.toVer}'/>"></p>
	<p>SQL code <input name="sqlCd" size="30" value="<c:out value='${data.sqlCd}'/>"></p>
	<p><textarea name="sqlStr" rows="12" cols="80"><c:out value="${data.sqlStr}"/></textarea></p>
	<button onclick="send('/admin/sqldict/updateSqldict', this.form)">Save</button>
	<button onclick="send('/admin/sqldict/deleteSqldict', this.form, 'Delete this entry?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
