-- Seed rows (applied at every start; each row is kept as it is once present).

-- Languages of the wordbook and the console
INSERT IGNORE INTO TB_COM_CD_MAST (CODE_ID, CODE_NM, CODE_DESCR) VALUES ('C0032', '언어코드', 'Languages');
INSERT IGNORE INTO TB_COM_CD_DTL (CODE_ID, CODE_VAL, LANG_CD, CODE_VAL_NM, SORT_ORDER_NO, DEFAULT_YN) VALUES
	('C0032', 'ko', 'ko', '한국어', 1, 'Y'), ('C0032', 'en', 'ko', '영어', 2, 'N'),
	('C0032', 'ko', 'en', 'Korean', 1, 'Y'), ('C0032', 'en', 'en', 'English', 2, 'N');

-- ==== the server runtime (router, processors, monitors, tokens) ====
-- (rows of the server runtime follow)

-- ==== login, access control, menus, messages, dashboard ====
-- (rows of the console's login and menus follow)

-- ==== administration screens ====
-- (rows of the administration screens follow)

-- ==== interface logs ====
-- (rows of the interface log screens follow)

