<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Privilege group <c:out value="${data.menuPrivGrp}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="menuPrivGrp" value="<c:out value='${data.menuPrivGrp}'/>">
	<p>Name <input name="menuPrivGrpNm" value="<c:out value='${data.menuPrivGrpNm}'/>">
	   Administrators <select name="adminPrivGrpYn"><option>N</option><option ${data.adminPrivGrpYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   OTP <select name="otpUseYn"><option>N</option><option ${data.otpUseYn == 'Y' ? 'selected' : ''}>Y</option></select></p>
	<button onclick="send('/security/privillege/updateMenuPrivGrp', this.form)">Save</button>
	<button onclick="send('/security/privillege/deleteMenuPrivGrp', {menuPrivGrp: this.form.menuPrivGrp.value}, 'Delete this group?')">Delete</button>
	<button onclick="closePop()">Close</button>
</form>
<h4>Menus (click to move)</h4>
<table><tr><td valign="top">In the group<table border="1"><tbody id="grpMenus"></tbody></table></td>
	<td valign="top">Not in the group<table border="1"><tbody id="otherMenus"></tbody></table></td></tr></table>
<script>
var popGrp = '<c:out value="${data.menuPrivGrp}"/>';
function loadMenus() {
	postJson('/security/privillege/selectPrivGrpMenuList', {menuPrivGrp: popGrp}).then(function (list) {
		fillTable('grpMenus', list, ['menuId', 'pageNm', 'readPrivYn', 'writePrivYn', 'procPrivYn'], function (row) { moveMenu('/security/privillege/deleteMenuPrivGrpDet', row); });
	});
	postJson('/security/privillege/selectNoGroupMenuList', {menuPrivGrp: popGrp}).then(function (list) {
		fillTable('otherMenus', list, ['menuId', 'pageNm'], function (row) { moveMenu('/security/privillege/insertMenuPrivGrpDet', row); });
	});
}
function moveMenu(url, row) {
	post(url, [{menuPrivGrp: popGrp, menuId: row.menuId, readPrivYn: 'Y', writePrivYn: 'Y', procPrivYn: 'Y'}]).then(loadMenus);
}
loadMenus();
</script>
