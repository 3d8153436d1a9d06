/*
 * Helpers shared by the console's pages: JSON calls, popups loaded into <div id="popup">, language.
 * A failed JSON call rejects with the body CustomControllerAdvice sends ({code, message}).
 */
function postJson(url, data) {
	return fetch(url, {
		method: 'POST',
		headers: { 'Content-Type': 'application/json', 'X-Requested-With': 'XMLHttpRequest' },
		body: typeof data === 'string' ? data : JSON.stringify(data || {})
	}).then(function (res) {
		return res.text().then(function (text) {
			var body = text;
			try { body = JSON.parse(text); } catch (e) { /* plain text */ }
			if (!res.ok) { throw body; }
			return body;
		});
	});
}

/* Loads a popup view (POST with a JSON body) into #popup */
function loadPop(url, data) {
	return fetch(url, {
		method: 'POST',
		headers: { 'Content-Type': 'application/json', 'X-Requested-With': 'XMLHttpRequest' },
		body: JSON.stringify(data || {})
	}).then(function (res) { return res.text(); }).then(function (html) {
		var pop = document.getElementById('popup');
		pop.innerHTML = html;
		pop.style.display = 'block';
	});
}

function closePop() {
	var pop = document.getElementById('popup');
	pop.innerHTML = '';
	pop.style.display = 'none';
}

function showError(e) {
	alert((e && e.message) ? e.message + (e.code ? ' (' + e.code + ')' : '') : String(e));
}

/* Language of the console: the localeInfo cookie LocaleResolver and WebInterceptor read */
function setLang(lang) {
	document.cookie = 'localeInfo=' + encodeURIComponent(lang) + '; path=/; max-age=315360000';
	location.reload();
}

/* Fills a table body: rows is a list of objects, cols the property names */
function fillTable(id, rows, cols) {
	var body = document.querySelector('#' + id + ' tbody');
	body.innerHTML = '';
	(rows || []).forEach(function (row) {
		var tr = document.createElement('tr');
		cols.forEach(function (col) {
			var td = document.createElement('td');
			td.textContent = row[col] == null ? '' : row[col];
			tr.appendChild(td);
		});
		body.appendChild(tr);
	});
	return body;
}
