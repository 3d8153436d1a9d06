<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h3>New schedule</h3>
<form onsubmit="send('/management/schedule/insertSchedule', this); return false;">
	Name <input name="scheduleNm" value="<c:out value='${data.scheduleNm}'/>"><br>
	Interface ID <input name="ifId" value="<c:out value='${data.ifId}'/>"> Version <input name="ifVerNo" value="<c:out value='${data.ifVerNo}'/>"><br>
	Type (C cron, S simple) <input name="scheduleTypeCd" value="<c:out value='${data.scheduleTypeCd}'/>">
	Cron <input name="cronJobText" value="<c:out value='${data.cronJobText}'/>"><br>
	Interval (ms) <input name="intervalmiliSec" value="<c:out value='${data.intervalmiliSec}'/>"> Repeat <input name="repeatCnt" value="<c:out value='${data.repeatCnt}'/>"><br>
	Server <input name="procSvrId" value="<c:out value='${data.procSvrId}'/>"> Backup server <input name="backupSvrId" value="<c:out value='${data.backupSvrId}'/>"><br>
	Status (A active, I inactive) <input name="scheduleStatCd" value="<c:out value='${data.scheduleStatCd}'/>"><br>
	Description <input name="scheduleDescr" value="<c:out value='${data.scheduleDescr}'/>"><br>
	<button type="submit">Save</button> <button type="button" onclick="closePop()">Close</button>
</form>
