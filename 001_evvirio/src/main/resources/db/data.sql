-- Seed rows (applied at every start; each row is kept as it is once present).

-- Languages of the wordbook and the console
INSERT IGNORE INTO TB_COM_CD_MAST (CODE_ID, CODE_NM, CODE_DESCR) VALUES ('C0032', '언어코드', 'Languages');
INSERT IGNORE INTO TB_COM_CD_DTL (CODE_ID, CODE_VAL, LANG_CD, CODE_VAL_NM, SORT_ORDER_NO, DEFAULT_YN) VALUES
	('C0032', 'ko', 'ko', '한국어', 1, 'Y'), ('C0032', 'en', 'ko', '영어', 2, 'N'),
	('C0032', 'ko', 'en', 'Korean', 1, 'Y'), ('C0032', 'en', 'en', 'English', 2, 'N');

-- ==== the server runtime (router, processors, monitors, tokens) ====
-- This server (handshake, resource status) and a local interface system with a client for the token service
INSERT IGNORE INTO TB_EAI_SVR (SVR_ID, SVR_NM, PRIVATE_IP_ADDR, PUBLIC_IP_ADDR) VALUES ('SVR0000001', 'EAI Server 1', '127.0.0.1', '127.0.0.1');
INSERT IGNORE INTO TB_IF_SYSTEM (SYSTEM_NO, SYSTEM_ID, SYSTEM_NM, ACSBL_IP_MASK, SVC_IP_DOMAIN, SVC_PORT_INFO) VALUES
	(1, 'SYS_LOCAL', 'Local system', '127.0.0.1,0:0:0:0:0:0:0:1', '127.0.0.1', '3306');
INSERT IGNORE INTO TB_CLIENT_AUTH_INFO (CLIENT_ID, CLIENT_SECRET, SYSTEM_NO, AUTH_TYPE_CD, USER_ID, PASSWORD) VALUES
	('evvirio-local-client', 'evvirio-local-secret', 1, 'JWT', 'evvirio-local-user', 'evvirio-local-password');
-- SQL of the database software codes the steps know (JDBCQUERY.SWCD; MariaDB adapters use MYSQL): the adapter
-- health check (CHECK) and the developer tool's table and column browse (TABLE; TABLE-COLUMN takes :TABLE_NAME)
INSERT INTO TB_SQL_DICT (SW_CD, SQL_CD, SQL_STR)
	SELECT S.SW_CD, S.SQL_CD, S.SQL_STR FROM (
		SELECT 'MYSQL' AS SW_CD, 'CHECK' AS SQL_CD, 'SELECT 1' AS SQL_STR
		UNION ALL SELECT 'MYSQL', 'TABLE', 'SELECT TABLE_NAME, TABLE_COMMENT FROM information_schema.TABLES WHERE TABLE_SCHEMA = DATABASE() ORDER BY TABLE_NAME'
		UNION ALL SELECT 'MYSQL', 'TABLE-COLUMN', 'SELECT COLUMN_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH AS DATA_LENGTH, IS_NULLABLE AS NULLABLE, COLUMN_KEY, COLUMN_COMMENT FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = :TABLE_NAME ORDER BY ORDINAL_POSITION'
		UNION ALL SELECT 'ORACLE', 'CHECK', 'SELECT 1 FROM DUAL'
		UNION ALL SELECT 'ORACLE', 'TABLE', 'SELECT TABLE_NAME FROM USER_TABLES ORDER BY TABLE_NAME'
		UNION ALL SELECT 'ORACLE', 'TABLE-COLUMN', 'SELECT COLUMN_NAME, DATA_TYPE, DATA_LENGTH, NULLABLE FROM USER_TAB_COLUMNS WHERE TABLE_NAME = :TABLE_NAME ORDER BY COLUMN_ID'
		UNION ALL SELECT 'TIBERO', 'CHECK', 'SELECT 1 FROM DUAL'
		UNION ALL SELECT 'TIBERO', 'TABLE', 'SELECT TABLE_NAME FROM USER_TABLES ORDER BY TABLE_NAME'
		UNION ALL SELECT 'TIBERO', 'TABLE-COLUMN', 'SELECT COLUMN_NAME, DATA_TYPE, DATA_LENGTH, NULLABLE FROM USER_TAB_COLUMNS WHERE TABLE_NAME = :TABLE_NAME ORDER BY COLUMN_ID'
		UNION ALL SELECT 'MSSQL', 'CHECK', 'SELECT 1'
		UNION ALL SELECT 'MSSQL', 'TABLE', 'SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = ''BASE TABLE'' ORDER BY TABLE_NAME'
		UNION ALL SELECT 'MSSQL', 'TABLE-COLUMN', 'SELECT COLUMN_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH AS DATA_LENGTH, IS_NULLABLE AS NULLABLE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = :TABLE_NAME ORDER BY ORDINAL_POSITION'
		UNION ALL SELECT 'DB2', 'CHECK', 'SELECT 1 FROM SYSIBM.SYSDUMMY1'
		UNION ALL SELECT 'DB2', 'TABLE', 'SELECT TABLE_NAME FROM QSYS2.SYSTABLES WHERE TABLE_SCHEMA = CURRENT SCHEMA AND TABLE_TYPE IN (''T'', ''P'') ORDER BY TABLE_NAME'
		UNION ALL SELECT 'DB2', 'TABLE-COLUMN', 'SELECT COLUMN_NAME, DATA_TYPE, LENGTH AS DATA_LENGTH, IS_NULLABLE AS NULLABLE FROM QSYS2.SYSCOLUMNS WHERE TABLE_SCHEMA = CURRENT SCHEMA AND TABLE_NAME = :TABLE_NAME ORDER BY ORDINAL_POSITION'
		UNION ALL SELECT 'POSTGRESQL', 'CHECK', 'SELECT 1'
		UNION ALL SELECT 'POSTGRESQL', 'TABLE', 'SELECT table_name AS "TABLE_NAME" FROM information_schema.tables WHERE table_schema = current_schema() AND table_type = ''BASE TABLE'' ORDER BY table_name'
		UNION ALL SELECT 'POSTGRESQL', 'TABLE-COLUMN', 'SELECT column_name AS "COLUMN_NAME", data_type AS "DATA_TYPE", character_maximum_length AS "DATA_LENGTH", is_nullable AS "NULLABLE" FROM information_schema.columns WHERE table_schema = current_schema() AND table_name = :TABLE_NAME ORDER BY ordinal_position') S
	 WHERE NOT EXISTS (SELECT 1 FROM TB_SQL_DICT D WHERE D.SW_CD = S.SW_CD AND D.SQL_CD = S.SQL_CD);
-- Server resource notification template (#{SVR_ID}, #{CPU}, #{MEM}, #{DISK})
INSERT IGNORE INTO TB_NOTI_TEMPLATE (TEMPLATE_ID, TITLE, CONTENTS) VALUES
	('SVR_RSRC_NOTI', '[X-Connector] Server resource alert', 'Server #{SVR_ID} : CPU #{CPU}%, Memory #{MEM}%, Disk #{DISK}%');

-- ==== login, access control, menus, messages, dashboard ====

-- Administrator: admin / admin (password SHA-256, changed at first need through the console)
INSERT IGNORE INTO TB_USER_INFO (USER_ID, USER_NM, LOGIN_PASSWD, LOGIN_PASSWD_CHG_DT, USER_STAT_CD, USER_TYPE_CD, COUNTRY_CD, TEL_CD, LANG_CD, JOIN_REQ_DT, JOIN_AGREE_DT, REG_USER_ID)
	VALUES ('admin', 'Administrator', SHA2('admin', 256), NOW(), 'N', 'E', 'KR', '82', 'ko', NOW(), NOW(), 'admin');
INSERT IGNORE INTO TB_MENU_PRIV_GRP (MENU_PRIV_GRP, MENU_PRIV_GRP_NM, ADMIN_PRIV_GRP_YN, OTP_USE_YN, REG_USER_ID) VALUES
	('ADMIN', 'System administrators', 'Y', 'N', 'admin');
INSERT IGNORE INTO TB_USER_MENU_PRIV_GRP (USER_ID, MENU_PRIV_GRP, APPLY_START_DT, APPLY_END_DT, REG_USER_ID) VALUES
	('admin', 'ADMIN', NULL, NULL, 'admin');

-- Password expiry (days since the last change)
INSERT IGNORE INTO TB_ENV_VARIABLE (SVR_ID, ENV_VAL_NM, ENV_VAR_VAL, ENV_VAR_DESCR, REG_USER_ID) VALUES
	('common', 'password.expire.days', '90', 'Days a console password stays valid', 'admin');

-- Countries (sign up, user time zone)
INSERT IGNORE INTO TB_COUNTRY_INFO (COUNTRY_CD, KOR_NM, ENG_NM, DOMESTIC_NM, TEL_CD, UTC_BASE_DIFF_SEC) VALUES
	('KR', '대한민국', 'Korea, Republic of', '대한민국', '82', 32400),
	('US', '미국', 'United States', 'United States', '1', -18000),
	('JP', '일본', 'Japan', '日本', '81', 32400),
	('CN', '중국', 'China', '中国', '86', 28800),
	('VN', '베트남', 'Viet Nam', 'Việt Nam', '84', 25200),
	('IN', '인도', 'India', 'भारत', '91', 19800),
	('DE', '독일', 'Germany', 'Deutschland', '49', 3600),
	('GB', '영국', 'United Kingdom', 'United Kingdom', '44', 0);

-- Menus of the console's screens (ids: M<top><sub>)
INSERT IGNORE INTO TB_MENU_INFO (MENU_ID, PARENT_MENU_ID, PAGE_NM, PAGE_URL, SORT_ORDER_NO, REG_USER_ID) VALUES
	('M01', 'M01', 'Dashboard', '/dashboard/dashboard', 1, 'admin'),
	('M02', 'M02', 'Monitoring', NULL, 2, 'admin'),
	('M0201', 'M02', 'Interface Log', '/monitoring/interface/log/log', 1, 'admin'),
	('M0202', 'M02', 'Statistics', '/monitoring/interface/statistics', 2, 'admin'),
	('M0203', 'M02', 'Real Time', '/monitoring/interface/realTime/realTime', 3, 'admin'),
	('M0204', 'M02', 'Transition', '/monitoring/interface/transition/transition', 4, 'admin'),
	('M0205', 'M02', 'Access Error Log', '/monitoring/interface/accessErrorLog/accessErrorLog', 5, 'admin'),
	('M0206', 'M02', 'Server Resource', '/monitoring/serverResource/serverResource', 6, 'admin'),
	('M03', 'M03', 'Interface', NULL, 3, 'admin'),
	('M0301', 'M03', 'Deploy', '/management/interface/deploy/deploy', 1, 'admin'),
	('M0302', 'M03', 'Running Interface', '/management/interface/runningInterface/runningInterface', 2, 'admin'),
	('M0303', 'M03', 'Interface Mapping', '/management/interface/interfaceMapping/interfaceMapping', 3, 'admin'),
	('M0304', 'M03', 'Interface Pattern', '/management/interface/interfacePattern', 4, 'admin'),
	('M0305', 'M03', 'Interface Validation', '/management/interface/interfaceValidation/interfaceValidation', 5, 'admin'),
	('M0306', 'M03', 'Upload', '/management/interface/upload/upload', 6, 'admin'),
	('M0307', 'M03', 'Backup Download', '/management/interface/backUpDownload/backUpDownload', 7, 'admin'),
	('M0308', 'M03', 'Schedule', '/management/schedule/schedule', 8, 'admin'),
	('M04', 'M04', 'Objects', NULL, 4, 'admin'),
	('M0401', 'M04', 'I/F System', '/management/ifsystem/ifsystem', 1, 'admin'),
	('M0402', 'M04', 'Adapter', '/management/devobj/adapter/adapter', 2, 'admin'),
	('M0403', 'M04', 'Component', '/management/devobj/component/component', 3, 'admin'),
	('M0404', 'M04', 'Library', '/management/devobj/library/library', 4, 'admin'),
	('M0405', 'M04', 'Alias', '/management/devobj/alias/alias', 5, 'admin'),
	('M0406', 'M04', 'Interface ID Rule', '/management/devobj/interfaceidrule/interfaceidrule', 6, 'admin'),
	('M0407', 'M04', 'EAI Server', '/management/eaiserver/eaiserver', 7, 'admin'),
	('M05', 'M05', 'Development', NULL, 5, 'admin'),
	('M0501', 'M05', 'Developer', '/development/developer', 1, 'admin'),
	('M0502', 'M05', 'Resource', '/development/resource/resource', 2, 'admin'),
	('M0503', 'M05', 'Dependency', '/development/dependency/dependency', 3, 'admin'),
	('M06', 'M06', 'Security', NULL, 6, 'admin'),
	('M0601', 'M06', 'User', '/security/userinfo/userinfo', 1, 'admin'),
	('M0602', 'M06', 'Site Access', '/security/privillege/siteaccess', 2, 'admin'),
	('M0603', 'M06', 'Monitoring Rights', '/security/privillege/monitoring', 3, 'admin'),
	('M07', 'M07', 'Administration', NULL, 7, 'admin'),
	('M0701', 'M07', 'Common Code', '/admin/commoncode/commoncode', 1, 'admin'),
	('M0702', 'M07', 'Country', '/admin/countryinfo/countryinfo', 2, 'admin'),
	('M0703', 'M07', 'Environment Variables', '/admin/envVariable/envVariable', 3, 'admin'),
	('M0704', 'M07', 'Wordbook', '/admin/wordbook/wordbook', 4, 'admin'),
	('M0705', 'M07', 'SQL Dictionary', '/admin/sqldict/sqldict', 5, 'admin'),
	('M0706', 'M07', 'Template', '/admin/template/template', 6, 'admin'),
	('M0707', 'M07', 'Partner', '/admin/partner/partner', 7, 'admin'),
	('M0708', 'M07', 'Partner Group', '/admin/partnerGroup/partnerGroup', 8, 'admin'),
	('M0709', 'M07', 'Notice', '/admin/notice/notice', 9, 'admin'),
	('M0710', 'M07', 'Inquiry', '/admin/inquiry/inquiry', 10, 'admin'),
	('M0711', 'M07', 'Guide', '/admin/guidePage/guidePage', 11, 'admin'),
	('M0712', 'M07', 'Data Storage', '/admin/storage/data/data', 12, 'admin'),
	('M0713', 'M07', 'Partition', '/admin/storage/partition/partition', 13, 'admin');
-- Monitoring > Real time: TestController's views of the push streams; WebInterceptor opens a GET page only
-- when it is a menu page
INSERT IGNORE INTO TB_MENU_INFO (MENU_ID, PARENT_MENU_ID, PAGE_NM, PAGE_URL, SORT_ORDER_NO, REG_USER_ID) VALUES
	('M020301', 'M02', 'Real Time: Topology', '/push', 3, 'admin'),
	('M020302', 'M02', 'Real Time: Server Resource Push', '/svrrsc', 3, 'admin'),
	('M020303', 'M02', 'Real Time: Interface Log Popup', '/logpopup', 3, 'admin'),
	('M020304', 'M02', 'Real Time: Text Area', '/textarea', 3, 'admin');

-- Wordbook: the messages the code asks for, and the menu names, in Korean and English
INSERT IGNORE INTO TB_WORDBOOK (WORD_ID, LANG_CD, WORD_TXT, WORD_TYPE_CD, CLASS_TYPE_CD, REG_USER_ID) VALUES
	('10002', 'en', 'An error occurred while processing the request.', 'message', 'WEB', 'admin'),
	('10002', 'ko', '요청을 처리하는 중 오류가 발생했습니다.', 'message', 'WEB', 'admin'),
	('alert.text.0014', 'en', 'The OTP code is not correct.', 'alert', 'WEB', 'admin'),
	('alert.text.0014', 'ko', 'OTP 인증번호가 일치하지 않습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0016', 'en', 'Password reset applied.', 'alert', 'WEB', 'admin'),
	('alert.text.0016', 'ko', '비밀번호가 초기화되었습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0018', 'en', 'The ID or password is not correct.', 'alert', 'WEB', 'admin'),
	('alert.text.0018', 'ko', '아이디 또는 비밀번호가 일치하지 않습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0036', 'en', 'This file extension is not allowed.', 'alert', 'WEB', 'admin'),
	('alert.text.0036', 'ko', '허용되지 않는 파일 확장자입니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0118', 'en', 'Enter the service IP or domain.', 'alert', 'WEB', 'admin'),
	('alert.text.0118', 'ko', '서비스 IP 또는 도메인을 입력하세요.', 'alert', 'WEB', 'admin'),
	('alert.text.0158', 'en', 'Select a certificate file.', 'alert', 'WEB', 'admin'),
	('alert.text.0158', 'ko', '인증서 파일을 선택하세요.', 'alert', 'WEB', 'admin'),
	('alert.text.0239', 'en', 'There is no data to process.', 'alert', 'WEB', 'admin'),
	('alert.text.0239', 'ko', '처리할 데이터가 없습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0242', 'en', 'The value already exists.', 'alert', 'WEB', 'admin'),
	('alert.text.0242', 'ko', '이미 존재하는 값입니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0247', 'en', 'Please contact the administrator.', 'alert', 'WEB', 'admin'),
	('alert.text.0247', 'ko', '관리자에게 문의하세요.', 'alert', 'WEB', 'admin'),
	('alert.text.0268', 'en', 'The same component ID exists.', 'alert', 'WEB', 'admin'),
	('alert.text.0268', 'ko', '같은 컴포넌트 ID가 있습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0271', 'en', 'There is nothing to back up.', 'alert', 'WEB', 'admin'),
	('alert.text.0271', 'ko', '백업할 대상이 없습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0277', 'en', 'No file was uploaded.', 'alert', 'WEB', 'admin'),
	('alert.text.0277', 'ko', '업로드된 파일이 없습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0278', 'en', 'The path is outside the allowed folder.', 'alert', 'WEB', 'admin'),
	('alert.text.0278', 'ko', '허용된 폴더 밖의 경로입니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0279', 'en', 'Deployment failed.', 'alert', 'WEB', 'admin'),
	('alert.text.0279', 'ko', '배포에 실패했습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0280', 'en', 'The resource could not be processed.', 'alert', 'WEB', 'admin'),
	('alert.text.0280', 'ko', '리소스를 처리하지 못했습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0281', 'en', 'The partner ID is already registered as an authentication user.', 'alert', 'WEB', 'admin'),
	('alert.text.0281', 'ko', '파트너 ID가 이미 인증 사용자로 등록되어 있습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0282', 'en', 'The ID is already registered as an authentication user.', 'alert', 'WEB', 'admin'),
	('alert.text.0282', 'ko', '이미 인증 사용자로 등록된 ID입니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0283', 'en', 'The user account of the partner does not exist.', 'alert', 'WEB', 'admin'),
	('alert.text.0283', 'ko', '파트너의 사용자 계정이 없습니다.', 'alert', 'WEB', 'admin'),
	('alert.text.0284', 'en', 'Only files that were deployed can be deleted.', 'alert', 'WEB', 'admin'),
	('alert.text.0284', 'ko', '배포된 적 있는 파일만 삭제할 수 있습니다.', 'alert', 'WEB', 'admin'),
	('statement.text.0017', 'en', 'The {0} has been applied.', 'statement', 'WEB', 'admin'),
	('statement.text.0017', 'ko', '{0} 적용이 완료되었습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0018', 'en', 'The {0} could not be applied.', 'statement', 'WEB', 'admin'),
	('statement.text.0018', 'ko', '{0} 적용에 실패했습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0027', 'en', 'Deleted.', 'statement', 'WEB', 'admin'),
	('statement.text.0027', 'ko', '삭제되었습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0028', 'en', 'Nothing was saved.', 'statement', 'WEB', 'admin'),
	('statement.text.0028', 'ko', '저장된 내용이 없습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0029', 'en', 'Nothing was updated.', 'statement', 'WEB', 'admin'),
	('statement.text.0029', 'ko', '수정된 내용이 없습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0031', 'en', 'It could not be deleted. The previous state was restored.', 'statement', 'WEB', 'admin'),
	('statement.text.0031', 'ko', '삭제하지 못해 이전 상태로 되돌렸습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0032', 'en', '{0} saved.', 'statement', 'WEB', 'admin'),
	('statement.text.0032', 'ko', '{0} 저장되었습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0035', 'en', '{0} deleted.', 'statement', 'WEB', 'admin'),
	('statement.text.0035', 'ko', '{0} 삭제되었습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0036', 'en', '{0} could not be saved.', 'statement', 'WEB', 'admin'),
	('statement.text.0036', 'ko', '{0} 저장에 실패했습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0048', 'en', 'Nothing was deleted.', 'statement', 'WEB', 'admin'),
	('statement.text.0048', 'ko', '삭제된 내용이 없습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0049', 'en', 'The {0} deployment failed.', 'statement', 'WEB', 'admin'),
	('statement.text.0049', 'ko', '{0} 배포에 실패했습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0050', 'en', 'The {0} undeployment failed.', 'statement', 'WEB', 'admin'),
	('statement.text.0050', 'ko', '{0} 배포 해제에 실패했습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0051', 'en', 'The {0} was not processed.', 'statement', 'WEB', 'admin'),
	('statement.text.0051', 'ko', '{0} 처리되지 않았습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0052', 'en', 'This account is not available. Ask the administrator for approval.', 'statement', 'WEB', 'admin'),
	('statement.text.0052', 'ko', '사용할 수 없는 계정입니다. 관리자에게 승인을 요청하세요.', 'statement', 'WEB', 'admin'),
	('statement.text.0053', 'en', 'The rights of the user could not be read.', 'statement', 'WEB', 'admin'),
	('statement.text.0053', 'ko', '사용자 권한을 읽지 못했습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0062', 'en', 'You are logged in from a different location and expire your existing login.', 'statement', 'WEB', 'admin'),
	('statement.text.0062', 'ko', '다른 곳에서 로그인하여 기존 로그인이 종료되었습니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0063', 'en', 'Enter the alias name.', 'statement', 'WEB', 'admin'),
	('statement.text.0063', 'ko', '별칭을 입력하세요.', 'statement', 'WEB', 'admin'),
	('statement.text.0064', 'en', 'The alias already exists.', 'statement', 'WEB', 'admin'),
	('statement.text.0064', 'ko', '이미 있는 별칭입니다.', 'statement', 'WEB', 'admin'),
	('statement.text.0065', 'en', 'Select a certificate alias.', 'statement', 'WEB', 'admin'),
	('statement.text.0065', 'ko', '인증서 별칭을 선택하세요.', 'statement', 'WEB', 'admin'),
	('statement.text.0066', 'en', 'The adapter is not active.', 'statement', 'WEB', 'admin'),
	('statement.text.0066', 'ko', '어댑터가 활성 상태가 아닙니다.', 'statement', 'WEB', 'admin'),
	('title.text.0053', 'en', 'Password Reset', 'title', 'WEB', 'admin'),
	('title.text.0053', 'ko', '비밀번호 초기화', 'title', 'WEB', 'admin'),
	('title.text.0095', 'en', 'No data was changed.', 'title', 'WEB', 'admin'),
	('title.text.0095', 'ko', '변경된 데이터가 없습니다.', 'title', 'WEB', 'admin'),
	('menu.M01', 'en', 'Dashboard', 'menu', 'WEB', 'admin'),
	('menu.M01', 'ko', '대시보드', 'menu', 'WEB', 'admin'),
	('menu.M02', 'en', 'Monitoring', 'menu', 'WEB', 'admin'),
	('menu.M02', 'ko', '모니터링', 'menu', 'WEB', 'admin'),
	('menu.M0201', 'en', 'Interface Log', 'menu', 'WEB', 'admin'),
	('menu.M0201', 'ko', '인터페이스 로그', 'menu', 'WEB', 'admin'),
	('menu.M0202', 'en', 'Statistics', 'menu', 'WEB', 'admin'),
	('menu.M0202', 'ko', '통계', 'menu', 'WEB', 'admin'),
	('menu.M0203', 'en', 'Real Time', 'menu', 'WEB', 'admin'),
	('menu.M0203', 'ko', '실시간 모니터링', 'menu', 'WEB', 'admin'),
	('menu.M0204', 'en', 'Transition', 'menu', 'WEB', 'admin'),
	('menu.M0204', 'ko', '추이', 'menu', 'WEB', 'admin'),
	('menu.M0205', 'en', 'Access Error Log', 'menu', 'WEB', 'admin'),
	('menu.M0205', 'ko', '접근 오류 로그', 'menu', 'WEB', 'admin'),
	('menu.M0206', 'en', 'Server Resource', 'menu', 'WEB', 'admin'),
	('menu.M0206', 'ko', '서버 자원', 'menu', 'WEB', 'admin'),
	('menu.M03', 'en', 'Interface', 'menu', 'WEB', 'admin'),
	('menu.M03', 'ko', '인터페이스', 'menu', 'WEB', 'admin'),
	('menu.M0301', 'en', 'Deploy', 'menu', 'WEB', 'admin'),
	('menu.M0301', 'ko', '배포', 'menu', 'WEB', 'admin'),
	('menu.M0302', 'en', 'Running Interface', 'menu', 'WEB', 'admin'),
	('menu.M0302', 'ko', '운영 인터페이스', 'menu', 'WEB', 'admin'),
	('menu.M0303', 'en', 'Interface Mapping', 'menu', 'WEB', 'admin'),
	('menu.M0303', 'ko', '인터페이스 매핑', 'menu', 'WEB', 'admin'),
	('menu.M0304', 'en', 'Interface Pattern', 'menu', 'WEB', 'admin'),
	('menu.M0304', 'ko', '인터페이스 패턴', 'menu', 'WEB', 'admin'),
	('menu.M0305', 'en', 'Interface Validation', 'menu', 'WEB', 'admin'),
	('menu.M0305', 'ko', '인터페이스 검증', 'menu', 'WEB', 'admin'),
	('menu.M0306', 'en', 'Upload', 'menu', 'WEB', 'admin'),
	('menu.M0306', 'ko', '업로드', 'menu', 'WEB', 'admin'),
	('menu.M0307', 'en', 'Backup Download', 'menu', 'WEB', 'admin'),
	('menu.M0307', 'ko', '백업 다운로드', 'menu', 'WEB', 'admin'),
	('menu.M0308', 'en', 'Schedule', 'menu', 'WEB', 'admin'),
	('menu.M0308', 'ko', '스케줄', 'menu', 'WEB', 'admin'),
	('menu.M04', 'en', 'Objects', 'menu', 'WEB', 'admin'),
	('menu.M04', 'ko', '객체 관리', 'menu', 'WEB', 'admin'),
	('menu.M0401', 'en', 'I/F System', 'menu', 'WEB', 'admin'),
	('menu.M0401', 'ko', '인터페이스 시스템', 'menu', 'WEB', 'admin'),
	('menu.M0402', 'en', 'Adapter', 'menu', 'WEB', 'admin'),
	('menu.M0402', 'ko', '어댑터', 'menu', 'WEB', 'admin'),
	('menu.M0403', 'en', 'Component', 'menu', 'WEB', 'admin'),
	('menu.M0403', 'ko', '컴포넌트', 'menu', 'WEB', 'admin'),
	('menu.M0404', 'en', 'Library', 'menu', 'WEB', 'admin'),
	('menu.M0404', 'ko', '라이브러리', 'menu', 'WEB', 'admin'),
	('menu.M0405', 'en', 'Alias', 'menu', 'WEB', 'admin'),
	('menu.M0405', 'ko', '별칭', 'menu', 'WEB', 'admin'),
	('menu.M0406', 'en', 'Interface ID Rule', 'menu', 'WEB', 'admin'),
	('menu.M0406', 'ko', '인터페이스 ID 규칙', 'menu', 'WEB', 'admin'),
	('menu.M0407', 'en', 'EAI Server', 'menu', 'WEB', 'admin'),
	('menu.M0407', 'ko', 'EAI 서버', 'menu', 'WEB', 'admin'),
	('menu.M05', 'en', 'Development', 'menu', 'WEB', 'admin'),
	('menu.M05', 'ko', '개발', 'menu', 'WEB', 'admin'),
	('menu.M0501', 'en', 'Developer', 'menu', 'WEB', 'admin'),
	('menu.M0501', 'ko', '개발 도구', 'menu', 'WEB', 'admin'),
	('menu.M0502', 'en', 'Resource', 'menu', 'WEB', 'admin'),
	('menu.M0502', 'ko', '리소스', 'menu', 'WEB', 'admin'),
	('menu.M0503', 'en', 'Dependency', 'menu', 'WEB', 'admin'),
	('menu.M0503', 'ko', '의존 관계', 'menu', 'WEB', 'admin'),
	('menu.M06', 'en', 'Security', 'menu', 'WEB', 'admin'),
	('menu.M06', 'ko', '보안', 'menu', 'WEB', 'admin'),
	('menu.M0601', 'en', 'User', 'menu', 'WEB', 'admin'),
	('menu.M0601', 'ko', '사용자', 'menu', 'WEB', 'admin'),
	('menu.M0602', 'en', 'Site Access', 'menu', 'WEB', 'admin'),
	('menu.M0602', 'ko', '사이트 접근 권한', 'menu', 'WEB', 'admin'),
	('menu.M0603', 'en', 'Monitoring Rights', 'menu', 'WEB', 'admin'),
	('menu.M0603', 'ko', '모니터링 권한', 'menu', 'WEB', 'admin'),
	('menu.M07', 'en', 'Administration', 'menu', 'WEB', 'admin'),
	('menu.M07', 'ko', '관리', 'menu', 'WEB', 'admin'),
	('menu.M0701', 'en', 'Common Code', 'menu', 'WEB', 'admin'),
	('menu.M0701', 'ko', '공통코드', 'menu', 'WEB', 'admin'),
	('menu.M0702', 'en', 'Country', 'menu', 'WEB', 'admin'),
	('menu.M0702', 'ko', '국가', 'menu', 'WEB', 'admin'),
	('menu.M0703', 'en', 'Environment Variables', 'menu', 'WEB', 'admin'),
	('menu.M0703', 'ko', '환경 변수', 'menu', 'WEB', 'admin'),
	('menu.M0704', 'en', 'Wordbook', 'menu', 'WEB', 'admin'),
	('menu.M0704', 'ko', '다국어', 'menu', 'WEB', 'admin'),
	('menu.M0705', 'en', 'SQL Dictionary', 'menu', 'WEB', 'admin'),
	('menu.M0705', 'ko', 'SQL 사전', 'menu', 'WEB', 'admin'),
	('menu.M0706', 'en', 'Template', 'menu', 'WEB', 'admin'),
	('menu.M0706', 'ko', '템플릿', 'menu', 'WEB', 'admin'),
	('menu.M0707', 'en', 'Partner', 'menu', 'WEB', 'admin'),
	('menu.M0707', 'ko', '파트너', 'menu', 'WEB', 'admin'),
	('menu.M0708', 'en', 'Partner Group', 'menu', 'WEB', 'admin'),
	('menu.M0708', 'ko', '파트너 그룹', 'menu', 'WEB', 'admin'),
	('menu.M0709', 'en', 'Notice', 'menu', 'WEB', 'admin'),
	('menu.M0709', 'ko', '공지사항', 'menu', 'WEB', 'admin'),
	('menu.M0710', 'en', 'Inquiry', 'menu', 'WEB', 'admin'),
	('menu.M0710', 'ko', '문의', 'menu', 'WEB', 'admin'),
	('menu.M0711', 'en', 'Guide', 'menu', 'WEB', 'admin'),
	('menu.M0711', 'ko', '가이드', 'menu', 'WEB', 'admin'),
	('menu.M0712', 'en', 'Data Storage', 'menu', 'WEB', 'admin'),
	('menu.M0712', 'ko', '데이터 보관', 'menu', 'WEB', 'admin'),
	('menu.M0713', 'en', 'Partition', 'menu', 'WEB', 'admin'),
	('menu.M0713', 'ko', '파티션', 'menu', 'WEB', 'admin');

-- ==== administration screens ====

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

-- Inquiry types (TB_INQUIRY.INQUIRY_TYPE_CD; 06 is written by the login's password initialization)
INSERT IGNORE INTO TB_COM_CD_MAST (CODE_ID, CODE_NM, CODE_DESCR) VALUES ('C0051', '문의유형', 'Inquiry types');
INSERT IGNORE INTO TB_COM_CD_DTL (CODE_ID, CODE_VAL, LANG_CD, CODE_VAL_NM, SORT_ORDER_NO, DEFAULT_YN) VALUES
	('C0051', '01', 'ko', '사용 문의', 1, 'Y'), ('C0051', '01', 'en', 'Usage', 1, 'Y'),
	('C0051', '02', 'ko', '오류', 2, 'N'), ('C0051', '02', 'en', 'Error', 2, 'N'),
	('C0051', '03', 'ko', '개선 요청', 3, 'N'), ('C0051', '03', 'en', 'Improvement', 3, 'N'),
	('C0051', '04', 'ko', '계정', 4, 'N'), ('C0051', '04', 'en', 'Account', 4, 'N'),
	('C0051', '05', 'ko', '기타', 5, 'N'), ('C0051', '05', 'en', 'Other', 5, 'N'),
	('C0051', '06', 'ko', '비밀번호 초기화', 6, 'N'), ('C0051', '06', 'en', 'Password reset', 6, 'N');

-- Password of a new partner's console user (changed at its first login)
INSERT IGNORE INTO TB_ENV_VARIABLE (SVR_ID, ENV_VAL_NM, ENV_VAR_VAL, ENV_VAR_DESCR, REG_USER_ID) VALUES
	('common', 'partner.initial.passwd', 'partner1234!', 'Initial password of a partner''s console user', 'admin');

-- ==== interface systems, adapters and other objects, EAI servers ====
-- Adapter templates, one per adapter type the adapter screens save (TEMPLATE_TYPE_CD = ADAPTER_TYPE_CD): the screens
-- fill [{(bean_id)}] and each [{(parameter)}]. JDBC: the DataSource <bean_id>_source the steps, the health check and the
-- developer tool look up; SAP: a SapServerInfo; HTTP and SOAP: the jetty://http endpoint URI on one line (CRLF only),
-- which the health check reads from the script; FTP: the SFtpServer the evvirio-ftp step and the health check use, a
-- prototype as it holds its connection (the health check and each step connect on their own)
INSERT IGNORE INTO TB_TEMPLATE (TEMPLATE_ID, TEMPLATE_NM, TEMPLATE_TYPE_CD, TEMPLATE_CONTENTS, REG_USER_ID) VALUES
	('ADAPTER_JDBC', 'JDBC adapter', 'JDBC', '<beans xmlns="http://www.springframework.org/schema/beans" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd">\r\n\t<bean id="[{(bean_id)}]_source" class="com.zaxxer.hikari.HikariDataSource" destroy-method="close">\r\n\t\t<property name="driverClassName" value="[{(driver)}]"/>\r\n\t\t<property name="jdbcUrl" value="[{(url)}]"/>\r\n\t\t<property name="username" value="[{(username)}]"/>\r\n\t\t<property name="password" value="[{(password)}]"/>\r\n\t\t<property name="connectionTimeout" value="5000"/>\r\n\t</bean>\r\n</beans>', 'admin'),
	('ADAPTER_SAP', 'SAP adapter', 'SAP', '<beans xmlns="http://www.springframework.org/schema/beans" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd">\r\n\t<bean id="[{(bean_id)}]" class="com.evvirio.eai.server.service.developer.sap.SapServerInfo" init-method="initServer">\r\n\t\t<property name="ashost" value="[{(ashost)}]"/>\r\n\t\t<property name="sysnr" value="[{(sysnr)}]"/>\r\n\t\t<property name="client" value="[{(client)}]"/>\r\n\t\t<property name="user" value="[{(user)}]"/>\r\n\t\t<property name="password" value="[{(password)}]"/>\r\n\t\t<property name="language" value="[{(language)}]"/>\r\n\t</bean>\r\n</beans>', 'admin'),
	('ADAPTER_HTTP', 'HTTP adapter', 'HTTP', '<beans xmlns="http://www.springframework.org/schema/beans" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd">\r\n\t<bean id="[{(bean_id)}]" class="java.lang.String">\r\n\t\t<constructor-arg value="jetty://[{(url)}]"/>\r\n\t</bean>\r\n</beans>', 'admin'),
	('ADAPTER_SOAP', 'SOAP adapter', 'SOAP', '<beans xmlns="http://www.springframework.org/schema/beans" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd">\r\n\t<bean id="[{(bean_id)}]" class="java.lang.String">\r\n\t\t<constructor-arg value="jetty://[{(url)}]"/>\r\n\t</bean>\r\n</beans>', 'admin'),
	('ADAPTER_FTP', 'SFTP adapter', 'FTP', '<beans xmlns="http://www.springframework.org/schema/beans" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd">\r\n\t<bean id="[{(bean_id)}]" class="com.evvirio.eai.server.component.ftp.util.SFtpServer" scope="prototype">\r\n\t\t<property name="host" value="[{(host)}]"/>\r\n\t\t<property name="port" value="[{(port)}]"/>\r\n\t\t<property name="userName" value="[{(userName)}]"/>\r\n\t\t<property name="password" value="[{(password)}]"/>\r\n\t\t<property name="isSFtp" value="true"/>\r\n\t</bean>\r\n</beans>', 'admin');
INSERT IGNORE INTO TB_TEMPLATE_PARAM (TEMPLATE_ID, PARAM_NM, DISP_ORDER, VAL_TYPE_CD, DEFAULT_VAL, PARAM_DESC, REG_USER_ID) VALUES
	('ADAPTER_JDBC', 'driver', 1, 'STRING', 'org.mariadb.jdbc.Driver', 'JDBC driver class', 'admin'),
	('ADAPTER_JDBC', 'url', 2, 'STRING', 'jdbc:mariadb://127.0.0.1:3306/evvirio', 'JDBC URL of the database', 'admin'),
	('ADAPTER_JDBC', 'username', 3, 'STRING', 'root', 'Database user', 'admin'),
	('ADAPTER_JDBC', 'password', 4, 'STRING', '', 'Password of the database user', 'admin'),
	('ADAPTER_SAP', 'ashost', 1, 'STRING', '127.0.0.1', 'SAP application server host', 'admin'),
	('ADAPTER_SAP', 'sysnr', 2, 'STRING', '00', 'SAP system number', 'admin'),
	('ADAPTER_SAP', 'client', 3, 'STRING', '100', 'SAP client', 'admin'),
	('ADAPTER_SAP', 'user', 4, 'STRING', '', 'SAP user', 'admin'),
	('ADAPTER_SAP', 'password', 5, 'STRING', '', 'Password of the SAP user', 'admin'),
	('ADAPTER_SAP', 'language', 6, 'STRING', 'EN', 'Logon language', 'admin'),
	('ADAPTER_HTTP', 'url', 1, 'STRING', 'http://127.0.0.1:8080', 'URL the adapter calls, with its port and no slash at the end', 'admin'),
	('ADAPTER_SOAP', 'url', 1, 'STRING', 'http://127.0.0.1:8080/services', 'Address of the SOAP service, with its port and no slash at the end', 'admin'),
	('ADAPTER_FTP', 'host', 1, 'STRING', '127.0.0.1', 'SFTP server host', 'admin'),
	('ADAPTER_FTP', 'port', 2, 'STRING', '22', 'SFTP server port', 'admin'),
	('ADAPTER_FTP', 'userName', 3, 'STRING', '', 'SFTP user', 'admin'),
	('ADAPTER_FTP', 'password', 4, 'STRING', '', 'Password of the SFTP user', 'admin');

-- Folder of the components' deployed files (the component screen's deploy popup), relative to the server home
INSERT IGNORE INTO TB_ENV_VARIABLE (SVR_ID, ENV_VAL_NM, ENV_VAR_VAL, ENV_VAR_DESCR, REG_USER_ID) VALUES
	('common', 'hot.deploy.dir', 'hotdeploy', 'Folder of the components'' deployed files', 'admin');
-- Key store the EAI server screen adds certificates to, after the server home (the file keystore.resource names)
INSERT IGNORE INTO TB_ENV_VARIABLE (SVR_ID, ENV_VAL_NM, ENV_VAR_VAL, ENV_VAR_DESCR, REG_USER_ID) VALUES
	('common', 'keystore.resource', '/conf/evvirio.jks', 'Key store of the certificates of the EAI server screen', 'admin');

-- ==== interfaces: deploy, running, mapping, patterns, validation, upload, backup, schedules ====
-- Where the backup download writes its files (relative to the program's working folder; ends with a separator) and the zip's name
INSERT IGNORE INTO TB_ENV_VARIABLE (SVR_ID, ENV_VAL_NM, ENV_VAR_VAL, ENV_VAR_DESCR, REG_USER_ID) VALUES
	('common', 'interface.download.file.path', 'download/interface/', 'Folder the interface backup download writes its files to', 'admin'),
	('common', 'interface.download.file.name', 'interfaceBackup', 'Name of the interface backup download zip', 'admin');

-- ==== users, privileges, settings, monitoring screens ====

-- Notification texts of the user screen's password and OTP resets (${...}: filled by UserInfoServiceImpl)
INSERT IGNORE INTO TB_TEMPLATE (TEMPLATE_ID, TEMPLATE_NM, TEMPLATE_TYPE_CD, TEMPLATE_CONTENTS, REG_USER_ID) VALUES
	('USR_PW_RESET_EMAIL', 'Password reset (e-mail)', 'NOTI', 'Dear ${userNm} (${userId}), your console password was reset. Temporary password: ${tempPassword}', 'admin'),
	('USR_PW_RESET_SMS', 'Password reset (SMS)', 'NOTI', 'Temporary console password: ${tempPassword}', 'admin'),
	('USR_OTP_RESET_EMAIL', 'OTP reset (e-mail)', 'NOTI', 'Dear ${userNm} (${userId}), your OTP key was reset; register it again at the next login.', 'admin'),
	('USR_OTP_RESET_SMS', 'OTP reset (SMS)', 'NOTI', 'Your console OTP key was reset; register it again at the next login.', 'admin');

-- ==== developer tools ====
-- Resource screen: deployed XSLT, WSDL and SQL mapper files go under these folders (relative to the program's working directory)
INSERT IGNORE INTO TB_ENV_VARIABLE (SVR_ID, ENV_VAL_NM, ENV_VAR_VAL, ENV_VAR_DESCR, REG_USER_ID) VALUES
	('common', 'xslt.file.dir', 'resource/xslt', 'Folder of the deployed XSLT files', 'admin'),
	('common', 'wsdl.file.dir', 'resource/wsdl', 'Folder of the deployed WSDL files', 'admin'),
	('common', 'sqlmapper.file.dir', 'resource/sql', 'Folder of the deployed SQL mapper files', 'admin');
-- Developer tool code lists (DevtoolServiceImpl.selectInitData). C0006, adapter types: the kinds the code tells apart
-- (health check JDBC/SAP/HTTP/SOAP/FTP prefixes, SAP%SERVER% listeners, SFTP, JMS/MQ brokers, HTTP-CONMGR and SSL-KEYSTORE of the REST step).
-- C0021 (component types), C0018, C0019, C0025, C0033 and C0043: no code names their values; left empty.
INSERT IGNORE INTO TB_COM_CD_MAST (CODE_ID, CODE_NM, CODE_DESCR) VALUES ('C0006', '어댑터유형', 'Adapter types'),
	('C0021', '컴포넌트유형', 'Component types'), ('C0018', 'C0018', 'Developer tool list'), ('C0019', 'C0019', 'Developer tool list'),
	('C0025', 'C0025', 'Developer tool list'), ('C0033', 'C0033', 'Developer tool list'), ('C0043', 'C0043', 'Developer tool list');
INSERT IGNORE INTO TB_COM_CD_DTL (CODE_ID, CODE_VAL, LANG_CD, CODE_VAL_NM, SORT_ORDER_NO) VALUES
	('C0006', 'HTTP', 'en', 'HTTP', 1), ('C0006', 'SOAP', 'en', 'SOAP', 2), ('C0006', 'JDBC', 'en', 'JDBC', 3), ('C0006', 'SAP', 'en', 'SAP RFC client', 4),
	('C0006', 'SAP_SERVER', 'en', 'SAP RFC server', 5), ('C0006', 'FTP', 'en', 'FTP', 6), ('C0006', 'SFTP', 'en', 'SFTP', 7), ('C0006', 'JMS', 'en', 'JMS broker', 8),
	('C0006', 'HTTP-CONMGR', 'en', 'HTTP connection manager', 9), ('C0006', 'SSL-KEYSTORE', 'en', 'SSL key store', 10),
	('C0006', 'HTTP', 'ko', 'HTTP', 1), ('C0006', 'SOAP', 'ko', 'SOAP', 2), ('C0006', 'JDBC', 'ko', 'JDBC', 3), ('C0006', 'SAP', 'ko', 'SAP RFC 클라이언트', 4),
	('C0006', 'SAP_SERVER', 'ko', 'SAP RFC 서버', 5), ('C0006', 'FTP', 'ko', 'FTP', 6), ('C0006', 'SFTP', 'ko', 'SFTP', 7), ('C0006', 'JMS', 'ko', 'JMS 브로커', 8),
	('C0006', 'HTTP-CONMGR', 'ko', 'HTTP 연결 관리자', 9), ('C0006', 'SSL-KEYSTORE', 'ko', 'SSL 키 저장소', 10);
-- Developer tool: the route a new text mode interface starts from ([{(ifId)}] becomes ID_version)
INSERT IGNORE INTO TB_TEMPLATE (TEMPLATE_ID, TEMPLATE_NM, TEMPLATE_TYPE_CD, TEMPLATE_CONTENTS, REG_USER_ID) VALUES
	('DEV_TXT_MODE', 'Text mode interface', 'TXT_MODE', '<routes xmlns="http://camel.apache.org/schema/spring">\n<route id="[{(ifId)}]">\n<from uri="direct:[{(ifId)}]"/>\n<bean ref="COMMON-Logger" method="finalLogging(*, ''11'')"/>\n</route>\n</routes>\n', 'admin');
