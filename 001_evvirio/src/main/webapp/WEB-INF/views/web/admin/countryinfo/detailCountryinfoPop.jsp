<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3><c:out value="${empty data.countryCd ? 'New country' : data.engNm}"/></h3>
<form onsubmit="return false;">
	<p>Code <input name="countryCd" size="4" value="<c:out value='${data.countryCd}'/>" ${empty data.countryCd ? '' : 'readonly'}>
	   Phone <input name="telCd" size="5" value="<c:out value='${data.telCd}'/>">
	   UTC offset (s) <input name="utcBaseDiffSec" size="7" value="<c:out value='${data.utcBaseDiffSec}'/>"></p>
	<p>English <input name="engNm" value="<c:out value='${data.engNm}'/>">
	   Korean <input name="korNm" value="<c:out value='${data.korNm}'/>">
	   Own name <input name="domesticNm" value="<c:out value='${data.domesticNm}'/>"></p>
	<c:choose>
		<c:when test="${empty data.countryCd}">
			<button onclick="send('/admin/countryinfo/insertCountryinfo', this.form)">Save</button>
		</c:when>
		<c:otherwise>
			<button onclick="send('/admin/countryinfo/updateCountryinfo', this.form)">Save</button>
			<c:if test="${data.delYn != 'Y'}"><button onclick="send('/admin/countryinfo/deleteCountryinfo', this.form, 'Delete this country?')">Delete</button></c:if>
		</c:otherwise>
	</c:choose>
	<button onclick="closePop()">Close</button>
</form>
