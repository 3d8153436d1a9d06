<%@ page pageEncoding="UTF-8" %>
<h3>New alias</h3>
<form onsubmit="return false;">
	<p>Name <input name="aliasNm"></p>
	<p>Value <input name="aliasVal" size="60"></p>
	<p>Description <input name="aliasDescr" size="60"></p>
	<button onclick="send('/management/devobj/alias/insertAlias', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
