<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Field type codes</h3>
<form onsubmit="send('/management/interface/interfaceValidation/insertIfFldTypeCd', this); return false;">
	New group: ID <input name="typeCdId"> Name <input name="typeCdNm"> <button type="submit">Add</button>
</form>
<form onsubmit="send('/management/interface/interfaceValidation/insertIfFldTypeCd', this); return false;">
	Code of group <select name="typeCdId" onchange="codes(this.value)"><option value=""></option>
		<c:forEach var="t" items="${ifFldTypeCdMstList}"><option value="<c:out value='${t.typeCdId}'/>"><c:out value="${t.typeCdNm}"/></option></c:forEach>
	</select>
	Code <input name="typeCd"> Value <input name="typeCdVal"> <button type="submit">Add</button>
</form>
<table border="1"><thead><tr><th>Code</th><th>Value</th></tr></thead><tbody id="codeList"></tbody></table>
<button type="button" onclick="closePop()">Close</button>
<script>
function codes(typeCdId) {
	postJson('/management/interface/interfaceValidation/selectIfFldTypeCdInfoList', {typeCdId: typeCdId}).then(function (res) {
		fillTable('codeList', res.ifFldTypeCdInfoList, ['typeCd', 'typeCdVal']);
	});
}
</script>
