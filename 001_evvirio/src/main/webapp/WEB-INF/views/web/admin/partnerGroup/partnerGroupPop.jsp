<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3><c:out value="${empty data.ptnrGrpId ? 'New partner group' : data.ptnrGrpId}"/> <c:out value="${data.ptnrGrpNm}"/></h3>
<form onsubmit="return false;">
	<p>Group (owner partner id) <input name="ptnrGrpId" value="<c:out value='${data.ptnrGrpId}'/>" ${empty data.ptnrGrpId ? '' : 'readonly'}>
	   Country <select name="countryCd"><option value=""></option><c:forEach var="ct" items="${countryList}"><option value="<c:out value='${ct.countryCd}'/>" ${ct.countryCd == data.countryCd ? 'selected' : ''}><c:out value="${ct.engNm}"/></option></c:forEach></select></p>
	<p>Business unit <select name="busiUnitId"><c:forEach var="bu" items="${ifGrpList}"><option value="<c:out value='${bu.busiUnitId}'/>" ${bu.busiUnitId == data.busiUnitId ? 'selected' : ''}><c:out value="${bu.busiUnitNm}"/></option></c:forEach></select>
	   From <input name="applyStartDt" size="10" placeholder="yyyy-mm-dd" value="<c:out value='${data.applyStartDt}'/>">
	   To <input name="applyEndDt" size="10" placeholder="yyyy-mm-dd" value="<c:out value='${data.applyEndDt}'/>"></p>
	<button onclick="send('/admin/partnerGroup/savePartnerGroup', this.form)">Save</button>
	<c:if test="${not empty data.ptnrGrpId}"><button onclick="send('/admin/partnerGroup/deletePartnerGroup', {ptnrGrpId: this.form.ptnrGrpId.value}, 'Delete this group?')">Delete</button></c:if>
	<button onclick="closePop()">Close</button>
</form>
<c:if test="${not empty data.ptnrGrpId}">
	<h4>Partners (type D)</h4>
	Country <select id="ptnrCountryCd"><option value="">All</option><c:forEach var="ct" items="${countryList}"><option value="<c:out value='${ct.countryCd}'/>"><c:out value="${ct.engNm}"/></option></c:forEach></select>
	<input id="ptnrSearch" placeholder="Partner id or name"> <button type="button" onclick="searchOut()">Search</button>
	<table><tr><td valign="top">Enabled (click to disable)<table border="1"><tbody id="enabled"></tbody></table></td>
		<td valign="top">Not in the group (click to enable)<table border="1"><tbody id="disabled"></tbody></table></td></tr></table>
	<script>
	var ptnrGrpId = '<c:out value="${data.ptnrGrpId}"/>';
	function search() {
		return {ptnrGrpId: ptnrGrpId, countryCd: document.getElementById('ptnrCountryCd').value, searchValue: document.getElementById('ptnrSearch').value};
	}
	function showOut(list) {
		fillTable('disabled', list, ['ptnrId', 'ptnrNm', 'countryNm'], function (row) { move('/admin/partnerGroup/insertEnablePartner', row); });
	}
	function loadGroup() {
		postJson('/admin/partnerGroup/selectPartnerGroup', search()).then(function (res) {
			fillTable('enabled', res.enablePartnerList, ['ptnrId', 'ptnrNm', 'countryNm'], function (row) { move('/admin/partnerGroup/deleteEnablePartner', row); });
			showOut(res.disablePartnerList);
		});
	}
	function searchOut() {
		postJson('/admin/partnerGroup/selectPartnerList', search()).then(function (res) { showOut(res.disablePartnerList); });
	}
	function move(url, row) {
		postJson(url, [{ptnrGrpId: ptnrGrpId, ptnrId: row.ptnrId}]).then(loadGroup);
	}
	loadGroup();
	</script>
</c:if>
