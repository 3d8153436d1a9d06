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

-- Words the administration screens answer with (kept if the console's seed rows hold them already)
INSERT IGNORE INTO TB_WORDBOOK (WORD_ID, LANG_CD, WORD_TXT, WORD_TYPE_CD, CLASS_TYPE_CD) VALUES
	('10002', 'ko', '요청을 처리하는 중 오류가 발생했습니다.', NULL, NULL),
	('10002', 'en', 'An error occurred while processing the request.', NULL, NULL),
	('title.text.0095', 'ko', '변경된 데이터가 없습니다.', 'title', 'text'),
	('title.text.0095', 'en', 'No data was changed.', 'title', 'text'),
	('statement.text.0051', 'ko', '사용 중인 {0}은(는) 삭제할 수 없습니다.', 'statement', 'text'),
	('statement.text.0051', 'en', 'The {0} is in use and cannot be deleted.', 'statement', 'text'),
	('alert.text.0242', 'ko', '이미 등록된 코드값입니다.', 'alert', 'text'),
	('alert.text.0242', 'en', 'The code value already exists.', 'alert', 'text');

-- ==== interface logs ====
-- (rows of the interface log screens follow)

