<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Menus</h3>
<form onsubmit="return false;">
	<p>Parent <select name="parentMenuId"><option value="">(top menu)</option><c:forEach var="m" items="${menuList}"><option value="<c:out value='${m.menuId}'/>"><c:out value="${m.menuId} ${m.pageNm}"/></option></c:forEach></select>
	   Menu id <input name="menuId" size="8"> Name <input name="pageNm"> URL <input name="pageUrl"> Order <input name="sortOrderNo" size="3"></p>
	<button onclick="saveGrp('/security/privillege/insertMenuInfo', this.form)">Add</button>
	<button onclick="closePop()">Close</button>
</form>
<table border="1"><thead><tr><th>Menu</th><th>Name</th><th>URL</th><th>Parent</th><th>Order</th></tr></thead><tbody id="menus"></tbody></table>
<script>
postJson('/security/privillege/selectMenuList', {}).then(function (list) {
	fillTable('menus', list, ['menuId', 'pageNm', 'pageUrl', 'parentMenuId', 'sortOrderNo'], function (row) { openPop('/security/privillege/detailMenuPop', [row]); });
});
</script>
