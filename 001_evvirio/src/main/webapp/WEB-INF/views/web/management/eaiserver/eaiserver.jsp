<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>EAI Servers</h2>
<form onsubmit="load(1); return false;">
	<input id="svrId" placeholder="Server ID"> <button type="submit">Search</button>
	<button type="button" onclick="openPop('/management/eaiserver/createEaiServerPop', {})">New server</button>
</form>
<table border="1">
	<thead><tr><th>Server ID</th><th>Host</th><th>Type</th><th>Zone</th><th>Public IP</th><th>Private IP</th><th>Port</th><th>IP / domain</th><th>CPU</th><th>Memory</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<div id="pager"></div>
<h3>Interface systems served</h3>
<table><tr>
	<td>Served<br><select id="eaiSys" multiple size="8" style="min-width:15em"></select></td>
	<td><button onclick="moveSystems('notEaiSys', '/management/eaiserver/insertEaiSvrIfSystem')">&lt;</button><br>
	    <button onclick="moveSystems('eaiSys', '/management/eaiserver/deleteEaiSvrIfSystem')">&gt;</button></td>
	<td>Not served<br><select id="notEaiSys" multiple size="8" style="min-width:15em"></select></td>
</tr></table>
<h3>Adapters of the EAI server</h3>
<table border="1">
	<thead><tr><th>No.</th><th>Name</th><th>Type</th><th>Bean ID</th><th>Status</th><th>Use</th></tr></thead>
	<tbody id="adapters"></tbody>
</table>
<button onclick="openPop('/management/eaiserver/createAdapterPop', {})">New adapter</button>
<h3>Key store</h3>
<ul>
<c:forEach items="${keyStoreList}" var="k"><li><c:out value="${k.SVR_ID}"/>: <c:out value="${k.ENV_VAR_VAL}"/></li></c:forEach>
</ul>
<form onsubmit="sendMultipart('/management/eaiserver/insertKeystore', this); return false;">
	Key store <select name="keystoreResource"><c:forEach items="${keyStoreList}" var="k"><option value="<c:out value='${k.ENV_VAR_VAL}'/>"><c:out value="${k.ENV_VAR_VAL}"/></option></c:forEach></select>
	Alias <input name="aliasNm"> IP / domain <input name="svcIpDomain"> Certificate (X.509) <input type="file" name="certiFile">
	<input type="hidden" name="certifiTypeCd" value="X509">
	<button type="submit">Upload certificate</button>
</form>
<table border="1">
	<thead><tr><th>Alias</th><th>IP / domain</th><th>Type</th><th>Server kind</th><th>Valid days</th><th>Organization</th><th>File</th><th></th></tr></thead>
	<tbody id="keystores"></tbody>
</table>
<script>
var page = 1;
function load(p) {
	page = p;
	postJson('/management/eaiserver/selectEaiServerList', {svrId: document.getElementById('svrId').value, pageNumber: p, pageSize: 10}).then(function (res) {
		fillTable('list', res.data, ['svrId', 'hostNm', 'svrTypeCd', 'zoneTypeCd', 'publicIpAddr', 'privateIpAddr', 'svcPortNo', 'svcIpDomain', 'cpuCore', 'memorySz'], function (row) {
			openPop('/management/eaiserver/detailEaiServerPop', row);
		});
		pager('pager', res.pagination, p, 'load');
	});
}
function loadSystems() {
	postJson('/management/eaiserver/selectEaiAllSystem', {}).then(function (res) {
		[['eaiSys', res.eaiSvrSystem], ['notEaiSys', res.notEaiSvrSystem]].forEach(function (l) {
			document.getElementById(l[0]).innerHTML = (l[1] || []).map(function (s) { return '<option value="' + s.systemNo + '">' + esc(s.systemId) + '</option>'; }).join('');
		});
	});
}
function moveSystems(from, url) {
	var list = Array.prototype.filter.call(document.getElementById(from).options, function (o) { return o.selected; }).map(function (o) { return {systemNo: o.value}; });
	if (list.length) { postJson(url, list).then(loadSystems); }
}
function loadAdapters() {
	postJson('/management/eaiserver/selectEaiAdapterList', {}).then(function (res) {
		fillTable('adapters', res.data, ['adapterNo', 'adapterNm', 'adapterTypeCd', 'beanId', 'adapterStatCd', 'useYn'], function (row) {
			openPop('/management/eaiserver/detailAdapterPop', {adapterNo: row.adapterNo});
		});
	});
	postJson('/management/eaiserver/selectKeystoreList', {}).then(function (res) {
		fillTable('keystores', res.data, ['aliasNm', 'svcIpDomain', 'certifiTypeCd', 'svrKindCd', 'validDay', 'certifiOrgztn', 'keystoreFileNm']);
		document.querySelectorAll('#keystores tr').forEach(function (tr, i) {
			var k = res.data[i], b = document.createElement('button');
			// the row's own key store: the location whose file name is the row's keystoreFileNm
			var ks = Array.prototype.find.call(document.querySelector('[name=keystoreResource]').options, function (o) { return o.value.split('/').pop() === k.keystoreFileNm; });
			b.textContent = 'Delete';
			b.onclick = function () { send('/management/eaiserver/deleteKeystore?keystoreResource=' + encodeURIComponent(ks ? ks.value : ''), {aliasNm: k.aliasNm, certifiTypeCd: k.certifiTypeCd || ''}, 'Delete the certificate ' + k.aliasNm + '?'); };
			tr.insertCell().appendChild(b);
		});
	});
}
function reload() { load(page); loadSystems(); loadAdapters(); }
reload();
</script>
