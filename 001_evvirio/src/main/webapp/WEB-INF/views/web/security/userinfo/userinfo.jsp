<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Users</h2>
<form onsubmit="load(1); return false;">
	User id <input id="userId"> Name <input id="userNm">
	Status <select id="userStatCd"><option value="">All</option><option value="N">In use</option><option value="R">Sign-up requested</option><option value="S">Stopped</option></select>
	<button type="submit">Search</button>
	<button type="button" onclick="showProfile()">My profile</button>
</form>
<div id="profile"></div>
<table border="1">
	<thead><tr><th>User id</th><th>Name</th><th>Type</th><th>Status</th><th>Country</th><th>E-mail</th><th>Mobile</th><th>Registered</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/security/userinfo/selectUserList', {userId: document.getElementById('userId').value, userNm: document.getElementById('userNm').value,
			userStatCd: document.getElementById('userStatCd').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['userId', 'userNm', 'userTypeCd', 'userStatCd', 'countryNm', 'emailAddr', 'mobileNo', 'regDt'], function (row) {
			openPop('/security/userinfo/detailUserInfoPop', row);
		});
		pager('pager', res.pagination, p, 'load');
	});
}
function reload() { load(page); }
// the signed-in user's own profile and privilege groups
function showProfile() {
	postJson('/security/userinfo/selectUserMyProfile', {}).then(function (res) {
		var me = res.data;
		return postJson('/security/userinfo/selectPrivAllList', {userId: me.userId}).then(function (privs) {
			document.getElementById('profile').innerHTML = '<h3>My profile</h3><p>'
				+ ['userId', 'userNm', 'userTypeCd', 'userStatCd', 'countryNm', 'telCd', 'telNo', 'mobileNo', 'emailAddr', 'smsUseYn', 'langCd', 'loginPasswdChgDt']
					.map(function (k) { return k + ': ' + esc(me[k]); }).join('<br>')
				+ '</p><p>Privilege groups: ' + privs.userPriv.map(function (g) { return esc(g.menuPrivGrp + ' (' + g.menuPrivGrpNm + ')'); }).join(', ') + '</p>';
		});
	}).catch(showError);
}
load(1);
</script>
