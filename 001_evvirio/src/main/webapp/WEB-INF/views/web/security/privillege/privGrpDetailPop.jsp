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
<h4>Menus (click to add; the boxes set the rights of a menu in the group)</h4>
<form id="newRights" onsubmit="return false;">Rights of an added menu: <label><input type="checkbox" name="readPrivYn" checked> read</label>
	<label><input type="checkbox" name="writePrivYn"> write</label> <label><input type="checkbox" name="procPrivYn"> run</label></form>
<table><tr><td valign="top">In the group<table border="1"><thead><tr><th>Menu</th><th>Name</th><th>Read</th><th>Write</th><th>Run</th><th></th></tr></thead><tbody id="grpMenus"></tbody></table></td>
	<td valign="top">Not in the group<table border="1"><tbody id="otherMenus"></tbody></table></td></tr></table>
<script>
var popGrp = '<c:out value="${data.menuPrivGrp}"/>';
function loadMenus() {
	postJson('/security/privillege/selectPrivGrpMenuList', {menuPrivGrp: popGrp}).then(function (list) {
		var body = fillTable('grpMenus', list, ['menuId', 'pageNm']);
		list.forEach(function (row, i) {
			rights.forEach(function (k) {
				var box = document.createElement('input');
				box.type = 'checkbox';
				box.checked = row[k] === 'Y';
				box.onchange = function () {
					var det = {menuPrivGrp: popGrp, menuId: row.menuId};
					det[k] = box.checked ? 'Y' : 'N';
					postJson('/security/privillege/updateMenuPrivDet', det).catch(showError);
				};
				body.rows[i].insertCell().appendChild(box);
			});
			var remove = document.createElement('button');
			remove.textContent = 'Remove';
			remove.onclick = function () { moveMenu('/security/privillege/deleteMenuPrivGrpDet', row); };
			body.rows[i].insertCell().appendChild(remove);
		});
	});
	postJson('/security/privillege/selectNoGroupMenuList', {menuPrivGrp: popGrp}).then(function (list) {
		fillTable('otherMenus', list, ['menuId', 'pageNm'], function (row) { moveMenu('/security/privillege/insertMenuPrivGrpDet', row); });
	});
}
var rights = ['readPrivYn', 'writePrivYn', 'procPrivYn'];
function moveMenu(url, row) {
	var det = {menuPrivGrp: popGrp, menuId: row.menuId}, f = document.getElementById('newRights');
	rights.forEach(function (k) { det[k] = f[k].checked ? 'Y' : 'N'; });
	post(url, [det]).then(loadMenus);
}
loadMenus();
</script>
