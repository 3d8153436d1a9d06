package com.evvirio.eai.server.service.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonReflectionUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.service.processor.system.MetaInfoLoadingProcessor;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.apache.camel.CamelContext;
import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultExchange;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * A route as the interface designer writes it (the program's log component and common step beans,
 * called by name) is registered through CamelRouterManager, runs, and its log reaches the log
 * summary through the log queue.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class DesignedInterfaceRouteTest {

	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private ConfigurableApplicationContext applicationContext;
	@Autowired
	private CamelContext camelContext;
	@Autowired
	private MetaInfoLoadingProcessor metaInfoLoadingProcessor;
	@Autowired(required = false)
	private HotdeployProcessManager hotdeployProcessManager;

	/** The END step of a design as the designer writes it */
	private static final String END = "<bean ref=\"COMMON-ScheduleLogger\" method=\"loggingScheduleHistory\"/>"
			+ "<process ref=\"COMMON-IfResponseMapping\"/><bean ref=\"COMMON-IfMessageMashaller\" method=\"responseUnMashaller\"/>";

	@Test
	void designedRouteRunsWithTheCommonStepsAndLogs() throws Exception {
		String routeXml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_DR_v001\">"
				+ "<from uri=\"direct:IF_DR\"/>"
				+ "<to uri=\"evvirio-log:request?command=start&amp;bodyLogging=true\"/>"
				+ "<setProperty propertyName=\"PROCESSING_INTERFACE_MESSAGE\"><simple>${body}</simple></setProperty>"
				+ "<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '11')\"/></route></routes>";
		CamelRouterManager.CamelRouterRegister(routeXml, "IF_DR_v001", "designed route test");
		try {
			String trackingId = UUID.randomUUID().toString();
			InterfaceRequestMessage request = new InterfaceRequestMessage();
			HashMap<String, Object> header = new HashMap<>();
			header.put("ifId", "IF_DR");
			header.put("ifVer", "v001");
			header.put("ifTrackingId", trackingId);
			request.setHeader(header);
			CamelHelper.getInstance().getProducerTemplate().sendBody("direct:IF_DR", request);

			long until = System.currentTimeMillis() + 10_000;
			int rows = 0;
			while (rows == 0 && System.currentTimeMillis() < until) {
				Thread.sleep(200);
				rows = jdbc.queryForObject("SELECT COUNT(*) FROM TB_IF_LOG_SUMMARY WHERE IF_TRACKING_ID = ?", Integer.class, trackingId);
			}
			assertEquals(1, rows);
		} finally {
			CamelRouterManager.CamelRouterDelete("IF_DR_v001");
		}
	}

	/**
	 * The receive service on :7072 runs a deployed interface (a JDBC query step, then END) for a client holding a token of :7073 whose
	 * system is the sender; another sender is refused and the refusal is on the access error log.
	 */
	@Test
	void receiveServiceRunsTheDeployedInterfaceForTheTokensSystem() throws Exception {
		String routeXml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_RCV_v001\">"
				+ "<from uri=\"direct:IF_RCV_v001\"/><setHeader headerName=\"queryString\"><constant>SELECT SYSTEM_ID FROM TB_IF_SYSTEM WHERE SYSTEM_NO = 1</constant></setHeader>"
				+ "<to uri=\"evvirio-jdbc-query:select?dataSource=serverBasicDataSources&amp;transacted=false&amp;iMaxSelectCount=0&amp;loggingMethod=00&amp;verbose=false\"/>"
				+ END + "</route></routes>";
		// the design's JDBC adapter (bean <adapter>_source), here over the program's own database
		if (!applicationContext.containsBean("serverBasicDataSources_source")) {
			applicationContext.getBeanFactory().registerAlias("serverBasicDataSources", "serverBasicDataSources_source");
		}
		jdbc.update("REPLACE INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, IF_STAT_CD) VALUES ('IF_RCV', 'v001', 'E')");
		CamelRouterManager.CamelRouterRegister(routeXml, "IF_RCV_v001", "receive test");
		try {
			metaInfoLoadingProcessor.process(new DefaultExchange(camelContext));
			HttpClient http = HttpClient.newHttpClient();
			String token = (String) new Gson().fromJson(http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:7073/services/tokenissue"))
					.header("clientId", "evvirio-local-client").header("clientSecret", "evvirio-local-secret").build(),
					HttpResponse.BodyHandlers.ofString()).body(), Map.class).get("accessToken");

			Map<?, ?> reply = receive(http, token, "SYS_LOCAL", "rcv-" + UUID.randomUUID());
			// the END step answers the payload the query step made
			assertEquals("[{SYSTEM_ID=SYS_LOCAL}]", String.valueOf(reply.get("TB_IF_SYSTEM")), reply.toString());

			String refusedId = "rcv-" + UUID.randomUUID();
			Map<?, ?> refused = (Map<?, ?>) ((Map<?, ?>) receive(http, token, "SYS_OTHER", refusedId).get("response")).get("header");
			assertEquals("E", refused.get("ifResult"));
			assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM TB_ACCESS_ERR_LOG WHERE WORD_ID = 'message.text.005' AND EXCHANGE_BODY LIKE ?",
					Integer.class, "%" + refusedId + "%"));
		} finally {
			CamelRouterManager.CamelRouterDelete("IF_RCV_v001");
			jdbc.update("DELETE FROM TB_DEV_RUN_IF WHERE IF_ID = 'IF_RCV'");
		}
	}

	private static Map<?, ?> receive(HttpClient http, String token, String sender, String trackingId) throws Exception {
		String body = "{\"request\":{\"header\":{\"ifId\":\"IF_RCV\",\"ifVer\":\"v001\",\"ifSender\":\"" + sender + "\",\"ifTrackingId\":\""
				+ trackingId + "\"},\"payload\":{\"code\":\"42\"}}}";
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:7072/services/receive")).header("Authorization", "Bearer " + token)
				.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build();
		return new Gson().fromJson(http.send(request, HttpResponse.BodyHandlers.ofString()).body(), Map.class);
	}

	/**
	 * The mapper jar of 002_HmcEaiConnect, dropped into the components' deploy folder, is loaded without a
	 * restart and a design's mapping step (COMMON-IfAddtional, class[method]) runs it. The reactor builds
	 * 002 after this module, so the jar is made here from 002's source. Hot deploy works on the executable
	 * war's URLClassLoader; under surefire's forked JVM (system class loader) the program starts no
	 * HotdeployProcessManager and this test is skipped. It runs in Maven's JVM, under a URLClassLoader:
	 * {@code MAVEN_OPTS=--add-opens=java.base/java.net=ALL-UNNAMED mvn test -DforkCount=0 -Dtest='DesignedInterfaceRouteTest#mapperJar*'}
	 * (the components' deploy folder is then {@code hotdeploy} under the folder Maven runs in).
	 */
	@Test
	void mapperJarDroppedIntoTheHotDeployFolderIsLoadedAndRun() throws Exception {
		assumeTrue(hotdeployProcessManager != null, "hot deploy needs a URLClassLoader");
		String mapper = "com.evvirio.eai.external.HmcEaiConnect.GGMMessageMapper";
		assertNull(CommonReflectionUtils.getClass(mapper, Object.class));
		Path classes = Files.createTempDirectory("ggm");
		File ownClasses = new File(CommonReflectionUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String classpath = ownClasses + File.pathSeparator + new File(Exchange.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File source = new File(ownClasses, "../../../002_HmcEaiConnect/src/main/java/" + mapper.replace('.', '/') + ".java");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), "-cp", classpath, source.getPath()));
		String hotDeployDir = jdbc.queryForObject("SELECT ENV_VAR_VAL FROM TB_ENV_VARIABLE WHERE SVR_ID = 'common' AND ENV_VAL_NM = 'hot.deploy.dir'", String.class);
		File jarFile = new File(hotDeployDir, "HmcEaiConnect-test.jar");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(jarFile))) {
			jar.putNextEntry(new ZipEntry(mapper.replace('.', '/') + ".class"));
			jar.write(Files.readAllBytes(classes.resolve(mapper.replace('.', '/') + ".class")));
		}
		long until = System.currentTimeMillis() + 15_000;
		while (CommonReflectionUtils.getClass(mapper, Object.class) == null && System.currentTimeMillis() < until) {
			Thread.sleep(300);
		}
		assertNotNull(CommonReflectionUtils.getClass(mapper, Object.class));

		String routeXml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_GGM_v001\"><from uri=\"direct:IF_GGM_v001\"/>"
				+ "<bean ref=\"COMMON-IfAddtional\" method=\"process(*,'" + mapper + "[process]')\"/></route></routes>";
		CamelRouterManager.CamelRouterRegister(routeXml, "IF_GGM_v001", "mapper jar test");
		try {
			Exchange result = CamelHelper.getInstance().getProducerTemplate().send("direct:IF_GGM_v001",
					exchange -> exchange.getIn().setBody(new InterfaceRequestMessage()));
			assertNull(result.getException());
		} finally {
			CamelRouterManager.CamelRouterDelete("IF_GGM_v001");
			jarFile.delete();
		}
	}
}
