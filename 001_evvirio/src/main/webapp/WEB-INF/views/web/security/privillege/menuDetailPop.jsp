<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:forEach var="m" items="${data}">
<h3>Menu <c:out value="${m.menuId}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="menuId" value="<c:out value='${m.menuId}'/>">
	<p>Name <input name="pageNm" value="<c:out value='${m.pageNm}'/>"> URL <input name="pageUrl" value="<c:out value='${m.pageUrl}'/>">
	   Order <input name="sortOrderNo" size="3" value="<c:out value='${m.sortOrderNo}'/>"> Description <input name="menuDescr" value="<c:out value='${m.menuDescr}'/>"></p>
	<button onclick="saveGrp('/security/privillege/updateMenuInfo', this.form)">Save</button>
	<button onclick="send('/security/privillege/deleteMenuInfo', {menuId: this.form.menuId.value}, 'Delete this menu?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
</c:forEach>
