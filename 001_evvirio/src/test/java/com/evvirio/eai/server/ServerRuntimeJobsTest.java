/*
 * Runs the server's system and scheduled jobs directly through the program's own beans on the
 * shared test-profile context, then checks what they did in database tables, on Camel route
 * status, over RMI or over HTTP. Each test seeds the rows it needs with JdbcTemplate and calls a
 * processor's process with a fresh exchange on the main Camel context. Results that arrive
 * asynchronously, such as log summary rows or routes added at initialize, are polled with await.
 * Tests share one application context, the database and CamelHelper's static maps, so several
 * remove their seeded rows in a finally block to keep later tests unaffected.
 */
package com.evvirio.eai.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.dao.service.util.ServerResourceDAO;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.session.UserSessionManager;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.ServerResourceHandler;
import com.evvirio.eai.server.common.util.ServerResourceHourHandler;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.service.monitoring.AdapterHealthChecker;
import com.evvirio.eai.server.service.monitoring.ServerResourceMonitor;
import com.evvirio.eai.server.service.monitoring.SystemInfoService;
import com.evvirio.eai.server.service.monitoring.handshake.HandShakingService;
import com.evvirio.eai.server.service.processor.system.HandshakeProcessor;
import com.evvirio.eai.server.service.processor.system.MetaInfoLoadingProcessor;
import com.evvirio.eai.server.service.processor.system.SystemInitializeProcessor;
import com.evvirio.eai.server.service.processor.system.impl.ScheduleJobManagerImpl;
import com.evvirio.eai.server.service.wordbook.HazelCastExcutorForWordBook;
import com.evvirio.eai.server.service.wordbook.WordBookManager;
import com.evvirio.eai.server.service.wordbook.handler.vo.WordbookServiceVO;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import org.apache.camel.CamelContext;
import org.apache.camel.Exchange;
import org.apache.camel.component.mock.MockEndpoint;
import org.apache.camel.api.management.mbean.ManagedRouteMBean;
import org.apache.camel.impl.DefaultExchange;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * The server runtime's jobs, each run through the program's own beans on the context the start
 * class builds (router joined to the main Camel context, token service on :7073, RMI registry,
 * embedded broker) and checked in the database or over the wire.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class ServerRuntimeJobsTest {

	/**
	 * Used to fetch the main Camel context by its constant bean id and, in the adapter test, to
	 * register extra singleton beans at runtime.
	 */
	@Autowired
	private ConfigurableApplicationContext applicationContext;
	/**
	 * Seeds rows before a job runs and reads back the rows the job wrote; REPLACE INTO statements
	 * keep seeds repeatable when a row with the same key is left over.
	 */
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Port of the RMI registry that the remote lookups in rmiClientReadsServerFigures connect to.
	 */
	@Value("${rmi.port}")
	private int rmiPort;
	/**
	 * This node's id: the PROC_SVR_ID of the seeded schedule, the SVR_ID of resource rows and part
	 * of the expected notification text.
	 */
	@Value("${SERVER_ID}")
	private String serverId;

	/**
	 * Each processor below is injected and called by hand instead of waiting for its timer route.
	 */
	@Autowired
	private HandshakeProcessor handshakeProcessor;
	@Autowired
	private SystemInitializeProcessor systemInitializeProcessor;
	@Autowired
	private ServerResourceHandler serverResourceHandler;
	@Autowired
	private ServerResourceHourHandler serverResourceHourHandler;
	@Autowired
	private ServerResourceDAO serverResourceDAO;
	@Autowired
	private ServerResourceMonitor serverResourceMonitor;
	@Autowired
	private AdapterHealthChecker adapterHealthChecker;
	@Autowired
	private UserSessionManager userSessionManager;
	@Autowired
	private MetaInfoLoadingProcessor metaInfoLoadingProcessor;
	@Autowired
	private HazelCastExcutorForWordBook hazelCastExcutorForWordBook;

	/**
	 * Looked up on every call rather than kept in a field, so routes added at initialize are read
	 * from the same live context.
	 */
	private CamelContext camel() {
		return applicationContext.getBean(SystemCommonConstants.CAMEL_CONTEXT_ID, CamelContext.class);
	}

	/**
	 * A new exchange per call, bound to the main context; the processors are run with it as if a
	 * route had invoked them, and the tests never read it back.
	 */
	private Exchange exchange() {
		return new DefaultExchange(camel());
	}

	/**
	 * Polls up to 100 times, 100 ms apart (about ten seconds), stopping early once the condition
	 * holds; the final assertTrue evaluates it once more, so a condition met just after the last
	 * sleep still passes and one that stays false fails the test.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	@Test
	void masterBySettingKeepsLogListenerThroughHandshake() throws Exception {
		// The context start must already have started the initialize router before the handshake
		// is run by hand.
		assertTrue(camel().getRouteStatus("EVVIRIO_EAI_SERVER_INITIALIZE_ROUTER").isStarted());

		// evvirio.eai.server.master=true: the handshake finds this node master and leaves it so
		handshakeProcessor.process(exchange());

		// The handshake's outcome is kept on the CamelHelper singleton, which later tests also
		// read.
		assertTrue(CamelHelper.getInstance().isMaster());
		assertTrue(camel().getRouteStatus("MAIN_LOG_LISTENER_ROUTE").isStarted());
	}

	@Test
	void tokenServiceIssuesTokenOnceAndRejectsWrongSecret() throws Exception {
		// Clearing the client's issued-token rows makes the first request issue a new token, so
		// first and second can be compared for reuse.
		jdbc.update("DELETE FROM TB_TOKEN_ISSUE_MGT WHERE CLIENT_ID = 'evvirio-local-client'");

		Map<?, ?> first = requestToken("evvirio-local-secret");
		Map<?, ?> second = requestToken("evvirio-local-secret");
		Map<?, ?> wrong = requestToken("wrong-secret");

		// A signed JWT has three dot-separated parts; the dot is escaped because split takes a
		// regular expression.
		assertEquals(3, first.get("accessToken").toString().split("\\.").length);
		assertNotEquals("", first.get("refreshToken"));
		// a token still valid is handed out again
		assertEquals(first.get("accessToken"), second.get("accessToken"));
		// A refused client still gets the same JSON shape, with an empty accessToken and the
		// failMsg text.
		assertEquals("", wrong.get("accessToken"));
		assertEquals("Client authentication information does not exist.", wrong.get("failMsg"));
	}

	/**
	 * Sends a GET with the client id and secret as headers, not in a body, and parses the JSON
	 * answer into an untyped Map with Gson, which gives JSON numbers as Double; only string fields
	 * are compared.
	 */
	private Map<?, ?> requestToken(String secret) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:7073/services/tokenissue"))
				.header("clientId", "evvirio-local-client").header("clientSecret", secret).GET().build();
		String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
		return new Gson().fromJson(body, Map.class);
	}

	@Test
	void rmiClientReadsServerFigures() throws Exception {
		// The casts work because the remote stubs implement the two service interfaces.
		Registry registry = LocateRegistry.getRegistry("127.0.0.1", rmiPort);
		SystemInfoService systemInfo = (SystemInfoService) registry.lookup("svr_resource");
		HandShakingService handShaking = (HandShakingService) registry.lookup("svr_handshaking");

		// Figures come back as Object values in Maps; casting to Number accepts whichever numeric
		// type the server put in.
		assertTrue(((Number) systemInfo.getMemoryInfo().get(SystemInfoService.MEM_HEAP_MAX)).longValue() > 0);
		assertTrue(((Number) systemInfo.getThreadInfo().get(SystemInfoService.THREAD_CURRENT_COUNT)).intValue() > 0);
		assertFalse(systemInfo.getDiskInfo().isEmpty());
		assertTrue(systemInfo.getCpuInfo().containsKey("cpu_available_core"));
		assertTrue(handShaking.getServerRscInfo().containsKey(HandShakingService.MEM_USAGE_PERCENT));
	}

	@Test
	void systemInitializeRegistersRunningInterfacesAndSchedules() throws Exception {
		// One route whose id joins interface id and version with an underscore (IF_RT_SCH + v001),
		// copies the body into a property, calls the COMMON-Logger bean's finalLogging and ends at
		// a mock endpoint, so the test can read what a scheduled run sent.
		String routeXml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_RT_SCH_v001\">"
				+ "<from uri=\"direct:IF_RT_SCH_v001\"/><setProperty propertyName=\"PROCESSING_INTERFACE_MESSAGE\"><simple>${body}</simple></setProperty>"
				+ "<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '11')\"/><to uri=\"mock:IF_RT_SCH\"/></route></routes>";
		// The route XML is stored as UTF-8 bytes in XML_SRC; the cast to Object keeps the byte
		// array a single bind parameter instead of varargs.
		jdbc.update("REPLACE INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, IF_STAT_CD, XML_SRC) VALUES ('IF_RT_SCH', 'v001', 'E', ?)",
				(Object) routeXml.getBytes(StandardCharsets.UTF_8));
		// The Quartz-style cron fires only at midnight on January 1, 2099, so the registered
		// schedule does not fire during the test and the run is triggered by hand below.
		jdbc.update("REPLACE INTO TB_IF_SCHEDULE (SCHEDULE_NO, SCHEDULE_NM, IF_ID, IF_VER_NO, PROC_SVR_ID, SCHEDULE_TYPE_CD, CRON_JOB_TEXT)"
				+ " VALUES (9001, 'runtime test', 'IF_RT_SCH', 'v001', ?, 'C', '0 0 0 1 1 ? 2099')", serverId);
		try {
			// the start's own initialize runs once, a second after the start: it is over before this one
			await(() -> camel().getManagedRoute("EVVIRIO_EAI_SERVER_INITIALIZE_ROUTER", ManagedRouteMBean.class).getExchangesTotal() > 0
					&& camel().getInflightRepository().size("EVVIRIO_EAI_SERVER_INITIALIZE_ROUTER") == 0);
			// This call builds the seeded interface route and registers its cron schedule from the
			// rows just written.
			systemInitializeProcessor.process(exchange());

			// getRouteStatus returns null until the route exists, so null is checked before
			// isStarted while polling.
			await(() -> camel().getRouteStatus("IF_RT_SCH_v001") != null && camel().getRouteStatus("IF_RT_SCH_v001").isStarted());
			MockEndpoint mock = camel().getEndpoint("mock:IF_RT_SCH", MockEndpoint.class);
			// Clears exchanges the mock may hold from earlier runs, so index 0 is this run's
			// exchange.
			mock.reset();
			// runScheduleOnce takes the same keys a schedule row has: number, interface id and
			// version.
			Map<String, Object> schedule = new HashMap<>();
			schedule.put("SCHEDULE_NO", 9001);
			schedule.put("IF_ID", "IF_RT_SCH");
			schedule.put("IF_VER_NO", "v001");
			// The exchange reaching the mock carries the schedule number as the SCH_SCHEDULE_NO
			// property.
			assertTrue(ScheduleJobManagerImpl.runScheduleOnce(schedule));
			assertEquals(9001, mock.getExchanges().get(0).getProperty("SCH_SCHEDULE_NO"));
			// the run's request names the interface and has a tracking ID: its log summary row names the interface
			String trackingId = mock.getExchanges().get(0).getIn().getBody(InterfaceRequestMessage.class).getIfTrackingId();
			// The summary row is written asynchronously, so its count is polled until exactly one
			// row matches.
			await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM TB_IF_LOG_SUMMARY WHERE IF_TRACKING_ID = ? AND IF_ID = 'IF_RT_SCH' AND IF_VER_NO = 'v001'",
					Integer.class, trackingId) == 1);
			// the cron schedule was registered at initialize
			assertTrue(ScheduleJobManagerImpl.removeSchedule(9001));
		} finally {
			// Both seeds are removed even if an assertion failed, so a rerun starts from the same
			// rows.
			jdbc.update("DELETE FROM TB_IF_SCHEDULE WHERE SCHEDULE_NO = 9001");
			jdbc.update("DELETE FROM TB_DEV_RUN_IF WHERE IF_ID = 'IF_RT_SCH'");
		}
	}

	@Test
	void logQueueMessageReachesHandlerAndSummaries() throws Exception {
		// Runs the handshake first, as the first test does, so the master state and the log
		// listener route are in place before the message is sent.
		handshakeProcessor.process(exchange());
		// A notification user for the interface lets the failed entry produce a TB_NOTI_MSG row;
		// old rows for the interface are deleted so a count of exactly one belongs to this
		// message.
		jdbc.update("REPLACE INTO TB_IF_NOTI_USER (IF_ID, USER_ID, RCVR_ADDR) VALUES ('IF_RT_LOG', 'rt-tester', 'rt-tester@localhost')");
		jdbc.update("DELETE FROM TB_NOTI_MSG WHERE IF_ID = 'IF_RT_LOG'");
		// A random tracking id ties the summary row to this message only.
		String trackingId = UUID.randomUUID().toString();
		// Fields of an interface log entry; its failure values lead to the IF_ERR notification and
		// the positive fail count checked below.
		Map<String, Object> doc = new HashMap<>();
		doc.put("interface", "IF_RT_LOG");
		doc.put("version", "v001");
		doc.put("route_id", "IF_RT_LOG_v001");
		doc.put("tracking_id", trackingId);
		doc.put("status", "E");
		doc.put("failed", "E");
		doc.put("error", "target refused");
		doc.put("start", new Date());
		doc.put("datetime", new Date());
		doc.put("duration", 15L);
		doc.put("req_data", "{\"a\":1}");
		doc.put("res_data", "");

		// Sent through the XCONNECTMQ component to IF_LOG_QUEUE, wrapped in an EsCommonDoc with
		// the if_log name and the tracking id.
		CamelHelper.getInstance().getProducerTemplate().sendBody("XCONNECTMQ:queue:IF_LOG_QUEUE", new EsCommonDoc("if_log", trackingId, doc));

		// Summary, notification and statistics are written asynchronously by the listener, so each
		// is polled.
		await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM TB_IF_LOG_SUMMARY WHERE IF_TRACKING_ID = ?", Integer.class, trackingId) == 1);
		await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM TB_NOTI_MSG WHERE IF_ID = 'IF_RT_LOG' AND NOTI_KIND_CD = 'IF_ERR'", Integer.class) == 1);
		// Takes the latest statistics row by day, then hour; only a positive count is checked
		// since other runs may have added failures to the same row.
		assertTrue(jdbc.queryForObject("SELECT FAIL_CNT FROM TB_IF_STAT_MEM WHERE IF_ID = 'IF_RT_LOG' ORDER BY YYYYMMDD DESC, HH24 DESC LIMIT 1", Integer.class) > 0);
		// the bulk insert handler takes the document (indexed, or reported when Elasticsearch is not reachable), and the listener keeps running
		await(() -> CamelHelper.getInstance().getBigdataDocumentList().isEmpty());
		assertTrue(camel().getRouteStatus("MAIN_LOG_LISTENER_ROUTE").isStarted());
	}

	@Test
	void serverResourceRowsAndHourlyAverage() throws Exception {
		// Both formats use GMT so the YYYYMMDD and HH24 keys match the ones the handlers write,
		// both for the seeded rows and for the checks of the current hour.
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat hour = new SimpleDateFormat("HH");
		day.setTimeZone(TimeZone.getTimeZone("GMT"));
		hour.setTimeZone(TimeZone.getTimeZone("GMT"));
		// One hour back: the hourly handler averages the previous hour's minute rows.
		Date lastHour = new Date(System.currentTimeMillis() - 3600_000L);
		// Clearing that hour first leaves only the two rows inserted below, so the average is
		// theirs alone.
		jdbc.update("DELETE FROM TB_SVR_RSRC_MIN WHERE SVR_ID = ? AND YYYYMMDD = ? AND HH24 = ?", serverId, day.format(lastHour), hour.format(lastHour));
		// Minutes 01 and 02 with CPU 40 and 60, giving (40 + 60) / 2 = 50.0 for the hour.
		for (String[] minute : new String[][] { { "01", "40" }, { "02", "60" } }) {
			Map<String, Object> row = new HashMap<>();
			row.put("SVR_ID", serverId);
			row.put("YYYYMMDD", day.format(lastHour));
			row.put("HH24", hour.format(lastHour));
			row.put("MI", minute[0]);
			row.put("CPU_USED_PCT", Double.valueOf(minute[1]));
			serverResourceDAO.insertSvrResource(row);
		}

		// The minute handler writes this hour's resource row and disk rows; the hour handler then
		// aggregates the previous hour.
		serverResourceHandler.process(exchange());
		serverResourceHourHandler.process(exchange());

		Date now = new Date();
		assertTrue(jdbc.queryForObject("SELECT COUNT(*) FROM TB_SVR_RSRC_MIN WHERE SVR_ID = ? AND YYYYMMDD = ? AND HH24 = ? AND THREAD_CNT > 0",
				Integer.class, serverId, day.format(now), hour.format(now)) > 0);
		// Compared with a 0.001 tolerance because the average is read as a Double.
		assertEquals(50.0, jdbc.queryForObject("SELECT CPU_USED_PCT FROM TB_SVR_RSRC_HOUR WHERE SVR_ID = ? AND YYYYMMDD = ? AND HH24 = ?",
				Double.class, serverId, day.format(lastHour), hour.format(lastHour)), 0.001);
		assertTrue(jdbc.queryForObject("SELECT COUNT(*) FROM TB_SVR_DISK_USED WHERE SVR_ID = ? AND YYYYMMDD = ? AND HH24 = ?",
				Integer.class, serverId, day.format(now), hour.format(now)) > 0);
	}

	@Test
	void resourceThresholdQueuesOneNotificationUntilSent() throws Exception {
		// Thresholds of 80% for CPU, memory and disk, a window from hour 00 to 23, enabled.
		jdbc.update("REPLACE INTO TB_USER_RSRC_NOTI_SET (USER_ID, CPU_NOTI_USED_PCT, MEM_NOTI_USED_PCT, DISK_NOTI_USED_PCT, NOTI_START_HH, NOTI_END_HH, RCVR_ADDR, USE_YN)"
				+ " VALUES ('rt-tester', 80, 80, 80, '00', '23', 'rt-tester@localhost', 'Y')");
		// queryForObject below needs exactly one SVR_RSRC row, so earlier ones are deleted.
		jdbc.update("DELETE FROM TB_NOTI_MSG WHERE NOTI_KIND_CD = 'SVR_RSRC'");
		// Only CPU (95.0) is over its 80 threshold; TIME 12 falls inside the 00 to 23 window.
		Map<String, Object> figures = new HashMap<>();
		figures.put("CPU_USED_PCT", 95.0);
		figures.put("MEM_USED_PCT", 10.0);
		figures.put("DISK_USED_PCT", 10.0);
		figures.put("TIME", "12");
		try {
			// Called twice with the same figures; queryForObject throws when more than one row
			// matches, so passing shows the second call queued no second notification while the
			// first is unsent.
			serverResourceMonitor.svrRsrcNotiProcess(figures);
			serverResourceMonitor.svrRsrcNotiProcess(figures);

			// Figures appear as Double's toString gives them, with one decimal (95.0).
			assertEquals("Server " + serverId + " : CPU 95.0%, Memory 10.0%, Disk 10.0%",
					jdbc.queryForObject("SELECT CONTENTS FROM TB_NOTI_MSG WHERE NOTI_KIND_CD = 'SVR_RSRC' AND USER_ID = 'rt-tester'", String.class));
		} finally {
			jdbc.update("DELETE FROM TB_USER_RSRC_NOTI_SET WHERE USER_ID = 'rt-tester'");
			jdbc.update("DELETE FROM TB_NOTI_MSG WHERE NOTI_KIND_CD = 'SVR_RSRC'");
		}
	}

	@Test
	void adapterHealthCheckMarksJdbcActiveAndUnreachableSapInError() throws Exception {
		// registerSingleton refuses a name already registered, and the context is shared across
		// tests, so both beans are added only once.
		if (!applicationContext.containsBean("RT_JDBC_source")) {
			// The JDBC adapter bean reuses the application DataSource, so its check reaches the
			// test database and succeeds.
			applicationContext.getBeanFactory().registerSingleton("RT_JDBC_source", applicationContext.getBean(DataSource.class));
			// Connection properties for the SAP adapter that the check cannot reach, giving the
			// error status asserted below.
			Properties sap = new Properties();
			sap.setProperty("ashost", "127.0.0.1");
			sap.setProperty("sysnr", "99");
			sap.setProperty("client", "100");
			sap.setProperty("user", "rt");
			applicationContext.getBeanFactory().registerSingleton("RT_SAP", sap);
		}
		// Two adapters on system 1: 9001 of type JDBC and 9002 of type SAP.
		jdbc.update("REPLACE INTO TB_SYSTEM_ADAPTER (SYSTEM_NO, ADAPTER_NO, ADAPTER_NM, BEAN_ID, ADAPTER_TYPE_CD, SW_CD) VALUES"
				+ " (1, 9001, 'RT_JDBC', 'RT_JDBC', 'JDBC', 'MYSQL'), (1, 9002, 'RT_SAP', 'RT_SAP', 'SAP', NULL)");
		try {
			adapterHealthChecker.process(exchange());

			assertEquals("A", jdbc.queryForObject("SELECT ADAPTER_STAT_CD FROM TB_SYSTEM_ADAPTER WHERE ADAPTER_NO = 9001", String.class));
			assertEquals("E", jdbc.queryForObject("SELECT ADAPTER_STAT_CD FROM TB_SYSTEM_ADAPTER WHERE ADAPTER_NO = 9002", String.class));
			// The SYS_LOCAL system row is also expected active after the check.
			assertEquals("A", jdbc.queryForObject("SELECT CONN_STAT_CD FROM TB_IF_SYSTEM WHERE SYSTEM_ID = 'SYS_LOCAL'", String.class));
		} finally {
			jdbc.update("DELETE FROM TB_SYSTEM_ADAPTER WHERE ADAPTER_NO IN (9001, 9002)");
			// The SAP check leaves a destination file in the working directory, its name built
			// from client, sysnr and user (100_99_rt); it is removed here.
			new File("100_99_rt.jcoDestination").delete();
		}
	}

	@Test
	void sessionTimeoutRemovesExpiredSessionsOnly() throws Exception {
		// One base time for every timestamp, in epoch milliseconds as the session table stores
		// them.
		long now = System.currentTimeMillis();
		jdbc.update("DELETE FROM SPRING_SESSION WHERE PRIMARY_ID IN ('rt-expired', 'rt-live')");
		// Values follow the Spring Session JDBC columns: primary id, session id, creation, last
		// access, max inactive seconds, expiry, principal; the first row expired a minute ago, the
		// second expires in an hour.
		jdbc.update("INSERT INTO SPRING_SESSION VALUES ('rt-expired', 'rt-expired', ?, ?, 60, ?, NULL), ('rt-live', 'rt-live', ?, ?, 3600, ?, NULL)",
				now - 120_000, now - 120_000, now - 60_000, now, now, now + 3600_000);
		try {
			// The manager must delete the row past its expiry and keep the live one.
			userSessionManager.process(exchange());

			assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM SPRING_SESSION WHERE PRIMARY_ID = 'rt-expired'", Integer.class));
			assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM SPRING_SESSION WHERE PRIMARY_ID = 'rt-live'", Integer.class));
		} finally {
			jdbc.update("DELETE FROM SPRING_SESSION WHERE PRIMARY_ID IN ('rt-expired', 'rt-live')");
		}
	}

	@Test
	void metaInfoLoadsSystemsAndClients() throws Exception {
		// The load fills CamelHelper's static maps of systems, clients and running interfaces from
		// the seeded data.
		metaInfoLoadingProcessor.process(exchange());

		assertEquals("127.0.0.1,0:0:0:0:0:0:0:1", CamelHelper.interfaceSystemInfoMap.get("SYS_LOCAL").get("ACSBL_IP_MASK"));
		assertEquals("SYSTEM", CamelHelper.basicAuthInfoMap.get("evvirio-local-user").get("CLIENT_KIND"));
		// an interface taken out of the running list is no longer served after the next load
		jdbc.update("REPLACE INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO) VALUES ('IF_RT_META', 'v001')");
		metaInfoLoadingProcessor.process(exchange());
		assertTrue(CamelHelper.runningInterfaceInfoMap.containsKey("IF_RT_META_v001"));
		jdbc.update("DELETE FROM TB_DEV_RUN_IF WHERE IF_ID = 'IF_RT_META'");
		// The reload drops the deleted interface, so a load replaces the map rather than only
		// adding to it.
		metaInfoLoadingProcessor.process(exchange());
		assertFalse(CamelHelper.runningInterfaceInfoMap.containsKey("IF_RT_META_v001"));
		// a header mapping of an unknown type fails the load instead of passing for a success
		Integer systemNo = jdbc.queryForObject("SELECT SYSTEM_NO FROM TB_IF_SYSTEM WHERE SYSTEM_ID = 'SYS_LOCAL'", Integer.class);
		jdbc.update("REPLACE INTO TB_IF_HEADER_MAPPING (SYSTEM_NO, SEQ_NO, SRC_ELEMENT, TRGT_ELEMENT, MAPPING_TYPE_CD) VALUES (?, 9999, 'a', 'b', 'NO_SUCH_TYPE')", systemNo);
		try {
			// The bad row is deleted in finally so later loads on the shared context succeed.
			assertThrows(Exception.class, () -> metaInfoLoadingProcessor.process(exchange()));
		} finally {
			jdbc.update("DELETE FROM TB_IF_HEADER_MAPPING WHERE SYSTEM_NO = ? AND SEQ_NO = 9999", systemNo);
		}
	}

	@Test
	void wordbookWrittenToMessageFilesOfTheConsole() throws Exception {
		// DEL_YN 'N' marks the word as not deleted.
		jdbc.update("REPLACE INTO TB_WORDBOOK (WORD_ID, LANG_CD, WORD_TXT, DEL_YN) VALUES ('rt.test.word', 'en', 'Runtime word', 'N')");
		try {
			// as the console's save button does: every cluster member writes its files
			assertEquals("success", hazelCastExcutorForWordBook.deployWordBookToClusterdAllMembers(WordbookServiceVO.COMMAND.SAVE, "en").get(0).get("status"));

			// Reads the English file written under server.home as Properties to find the new word.
			Properties messages = new Properties();
			try (InputStream in = new FileInputStream(new File(System.getProperty("server.home"), "conf/messages/message_en.properties"))) {
				messages.load(in);
			}
			assertEquals("Runtime word", messages.getProperty("rt.test.word"));
			// The default message file without a language suffix is written as well.
			assertTrue(new File(System.getProperty("server.home"), "conf/messages/message.properties").isFile());
			// A language code with a parent-folder step is refused with EvviRioEaiServerException.
			assertThrows(EvviRioEaiServerException.class, () -> WordBookManager.saveWordbookToProperties("../x"));
		} finally {
			jdbc.update("DELETE FROM TB_WORDBOOK WHERE WORD_ID = 'rt.test.word'");
		}
	}

	@Test
	void sampleMessageQueryAnswersStoredSampleAndRejectsBadId() throws Exception {
		// The sample is stored as UTF-8 bytes; the Object cast keeps the array one bind parameter.
		jdbc.update("REPLACE INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, MSG_SAMPLE) VALUES ('IF_RT_SAMPLE', 'v001', ?)",
				(Object) "{\"order\":\"1\"}".getBytes(StandardCharsets.UTF_8));
		try {
			// request waits for the reply; the IF_ID header joins id and version as
			// IF_RT_SAMPLE_v001.
			Exchange found = CamelHelper.getInstance().getProducerTemplate().request("direct:REQUEST_RESPONSE_SAMPLE_MSG",
					e -> e.getIn().setHeader("IF_ID", "IF_RT_SAMPLE_v001"));
			// Without the version suffix the id doesn't name a stored interface.
			Exchange badId = CamelHelper.getInstance().getProducerTemplate().request("direct:REQUEST_RESPONSE_SAMPLE_MSG",
					e -> e.getIn().setHeader("IF_ID", "IF_RT_SAMPLE"));

			assertEquals("{\"order\":\"1\"}", found.getOut().getBody(String.class));
			// The refusal comes back as JSON whose errCode is the string "-1".
			assertEquals("-1", new Gson().fromJson(badId.getOut().getBody(String.class), Map.class).get("errCode"));
		} finally {
			jdbc.update("DELETE FROM TB_DEV_RUN_IF WHERE IF_ID = 'IF_RT_SAMPLE'");
		}
	}
}
