<%@ page pageEncoding="UTF-8" %>
<h3>New business unit</h3>
<form onsubmit="return false;">
	<p>Business unit <input name="busiUnitId"> Name <input name="busiUnitNm">
	   Type <select name="busiUnitTypeCd"><option value="E">Employees</option><option value="P">Partners</option></select></p>
	<button onclick="saveBizUnit(this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
