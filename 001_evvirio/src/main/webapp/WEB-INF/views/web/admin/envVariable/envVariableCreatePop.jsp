<%@ page pageEncoding="UTF-8" %>
<h3>New environment variable</h3>
<form onsubmit="return false;">
	<p>Server <input name="svrId" size="12" placeholder="common (all servers)"> Name <input name="envValNm" size="40"></p>
	<p>Value <input name="envVarVal" size="60"></p>
	<p>Description <input name="envVarDescr" size="60"></p>
	<button onclick="send('/admin/envVariable/insertEnvVariable', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
