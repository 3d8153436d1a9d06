/*
 * Runs the interface log and statistics screens end to end. Each test hands calls to
 * ElasticSearchLogHandler.process through Camel exchanges and polls Elasticsearch until they can
 * be searched. It then posts JSON searches through MockMvc with the admin session cookie and
 * checks the replies. JUnit builds a new instance for each test, so the random interface and
 * tracking ids keep each test's searches to its own calls. The statistics test runs the summary
 * schedule handler before it queries, because those screens read summarised rows.
 */
package com.evvirio.eai.web.monitoring.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchLogHandler;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchManager;
import com.evvirio.eai.server.common.elasticsearch.ElasticsearchTestServer;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.LogSummaryScheduleHandler;
import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.evvirio.eai.web.monitoring.interfaces.service.LogService;
import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.Cookie;

import org.apache.camel.CamelContext;
import org.apache.camel.impl.DefaultExchange;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.transport.TransportClient;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * The interface log and statistics screens read back, over the console with the administrator's
 * login (Korea, UTC+9), what the program logged: calls taken by the log queue's handler are bulk-indexed
 * into "interface_log" by the timer route and summarised into TB_IF_LOG_SUMMARY and TB_IF_STAT.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class InterfaceLogScreensTest {

	/**
	 * Offset in seconds that local() adds to now; the shifted instant is then formatted in the
	 * JVM's default zone.
	 */
	private static final int UTC_PLUS_9 = 9 * 3600;

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private ElasticSearchManager elasticSearchManager;

	@Autowired
	private RestHighLevelClient client;

	@Autowired
	private TransportClient tsClient;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private LogSummaryScheduleHandler logSummaryScheduleHandler;

	@Autowired
	private ElasticSearchLogHandler elasticSearchLogHandler;

	@Autowired
	@Qualifier(SystemCommonConstants.CAMEL_CONTEXT_ID)
	private CamelContext camelContext;

	@Autowired
	private ObjectMapper objectMapper;

	@Autowired
	private LogService logService;

	/**
	 * Eight upper-case hex characters from a random UUID, e.g. IF_SCR_3F9A01BC. The exact counts
	 * of 2 asserted below rely on no other run logging under this id.
	 */
	private final String ifId = "IF_SCR_" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
	/**
	 * Tracking id of the successful call; failTrackingId is the one later expected from the
	 * failure-only tracking list and then closed.
	 */
	private final String okTrackingId = UUID.randomUUID().toString();
	private final String failTrackingId = UUID.randomUUID().toString();
	/**
	 * Set before each test and sent with every request.
	 */
	private Cookie session;

	@BeforeEach
	void elasticsearchAndLogin() throws Exception {
		// Elasticsearch must be up before any call is indexed or searched.
		ElasticsearchTestServer.ensureRunning(tsClient);
		// Logs in again for every test, so no session outlives a test.
		session = ConsoleTestSupport.login(mockMvc, "admin", "admin");
	}

	/** A successful and a failed call of the interface, handed to the log queue's handler as the listener does; waits until both are indexed. */
	private void logTwoCalls() throws Exception {
		// Each pair is a tracking id and a status: S for success, E for the failure that the
		// failure-only searches must return.
		for (String[] call : new String[][] { { okTrackingId, "S" }, { failTrackingId, "E" } }) {
			DefaultExchange exchange = new DefaultExchange(camelContext);
			exchange.getIn().setBody(ElasticsearchTestServer.logDocument(ifId, call[0], call[1]));
			// Indexing happens later than this call, so the loop below polls rather than searching
			// once.
			elasticSearchLogHandler.process(exchange);
		}
		// Polls every 250 ms for at most 10 s, about 40 tries. The refresh makes new documents
		// visible to search before each count.
		long deadline = System.currentTimeMillis() + 10_000;
		boolean done = false;
		while (!done && System.currentTimeMillis() < deadline) {
			Thread.sleep(250);
			ElasticsearchTestServer.refresh(client, "interface_log");
			// Stops once exactly 2 documents carry this test's interface id.
			done = elasticSearchManager.select("interface_log", "interface = '" + ifId + "'").size() == 2;
		}
		assertTrue(done, "both calls indexed within 10 s");
	}

	/** The user's local time, some hours off now, as the screens send it. */
	private static String local(String pattern, int hours) {
		// Example: hours = -1 shifts now by (32400 - 3600) s = 28800 s, eight hours ahead. The 'Z'
		// in the log pattern is literal text, not a zone.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + (UTC_PLUS_9 + hours * 3600L) * 1000L));
	}

	private Map<?, ?> postJson(String url, Map<String, Object> body) throws Exception {
		// Jackson reads JSON integers back as Integer and decimals as Double, which is why the
		// asserts compare with 2 and 50.0.
		return objectMapper.readValue(ConsoleTestSupport.postJson(mockMvc, session, url, objectMapper.writeValueAsString(body)), Map.class);
	}

	/**
	 * Searches from one hour before to one hour after now in the user's time, so calls logged just
	 * now fall inside. "Y" keeps only failed calls and "N" keeps all; blank sender, receiver and
	 * limit add no filter.
	 */
	private Map<String, Object> logSearch(String failureOnly) {
		Map<String, Object> search = new HashMap<>();
		search.put("start", local("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", -1));
		search.put("end", local("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", 1));
		search.put("interface_id", ifId);
		search.put("sender", "");
		search.put("receiver", "");
		search.put("failureOnly", failureOnly);
		search.put("limit", "");
		search.put("pageSize", 10);
		search.put("pageNumber", 1);
		return search;
	}

	@Test
	void loggedCallsAppearOnTheLogScreen() throws Exception {
		logTwoCalls();

		assertEquals("web/monitoring/interface/log",
				mockMvc.perform(get("/monitoring/interface/log/log").cookie(session)).andReturn().getModelAndView().getViewName());
		Map<?, ?> all = postJson("/monitoring/interface/log/selectLogList", logSearch("N"));
		// Both calls are counted, the failed one included.
		assertEquals(2, ((Map<?, ?>) all.get("cnt")).get("totalCnt"));

		// Only the call logged with status E should remain.
		Map<?, ?> failureList = postJson("/monitoring/interface/log/selectLogList", logSearch("Y"));
		List<?> failures = (List<?>) failureList.get("data");
		assertEquals(1, failures.size());
		Map<?, ?> failure = (Map<?, ?>) failures.get(0);
		assertEquals(ifId, failure.get("interface_id"));
		assertEquals("E", failure.get("status"));
		// the server that ran the call, not a fixed name
		assertEquals(CamelHelper.getInstance().getServerId(), failure.get("instance"));
		// shown in the user's time: yyyy-MM-dd HH:mm:ss.SSS, 9 hours ahead of UTC
		assertTrue(failure.get("start").toString().startsWith(local("yyyy-MM-dd", 0)));

		Map<String, Object> pick = new HashMap<>();
		// The document _id from the list row selects that call's detail.
		pick.put("_id", failure.get("_id"));
		Map<?, ?> detail = postJson("/monitoring/interface/log/selectDetailLog", pick);
		// The detail holds the request, response and error bodies of the picked call.
		assertTrue(detail.get("req_data").toString().contains("A-1"));
		assertTrue(detail.get("res_data").toString().contains("<code>OK</code>"));
		assertTrue(detail.get("error").toString().startsWith("[X-Connector]"));
	}

	/** A user who is no administrator and may see none of the running interfaces finds no calls */
	@Test
	void userWhoMaySeeNoInterfaceFindsNoCalls() throws Exception {
		// Derived from ifId, so the user is new in every run.
		String user = "NO" + ifId;
		// Forbids this user every running interface, one row per distinct IF_ID.
		jdbcTemplate.update("INSERT INTO TB_PTNR_FORBIDDEN_IF (PTNR_ID, IF_ID) SELECT DISTINCT ?, IF_ID FROM TB_DEV_RUN_IF", user);
		// logService is called directly below, so the user is bound to the request context here;
		// false is the non-administrator case this test is about.
		ConsoleTestSupport.bindSession(user, false);
		// The same search map the screen posts, converted to the service's InterfaceLogVO.
		Map<String, Object> found = logService.selectLogList(objectMapper.convertValue(logSearch("N"), InterfaceLogVO.class));
		// Clears the binding made above so later code on this thread does not act as that user.
		RequestContextHolder.resetRequestAttributes();
		assertEquals(0, ((List<?>) found.get("data")).size());
	}

	@Test
	void statisticsScreenDrillsDownFromSummaryToRouteAndClosesTheFailure() throws Exception {
		logTwoCalls();
		// the hourly summary schedule moves the counts into TB_IF_STAT
		logSummaryScheduleHandler.process(new DefaultExchange(camelContext));

		assertEquals("web/monitoring/interface/statistics",
				mockMvc.perform(get("/monitoring/interface/statistics").cookie(session)).andReturn().getModelAndView().getViewName());
		// The statistics screen sends minute precision (yyyy-MM-dd HH:mm), again one hour either
		// side of now.
		Map<String, Object> period = new HashMap<>();
		period.put("start", local("yyyy-MM-dd HH:mm", -1));
		period.put("end", local("yyyy-MM-dd HH:mm", 1));
		period.put("ifId", ifId);
		period.put("pageSize", 10);
		period.put("pageNumber", 1);
		Map<?, ?> summary = postJson("/monitoring/interface/statistics/selectIfSummaryList", period);
		Map<?, ?> row = (Map<?, ?>) ((List<?>) summary.get("data")).get(0);
		// One summary row, for this interface.
		assertEquals(1, ((Map<?, ?>) summary.get("cnt")).get("totalCnt"));
		assertEquals(2, row.get("totalCnt"));
		// One failed call out of 2 gives 1 / 2 * 100 = 50.0, read back as a Double.
		assertEquals(50.0, row.get("failPct"));

		// Drills into version "1" and keeps only failed calls, which leaves the E call.
		period.put("ifVerNo", "1");
		period.put("failureOnly", "Y");
		List<?> calls = (List<?>) postJson("/monitoring/interface/statistics/selectIfTrackingList", period).get("data");
		assertEquals(1, calls.size());
		// Copied into a mutable map; the cast is unchecked.
		Map<String, Object> call = new HashMap<>((Map<String, Object>) calls.get(0));
		assertEquals(failTrackingId, call.get("ifTrackingId"));

		Map<String, Object> routeOfCall = new HashMap<>();
		routeOfCall.put("ifTrackingId", call.get("ifTrackingId"));
		// The tracking id and correlation key together pick the route rows of that call.
		routeOfCall.put("corelationKey", call.get("corelationKey"));
		List<?> routes = (List<?>) postJson("/monitoring/interface/statistics/selectIfRouteList", routeOfCall).get("data");
		assertEquals(1, routes.size());
		Map<?, ?> route = (Map<?, ?>) routes.get(0);
		// The failed call has a single route, and that route carries status E.
		assertEquals("E", route.get("status"));

		// The popup returns a view, not JSON, so it is posted directly with a CSRF token and the
		// session cookie, and its model is inspected.
		MvcResult pop = mockMvc.perform(post("/monitoring/interface/statistics/detailStatisticsPop").cookie(session).with(csrf())
				.contentType(MediaType.APPLICATION_JSON).content("{\"_id\":\"" + route.get("_id") + "\"}")).andReturn();
		assertEquals("web/monitoring/interface/statisticsDetailPop", pop.getModelAndView().getViewName());
		// The model's data is serialised only to search it for the response body.
		assertTrue(objectMapper.writeValueAsString(pop.getModelAndView().getModel().get("data")).contains("<code>OK</code>"));

		Map<String, Object> check = new HashMap<>();
		check.put("tracking_id", failTrackingId);
		// Marks the failure with this tracking id as checked.
		postJson("/monitoring/interface/statistics/processStatusFailCheck", check);
		// Reads the document back by its _id and checks that its source now has closed = "Y".
		EsCommonDoc closed = elasticSearchManager.findById("interface_log", route.get("_id").toString());
		assertEquals("Y", new Gson().fromJson(closed.getDoc().toString(), Map.class).get("closed"));
	}
}
