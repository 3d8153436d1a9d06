package com.evvirio.eai.web.monitoring.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchLogInsertHandler;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchManager;
import com.evvirio.eai.server.common.elasticsearch.ElasticsearchTestServer;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;
import com.evvirio.eai.web.monitoring.interfaces.controller.LogController;
import com.evvirio.eai.web.monitoring.interfaces.controller.StatisticsController;
import com.evvirio.eai.web.monitoring.interfaces.vo.IfSummaryTrackingIdVO;
import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.camel.CamelContext;
import org.apache.camel.impl.DefaultExchange;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.transport.TransportClient;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.ModelAndView;

/**
 * The interface log and statistics screens read back, through their controllers, what the log
 * step indexed into Elasticsearch and what the log summary wrote: an administrator on UTC+9 who
 * searches the last hour sees one successful and one failed call of an interface.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class InterfaceLogScreensTest {

	private static final int UTC_PLUS_9 = 9 * 3600;

	@Autowired
	private LogController logController;

	@Autowired
	private StatisticsController statisticsController;

	@Autowired
	private ElasticSearchLogInsertHandler elasticSearchLogInsertHandler;

	@Autowired
	private ElasticSearchManager elasticSearchManager;

	@Autowired
	private RestHighLevelClient client;

	@Autowired
	private TransportClient tsClient;

	@Autowired
	@Qualifier(SystemCommonConstants.CAMEL_CONTEXT_ID)
	private CamelContext camelContext;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private ObjectMapper objectMapper;

	private final String ifId = "IF_SCR_" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
	private String okTrackingId = UUID.randomUUID().toString();
	private String failTrackingId = UUID.randomUUID().toString();
	private String failCorelationKey;

	@BeforeEach
	void loggedCalls() throws Exception {
		ElasticsearchTestServer.ensureRunning(tsClient);

		UserInfoVO admin = new UserInfoVO();
		admin.setUserId("admin");
		admin.setUserTypeCd("A");
		admin.setAdmin(true);
		admin.setUtcBaseDiffSec(UTC_PLUS_9);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("userInfo", admin);
		request.getSession().setAttribute("utcBaseDiffSec", UTC_PLUS_9);
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));

		EsCommonDoc ok = ElasticsearchTestServer.logDocument(ifId, okTrackingId, "S");
		EsCommonDoc failed = ElasticsearchTestServer.logDocument(ifId, failTrackingId, "E");
		failCorelationKey = (String) ((Map<?, ?>) failed.getDoc()).get("corelation_key");
		CamelHelper.getInstance().insert_bulk_bigdata_storage(ok);
		CamelHelper.getInstance().insert_bulk_bigdata_storage(failed);
		elasticSearchLogInsertHandler.process(new DefaultExchange(camelContext));
		ElasticsearchTestServer.refresh(client, "interface_log");

		// the log summary rows of these two calls, as the server runtime's LogSummaryDAO writes them
		SimpleDateFormat gmt = new SimpleDateFormat("yyyyMMddHH|yyyy-MM-dd HH:mm:ss.SSS");
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		String[] now = gmt.format(new Date()).split("\\|");
		jdbcTemplate.update("INSERT INTO TB_IF_STAT (YYYYMMDD, HH24, IF_ID, IF_VER_NO, SEND_GRP, SENDER, RECV_GRP, RECEIVER,"
				+ " TOT_CNT, SUCCESS_CNT, FAIL_CNT, COMPLT_CNT, DURATION_SUM, DURATION_MAX)"
				+ " VALUES (?, ?, ?, '1', 'GRP_A', 'SENDER_SYS', 'GRP_B', 'RECEIVER_SYS', 2, 1, 1, 1, 50, 30)",
				now[0].substring(0, 8), now[0].substring(8), ifId);
		jdbcTemplate.update("INSERT INTO TB_IF_LOG_SUMMARY (IF_TRACKING_ID, CORELATION_KEY, PARTITION_DT, IF_ID, IF_VER_NO, SEND_GRP, SENDER,"
				+ " RECV_GRP, RECEIVER, START_DT, EVENT_TIME, DURATION, IF_RESULT_CD, STATUS, BODY_YN)"
				+ " VALUES (?, ?, ?, ?, '1', 'GRP_A', 'SENDER_SYS', 'GRP_B', 'RECEIVER_SYS', ?, ?, 30, 'E', 'E', 'Y')",
				failTrackingId, failCorelationKey, Integer.valueOf(now[0].substring(0, 8)), ifId, now[1], now[1]);
	}

	@AfterEach
	void logout() {
		RequestContextHolder.resetRequestAttributes();
	}

	/** The user's local time, an hour off now, as the screens send it. */
	private static String local(String pattern, int hours) {
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + (UTC_PLUS_9 + hours * 3600L) * 1000L));
	}

	private InterfaceLogVO logSearch(String failureOnly) {
		InterfaceLogVO search = new InterfaceLogVO();
		search.setStart(local("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", -1));
		search.setEnd(local("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 1));
		search.setInterface_id(ifId);
		search.setSender("");
		search.setReceiver("");
		search.setFailureOnly(failureOnly);
		search.setLimit("");
		search.setPageSize(10);
		search.setPageNumber(1);
		return search;
	}

	@Test
	@SuppressWarnings("unchecked")
	void logScreenFindsTheCallsAndShowsOneInDetail() throws Exception {
		ModelAndView page = logController.log(new ModelAndView());
		assertEquals("web/monitoring/interface/log", page.getViewName());
		assertTrue(page.getModel().containsKey("sysList"));

		Map<String, Object> all = logController.selectLogList(logSearch("N"));
		assertEquals(2, ((InterfaceLogVO) all.get("cnt")).getTotalCnt());

		Map<String, Object> failureList = logController.selectLogList(logSearch("Y"));
		// the JSON the log view reads
		String json = objectMapper.writeValueAsString(failureList);
		assertTrue(json.contains("\"interface_id\":\"" + ifId + "\"") && json.contains("\"_id\":") && json.contains("\"totalCnt\":1"));
		List<InterfaceLogVO> failures = (List<InterfaceLogVO>) failureList.get("data");
		assertEquals(1, failures.size());
		InterfaceLogVO failure = failures.get(0);
		assertEquals(ifId, failure.getInterface_id());
		assertEquals("E", failure.getStatus());
		// shown in the user's time: yyyy-MM-dd HH:mm:ss.SSS, 9 hours ahead of UTC
		assertTrue(failure.getStart().startsWith(local("yyyy-MM-dd HH", 0).substring(0, 10)));

		InterfaceLogVO detail = new InterfaceLogVO();
		detail.set_id(failure.get_id());
		detail = logController.selectDetailLog(detail);
		assertTrue(detail.getReq_data().contains("A-1"));
		assertTrue(detail.getRes_data().contains("<code>OK</code>"));
		assertTrue(detail.getError().startsWith("[X-Connector]"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void statisticsScreenDrillsDownFromSummaryToRouteAndClosesTheFailure() throws Exception {
		assertEquals("web/monitoring/interface/statistics", statisticsController.statistics(new ModelAndView()).getViewName());

		InterfaceStatVO period = new InterfaceStatVO();
		period.setStart(local("yyyy-MM-dd HH:mm", -1));
		period.setEnd(local("yyyy-MM-dd HH:mm", 1));
		period.setIfId(ifId);
		period.setPageSize(10);
		period.setPageNumber(1);
		Map<String, Object> summary = statisticsController.selectIfSummaryList(period);
		List<InterfaceStatVO> rows = (List<InterfaceStatVO>) summary.get("data");
		assertEquals(1, ((InterfaceStatVO) summary.get("cnt")).getTotalCnt());
		assertEquals(2, rows.get(0).getTotalCnt());
		assertEquals(50.0, rows.get(0).getFailPct());

		period.setIfVerNo("1");
		List<IfSummaryTrackingIdVO> calls = (List<IfSummaryTrackingIdVO>) statisticsController.selectIfTrackingList(period).get("data");
		assertEquals(1, calls.size());
		assertEquals(failTrackingId, calls.get(0).getIfTrackingId());

		List<Map<String, Object>> routes = (List<Map<String, Object>>) statisticsController.selectIfRouteList(calls.get(0)).get("data");
		assertEquals(1, routes.size());
		assertEquals("E", routes.get(0).get("status"));

		InterfaceLogVO pick = new InterfaceLogVO();
		pick.set_id(routes.get(0).get("_id").toString());
		ModelAndView pop = statisticsController.statisticsDetailPop(pick, new ModelAndView());
		assertEquals("web/monitoring/interface/statisticsDetailPop", pop.getViewName());
		assertTrue(((InterfaceLogVO) pop.getModel().get("data")).getRes_data().contains("<code>OK</code>"));

		InterfaceLogVO check = new InterfaceLogVO();
		check.setTracking_id(failTrackingId);
		statisticsController.statusFailCheck(check);
		EsCommonDoc closed = elasticSearchManager.findById("interface_log", pick.get_id());
		assertEquals("Y", new Gson().fromJson(closed.getDoc().toString(), Map.class).get("closed"));
	}
}
