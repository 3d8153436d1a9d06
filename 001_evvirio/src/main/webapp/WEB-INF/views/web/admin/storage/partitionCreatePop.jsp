<%@ page pageEncoding="UTF-8" %>
<h3>New partition rule</h3>
<form onsubmit="return false;">
	<p>Table <input name="tableNm"></p>
	<p>Made in advance <input name="cntInAdvance" size="4" value="3"> Kept <input name="cntToKeep" size="4" value="12"></p>
	<p>Sub-partition column <input name="subPartitionColNm"> Sub-partitions <input name="cntSubPartition" size="4" value="0"></p>
	<button onclick="send('/admin/storage/partition/insertPartition', this.form)">Save</button>
	<button onclick="closePop()">Close</button>
</form>
