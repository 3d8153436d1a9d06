<%@ page pageEncoding="UTF-8" %>
<h3>New privilege group</h3>
<form onsubmit="return false;">
	<p>Group <input name="menuPrivGrp"> Name <input name="menuPrivGrpNm"></p>
	<p>Administrators <select name="adminPrivGrpYn"><option>N</option><option>Y</option></select>
	   OTP <select name="otpUseYn"><option>N</option><option>Y</option></select></p>
	<button onclick="saveGrp('/security/privillege/insertMenuPrivGrp', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
