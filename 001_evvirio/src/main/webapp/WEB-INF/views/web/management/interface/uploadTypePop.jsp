<%@ page pageEncoding="UTF-8" %>
<h3>Upload type</h3>
<p>Keep existing versions (skip) or overwrite them (overwirte).</p>
<button type="button" onclick="closePop()">Close</button>
