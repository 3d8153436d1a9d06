<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3><c:out value="${data.recSeqNo == 0 ? 'New notice' : data.title}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="recSeqNo" value="<c:out value='${data.recSeqNo}'/>">
	<p>Title <input name="title" size="60" value="<c:out value='${data.title}'/>"></p>
	<p>Urgent <select name="urgentYn"><option ${data.urgentYn == 'Y' ? '' : 'selected'}>N</option><option ${data.urgentYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   On top <select name="topDispYn"><option ${data.topDispYn == 'Y' ? '' : 'selected'}>N</option><option ${data.topDispYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   Shown from <input name="dispStartDt" placeholder="yyyy-mm-dd hh:mm" value="<c:out value='${data.dispStartDt}'/>"></p>
	<p><textarea name="notiContents" rows="10" cols="80"><c:out value="${data.notiContents}"/></textarea></p>
	<%-- only an administrator writes notices --%>
	<c:choose>
		<c:when test="${!sessionScope.userInfo.admin}"></c:when>
		<c:when test="${data.recSeqNo == 0}">
			<button onclick="send('/admin/notice/insertNotice', this.form)">Save</button>
		</c:when>
		<c:otherwise>
			<button onclick="send('/admin/notice/updateNotice', this.form)">Save</button>
			<button onclick="send('/admin/notice/deleteNotice', this.form, 'Delete this notice?')">Delete</button>
		</c:otherwise>
	</c:choose>
	<button onclick="closePop()">Close</button>
</form>
