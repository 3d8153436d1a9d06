/*
 * Seeds two rows of the hourly log summary, one for the current hour today and one for ten o'clock
 * yesterday, plus one notification for admin. It then logs in as admin and checks each dashboard
 * endpoint against these rows. Every endpoint is a POST with a CSRF token and the session cookie.
 * The assertions read the JSON with jsonPath, mostly the first row of a ranked list or membership
 * through hasItem.
 */
package com.evvirio.eai.web.dashboard;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;

import com.evvirio.eai.web.common.ConsoleTestSupport;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The dashboard's figures from the hourly log summary (TB_IF_STAT) and the notification history, as an
 * administrator sees them.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class DashboardControllerTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	void dashboardReadsTheLogSummary() throws Exception {
		// Rows of an earlier run are deleted first, so the inserted keys do not collide and the
		// rankings below see this run's figures.
		jdbcTemplate.update("DELETE FROM TB_IF_STAT WHERE IF_ID LIKE 'DB_IF%'");
		// DB_IF_A has 9000 messages this hour, 8000 succeeded and 1000 failed, and a longest
		// duration of 9500000; DB_IF_B has 4 messages yesterday, none failed. Both dates come from
		// the database's NOW.
		jdbcTemplate.update("INSERT INTO TB_IF_STAT (YYYYMMDD, HH24, IF_ID, IF_VER_NO, SENDER, RECEIVER, TOT_CNT, COMPLT_CNT, "
				+ "SUCCESS_CNT, FAIL_CNT, DURATION_MAX, DURATION_MIN, DURATION_SUM) VALUES "
				+ "(DATE_FORMAT(NOW(), '%Y%m%d'), DATE_FORMAT(NOW(), '%H'), 'DB_IF_A', '1', 'S1', 'R1', 9000, 9000, 8000, 1000, 9500000, 100, 900000), "
				+ "(DATE_FORMAT(NOW() - INTERVAL 1 DAY, '%Y%m%d'), '10', 'DB_IF_B', '1', 'S1', 'R2', 4, 4, 4, 0, 500, 200, 1200)");
		jdbcTemplate.update("INSERT INTO TB_NOTI_HIST (USER_ID, NOTI_KIND_CD, RCV_TITLE, CONTENTS) VALUES ('admin', 'ALARM', 'DB alarm', 'x')");
		// Today is taken from the same database clock as the inserted row, not from the JVM, so
		// the expected yyyymmdd matches even when the two clocks differ in time zone.
		String today = jdbcTemplate.queryForObject("SELECT DATE_FORMAT(NOW(), '%Y%m%d')", String.class);
		Cookie session = ConsoleTestSupport.login(mockMvc, "admin", "admin");

		// The first row of the summary list is today's.
		mockMvc.perform(post("/dashboard/selectSummaryList").cookie(session).with(csrf()))
				.andExpect(jsonPath("$.data[0].yyyymmdd").value(today));
		// Both the daily and the hourly series must include today.
		mockMvc.perform(post("/dashboard/selectSummaryChart").cookie(session).with(csrf()))
				.andExpect(jsonPath("$.daily[*].yyyymmdd", hasItem(today)))
				.andExpect(jsonPath("$.hourly[*].yyyymmdd", hasItem(today)));
		// Among the donut's result codes there must be an E.
		mockMvc.perform(post("/dashboard/selectSummaryChartDonut").cookie(session).with(csrf()))
				.andExpect(jsonPath("$.data[*].ifResultCd", hasItem("E")));
		// DB_IF_A must rank first in the bar chart with its 1000 failures, so no other stored row
		// of the compared period may have more.
		mockMvc.perform(post("/dashboard/selectSummaryChartBar").cookie(session).with(csrf()))
				.andExpect(jsonPath("$.data[0].ifId").value("DB_IF_A"))
				.andExpect(jsonPath("$.data[0].failCnt").value(1000));
		// The top-hour grid answers two lists, success and fail, and DB_IF_A heads both here.
		mockMvc.perform(post("/dashboard/selectIfTopHourGrid").cookie(session).with(csrf()))
				.andExpect(jsonPath("$.success[0].ifId").value("DB_IF_A"))
				.andExpect(jsonPath("$.fail[0].failCnt").value(1000));
		// The JSON holds the maximum duration as a decimal, so it is compared as 9500000.0.
		mockMvc.perform(post("/dashboard/selectIfTopDurationGrid").cookie(session).with(csrf()))
				.andExpect(jsonPath("$.data[0].maxDuration").value(9500000.0));
		// The newest notification is the one inserted above.
		mockMvc.perform(post("/dashboard/selectRecentNotiHistory").cookie(session).with(csrf()))
				.andExpect(jsonPath("$.data[0].rcvTitle").value("DB alarm"));
		// The popup takes a JSON body with the title and renders its view.
		mockMvc.perform(post("/dashboard/detailNotiHistoryPop").cookie(session).with(csrf()).contentType(MediaType.APPLICATION_JSON)
				.content("{\"rcvTitle\":\"DB alarm\"}"))
				.andExpect(view().name("web/dashboard/detailNotiHistoryPop"));
	}
}
