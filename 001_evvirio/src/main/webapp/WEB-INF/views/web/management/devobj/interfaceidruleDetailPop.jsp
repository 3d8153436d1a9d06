<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>Rule <c:out value="${data.seqNo}"/></h3>
<form onsubmit="return false;">
	<input type="hidden" name="upSeqNo" value="<c:out value='${data.seqNo}'/>">
	<input type="hidden" name="simulationPop" value="Y">
	<p>Prefix <input name="upPrefixStr" size="8" value="<c:out value='${data.prefixStr}'/>">
	   Sequence length <input name="upSeqNoLen" size="3" value="<c:out value='${data.seqNoLen}'/>"></p>
	<p>Use: I/F group <select name="upIfGrpCdUseYn"><option>N</option><option ${data.ifGrpCdUseYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   source system <select name="upSrcSystemIdUseYn"><option>N</option><option ${data.srcSystemIdUseYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   target system <select name="upTrgtSystemIdUseYn"><option>N</option><option ${data.trgtSystemIdUseYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   I/F type <select name="upIfTypeCdUseYn"><option>N</option><option ${data.ifTypeCdUseYn == 'Y' ? 'selected' : ''}>Y</option></select>
	   pattern <select name="upIfPatternCdUseYn"><option>N</option><option ${data.ifPatternCdUseYn == 'Y' ? 'selected' : ''}>Y</option></select></p>
	<p>Sample values: group <input name="grpDefaultVal" size="6" value="GRP"> system <input name="systemDefaultVal" size="6" value="SYS">
	   type <input name="typeDefaultVal" size="6" value="T"> pattern <input name="patternDefaultVal" size="6" value="P"></p>
	<textarea name="simulationTextArea" rows="3" cols="60" readonly></textarea><br>
	<button onclick="var f = this.form; postJson('/management/devobj/interfaceidrule/insertSimulationInterfaceIDRule', formData(f)).then(function (r) { f.simulationTextArea.value = r.data.simulationTextArea; })">Simulate</button>
	<button onclick="postJson('/management/devobj/interfaceidrule/updateInterfaceIDRule', formData(this.form)).then(function (r) { alert(r.cnt > 0 ? 'The same rule exists.' : 'Done.'); closePop(); reload(); })">Save</button>
	<button onclick="closePop()">Close</button>
</form>
