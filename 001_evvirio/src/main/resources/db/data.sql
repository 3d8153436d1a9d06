-- Seed rows (applied at every start; each row is kept as it is once present).

-- Languages of the wordbook and the console
INSERT IGNORE INTO TB_COM_CD_MAST (CODE_ID, CODE_NM, CODE_DESCR) VALUES ('C0032', '언어코드', 'Languages');
INSERT IGNORE INTO TB_COM_CD_DTL (CODE_ID, CODE_VAL, LANG_CD, CODE_VAL_NM, SORT_ORDER_NO, DEFAULT_YN) VALUES
	('C0032', 'ko', 'ko', '한국어', 1, 'Y'), ('C0032', 'en', 'ko', '영어', 2, 'N'),
	('C0032', 'ko', 'en', 'Korean', 1, 'Y'), ('C0032', 'en', 'en', 'English', 2, 'N');

-- ==== the server runtime (router, processors, monitors, tokens) ====
-- (rows of the server runtime follow)
-- This server (handshake, resource status) and a local interface system with a client for the token service
INSERT IGNORE INTO TB_EAI_SVR (SVR_ID, SVR_NM, PRIVATE_IP_ADDR, PUBLIC_IP_ADDR) VALUES ('SVR0000001', 'EAI Server 1', '127.0.0.1', '127.0.0.1');
INSERT IGNORE INTO TB_IF_SYSTEM (SYSTEM_NO, SYSTEM_ID, SYSTEM_NM, ACSBL_IP_MASK, SVC_IP_DOMAIN, SVC_PORT_INFO) VALUES
	(1, 'SYS_LOCAL', 'Local system', '127.0.0.1,0:0:0:0:0:0:0:1', '127.0.0.1', '3306');
INSERT IGNORE INTO TB_CLIENT_AUTH_INFO (CLIENT_ID, CLIENT_SECRET, SYSTEM_NO, AUTH_TYPE_CD, USER_ID, PASSWORD) VALUES
	('evvirio-local-client', 'evvirio-local-secret', 1, 'JWT', 'evvirio-local-user', 'evvirio-local-password');
-- Health check SQL of the database software codes
INSERT IGNORE INTO TB_SQL_DICT (SW_CD, SQL_CD, SQL_STR) VALUES ('MYSQL', 'CHECK', 'SELECT 1'), ('MARIADB', 'CHECK', 'SELECT 1'),
	('ORACLE', 'CHECK', 'SELECT 1 FROM DUAL'), ('MSSQL', 'CHECK', 'SELECT 1');
-- Server resource notification template (#{SVR_ID}, #{CPU}, #{MEM}, #{DISK})
INSERT IGNORE INTO TB_NOTI_TEMPLATE (TEMPLATE_ID, TITLE, CONTENTS) VALUES
	('SVR_RSRC_NOTI', '[X-Connector] Server resource alert', 'Server #{SVR_ID} : CPU #{CPU}%, Memory #{MEM}%, Disk #{DISK}%');

-- ==== login, access control, menus, messages, dashboard ====
-- (rows of the console's login and menus follow)

-- ==== administration screens ====
-- (rows of the administration screens follow)

-- ==== interface logs ====
-- (rows of the interface log screens follow)

