<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3><c:out value="${empty data ? 'New word' : data.wordId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="wordId" value="<c:out value='${data.wordId}'/>">
	<p>Word type <input name="wordTypeCd" size="10" value="<c:out value='${data.wordTypeCd}'/>" ${empty data ? '' : 'readonly'}>
	   Class type <input name="classTypeCd" size="10" value="<c:out value='${data.classTypeCd}'/>" ${empty data ? '' : 'readonly'}></p>
	<c:forEach var="lang" items="${langList}">
		<p><c:out value="${lang.codeValNm}"/> <input name="<c:out value='${lang.codeVal}'/>" size="60" value="<c:out value='${wordMap[lang.codeVal]}'/>"></p>
	</c:forEach>
	<button onclick="send('/admin/wordbook/saveWordbookList', this.form)">Save</button>
	<c:if test="${not empty data}">
		<button onclick="send('/admin/wordbook/deleteWordbook', {wordId: this.form.wordId.value, langCd: '<c:out value="${data.langCd}"/>'}, 'Delete the <c:out value="${data.langCd}"/> word?')">Delete (<c:out value="${data.langCd}"/>)</button>
	</c:if>
	<button onclick="closePop()">Close</button>
</form>
