/*
 * Drives the console's user, privilege group, business unit, settings and monitoring endpoints
 * through MockMvc as the logged-in administrator. Most tests create their own rows under ids
 * suffixed with the run value. They then post JSON through call or json and compare the reply with
 * a later list or with the database read through JdbcTemplate. The monitoring test writes
 * statistics, access error and server resource rows directly for 2020-01-01 and checks how the
 * screens aggregate them.
 */
package com.evvirio.eai.web.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;

import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Users, site access, monitoring rights, settings and the monitoring screens (real time, transition, access error
 * log, server resource) over MockMvc, with the administrator's real login.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class SecurityMonitoringScreensTest {

	/**
	 * Routes requests through the full filter chain, so every request needs the session cookie,
	 * and posts need a CSRF token.
	 */
	@Autowired
	private MockMvc mockMvc;

	/**
	 * Inserts fixtures and reads back the columns that the screens do not return.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * A plain mapper, separate from the context's. Replies parse JSON integers as Integer and
	 * decimals as Double.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	/** A value no earlier run has used */
	private final String run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

	/**
	 * Set before each test and sent with every request.
	 */
	private Cookie session;

	@BeforeEach
	void logIn() throws Exception {
		// A fresh administrator login for each test.
		session = ConsoleTestSupport.login(mockMvc, "admin", "admin");
	}

	/** POST a JSON body; the answer's text */
	private String call(String url, Object body) throws Exception {
		// Returns the raw body. Used where the reply is a bare value such as "1" or "[]", or where
		// only a substring is checked.
		return ConsoleTestSupport.postJson(mockMvc, session, url, mapper.writeValueAsString(body));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> json(String url, Object body) throws Exception {
		// Parses the body of an endpoint that answers with a JSON object.
		return mapper.readValue(call(url, body), Map.class);
	}

	@Test
	void userIsListedEditedStoppedAndGivenAGroup() throws Exception {
		// run is the current milliseconds in base 36, upper-cased; at 1,000,000 ms it would be
		// LFLS, giving smuLFLS.
		String id = "smu" + run;
		// Inserts the user straight into the database with password pw.
		ConsoleTestSupport.createUser(jdbcTemplate, id, "pw");
		// Filtered by the new id, so exactly one row and a totalCnt of 1 are expected.
		Map<String, Object> list = json("/security/userinfo/selectUserList", Map.of("userId", id, "pageNumber", 1, "pageSize", 10));
		assertEquals(1, ((List<?>) list.get("data")).size());
		assertEquals(1, ((Map<?, ?>) list.get("pagination")).get("totalCnt"));

		// This endpoint answers with the bare text 1 rather than a JSON object.
		assertEquals("1", call("/security/userinfo/updateUserInfo", Map.of("userId", id, "userNm", "Renamed", "emailAddr", "a@b.c", "countryCd", "KR")));
		// Sets status S and type E; the endpoint takes a list, so many users can be changed at
		// once.
		call("/security/userinfo/updateUserStat", List.of(Map.of("userId", id, "userStatCd", "S", "userTypeCd", "E")));
		call("/security/privillege/insertUserMenuPrivGrp", List.of(Map.of("userId", id, "menuPrivGrp", "ADMIN")));
		// No paging fields are sent, and the first row is still expected.
		Map<String, Object> data = json("/security/userinfo/selectUserList", Map.of("userId", id));
		Map<?, ?> user = (Map<?, ?>) ((List<?>) data.get("data")).get(0);
		assertEquals("Renamed", user.get("userNm"));
		assertEquals("a@b.c", user.get("emailAddr"));
		assertEquals("S", user.get("userStatCd"));
		// The group given above shows up in the userPriv list.
		Map<String, Object> privs = json("/security/userinfo/selectPrivGrpDataList", Map.of("userId", id));
		assertEquals("ADMIN", ((Map<?, ?>) ((List<?>) privs.get("userPriv")).get(0)).get("menuPrivGrp"));

		// a password reset writes the temporary password and queues its notification
		MvcResult pop = mockMvc.perform(post("/security/userinfo/updateUserResetPwPop").cookie(session).with(csrf()).contentType(MediaType.APPLICATION_JSON)
				.content(mapper.writeValueAsString(Map.of("userId", id, "resetType", "PASSWD", "sendType", "E")))).andReturn();
		// The notification template is built from the user's current name, Renamed after the
		// update above.
		assertTrue(pop.getModelAndView().getModel().get("template").toString().contains("Renamed"));
		// The reset leaves exactly one row of this user flagged with INIT_PASSWD_YN = 'Y'.
		assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM TB_USER_INFO WHERE USER_ID = ? AND INIT_PASSWD_YN = 'Y'", Integer.class, id));
		// the e-mail of a user without a name
		jdbcTemplate.update("UPDATE TB_USER_INFO SET USER_NM = NULL WHERE USER_ID = ?", id);
		// With USER_NM null, the template starts with "Dear", two spaces and the id in brackets,
		// so the missing name renders as empty text.
		pop = mockMvc.perform(post("/security/userinfo/updateUserResetPwPop").cookie(session).with(csrf()).contentType(MediaType.APPLICATION_JSON)
				.content(mapper.writeValueAsString(Map.of("userId", id, "resetType", "PASSWD", "sendType", "E")))).andReturn();
		assertTrue(pop.getModelAndView().getModel().get("template").toString().startsWith("Dear  (" + id + ")"));
	}

	@Test
	void privilegeGroupIsCreatedGivenMenusAndDeleted() throws Exception {
		// Group id unique to this run.
		String grp = "SMG" + run;
		Map<String, Object> group = Map.of("menuPrivGrp", grp, "menuPrivGrpNm", "Test group");
		// A new group answers resultYn Y. The repeat on the next line answers N and leaves the
		// first group in place.
		assertEquals("Y", json("/security/privillege/insertMenuPrivGrp", group).get("resultYn"));
		// the same group again
		assertEquals("N", json("/security/privillege/insertMenuPrivGrp", group).get("resultYn"));

		// Grants read rights on menu M0601 to the new group.
		call("/security/privillege/insertMenuPrivGrpDet", List.of(Map.of("menuPrivGrp", grp, "menuId", "M0601", "readPrivYn", "Y")));
		// A substring check on the raw JSON of the group's menus.
		assertTrue(call("/security/privillege/selectPrivGrpMenuList", Map.of("menuPrivGrp", grp)).contains("\"menuId\":\"M0601\""));
		Map<String, Object> list = json("/security/privillege/selectMenuPrivGrpList", Map.of("menuPrivGrp", grp, "pageNumber", 1, "pageSize", 10));
		assertEquals(1, ((Map<?, ?>) list.get("pagination")).get("totalCnt"));

		// The reply is the bare text 1, and the row stays with DEL_YN = 'Y'; the next line reads
		// that column.
		assertEquals("1", call("/security/privillege/deleteMenuPrivGrp", Map.of("menuPrivGrp", grp)));
		assertEquals("Y", jdbcTemplate.queryForObject("SELECT DEL_YN FROM TB_MENU_PRIV_GRP WHERE MENU_PRIV_GRP = ?", String.class, grp));
	}

	@Test
	void businessUnitIsCreatedGivenAUserAndDeleted() throws Exception {
		String bu = "SMB" + run;
		// A new unit id answers resultYn Y.
		assertEquals("Y", json("/security/privillege/insertBizUnit", Map.of("busiUnitId", bu, "busiUnitNm", "Unit", "busiUnitTypeCd", "E")).get("resultYn"));
		// An update of the name answers the bare text 1, and the list then shows Unit 2.
		assertEquals("1", call("/security/privillege/updateBizUnit", Map.of("busiUnitId", bu, "busiUnitNm", "Unit 2")));
		Map<String, Object> list = json("/security/privillege/selectBizUnitList", Map.of("busiUnitId", bu, "pageNumber", 1, "pageSize", 10));
		assertEquals("Unit 2", ((Map<?, ?>) ((List<?>) list.get("data")).get(0)).get("busiUnitNm"));

		// an existing id is refused, not renamed
		assertEquals("N", json("/security/privillege/insertBizUnit", Map.of("busiUnitId", bu, "busiUnitNm", "Other", "busiUnitTypeCd", "E")).get("resultYn"));

		// interface groups: those of the running interfaces, moved into the unit and out again
		String grp = "G" + run;
		// A running interface in a fresh group, so exactly one interface (ifCnt 1) belongs to that
		// group.
		jdbcTemplate.update("INSERT INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, IF_GRP_CD) VALUES (?, 'v001', ?)", "SMGIF" + run, grp);
		// The finally block deletes the inserted row even when an assert fails.
		try {
			// The shape of one group entry as the lists return it.
			Map<String, Object> group = Map.of("ifGrpCd", grp, "ifCnt", 1);
			// Before it is assigned, the group is among those not yet in the unit.
			assertTrue(mapper.readValue(call("/security/privillege/selectBUNotGroupList", Map.of("busiUnitId", bu)), List.class).contains(group));
			call("/security/privillege/insertBUInterfaceGroup", List.of(Map.of("busiUnitId", bu, "ifGrpCd", grp)));
			// After the insert, the unit's groups are exactly this one.
			assertEquals(List.of(group), mapper.readValue(call("/security/privillege/selectBUGroupList", Map.of("busiUnitId", bu)), List.class));
			assertTrue(!call("/security/privillege/selectBUNotGroupList", Map.of("busiUnitId", bu)).contains(grp));
			call("/security/privillege/deleteBUInterfaceGroup", List.of(Map.of("busiUnitId", bu, "ifGrpCd", grp)));
			// Removing the group leaves the unit's group list empty.
			assertEquals("[]", call("/security/privillege/selectBUGroupList", Map.of("busiUnitId", bu)));
		} finally {
			jdbcTemplate.update("DELETE FROM TB_DEV_RUN_IF WHERE IF_ID = ?", "SMGIF" + run);
		}

		// Gives the administrator this unit, checks that it is listed for him, then takes it away
		// again.
		call("/security/privillege/insertUserBU", List.of(Map.of("userId", "admin", "busiUnitId", bu)));
		assertTrue(call("/security/privillege/selectBizUnitAllList", Map.of("userId", "admin")).contains(bu));
		call("/security/privillege/deleteUserBU", List.of(Map.of("userId", "admin", "busiUnitId", bu)));

		// After the delete, a search for the unit's id counts no rows.
		assertEquals("1", call("/security/privillege/deleteBizUnit", Map.of("busiUnitId", bu)));
		assertEquals(0, ((Map<?, ?>) json("/security/privillege/selectBizUnitList", Map.of("busiUnitId", bu)).get("pagination")).get("totalCnt"));
	}

	@Test
	void settingsAreReadAndAWrongPasswordRefused() throws Exception {
		// The administrator's own settings report that he is in the admin privilege group.
		Map<?, ?> setting = (Map<?, ?>) json("/setting/selectSetting", Map.of("userId", "admin")).get("data");
		assertEquals("Y", setting.get("adminPrivGrpYn"));
		// The e-mail is sent in its masked form, and loginPasswd holds a wrong current password.
		Map<String, Object> change = Map.of("userId", "admin", "emailAddr", "ad****@x", "mobileNo", "", "loginPasswd", "wrong", "newLoginPasswd", "x");
		// A refused change answers result 999.
		assertEquals(999, json("/setting/updateSetting", change).get("result"));

		// The threshold is sent as text "80" and stored as a number, read back as 80.0.
		assertEquals(1, json("/setting/updateSettingRsrcNoti", Map.of("userId", "admin", "cpuNotiUsedPct", "80")).get("result"));
		assertEquals(80.0, jdbcTemplate.queryForObject("SELECT CPU_NOTI_USED_PCT FROM TB_USER_RSRC_NOTI_SET WHERE USER_ID = 'admin'", Double.class));
		// Removes the administrator's threshold row.
		assertEquals(1, json("/setting/deleteSettingRsrcNoti", Map.of("userId", "admin")).get("result"));
	}

	@Test
	void profileSavesANewEmailThatResourceNoticesGoTo() throws Exception {
		String id = "smp" + run;
		ConsoleTestSupport.createUser(jdbcTemplate, id, "pw");
		// An empty loginPasswd goes with the profile change, and the reply is result 1.
		Map<String, Object> profile = Map.of("userId", id, "emailAddr", "new@example.com", "mobileNo", "01012345678", "loginPasswd", "", "langCd", "en");
		assertEquals(1, json("/setting/updateSetting", profile).get("result"));
		Map<?, ?> setting = (Map<?, ?>) json("/setting/selectSetting", Map.of("userId", id)).get("data");
		assertEquals("ne****@example.com", setting.get("emailAddr"));
		// The first three and last four digits stay (01012345678 gives 010****5678).
		assertEquals("010****5678", setting.get("mobileNo"));

		// an administrator's resource thresholds are sent to his e-mail, in clear
		call("/security/privillege/insertUserMenuPrivGrp", List.of(Map.of("userId", id, "menuPrivGrp", "ADMIN")));
		// After the ADMIN group is given, the threshold row stores the unmasked address as its
		// receiver.
		assertEquals(1, json("/setting/updateSettingRsrcNoti", Map.of("userId", id, "cpuNotiUsedPct", "70")).get("result"));
		assertEquals("new@example.com", jdbcTemplate.queryForObject("SELECT RCVR_ADDR FROM TB_USER_RSRC_NOTI_SET WHERE USER_ID = ?", String.class, id));
	}

	@Test
	void monitoringScreensReadWhatTheServerWrote() throws Exception {
		String ifId = "SMIF" + run;
		// One hour of statistics: 3 calls, 2 succeeded, 1 failed, with a duration sum of 30, a
		// maximum of 20 and a minimum of 5.
		jdbcTemplate.update("INSERT INTO TB_IF_STAT (YYYYMMDD, HH24, IF_ID, IF_VER_NO, TOT_CNT, SUCCESS_CNT, FAIL_CNT, DURATION_SUM, DURATION_MAX, DURATION_MIN) "
				+ "VALUES ('20200101', '10', ?, '1', 3, 2, 1, 30, 20, 5)", ifId);
		// The list takes dates with dashes; the chart call below takes yyyyMMdd.
		Map<String, Object> transition = json("/monitoring/interface/transition/selectTransitionList", Map.of("startDt", "2020-01-01", "endDt", "2020-01-01", "ifId", ifId));
		assertEquals(1, ((Map<?, ?>) transition.get("cnt")).get("totalCnt"));
		// The average is the duration sum over the total count, 30 / 3 = 10.0, returned as a
		// string.
		assertEquals("10.0", ((Map<?, ?>) ((List<?>) transition.get("data")).get(0)).get("avgDuration"));
		// The series starts with its label, followed by one value per point: here the 2 successes.
		assertEquals(List.of("Success", 2.0), json("/monitoring/interface/transition/selectTransitionChart",
				Map.of("startDt", "20200101", "endDt", "20200101", "ifId", ifId, "searchType", "HA")).get("successCntList"));

		// The exception text ends with run, so the keyword search finds only this row.
		jdbcTemplate.update("INSERT INTO TB_ACCESS_ERR_LOG (PARTITION_DT, SVR_ID, EXCEPTION, HTTP_HEADER, WORD_ID) VALUES ('20200101', 'SM', ?, 'h', 'w')", "refused " + run);
		Map<String, Object> errors = json("/monitoring/interface/accessErrorLog/selectAccessErrorLogList", Map.of("start", "2020-01-01", "end", "2020-01-01", "keyword", run));
		// The first hit's recSeqNo selects its detail.
		Map<?, ?> error = (Map<?, ?>) ((List<?>) errors.get("data")).get(0);
		assertEquals("h", ((Map<?, ?>) json("/monitoring/interface/accessErrorLog/selectAccessErrorLog", Map.of("recSeqNo", error.get("recSeqNo"))).get("data")).get("httpHeader"));

		// SMS plus the last four characters of run; LFLS would give SMSLFLS.
		String svr = "SMS" + run.substring(run.length() - 4);
		// Two minutes of hour 10, with CPU at 10 and then 30.
		jdbcTemplate.update("INSERT INTO TB_SVR_RSRC_MIN (SVR_ID, YYYYMMDD, HH24, MI, CPU_USED_PCT, MEM_USED_PCT, DISK_USED_PCT) VALUES (?, '20200101', '10', '00', 10, 20, 30), "
				+ "(?, '20200101', '10', '01', 30, 40, 30)", svr, svr);
		// The list returns usage as text that begins with 30 for the second minute.
		assertTrue(call("/monitoring/serverResource/selectServerResourceList", Map.of("svrId", svr)).contains("\"cpuUsedPct\":\"30"));
		// The hourly maximum of 10 and 30 is 30.0, after the CPU label.
		assertEquals(List.of("CPU", 30.0), json("/monitoring/serverResource/selectServerResourceChart",
				Map.of("svrId", svr, "startDt", "2020-01-01", "endDt", "2020-01-01", "searchType", "HH", "chartType", "max")).get("cpuList"));

		// Only checks that the running-interface list answers with a count.
		assertTrue(json("/monitoring/interface/realTime/selectRunningIfList", Map.of("pageNumber", 1, "pageSize", 10)).containsKey("cnt"));
	}
}
