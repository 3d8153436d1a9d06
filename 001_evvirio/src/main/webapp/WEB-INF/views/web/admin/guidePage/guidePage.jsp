<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/views/common/header.jsp" %>
<h2>Guide</h2>
<p>The administration screens of the console, each reached from the menu:</p>
<ul>
	<li><b>Common codes</b>: code masters and their values per language. A code whose values are still in use cannot be deleted; a value can be marked as the code's default.</li>
	<li><b>Notices</b>: messages every user of the console reads. A notice with a display start date is shown to users from that date on.</li>
	<li><b>SQL dictionary</b>: the statements the developer tools and the adapter checks run, per database software, SQL code and version range.</li>
	<li><b>Data retention</b> and <b>partitions</b>: how long the rows of a table are kept and how its partitions are made and kept.</li>
	<li><b>Templates</b>: message, mail and source templates with their parameters.</li>
	<li><b>Wordbook</b>: the words of the console in every language; after a change, "Apply" writes the message files on every server of the cluster. The words can be downloaded as and uploaded from an Excel sheet.</li>
</ul>
<p>In each list, click a row to open its details; "New" opens an empty form.</p>
