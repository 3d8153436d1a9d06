/*
 * Script shared by the console's pages (loaded by common/header.jsp, and by the login pages themselves):
 * JSON calls to the controllers, popups loaded into <div id="pop">, lists, language.
 * A failed JSON call rejects with the body CustomControllerAdvice sends ({code, message}).
 */
var ctx = window.ctx || '';

/** The CSRF token that the server keeps in the XSRF-TOKEN cookie; sent back with every POST */
function csrfToken() {
	var m = document.cookie.match(/(?:^|; )XSRF-TOKEN=([^;]*)/);
	return m ? decodeURIComponent(m[1]) : '';
}

/** POST a JSON body to the controller (the answer as it comes) */
function post(url, data) {
	return fetch(ctx + url, {
		method: 'POST',
		headers: { 'Content-Type': 'application/json', 'X-Requested-With': 'XMLHttpRequest', 'X-XSRF-TOKEN': csrfToken() },
		body: typeof data === 'string' ? data : JSON.stringify(data || {})
	});
}

/** POST and read the JSON answer */
function postJson(url, data) {
	return post(url, data).then(readAnswer);
}

/** The answer's JSON (or text); a refused answer rejects with its body ({code, message}) */
function readAnswer(res) {
	return res.text().then(function (text) {
		var body = text;
		try { body = JSON.parse(text); } catch (e) { /* plain text */ }
		if (!res.ok) { throw (body && body.message) ? body : { code: res.status, message: 'The request failed (' + res.status + ').' }; }
		return body;
	});
}

/** Open a popup view posted with data */
function openPop(url, data) {
	return post(url, data).then(function (r) { return r.text(); }).then(function (html) {
		var pop = document.getElementById('pop');
		pop.innerHTML = html;
		// scripts of the popup run as the page's own
		pop.querySelectorAll('script').forEach(function (old) {
			var s = document.createElement('script');
			s.textContent = old.textContent;
			old.parentNode.replaceChild(s, old);
		});
		pop.style.display = 'block';
	});
}

function closePop() {
	var pop = document.getElementById('pop');
	pop.innerHTML = '';
	pop.style.display = 'none';
}

/** The named fields of a form as an object */
function formData(form) {
	var o = {};
	for (var i = 0; i < form.elements.length; i++) {
		var e = form.elements[i];
		if (e.name) { o[e.name] = e.value; }
	}
	return o;
}

/** Send a form (or an object) to a save/delete URL, tell the answer, close the popup and reload */
function send(url, data, confirmText) {
	if (confirmText && !confirm(confirmText)) { return; }
	postJson(url, data.elements ? formData(data) : data).then(function (res) {
		if (res.message || res.resultMsg) { alert(res.message || res.resultMsg); }
		else if (res.result === 999) { alert('Already registered.'); }
		else { alert('Done.'); }
		closePop();
		if (window.reload) { reload(); }
	}).catch(showError);
}

/** Send a form with its files (or a FormData) as multipart to a save URL, tell the answer, close the popup and reload */
function sendMultipart(url, form) {
	fetch(ctx + url, { method: 'POST', headers: { 'X-Requested-With': 'XMLHttpRequest', 'X-XSRF-TOKEN': csrfToken() }, body: form instanceof FormData ? form : new FormData(form) }).then(readAnswer).then(function (res) {
		alert(res.message || 'Done.');
		closePop();
		if (window.reload) { reload(); }
	}).catch(showError);
}

/** Download a file by posting the fields of an object as a form */
function download(url, data) {
	var f = document.createElement('form');
	f.method = 'POST';
	f.action = ctx + url;
	data = Object.assign({ _csrf: csrfToken() }, data);
	Object.keys(data).forEach(function (k) {
		var i = document.createElement('input');
		i.type = 'hidden'; i.name = k; i.value = data[k];
		f.appendChild(i);
	});
	document.body.appendChild(f);
	f.submit();
	f.remove();
}

function esc(s) {
	return s == null ? '' : String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}

/** Fill a table body with rows; a click on a row calls onRow(row). Gives back the table body. */
function fillTable(tbodyId, rows, cols, onRow) {
	var tbody = document.getElementById(tbodyId);
	tbody.innerHTML = '';
	(rows || []).forEach(function (row) {
		var tr = document.createElement('tr');
		tr.innerHTML = cols.map(function (c) { return '<td>' + esc(row[c]) + '</td>'; }).join('');
		if (onRow) { tr.style.cursor = 'pointer'; tr.onclick = function () { onRow(row); }; }
		tbody.appendChild(tr);
	});
	return tbody;
}

/** Paging: the page number of a list and its buttons */
function pager(divId, cnt, page, go) {
	var size = cnt.pageSize || 10, pages = Math.max(1, Math.ceil(cnt.totalCnt / size)), html = 'Total ' + cnt.totalCnt + ' ';
	for (var p = 1; p <= pages; p++) {
		html += p === page ? '<b>' + p + '</b> ' : '<a href="#" onclick="' + go + '(' + p + ');return false;">' + p + '</a> ';
	}
	document.getElementById(divId).innerHTML = html;
}

/** Tell a failed call: the message the controller advice sends, or the error itself */
function showError(e) {
	alert((e && e.message) ? e.message + (e.code ? ' (' + e.code + ')' : '') : String(e));
}

/** Language of the console: the localeInfo cookie LocaleResolver and WebInterceptor read */
function setLang(lang) {
	document.cookie = 'localeInfo=' + encodeURIComponent(lang) + '; path=/; max-age=315360000';
	location.reload();
}
