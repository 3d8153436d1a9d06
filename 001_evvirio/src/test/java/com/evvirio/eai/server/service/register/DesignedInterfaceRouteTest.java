/*
 * Spring Boot integration tests that build interface routes as the designer, the deploy service
 * and hand-written routes make them, run them on the live Camel context, and check what they did
 * against local services. The services are an in-process HTTP server, an embedded SSH server,
 * MariaDB and PostgreSQL, the program's JMS broker, Elasticsearch, and the receive (:7072) and
 * token (:7073) services. Most tests register beans through SpringBeanManager or the adapter
 * controller, register a route through CamelRouterManager or JsonParser.makeInterfaceXml, send an
 * InterfaceRequestMessage with the ProducerTemplate, then check the result. Logging happens after
 * the call, so the helpers poll TB_IF_LOG_SUMMARY or Elasticsearch for up to 10 s rather than
 * reading once. Each test removes its routes and beans in finally, so route IDs such as IF_DR_v001
 * can be registered again by the next run.
 */
package com.evvirio.eai.server.service.register;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.evvirio.eai.server.common.elasticsearch.ElasticSearchManager;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.component.ftp.FtpEndpoint;
import com.evvirio.eai.server.component.ftp.FtpProducer;
import com.evvirio.eai.server.component.ftp.util.SFtpServer;
import com.evvirio.eai.server.component.webservice.client.ErpCanias;
import com.evvirio.eai.server.common.elasticsearch.ElasticsearchTestServer;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonReflectionUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.developer.adapter.vo.DevSqlHistVO;
import com.evvirio.eai.server.dataflow.camelmodel.models.FTP_CLIENT;
import com.evvirio.eai.server.dataflow.camelmodel.models.IF_TRUE;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCQUERY_MULTISELECT;
import com.evvirio.eai.server.dataflow.camelmodel.models.JMSRECEIVE;
import com.evvirio.eai.server.dataflow.camelmodel.models.JMSSEND;
import com.evvirio.eai.server.dataflow.camelmodel.models.MAPPINGRULE;
import com.evvirio.eai.server.dataflow.camelmodel.models.PROPERTYSET;
import com.evvirio.eai.server.service.developer.JDBCSchemaService;
import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.evvirio.eai.web.management.ifsystem.controller.IfSystemController;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import com.evvirio.eai.server.dataflow.modelparse.JsonParser;
import com.evvirio.eai.server.service.monitoring.AdapterHealthChecker;
import com.google.gson.Gson;
import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import com.evvirio.eai.server.service.processor.StandardInterfaceMessageParser;
import com.evvirio.eai.server.service.processor.system.MetaInfoLoadingProcessor;

import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.apache.camel.CamelContext;
import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultExchange;

import org.apache.camel.Exchange;
import org.apache.sshd.server.SshServer;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.transport.TransportClient;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;

/**
 * A route as the interface designer writes it (the program's log component and common step beans,
 * called by name) is registered through CamelRouterManager and runs, its log step holding the call's
 * log document.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class DesignedInterfaceRouteTest {

	/* Adapter steps in designs START, step, END that the designer's JsonParser makes into routes and beans, against services and databases of this machine */

	@Autowired
	private MockMvc mockMvc;

	/**
	 * Runs an adapter's health check directly; the PostgreSQL test reads the "result" entry of the
	 * map it returns.
	 */
	@Autowired
	private AdapterHealthChecker adapterHealthChecker;

	/**
	 * The test profile's MariaDB URL; its last path segment is used as the schema name, and with
	 * user root and an empty password it backs the MYSQL adapters.
	 */
	@Value("${spring.datasource.url}")
	private String mariaUrl;

	/**
	 * PostgreSQL connection settings from the test properties, used both for the test's own
	 * JdbcTemplate and for the adapters the steps use.
	 */
	@Value("${test.postgresql.url}")
	private String pgUrl;

	@Value("${test.postgresql.username}")
	private String pgUser;

	@Value("${test.postgresql.password}")
	private String pgPassword;

	/**
	 * A rest.client step posts the payload as JSON to a local echo service and answers with that
	 * service's JSON, sending the Basic header of its outbound client row.
	 */
	@Test
	void restClientStepCallsAnHttpService() throws Exception {
		// Port 0 lets the system pick a free port; getAddress().getPort() then gives the real one
		// for the step's serviceUrl.
		HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.createContext("/echo", exchange -> {
			// The reply embeds the request body unquoted as "asked", so the reply parses as JSON
			// only if the step sent a JSON body; $.asked.ping then shows the payload arrived.
			String asked = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = ("{\"answer\":\"pong\",\"auth\":\"" + exchange.getRequestHeaders().getFirst("Authorization") + "\",\"asked\":" + asked + "}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The length passed to sendResponseHeaders is the byte count of the UTF-8 answer,
			// which is what the body write must match.
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		service.start();
		// the receiver's outbound client: basic auth
		jdbc.update("REPLACE INTO TB_CLIENT_AUTH_INFO (CLIENT_ID, CLIENT_SECRET, SYSTEM_NO, CON_DIRECT_TYPE_CD, AUTH_TYPE_CD, USER_ID, PASSWORD) VALUES ('dr-ob', '', 1, 'OB', 'BASIC', 'dr', 'pw')");
		// REPLACE keeps the row insert repeatable across runs; the finally block deletes it so no
		// other test sees the outbound client.
		try {
			Map<String, Object> step = Map.of("serviceUrl", "http://127.0.0.1:" + service.getAddress().getPort() + "/echo", "byPass", "true");
			// "S" is the IF_RESULT_CD the run's log summary row must hold before the answer is
			// returned.
			String answer = runDesign("IF_DR_REST", "rest.client", step, Map.of("ping", "1"), "S");
			assertEquals("pong", JsonPath.read(answer, "$.answer"));
			assertEquals("1", JsonPath.read(answer, "$.asked.ping"));
			// The expected value is the header the step builds for the BASIC row inserted above;
			// the echo service hands back whatever Authorization header it received.
			assertEquals("Basic ZHI6cHc=", JsonPath.read(answer, "$.auth"));
		} finally {
			// The client row goes before the server stops, so a failing assert still leaves the
			// table as it was.
			jdbc.update("DELETE FROM TB_CLIENT_AUTH_INFO WHERE CLIENT_ID = 'dr-ob'");
			service.stop(0);
		}
	}

	/**
	 * A ws.client step fetches its WSDL over HTTP, posts a SOAP envelope and answers with the
	 * reply's body; the developer tool then lists the operations of the same WSDL once it is
	 * stored.
	 */
	@Test
	void soapClientStepCallsAServiceOfItsWsdlAndTheDeveloperToolListsTheOperations() throws Exception {
		// The WSDL comes from the test classpath and is served on GET; any other method gets the
		// fixed EchoResponse envelope.
		String wsdl = new String(new ClassPathResource("designed-route-echo.wsdl").getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.createContext("/echo", exchange -> {
			// The wsdlUrl ends in ".wsdl" but still reaches this handler, because HttpServer
			// matches a request path to the longest context path that prefixes it, and "/echo"
			// prefixes "/echo.wsdl".
			byte[] answer = ("GET".equals(exchange.getRequestMethod()) ? wsdl
					: "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
							+ "<e:EchoResponse xmlns:e=\"urn:evvirio:echo\"><e:text>pong</e:text></e:EchoResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		service.start();
		try {
			String url = "http://127.0.0.1:" + service.getAddress().getPort() + "/echo";
			// wsdlUrl is where the step reads the WSDL, address is where it posts, and soapAction
			// must be one the WSDL declares.
			Map<String, Object> step = Map.of("wsdlUrl", url + ".wsdl", "soapAction", "urn:echo", "address", url);
			// The payload's text field becomes the request; the echo service ignores what was sent
			// and answers pong.
			String answer = runDesign("IF_DR_SOAP", "ws.client", step, Map.of("text", "ping"), "S");
			// the answer's elements are namespace-qualified: their values are kept
			assertEquals("pong", JsonPath.read(answer, "$.EchoResponse.text"), answer);
		} finally {
			// Stopping with a delay of 0 closes the service at once, so the port is free before
			// the developer-tool part runs.
			service.stop(0);
		}

		// the WSDL kept as a resource, as Development > Developer browses it
		jdbc.update("REPLACE INTO TB_WSDL_DEVELOP (WSDL_NM, WSDL_TYPE_CD, XML_SRC) VALUES ('DR_ECHO', 'CLIENT', ?)", wsdl);
		// Logs in as admin through MockMvc and calls the developer controller, which reads the
		// stored WSDL by name and answers the list of its soapActions as JSON.
		String actions = ConsoleTestSupport.postJson(mockMvc, ConsoleTestSupport.login(mockMvc, "admin", "admin"),
				"/development/developer/adapter/selectSoapAction", "{\"wsdlNm\":\"DR_ECHO\"}");
		// One operation with soapAction urn:echo is expected, so the answer is a JSON array of
		// that single string.
		assertEquals("[\"urn:echo\"]", actions);
	}

	/**
	 * The file.jdbc step reads a delimited file and writes each line into a table, once on MariaDB
	 * and once on PostgreSQL with the same file.
	 */
	@Test
	void file2DbStepLoadsADelimitedFileIntoMariaDbAndPostgreSql() throws Exception {
		// The folder is relative to the working directory; mkdirs returning false when it exists
		// is not checked, so reruns reuse it.
		File dir = new File("target/file2db");
		dir.mkdirs();
		// row 1 is there already: the plain insert fails and the merge template's upsert writes it
		Files.writeString(new File(dir, "rows.csv").toPath(), "1,one\n2,two\n");
		// Everything after the last '/', so a URL ending in "/evvirio_test" gives the schema
		// "evvirio_test".
		String mariaSchema = mariaUrl.substring(mariaUrl.lastIndexOf('/') + 1);
		// Each row is swCd, URL, user, password, schema; PostgreSQL's schema is public.
		for (String[] db : new String[][] { { "MYSQL", mariaUrl, "root", "", mariaSchema }, { "POSTGRESQL", pgUrl, pgUser, pgPassword, "public" } }) {
			JdbcTemplate target = new JdbcTemplate(new DriverManagerDataSource(db[1], db[2], db[3]));
			// The table is dropped and made again so each run starts with only row 1 ('old'),
			// which the file's first line collides with.
			target.execute("DROP TABLE IF EXISTS dr_f2d");
			target.execute("CREATE TABLE dr_f2d (id VARCHAR(10) PRIMARY KEY, name VARCHAR(20))");
			target.update("INSERT INTO dr_f2d VALUES ('1', 'old')");
			// The returned ID is what a step names as dataSource; the bean itself is registered as
			// ID_source.
			String adapter = registerAdapter("DR_F2D_" + db[0], db[1], db[2], db[3]);
			// A LinkedHashMap keeps the properties in insertion order when Gson writes them into
			// the design.
			Map<String, Object> step = new LinkedHashMap<>();
			step.put("dataSource", adapter);
			step.put("schema", db[4]);
			step.put("table", "dr_f2d");
			step.put("column", "id,name");
			step.put("swCd", db[0]);
			step.put("filePath", dir.getAbsolutePath());
			step.put("fileName", "rows.csv");
			step.put("delimiter", ",");
			step.put("headerInfo", "id,name");
			runDesign("IF_DR_F2D_" + db[0], "file.jdbc", step, Map.of(), "S");
			// CONCAT works on both databases; "1:one" instead of "1:old" shows the colliding line
			// went through the merge rather than being dropped.
			assertEquals(List.of("1:one", "2:two"), target.queryForList("SELECT CONCAT(id, ':', name) FROM dr_f2d ORDER BY id", String.class), db[0]);
		}
	}

	/**
	 * A text value in the file goes into a PostgreSQL UUID column, and reading it back as text
	 * gives the same string.
	 */
	@Test
	void file2DbStepLoadsAUuidColumnIntoPostgreSql() throws Exception {
		File dir = new File("target/file2db");
		dir.mkdirs();
		Files.writeString(new File(dir, "uuids.csv").toPath(), "1,6f1c2b0e-3d4a-4b5c-8d6e-7f8091a2b3c4\n");
		JdbcTemplate target = new JdbcTemplate(new DriverManagerDataSource(pgUrl, pgUser, pgPassword));
		target.execute("DROP TABLE IF EXISTS dr_f2d_uuid");
		target.execute("CREATE TABLE dr_f2d_uuid (id VARCHAR(10) PRIMARY KEY, uid UUID)");
		// Map.of takes at most ten key-value pairs; this one has nine, so one more property would
		// need Map.ofEntries or puts.
		Map<String, Object> step = new LinkedHashMap<>(Map.of("dataSource", registerAdapter("DR_F2D_UUID", pgUrl, pgUser, pgPassword), "schema", "public", "table", "dr_f2d_uuid",
				"column", "id,uid", "swCd", "POSTGRESQL", "filePath", dir.getAbsolutePath(), "fileName", "uuids.csv", "delimiter", ",", "headerInfo", "id,uid"));
		runDesign("IF_DR_F2D_UUID", "file.jdbc", step, Map.of(), "S");
		// The ::text cast makes PostgreSQL return the UUID as its canonical string, so the
		// comparison is of text and not of a driver UUID object.
		assertEquals("6f1c2b0e-3d4a-4b5c-8d6e-7f8091a2b3c4", target.queryForObject("SELECT uid::text FROM dr_f2d_uuid WHERE id = '1'", String.class));
	}

	/**
	 * A line neither the insert nor the upsert can write is skipped and the lines after it are
	 * still loaded.
	 */
	@Test
	void file2DbStepLoadsTheLinesAfterOneThatNeitherInsertNorUpsertTakes() throws Exception {
		File dir = new File("target/file2db");
		dir.mkdirs();
		// "toolong" has seven characters against the VARCHAR(3) column, while "two" fits exactly.
		Files.writeString(new File(dir, "toolong.csv").toPath(), "1,toolong\n2,two\n");
		JdbcTemplate target = new JdbcTemplate(new DriverManagerDataSource(pgUrl, pgUser, pgPassword));
		target.execute("DROP TABLE IF EXISTS dr_f2d_long");
		target.execute("CREATE TABLE dr_f2d_long (id VARCHAR(10) PRIMARY KEY, name VARCHAR(3))");
		Map<String, Object> step = new LinkedHashMap<>(Map.of("dataSource", registerAdapter("DR_F2D_LONG", pgUrl, pgUser, pgPassword), "schema", "public", "table", "dr_f2d_long",
				"column", "id,name", "swCd", "POSTGRESQL", "filePath", dir.getAbsolutePath(), "fileName", "toolong.csv", "delimiter", ",", "headerInfo", "id,name"));
		// The answer is passed to the asserts as their message, so a failure shows the step's
		// JSON.
		String answer = runDesign("IF_DR_F2D_LONG", "file.jdbc", step, Map.of(), "S");
		// line 1 is too long for the column (an error line); line 2 is loaded and counted
		assertEquals(List.of("2:two"), target.queryForList("SELECT CONCAT(id, ':', name) FROM dr_f2d_long ORDER BY id", String.class), answer);
		// ifMsgCnt counts only the line that was written, so the rejected first line gives 1, not
		// 2.
		assertEquals(1, JsonPath.<Integer>read(answer, "$.ifMsgCnt"), answer);
	}

	/**
	 * A JDBC adapter over PostgreSQL passes the health checker and its jdbc.query step answers
	 * rows keyed by the table name.
	 */
	@Test
	void jdbcAdapterOnPostgreSqlPassesItsHealthCheckAndSelects() throws Exception {
		JdbcTemplate target = new JdbcTemplate(new DriverManagerDataSource(pgUrl, pgUser, pgPassword));
		target.execute("DROP TABLE IF EXISTS dr_pg");
		target.execute("CREATE TABLE dr_pg (id INT PRIMARY KEY, name VARCHAR(20))");
		target.update("INSERT INTO dr_pg VALUES (1, 'one'), (2, 'two')");
		String adapter = registerAdapter("DR_PG", pgUrl, pgUser, pgPassword);
		// The two "0" arguments and the swCd are passed as the checker takes them; "A" is the
		// result this test expects for a reachable database.
		assertEquals("A", adapterHealthChecker.jdbcTypeHandler("0", "0", adapter, "POSTGRESQL").get("result"));
		Map<String, Object> step = Map.of("dataSource", adapter, "queryType", "SELECT", "queryString", "SELECT id, name FROM dr_pg WHERE id > 0 ORDER BY id");
		// Passing "two" also debug-runs the design with a breakpoint on the step and requires that
		// word in the exchange body shown there.
		String answer = runDesign("IF_DR_PG", "jdbc.query", step, Map.of(), "S", "two");
		// The select's rows come back under the table name dr_pg, one object per row in the
		// query's order.
		assertEquals(List.of("one", "two"), JsonPath.read(answer, "$.dr_pg[*].name"), answer);
	}

	/**
	 * A CHUNK_SELECT step marks the rows its query selects and sends them on, on both databases.
	 */
	@Test
	void chunkSelectStepMarksAndPassesOnItsRows() throws Exception {
		for (String[] db : new String[][] { { "MYSQL", mariaUrl, "root", "" }, { "POSTGRESQL", pgUrl, pgUser, pgPassword } }) {
			JdbcTemplate source = new JdbcTemplate(new DriverManagerDataSource(db[1], db[2], db[3]));
			source.execute("DROP TABLE IF EXISTS dr_cs");
			source.execute("CREATE TABLE dr_cs (id INT PRIMARY KEY, name VARCHAR(20), sts CHAR(1))");
			// Rows 1 and 2 are ready ('R') and row 3 is already done ('S'), so only the first two
			// should be picked and marked.
			source.update("INSERT INTO dr_cs VALUES (1, 'one', 'R'), (2, 'two', 'R'), (3, 'three', 'S')");
			// A chunkSize of 10 is larger than the two ready rows, so they go out as one chunk.
			Map<String, Object> step = Map.of("dataSource", registerAdapter("DR_CS_" + db[0], db[1], db[2], db[3]), "queryType", "CHUNK_SELECT", "queryString", "SELECT id, name FROM dr_cs WHERE sts = 'R'",
					"yaml", "dr_cs:\n  id: ''\n  name: ''\n", "swCd", db[0], "table", "dr_cs", "statusColumn", "sts", "chunkSize", "10");
			// The route is reached at direct:IF_CS_<db>_v001, and its beans XML is kept for
			// deletion in finally.
			Map<String, String> xml = JsonParser.makeInterfaceXml("IF_CS_" + db[0] + "_v001", "chunk select test", design("jdbc.query", step), "{}", true, true);
			try {
				// requestBody returns the exchange's reply; here it is the
				// InterfaceResponseMessage, whose result and body are checked together.
				InterfaceResponseMessage answer = (InterfaceResponseMessage) CamelHelper.getInstance().getProducerTemplate().requestBody("direct:IF_CS_" + db[0] + "_v001",
						request("IF_CS_" + db[0], UUID.randomUUID().toString(), new HashMap<>()));
				// the step marks the polled rows P (binding the status the producer gives) and reads them
				assertEquals(List.of("1P", "2P", "3S"), source.queryForList("SELECT CONCAT(id, sts) FROM dr_cs ORDER BY id", String.class), db[0]);
				// and passes them on: the loop's last (empty) poll answers S over the chunk it passed
				assertEquals("S{dr_cs=[{id=1, name=one}, {id=2, name=two}]}", answer.getIfResult() + answer.getRequest_body(), db[0]);
			} finally {
				// The route is deleted before its beans so no running route still refers to them.
				CamelRouterManager.CamelRouterDelete("IF_CS_" + db[0] + "_v001");
				SpringBeanManager.SpringBeanDelete(xml.get("SPRING_BEANS_XML"), "");
			}
		}
	}

	/**
	 * Both batch sender kinds on PostgreSQL mark only the rows their select polled, leaving
	 * earlier-finished rows alone.
	 */
	@Test
	void batchSenderStepsOnPostgreSqlMarkOnlyThePolledRows() throws Exception {
		JdbcTemplate source = new JdbcTemplate(new DriverManagerDataSource(pgUrl, pgUser, pgPassword));
		String adapter = registerAdapter("DR_MS_PG", pgUrl, pgUser, pgPassword);
		// the multi select sender and the plain batch sender
		for (Map<String, Object> kind : List.<Map<String, Object>>of(Map.of("queryType", "MLTL_SELECT", "selectQryString", List.of("SELECT id, name FROM dr_ms WHERE sts = 'R'"), "selectCaseVal", List.of("A"), "yaml", "JOIN_TABLE:\n  id: ''\n  name: ''\n"),
				Map.of("selectQryString", "SELECT id, name FROM dr_ms WHERE sts = 'R'", "yaml", "dr_ms:\n  id: ''\n  name: ''\n"))) {
			// The table is made again on each pass so the second sender kind starts from the same
			// three rows as the first.
			source.execute("DROP TABLE IF EXISTS dr_ms");
			source.execute("CREATE TABLE dr_ms (id INT PRIMARY KEY, name VARCHAR(20), sts CHAR(1), txid VARCHAR(100))");
			source.update("INSERT INTO dr_ms (id, name, sts) VALUES (1, 'one', 'R'), (2, 'two', 'R'), (3, 'three', 'S')");
			// A HashMap copy is needed because Map.of is immutable and putAll below adds the
			// kind's own properties.
			Map<String, Object> step = new HashMap<>(Map.of("dataSource", adapter, "ifColumnInfo", Map.of("COLUMN_TXID", "txid", "COLUMN_STATUS", "sts"),
					"swCd", "POSTGRESQL", "schemaName", "", "tableName", "dr_ms"));
			// The kind's entries are added last; the multi select kind brings queryType, a list of
			// queries, their case values and a JOIN_TABLE spec.
			step.putAll(kind);
			Map<String, String> xml = JsonParser.makeInterfaceXml("IF_MS_PG_v001", "multi select test", design("jdbc.batch.sender", step), "{}", true, true);
			try {
				// send returns without a reply; the assert then reads the table the step changed.
				send("direct:IF_MS_PG_v001", "IF_MS_PG", new HashMap<>());
				// the polled rows are marked P with the chunk's TXID; the row done before keeps its S
				assertEquals(List.of("1P", "2P", "3S"), source.queryForList("SELECT CONCAT(id, sts) FROM dr_ms ORDER BY id", String.class), kind.toString());
			} finally {
				// Both kinds reuse the route ID IF_MS_PG_v001, so it must be gone before the next
				// pass deploys it again.
				CamelRouterManager.CamelRouterDelete("IF_MS_PG_v001");
				SpringBeanManager.SpringBeanDelete(xml.get("SPRING_BEANS_XML"), "");
			}
		}
	}

	/** A design START, the step (its type and properties as the designer's panel keeps them), END */
	private static String design(String stepType, Map<String, Object> step) {
		// Component types are this package prefix followed by the step type, e.g.
		// "com.evvirio.eai.server.component.jdbc.query".
		String prefix = "com.evvirio.eai.server.component.";
		// Three cells s1, c1, e1 joined by links l1 (s1 to c1) and l2 (c1 to e1); only c1 carries
		// properties.
		return new Gson().toJson(Map.of("cells", List.of(
				Map.of("type", "type.Object", "id", "s1", "item_router_type", prefix + "start", "item_property", Map.of()),
				Map.of("type", "type.Object", "id", "c1", "item_router_type", prefix + stepType, "item_property", step),
				Map.of("type", "type.Object", "id", "e1", "item_router_type", prefix + "end", "item_property", Map.of()),
				Map.of("type", "mapping.Link", "id", "l1", "source", Map.of("id", "s1"), "target", Map.of("id", "c1")),
				Map.of("type", "mapping.Link", "id", "l2", "source", Map.of("id", "c1"), "target", Map.of("id", "e1")))));
	}

	/** A JDBC adapter as saving it under Objects > Adapter registers it: the DataSource bean <id>_source */
	private static String registerAdapter(String id, String url, String user, String password) throws Exception {
		// The beans XML defines one DriverManagerDataSource named ID_source with the given URL,
		// user and password, registered under the bare ID.
		SpringBeanManager.SpringBeanRegister("<beans xmlns=\"http://www.springframework.org/schema/beans\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd\"><bean id=\"" + id + "_source\" "
				+ "class=\"org.springframework.jdbc.datasource.DriverManagerDataSource\"><property name=\"url\" value=\"" + url + "\"/>"
				+ "<property name=\"username\" value=\"" + user + "\"/><property name=\"password\" value=\"" + password + "\"/></bean></beans>", id);
		// Steps name the bare ID as dataSource; the "_source" suffix is part of the bean name
		// only.
		return id;
	}

	/**
	 * Deploys the design START, the step (its type and properties as the designer's panel keeps them), END
	 * as the designer's commit makes it (JsonParser), sends it a request with the payload and returns the
	 * answer (the JSON of its payload), once the run's log summary row holds the expected result.
	 */
	private String runDesign(String ifId, String stepType, Map<String, Object> step, Map<String, Object> payload, String result) throws Exception {
		// With null for debugShows no debug run is made.
		return runDesign(ifId, stepType, step, payload, result, null);
	}

	/**
	 * ... and, given debugShows, debug-runs the design as the developer page does with a breakpoint on the step, whose result
	 * holds debugShows, then sends the request again: the deployed interface answers as before.
	 */
	private String runDesign(String ifId, String stepType, Map<String, Object> step, Map<String, Object> payload, String result, String debugShows) throws Exception {
		String prefix = "com.evvirio.eai.server.component.";
		// The same three-cell design as design(), with ifId only used for the route ID and request
		// header.
		String design = new Gson().toJson(Map.of("cells", List.of(
				Map.of("type", "type.Object", "id", "s1", "item_router_type", prefix + "start", "item_property", Map.of()),
				Map.of("type", "type.Object", "id", "c1", "item_router_type", prefix + stepType, "item_property", step),
				Map.of("type", "type.Object", "id", "e1", "item_router_type", prefix + "end", "item_property", Map.of()),
				Map.of("type", "mapping.Link", "id", "l1", "source", Map.of("id", "s1"), "target", Map.of("id", "c1")),
				Map.of("type", "mapping.Link", "id", "l2", "source", Map.of("id", "c1"), "target", Map.of("id", "e1")))));
		// Route IDs take the "_v001" suffix; the "{}" argument is an empty mapping, and the
		// returned map holds CAMEL_ROUTER_XML and SPRING_BEANS_XML.
		Map<String, String> xml = JsonParser.makeInterfaceXml(ifId + "_v001", "designed route test", design, "{}", true, true);
		try {
			// A fresh tracking ID per call ties the log summary row to this run alone.
			String trackingId = UUID.randomUUID().toString();
			// The END step's answer is the JSON text of the payload, hence the cast to String.
			String answer = (String) CamelHelper.getInstance().getProducerTemplate().requestBody("direct:" + ifId + "_v001",
					request(ifId, trackingId, new HashMap<>(payload)));
			// logResult waits up to 10 s and gives null if no row came, which then fails with the
			// answer as message.
			assertEquals(result, logResult(trackingId), answer);
			if (debugShows != null) {
				// The breakpoint is the 1-based line of the route XML holding its first "<to ";
				// the route must contain one, or substring fails.
				String route = xml.get("CAMEL_ROUTER_XML");
				// E.g. "<routes>\n<route>\n<from/>\n<to .../>" has three newlines before "<to ",
				// which split into four parts and gives breakPoint "4"; the -1 limit keeps a
				// trailing empty part so a newline right before "<to " is still counted.
				String debug = ConsoleTestSupport.postJson(mockMvc, ConsoleTestSupport.login(mockMvc, "admin", "admin"), "/development/developer/devtool/processDebugStart",
						new Gson().toJson(Map.of("ifId", ifId, "ifVerNo", "v001", "devModeTypeCd", "GUI", "breakPoint", Integer.toString(route.substring(0, route.indexOf("<to ")).split("\n", -1).length),
								"xmlSrc", route, "beanScript", xml.get("SPRING_BEANS_XML"), "debugBody", new Gson().toJson(Map.of("request", Map.of("header", Map.of("ifId", ifId, "ifVer", "v001"), "payload", payload))))));
				// Only the first debug record is read; it must show the step's output.
				assertTrue(JsonPath.<String>read(debug, "$.data[0].debugExchangeBody").contains(debugShows), debug);
				// After the debug run, the deployed route is called again with a new tracking ID
				// and must answer exactly as before.
				assertEquals(answer, CamelHelper.getInstance().getProducerTemplate().requestBody("direct:" + ifId + "_v001", request(ifId, UUID.randomUUID().toString(), new HashMap<>(payload))));
			}
			return answer;
		} finally {
			// Route and beans are removed even on failure, so the next test can deploy the same
			// ifId.
			CamelRouterManager.CamelRouterDelete(ifId + "_v001");
			SpringBeanManager.SpringBeanDelete(xml.get("SPRING_BEANS_XML"), "");
		}
	}

	/**
	 * Builds the request the routes expect: ifId, version v001, tracking ID and receiver SYS_LOCAL
	 * in the header, the payload as body.
	 */
	private static InterfaceRequestMessage request(String ifId, String trackingId, HashMap<String, Object> payload) {
		InterfaceRequestMessage request = new InterfaceRequestMessage();
		HashMap<String, Object> header = new HashMap<>();
		header.put("ifId", ifId);
		header.put("ifVer", "v001");
		header.put("ifTrackingId", trackingId);
		header.put("ifReceiver", "SYS_LOCAL");
		request.setHeader(header);
		request.setBody(payload);
		return request;
	}

	/** IF_RESULT_CD of the run's log summary row, waited for up to 10 s (null when none came) */
	private String logResult(String trackingId) throws InterruptedException {
		// A 10 s deadline polled every 200 ms gives about 50 reads before giving up.
		long until = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < until) {
			// The first row found is returned; a tracking ID is fresh per call, so more than one
			// row is not expected.
			List<String> rows = jdbc.queryForList("SELECT IF_RESULT_CD FROM TB_IF_LOG_SUMMARY WHERE IF_TRACKING_ID = ?", String.class, trackingId);
			if (!rows.isEmpty()) {
				return rows.get(0);
			}
			Thread.sleep(200);
		}
		// null tells the caller that no summary row was written within the deadline.
		return null;
	}

	/**
	 * The program's own database, where the log, system, client and environment tables live.
	 */
	@Autowired
	private JdbcTemplate jdbc;
	/**
	 * Used to look up beans by type and to register bean aliases before routes are registered.
	 */
	@Autowired
	private ConfigurableApplicationContext applicationContext;
	/**
	 * Source of the DefaultExchanges handed to processors and of the mock endpoints and route
	 * definitions that tests inspect.
	 */
	@Autowired
	private CamelContext camelContext;
	/**
	 * Processing an empty exchange reloads the systems, clients and running interfaces after a
	 * test changes their rows; the receive tests call it after each change.
	 */
	@Autowired
	private MetaInfoLoadingProcessor metaInfoLoadingProcessor;
	/**
	 * Optional, so the context starts without it; a null value makes the hot-deploy test skip
	 * itself.
	 */
	@Autowired(required = false)
	private HotdeployProcessManager hotdeployProcessManager;
	/**
	 * Reads log documents from the interface_log index by a query string.
	 */
	@Autowired
	private ElasticSearchManager elasticSearchManager;
	/**
	 * Used to refresh the index so documents written just before are searchable.
	 */
	@Autowired
	private RestHighLevelClient esClient;
	/**
	 * Passed to ElasticsearchTestServer.ensureRunning before any test waits on Elasticsearch.
	 */
	@Autowired
	private TransportClient tsClient;

	/** The END step of a design as the designer writes it */
	private static final String END = "<bean ref=\"COMMON-ScheduleLogger\" method=\"loggingScheduleHistory\"/>"
			+ "<process ref=\"COMMON-IfResponseMapping\"/><bean ref=\"COMMON-IfMessageMashaller\" method=\"responseUnMashaller\"/>";

	/**
	 * Saves and deletes adapters as the management console does, with mock request and session
	 * objects.
	 */
	@Autowired
	private IfSystemController ifSystemController;

	/**
	 * The developer tool's service for browsing an adapter's tables and running queries on it.
	 */
	@Autowired
	private JDBCSchemaService jdbcSchemaService;

	/** A value no earlier run has used */
	private final String run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

	/**
	 * A hand-written route with the log start step and the final logging bean keeps the call's log
	 * document on the exchange.
	 */
	@Test
	void designedRouteRunsWithTheCommonStepsAndLogs() throws Exception {
		// Inside the XML attribute "&amp;" stands for "&", giving the log endpoint both
		// command=start and bodyLogging=true.
		String routeXml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_DR_v001\">"
				+ "<from uri=\"direct:IF_DR\"/>"
				+ "<to uri=\"evvirio-log:request?command=start&amp;bodyLogging=true\"/>"
				+ "<setProperty propertyName=\"PROCESSING_INTERFACE_MESSAGE\"><simple>${body}</simple></setProperty>"
				+ "<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '11')\"/></route></routes>";
		// The route is registered under IF_DR_v001 and reached at direct:IF_DR.
		CamelRouterManager.CamelRouterRegister(routeXml, "IF_DR_v001", "designed route test");
		try {
			String trackingId = UUID.randomUUID().toString();
			InterfaceRequestMessage request = new InterfaceRequestMessage();
			HashMap<String, Object> header = new HashMap<>();
			header.put("ifId", "IF_DR");
			header.put("ifVer", "v001");
			header.put("ifTrackingId", trackingId);
			request.setHeader(header);
			// send returns the finished Exchange instead of throwing, so an exception in the route
			// shows up as done.getException().
			Exchange done = CamelHelper.getInstance().getProducerTemplate().send("direct:IF_DR", e -> e.getIn().setBody(request));

			// the log step holds the call's log document, which the final logging puts on the log queue
			assertNull(done.getException());
			// The log step keeps its document under the property MONITORING_ plus the route ID;
			// its doc is a map holding the request's tracking ID.
			assertEquals(trackingId, ((Map<?, ?>) done.getProperty("MONITORING_IF_DR_v001", EsCommonDoc.class).getDoc()).get("tracking_id"));
		} finally {
			CamelRouterManager.CamelRouterDelete("IF_DR_v001");
		}
	}

	/**
	 * A JMSSEND route puts a request on a queue and a JMSRECEIVE route reads it and logs it once.
	 */
	@Test
	void jmsReceiveInterfaceLogsWhatAJmsSendInterfaceSent() throws Exception {
		JMSSEND send = new JMSSEND();
		// Both sides use the same broker and a queue named with this run's suffix, so messages
		// from earlier runs cannot reach the receiver.
		send.setBrokerId("XCONNECTMQ");
		send.setQueueName("Q_JMS_" + run);
		JMSRECEIVE receive = new JMSRECEIVE();
		receive.setBrokerId("XCONNECTMQ");
		receive.setQueueName("Q_JMS_" + run);
		// JMS priorities run from 0 to 9, so this selector lets every message through while still
		// making the receiver build a selector.
		receive.setSelector("JMSPriority < 10");
		// The receiver's route text begins with its own from; the property and final logging are
		// added after it.
		CamelRouterManager.CamelRouterRegister(routes("IF_JR_v001", receive.getCamelRoute()
				+ "<setProperty propertyName=\"PROCESSING_INTERFACE_MESSAGE\"><simple>${body}</simple></setProperty>"
				+ "<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '11')\"/>"), "IF_JR_v001", "JMS receive test");
		// The sender gets a direct start so the test can call it; the receiver is already
		// registered, so the message is not left waiting.
		CamelRouterManager.CamelRouterRegister(routes("IF_JS_v001", "<from uri=\"direct:IF_JS\"/>" + send.getCamelRoute()), "IF_JS_v001", "JMS send test");
		try {
			// a JDBC result: Spring's LinkedCaseInsensitiveMap rows holding java.math and java.sql values
			String trackingId = send("direct:IF_JS", "IF_JR", Collections.singletonMap("ROWS", jdbc.queryForList("SELECT 1.5 AS AMOUNT, NOW() AS AT")));
			// Exactly one summary row shows the receiver logged the message once, even with its
			// JDBC-typed values.
			assertEquals(1, logRows(trackingId));
		} finally {
			// The sender goes first so nothing new is queued while the receiver is removed.
			CamelRouterManager.CamelRouterDelete("IF_JS_v001");
			CamelRouterManager.CamelRouterDelete("IF_JR_v001");
		}
	}

	/**
	 * Through an SFTP adapter saved via the console, a put step uploads a local file to /in and a
	 * get step downloads it again, and the call is logged with a plausible duration.
	 */
	@Test
	void sftpStepPutsAndGetsAFileThroughAnSftpAdapter(@TempDir Path dir) throws Exception {
		// The server's file system is rooted at root, so the remote folder /in is root/in on disk.
		Files.createDirectories(dir.resolve("root/in"));
		Files.createDirectories(dir.resolve("up"));
		Files.write(dir.resolve("up/data.csv"), "ID,NAME\n1,one\n".getBytes(StandardCharsets.UTF_8));
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		// The host key is generated into the temporary folder, so each run gets its own.
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(dir.resolve("hostkey")));
		// Only user eai with password secret is accepted, matching the adapter's parameters below.
		sshd.setPasswordAuthenticator((user, password, session) -> "eai".equals(user) && "secret".equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(dir.resolve("root")));
		// The port is read after start and handed to the adapter.
		sshd.start();
		// The adapter's bean ID is unique per run, and its four parameter pairs name the server.
		AdapterSaveVO adapter = saveAdapter("FTP", "SFTP" + run, "host", "127.0.0.1", "port", Integer.toString(sshd.getPort()), "userName", "eai", "password", "secret");
		try {
			// put sends data.csv from the local up folder; get downloads into down, which does not
			// exist yet.
			FTP_CLIENT put = ftpStep(adapter.getBeanId(), "put", dir.resolve("up"));
			put.setLocalFileName("data.csv");
			FTP_CLIENT get = ftpStep(adapter.getBeanId(), "get", dir.resolve("down"));
			get.setRemoteFileName("data.csv");
			get.setGetMethod("download");
			// a JSON request as the receive service parses it; the design's final logging, with no step's own log document, logs the call
			CamelRouterManager.CamelRouterRegister(routes("IF_FTP_v001", "<from uri=\"direct:IF_FTP\"/><bean ref=\"COMMON-IfMessageMashaller\" method=\"jsonparser\"/>"
					+ put.getCamelRoute() + get.getCamelRoute() + "<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '11')\"/>"), "IF_FTP_v001", "SFTP test");
			try {
				// The Elasticsearch server must be up before the call, since the duration check
				// reads the log document from it.
				ElasticsearchTestServer.ensureRunning(tsClient);
				String trackingId = "ftp-" + UUID.randomUUID();
				// The time is taken before the send, so the elapsed time bounds the duration the
				// log may record.
				long began = System.currentTimeMillis();
				// The body is JSON as the receive service gets it; the route's jsonparser step
				// makes the request message from it.
				CamelHelper.getInstance().getProducerTemplate().sendBody("direct:IF_FTP", "{\"request\":{\"header\":{\"ifId\":\"IF_FTP\",\"ifVer\":\"v001\",\"ifTrackingId\":\"" + trackingId + "\"},\"payload\":{}}}");
				assertLoggedWithin(trackingId, System.currentTimeMillis() - began);
				// The downloaded file must hold the uploaded bytes, read back as UTF-8.
				assertEquals("ID,NAME\n1,one\n", new String(Files.readAllBytes(dir.resolve("down/data.csv")), StandardCharsets.UTF_8));
				// With backup option NOOP the uploaded file stays in the remote folder after the
				// get.
				assertTrue(Files.exists(dir.resolve("root/in/data.csv")));
			} finally {
				CamelRouterManager.CamelRouterDelete("IF_FTP_v001");
			}
		} finally {
			// The adapter is deleted before the server stops, both in finally so a failing step
			// still cleans up.
			ifSystemController.deleteAdapter(new MockHttpServletRequest(), new MockHttpSession(), adapter);
			sshd.stop();
		}
	}

	/** A getcontent with backup leaves the file's own bytes in the backup folder, whatever its charset */
	@Test
	void sftpGetContentBacksUpTheFileUnchanged(@TempDir Path dir) throws Exception {
		// In ISO-8859-1 the é is one byte, while UTF-8 would make it two, so any decode and
		// re-encode of the file would change the backup's bytes.
		byte[] latin1 = "ID,NAME\n1,caf\u00e9\n".getBytes(StandardCharsets.ISO_8859_1);
		Files.createDirectories(dir.resolve("root/in"));
		Files.write(dir.resolve("root/in/data.csv"), latin1);
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(dir.resolve("hostkey")));
		sshd.setPasswordAuthenticator((user, password, session) -> "eai".equals(user) && "secret".equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(dir.resolve("root")));
		sshd.start();
		// Connects straight to the embedded server, without a route or adapter.
		SFtpServer sftp = new SFtpServer("127.0.0.1", sshd.getPort(), "eai", "secret", true);
		try {
			sftp.connect();
			// With BACKUP, the copy is written under a backup folder beside the file,
			// root/in/backup on disk.
			sftp.getContents("/in", "data.csv", FtpEndpoint.BACKUP.BACKUP);
			// assertArrayEquals compares byte by byte, so a charset change anywhere shows up.
			assertArrayEquals(latin1, Files.readAllBytes(dir.resolve("root/in/backup/data.csv")));
		} finally {
			sftp.disconnect();
			sshd.stop();
		}
	}

	/** An FTP put from a local folder that is not there fails, rather than ending as if there were nothing to send */
	@Test
	void ftpPutFromAMissingLocalFolderFails(@TempDir Path dir) throws Exception {
		// The endpoint's server is never connected; the test only needs the producer to reject the
		// missing local folder.
		FtpEndpoint endpoint = new FtpEndpoint();
		endpoint.setKind("put");
		endpoint.setFtpServer(new SFtpServer());
		endpoint.setLocalFolder(dir.resolve("missing").toString());
		// Passes only if process throws EvviRioEaiServerException; returning normally or another
		// exception type fails.
		assertThrows(EvviRioEaiServerException.class, () -> new FtpProducer(endpoint).process(new DefaultExchange(camelContext)));
	}

	/**
	 * A designed batch moves ready source rows to a target table, marks them done, marks a failed
	 * row with the database's message, and logs each chunk.
	 */
	@Test
	void jdbcBatchStepMovesPolledRowsToTheTargetTable() throws Exception {
		// Both tables are in the program's own MariaDB; they are made if missing and emptied so
		// every run starts from two ready rows.
		jdbc.execute("CREATE TABLE IF NOT EXISTS JB_SRC (ID INT PRIMARY KEY, NAME VARCHAR(20), STS CHAR(1), TXID VARCHAR(100), ERR VARCHAR(1000))");
		jdbc.execute("CREATE TABLE IF NOT EXISTS JB_TGT (ID INT PRIMARY KEY, NAME VARCHAR(20))");
		jdbc.update("DELETE FROM JB_SRC");
		jdbc.update("DELETE FROM JB_TGT");
		jdbc.update("INSERT INTO JB_SRC (ID, NAME, STS) VALUES (1, 'one', 'R'), (2, 'two', 'R')");
		// A JDBC adapter over the same database, saved through the console with its driver, URL,
		// user and password.
		AdapterSaveVO adapter = saveAdapter("JDBC", "JB" + run, "driver", "org.mariadb.jdbc.Driver", "url", "jdbc:mariadb://127.0.0.1:3306/evvirio_test",
				"username", "root", "password", "");
		try {
			// the developer tool browses the adapter's tables through the seeded SQL dictionary
			assertTrue(jdbcSchemaService.getTableList(adapter.getBeanId()).stream().anyMatch(t -> "JB_SRC".equals(t.get("TABLE_NAME"))));
			// and its query console runs a sorted select that has no WHERE
			DevSqlHistVO sql = new DevSqlHistVO();
			// The query console runs SQL through the adapter named by the bean ID.
			sql.setBeanId(adapter.getBeanId());
			sql.setSqlStr("SELECT NAME FROM JB_SRC ORDER BY ID");
			// executeQuery answers a map whose "data" entry holds the rows, one map per row.
			assertEquals("[{NAME=one}, {NAME=two}]", String.valueOf(jdbcSchemaService.executeQuery(sql).get("data")));
			// START, batch sender, mapping, batch receiver, END as the designer's commit makes it (JsonParser)
			String prefix = "com.evvirio.eai.server.component.";
			// ifColumnInfo names the source's TXID, status and error columns that the sender
			// writes.
			Map<String, Object> send = Map.of("dataSource", adapter.getBeanId(), "ifColumnInfo", Map.of("COLUMN_TXID", "TXID", "COLUMN_STATUS", "STS", "COLUMN_ERR_MSG", "ERR"),
					"tableName", "JB_SRC", "schemaName", "", "selectQryString", "SELECT ID, NAME FROM JB_SRC WHERE STS = 'R'", "yaml", "JB_SRC:\n  ID: ''\n  NAME: ''\n");
			// The receiver inserts with named parameters :ID and :NAME, and names the source table
			// and data source it reports back to.
			Map<String, Object> receive = Map.of("dataSource", adapter.getBeanId(), "srcDataSource", adapter.getBeanId(), "tableName", "JB_SRC",
					"insertQryString", "INSERT INTO JB_TGT (ID, NAME) VALUES (:ID, :NAME)", "yaml", "JB_TGT:\n  ID: ''\n  NAME: ''\n");
			// Two steps between START and END, linked s1 to c1 to c2 to e1.
			String design = new Gson().toJson(Map.of("cells", List.of(
					Map.of("type", "type.Object", "id", "s1", "item_router_type", prefix + "start", "item_property", Map.of()),
					Map.of("type", "type.Object", "id", "c1", "item_router_type", prefix + "jdbc.batch.sender", "item_property", send),
					Map.of("type", "type.Object", "id", "c2", "item_router_type", prefix + "jdbc.batch.receiver", "item_property", receive),
					Map.of("type", "type.Object", "id", "e1", "item_router_type", prefix + "end", "item_property", Map.of()),
					Map.of("type", "mapping.Link", "id", "l1", "source", Map.of("id", "s1"), "target", Map.of("id", "c1")),
					Map.of("type", "mapping.Link", "id", "l2", "source", Map.of("id", "c1"), "target", Map.of("id", "c2")),
					Map.of("type", "mapping.Link", "id", "l3", "source", Map.of("id", "c2"), "target", Map.of("id", "e1")))));
			// A mutable list, because the links are added to it below.
			List<Object> mapping = new java.util.ArrayList<>(List.of(
					Map.of("type", "mapping.Source", "id", "ms", "item_router_type", prefix + "jdbc.batch.sender", "item_property", send),
					Map.of("type", "mapping.Target", "id", "mt", "item_router_type", prefix + "jdbc.batch.receiver", "item_property", receive)));
			// Each pair is source port and target port: first the table to table, then each
			// column, written Table.Column.
			for (String[] link : new String[][] { { "JB_SRC", "JB_TGT" }, { "JB_SRC.ID", "JB_TGT.ID" }, { "JB_SRC.NAME", "JB_TGT.NAME" } }) {
				// The target port doubles as the link's ID, which keeps the three IDs distinct.
				mapping.add(Map.of("type", "mapping.Link", "id", link[1], "source", Map.of("id", "ms", "port", link[0]), "target", Map.of("id", "mt", "port", link[1])));
			}
			// The mapping is keyed by "c1", the sender cell's ID.
			Map<String, String> xml = JsonParser.makeInterfaceXml("IF_JB_v001", "JDBC batch test", design, new Gson().toJson(Map.of("c1", Map.of("cells", mapping))), true, true);
			// A running-interface row with status E for IF_JB v001, read by the metadata reload
			// below so the receive service will take the interface.
			jdbc.update("REPLACE INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, IF_STAT_CD) VALUES ('IF_JB', 'v001', 'E')");
			try {
				// called on the receive service: the batch's loop ends with a stop, and the answer is the JSON END would give
				metaInfoLoadingProcessor.process(new DefaultExchange(camelContext));
				// The receive service runs the deployed interface for the local client's token
				// with sender SYS_LOCAL.
				Map<?, ?> reply = receive("IF_JB", "SYS_LOCAL", "jb-" + UUID.randomUUID());
				// Gson reads JSON numbers into a Map as Double by default, hence ID=1.0 and not 1.
				assertEquals("[{ID=1.0, NAME=one}, {ID=2.0, NAME=two}]", String.valueOf(reply.get("JB_TGT")), reply.toString());
				assertEquals(Arrays.asList("one", "two"), jdbc.queryForList("SELECT NAME FROM JB_TGT ORDER BY ID", String.class));
				// Both moved rows are marked S in the source table.
				assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM JB_SRC WHERE STS = 'S'", Integer.class));
				// a batch with a duplicate key: its source rows are marked E with the database's message
				jdbc.update("INSERT INTO JB_SRC (ID, NAME, STS) VALUES (3, 'three', 'R')");
				// Target row 3 already exists, so inserting source row 3 hits the primary key.
				jdbc.update("INSERT INTO JB_TGT (ID, NAME) VALUES (3, 'old')");
				// A direct send of the deployed route polls the new ready row.
				send("direct:IF_JB_v001", "IF_JB", new HashMap<>());
				// CONCAT puts status and error message together, e.g. "E" followed by the
				// database's text.
				String err = jdbc.queryForObject("SELECT CONCAT(STS, ERR) FROM JB_SRC WHERE ID = 3", String.class);
				// "Duplicate entry" is the wording of MariaDB's duplicate-key error, which the
				// step stores in ERR.
				assertTrue(err.startsWith("E") && err.contains("Duplicate entry"), err);
				// each chunk moved is logged: its summary row (the chunk's tracking ID) names the interface
				String txid = jdbc.queryForObject("SELECT TXID FROM JB_SRC WHERE ID = 1", String.class);
				// The TXID the sender wrote on row 1 is the chunk's tracking ID, so one summary
				// row must carry it.
				assertEquals(1, logRows(txid));
				assertEquals("IF_JB", jdbc.queryForObject("SELECT IF_ID FROM TB_IF_LOG_SUMMARY WHERE IF_TRACKING_ID = ?", String.class, txid));
			} finally {
				// Route and beans go first, then the running-interface row, so no reload sees a
				// row without its route.
				CamelRouterManager.CamelRouterDelete("IF_JB_v001");
				SpringBeanManager.SpringBeanDelete(xml.get("SPRING_BEANS_XML"), "");
				jdbc.update("DELETE FROM TB_DEV_RUN_IF WHERE IF_ID = 'IF_JB'");
			}
		} finally {
			// The adapter is deleted last, after everything that used it.
			ifSystemController.deleteAdapter(new MockHttpServletRequest(), new MockHttpSession(), adapter);
		}
	}

	/**
	 * A link on a record makes a replace rule for that record, and a sibling whose name starts
	 * with the record's name keeps its own field link.
	 */
	@Test
	void mappingOfARecordIsNotTakenForASiblingWhoseNameItBegins() throws Exception {
		// ADDR is linked whole (replace); ADDR_DETAIL's field has a link of its own and is no part of ADDR
		String prefix = "com.evvirio.eai.server.component.";
		// The same spec is used for both sides, so every port exists on source and target.
		Map<String, Object> spec = Map.of("yaml", "ROOT:\n  ADDR:\n    CITY: ''\n  ADDR_DETAIL:\n    STREET: ''\n");
		List<Object> cells = new java.util.ArrayList<>(List.of(
				Map.of("type", "mapping.Source", "id", "ms", "item_router_type", prefix + "start", "item_property", spec),
				Map.of("type", "mapping.Target", "id", "mt", "item_router_type", prefix + "end", "item_property", spec)));
		// ADDR is linked as a whole; only STREET inside ADDR_DETAIL is linked.
		for (String port : new String[] { "ROOT.ADDR", "ROOT.ADDR_DETAIL.STREET" }) {
			cells.add(Map.of("type", "mapping.Link", "id", port, "source", Map.of("id", "ms", "port", port), "target", Map.of("id", "mt", "port", port)));
		}
		// makeMappingRule returns a map whose MAPPING_RULE_LIST entry holds the rules as strings;
		// false is passed as the designer does here.
		List<?> rules = (List<?>) JsonParser.makeMappingRule(Map.of("cells", cells), false).get("MAPPING_RULE_LIST");
		// Only presence is checked; a prefix check without the dot would take ADDR_DETAIL as part
		// of ADDR.
		assertTrue(rules.contains("replace.ROOT.ADDR=payload.ROOT.ADDR"), rules.toString());
	}

	/**
	 * A multi-select step runs each query and sends each result set on separately, tagged with its
	 * case value.
	 */
	@Test
	void multiSelectStepPassesEachQuerysOwnRows() throws Exception {
		JDBCQUERY_MULTISELECT multi = new JDBCQUERY_MULTISELECT();
		multi.setDataSource(registerAdapter("DR_MS", mariaUrl, "root", ""));
		multi.setQueryType("MLTL_SELECT");
		// Only text in the DUAL pseudo-table is selected, so no table needs making; "false" turns
		// off the transaction.
		multi.setTrasaction("false");
		multi.setQueryString(Arrays.asList("SELECT 'one' AS V FROM DUAL WHERE 1 = 1", "SELECT 'two' AS V FROM DUAL WHERE 1 = 1"));
		// The case values pair with the queries by position: A with the first, B with the second.
		multi.setSelectCaseVal(Arrays.asList("A", "B"));
		// The step's beans are wrapped with the util namespace, then every ${INTERFACE_ID} is set
		// to the route ID; "[$]" matches a literal dollar sign since it sits in a character class.
		String beans = ("<beans xmlns=\"http://www.springframework.org/schema/beans\" xmlns:util=\"http://www.springframework.org/schema/util\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd"
				+ " http://www.springframework.org/schema/util http://www.springframework.org/schema/util/spring-util.xsd\">" + multi.getBean() + "</beans>")
				.replaceAll("[$]\\{INTERFACE_ID\\}", "IF_MS_v001");
		// The beans are registered before the route that refers to them.
		SpringBeanManager.SpringBeanRegister(beans, "multi-select test");
		// The step's route text is left with a split open; the test adds its mock inside and
		// closes it, so each split part reaches the mock.
		CamelRouterManager.CamelRouterRegister(routes("IF_MS_v001", "<from uri=\"direct:IF_MS\"/>" + multi.getCamelRoute().replaceAll("[$]\\{INTERFACE_ID\\}", "IF_MS_v001")
				+ "<to uri=\"mock:IF_MS" + run + "\"/></split>"), "IF_MS_v001", "multi-select test");
		try {
			send("direct:IF_MS", "IF_MS", new HashMap<>());
			// A TreeMap orders the results by SELECT_KEY, so the check does not depend on which
			// part arrived first.
			Map<Object, Object> rows = new java.util.TreeMap<>();
			for (Exchange split : camelContext.getEndpoint("mock:IF_MS" + run, org.apache.camel.component.mock.MockEndpoint.class).getReceivedExchanges()) {
				// Each part's body is an InterfaceMessage whose rows are keyed by the table name
				// DUAL.
				rows.put(split.getIn().getHeader("SELECT_KEY"), split.getIn().getBody(com.evvirio.eai.server.common.vo.InterfaceMessage.class).getBody().get("DUAL"));
			}
			// Each key holds only its own query's row, showing the results were not merged.
			assertEquals("{A=[{V=one}], B=[{V=two}]}", rows.toString());
		} finally {
			CamelRouterManager.CamelRouterDelete("IF_MS_v001");
			SpringBeanManager.SpringBeanDelete(beans, "multi-select test");
		}
	}

	/**
	 * Step beans keep values containing <, &, a URL query and a YAML anchor exactly as given.
	 */
	@Test
	void stepBeansKeepConditionsPropertiesAndSpecsThatHoldXmlCharacters() throws Exception {
		IF_TRUE condition = new IF_TRUE();
		// The expression holds "<" and "&&", which must survive the trip through bean XML.
		condition.setIfConditionExpression("${body.count} < 5 && ${header.ifId} == 'IF_XC'");
		PROPERTYSET properties = new PROPERTYSET();
		properties.setPropertyMap(Map.of("callback", "http://host/cb?a=1&b=2"));
		MAPPINGRULE mapping = new MAPPINGRULE();
		mapping.setMappingRuleList(List.of("T.A=payload.S.A"));
		// The YAML anchor "&row" puts an ampersand in the spec as well.
		mapping.setYamlSpec("T: &row\n  A: ''\n");
		String beans = ("<beans xmlns=\"http://www.springframework.org/schema/beans\" xmlns:util=\"http://www.springframework.org/schema/util\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd"
				+ " http://www.springframework.org/schema/util http://www.springframework.org/schema/util/spring-util.xsd\">"
				+ condition.getBean() + properties.getBean() + mapping.getBean() + "</beans>").replaceAll("[$]\\{[A-Z_]+\\}", "IF_XC");
		try {
			// the deploy registers the steps' beans as they are written: each value reads back as the designer gave it
			List<Object> values = new java.util.ArrayList<>();
			// The registration returns one map per bean, whose bean_name is looked up in the
			// context.
			for (Map<String, Object> bean : SpringBeanManager.SpringBeanRegister(beans, "xml characters test")) {
				// Each bean's value is its string, map or list, so the list's text shows every
				// value as it was read back.
				values.add(CamelHelper.getInstance().getContext().getBean(bean.get("bean_name").toString()));
			}
			// The order is that of the beans in the XML: condition, properties, mapping rules,
			// spec.
			assertEquals("[${body.count} < 5 && ${header.ifId} == 'IF_XC', {callback=http://host/cb?a=1&b=2}, [T.A=payload.S.A], T: &row\n  A: ''\n]", values.toString());
		} finally {
			// Registered under the same name as the deletion uses.
			SpringBeanManager.SpringBeanDelete(beans, "xml characters test");
		}
	}

	/**
	 * Wraps steps in one route with the given ID, in the Camel Spring XML namespace the
	 * registration reads.
	 */
	private static String routes(String routeId, String steps) {
		return "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"" + routeId + "\">" + steps + "</route></routes>";
	}

	/** Sends a request of the interface with the given payload to the route's start; its tracking ID */
	private static String send(String uri, String ifId, Map<String, Object> payload) {
		// The ID is made here so the caller can poll the log for this send.
		String trackingId = UUID.randomUUID().toString();
		// sendBody waits for no reply, so the caller checks tables or logs afterwards.
		CamelHelper.getInstance().getProducerTemplate().sendBody(uri, request(ifId, trackingId, new HashMap<>(payload)));
		return trackingId;
	}

	/** The call's log document, once indexed in Elasticsearch (10 s at most), holds a duration no longer than the call took */
	private void assertLoggedWithin(String trackingId, long took) throws Exception {
		// The list starts empty, so the loop queries at least once; Thread.sleep runs as the loop
		// update after each empty try.
		List<EsCommonDoc> logged = List.of();
		for (long until = System.currentTimeMillis() + 10_000; logged.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(250)) {
			// A refresh first, since a document indexed moments ago may not be searchable yet.
			ElasticsearchTestServer.refresh(esClient, "interface_log");
			logged = elasticSearchManager.select("interface_log", "tracking_id = '" + trackingId + "'");
		}
		// The doc is JSON text; Gson reads duration as a Double, so it goes through Number before
		// longValue.
		long duration = ((Number) new Gson().fromJson((String) logged.get(0).getDoc(), Map.class).get("duration")).longValue();
		// The logged duration must lie between 0 and the time measured around the call.
		assertTrue(duration >= 0 && duration <= took, duration + " ms logged, the call took " + took + " ms");
	}

	/** Rows of the log summary for the tracking ID, once they are there (10 s at most) */
	private int logRows(String trackingId) throws InterruptedException {
		// Unlike logResult, this sleeps before each count, so the first read comes after 200 ms.
		long until = System.currentTimeMillis() + 10_000;
		int rows = 0;
		while (rows == 0 && System.currentTimeMillis() < until) {
			Thread.sleep(200);
			rows = jdbc.queryForObject("SELECT COUNT(*) FROM TB_IF_LOG_SUMMARY WHERE IF_TRACKING_ID = ?", Integer.class, trackingId);
		}
		// 0 means no row came within the 10 s.
		return rows;
	}

	/** An adapter of the local system saved and deployed from the seeded template of its type (its health check passed) */
	private AdapterSaveVO saveAdapter(String type, String beanId, String... params) throws Exception {
		// Binds an admin session, since the controller's save takes the user from it.
		ConsoleTestSupport.bindSession("admin", true);
		AdapterSaveVO adapter = new AdapterSaveVO();
		adapter.setSystemNo(1);
		adapter.setAdapterNm(beanId);
		adapter.setAdapterTypeCd(type);
		// Only a JDBC adapter gets a software code, MYSQL, matching the MariaDB URLs given.
		adapter.setSwCd("JDBC".equals(type) ? "MYSQL" : "");
		adapter.setBeanId(beanId);
		adapter.setUseYn("Y");
		// Arguments alternate name, value; indexes 0 to 7 are read, so exactly four pairs are
		// needed and fewer throw ArrayIndexOutOfBoundsException.
		adapter.setParamNm(Arrays.asList(params[0], params[2], params[4], params[6]));
		adapter.setParamVal(Arrays.asList(params[1], params[3], params[5], params[7]));
		// The save also deploys the adapter's bean and runs its health check.
		Map<String, Object> result = ifSystemController.saveAdapterInfo(new MockHttpServletRequest(), new MockHttpSession(), adapter);
		// resultYn "Y" means saved; the controller's message is the assert's text on failure.
		assertEquals("Y", result.get("resultYn"), String.valueOf(result.get("resultMsg")));
		return adapter;
	}

	/**
	 * Every FTP step in these tests uses remote folder /in and backup option NOOP, so the remote
	 * file stays where it is.
	 */
	private static FTP_CLIENT ftpStep(String ftpServer, String method, Path localFolder) {
		FTP_CLIENT step = new FTP_CLIENT();
		step.setFtpServer(ftpServer);
		step.setMethod(method);
		step.setRemoteFolder("/in");
		step.setLocalFolder(localFolder.toString());
		step.setBackupOption("NOOP");
		return step;
	}

	/** The SOAP parser of a design's step reads an envelope in the default namespace sent without a SOAPAction header, and keeps values that hold a declared prefix */
	@Test
	void soapParserReadsAnEnvelopeWithoutPrefix() throws Exception {
		// A bare exchange with no route; the parser is called directly.
		Exchange exchange = new DefaultExchange(camelContext);
		exchange.getIn().setBody("<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:e=\"urn:e\"><Header><ifId>IF_SP</ifId></Header>"
				+ "<Body><e:code>e:42</e:code></Body></Envelope>");
		// The parser is the COMMON-IfMessageMashaller bean, taken with its class so
		// soapMessageParser can be called; false is passed as the designed routes do.
		applicationContext.getBean("COMMON-IfMessageMashaller", StandardInterfaceMessageParser.class).soapMessageParser(exchange, false);
		InterfaceRequestMessage request = exchange.getIn().getBody(InterfaceRequestMessage.class);
		// ifId is read from the SOAP Header even though the envelope uses no prefix.
		assertEquals("IF_SP", request.getIfId());
		// The element name loses its prefix e, while the value "e:42" keeps it.
		assertEquals("e:42", request.getBody().get("code"));
	}

	/** The ERP login of ErpCanias goes to the service URL and with the user its settings name */
	@Test
	void caniasLoginTakesTheUrlAndUserOfTheSettings() throws Exception {
		// A one-element array lets the handler lambda store the request body for the test to read.
		String[] asked = new String[1];
		HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.createContext("/canias", exchange -> {
			asked[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = "<Envelope><Body><loginResponse><SessionId>s1</SessionId></loginResponse></Body></Envelope>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		service.start();
		// The login reads its URL and user from these system properties; both are cleared in
		// finally so no later test sees them.
		System.setProperty("erp.canias.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/canias");
		System.setProperty("erp.canias.username", "set-user");
		try {
			// Only the request sent is checked; the fixed reply just gives a session ID.
			new ErpCanias().getAccessToken(new DefaultExchange(camelContext));
			// String.valueOf shows "null" if the service was never called, rather than throwing.
			assertTrue(String.valueOf(asked[0]).contains("<Username>set-user</Username>"), String.valueOf(asked[0]));
		} finally {
			System.clearProperty("erp.canias.url");
			System.clearProperty("erp.canias.username");
			service.stop(0);
		}
	}

	/**
	 * The receive service on :7072 runs a deployed interface (a JDBC query step, then END) for a client holding a token of :7073 whose
	 * system is the sender; another sender is refused and the refusal is on the access error log. Without credentials only a system
	 * registered without authentication is served. A partner's client is served
	 * as its system, and refused once the interface is forbidden to it.
	 */
	@Test
	void receiveServiceRunsTheDeployedInterfaceForTheTokensSystem() throws Exception {
		// A route with a JDBC query on the program's database, then END and final logging,
		// deployed as interface IF_RCV.
		String routeXml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_RCV_v001\">"
				+ "<from uri=\"direct:IF_RCV_v001\"/><setHeader headerName=\"queryString\"><constant>SELECT SYSTEM_ID FROM TB_IF_SYSTEM WHERE SYSTEM_NO = 1</constant></setHeader>"
				+ "<to uri=\"evvirio-jdbc-query:select?dataSource=serverBasicDataSources&amp;transacted=false&amp;iMaxSelectCount=0&amp;loggingMethod=00&amp;verbose=false\"/>"
				+ END + "<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '11')\"/></route></routes>";
		// the design's JDBC adapter (bean <adapter>_source), here over the program's own database
		if (!applicationContext.containsBean("serverBasicDataSources_source")) {
			// The query step names the data source serverBasicDataSources and the adapter bean is
			// looked up as serverBasicDataSources_source; the alias is added only if that name is
			// not there yet.
			applicationContext.getBeanFactory().registerAlias("serverBasicDataSources", "serverBasicDataSources_source");
		}
		// The running-interface row lets the receive service take IF_RCV after the reload below.
		jdbc.update("REPLACE INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, IF_STAT_CD) VALUES ('IF_RCV', 'v001', 'E')");
		CamelRouterManager.CamelRouterRegister(routeXml, "IF_RCV_v001", "receive test");
		try {
			// The reload reads the new row before the first request.
			metaInfoLoadingProcessor.process(new DefaultExchange(camelContext));
			// The local client's token belongs to SYS_LOCAL, which is also the sender named.
			Map<?, ?> reply = receive("IF_RCV", "SYS_LOCAL", "rcv-" + UUID.randomUUID());
			// the END step answers the payload the query step made
			assertEquals("[{SYSTEM_ID=SYS_LOCAL}]", String.valueOf(reply.get("TB_IF_SYSTEM")), reply.toString());

			// SYS_OTHER is not the token's system, so the request is refused.
			String refusedId = "rcv-" + UUID.randomUUID();
			Map<?, ?> refused = (Map<?, ?>) ((Map<?, ?>) receive("IF_RCV", "SYS_OTHER", refusedId).get("response")).get("header");
			assertEquals("E", refused.get("ifResult"));
			// The refusal is in the access error log with word ID message.text.005; the unique
			// tracking ID in its body makes the count exactly 1.
			assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM TB_ACCESS_ERR_LOG WHERE WORD_ID = 'message.text.005' AND EXCHANGE_BODY LIKE ?",
					Integer.class, "%" + refusedId + "%"));
			// without credentials: refused for a system of token clients, served for a system registered without authentication (NONE)
			assertEquals("E", ((Map<?, ?>) ((Map<?, ?>) receive("", "IF_RCV", "SYS_LOCAL", "rcv-" + UUID.randomUUID()).get("response")).get("header")).get("ifResult"));
			jdbc.update("INSERT INTO TB_IF_SYSTEM (SYSTEM_ID, ACSBL_IP_MASK) VALUES (?, '127.0.0.1')", "SYS_NA" + run);
			// Its client is inserted with auth type NONE, taking the system number from the row
			// just made.
			jdbc.update("INSERT INTO TB_CLIENT_AUTH_INFO (CLIENT_ID, CLIENT_SECRET, SYSTEM_NO, AUTH_TYPE_CD) SELECT ?, '', SYSTEM_NO, 'NONE' FROM TB_IF_SYSTEM WHERE SYSTEM_ID = ?", "na-" + run, "SYS_NA" + run);
			// Reloaded again so the service sees the new system and client before the
			// unauthenticated request.
			metaInfoLoadingProcessor.process(new DefaultExchange(camelContext));
			// The empty token is served because SYS_NA is registered without authentication.
			assertEquals("[{SYSTEM_ID=SYS_LOCAL}]", String.valueOf(receive("", "IF_RCV", "SYS_NA" + run, "rcv-" + UUID.randomUUID()).get("TB_IF_SYSTEM")));

			// a SOAP request: its log document's duration is no longer than the call took
			ElasticsearchTestServer.ensureRunning(tsClient);
			// A SOAP request to the same endpoint, with the interface in the SOAPAction header and
			// the request header inside the SOAP Header.
			String soapId = "rcv-" + UUID.randomUUID();
			HttpRequest soap = HttpRequest.newBuilder(URI.create("http://127.0.0.1:7072/services/receive")).header("Authorization", "Bearer " + token("evvirio-local-client", "evvirio-local-secret"))
					.header("SOAPAction", "IF_RCV").POST(HttpRequest.BodyPublishers.ofString("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Header>"
							+ "<ifId>IF_RCV</ifId><ifVer>v001</ifVer><ifSender>SYS_LOCAL</ifSender><ifTrackingId>" + soapId + "</ifTrackingId></soapenv:Header><soapenv:Body><code>42</code></soapenv:Body></soapenv:Envelope>")).build();
			// Timed around the call so the logged duration can be bounded.
			long began = System.currentTimeMillis();
			// The answer holds SYS_LOCAL, the value the query step selected.
			assertTrue(HttpClient.newHttpClient().send(soap, HttpResponse.BodyHandlers.ofString()).body().contains("SYS_LOCAL"));
			assertLoggedWithin(soapId, System.currentTimeMillis() - began);

			// a partner's client (SYSTEM_NO 0) sending as the partner's system: served, refused once the interface is forbidden to it
			jdbc.update("INSERT INTO TB_IF_SYSTEM (SYSTEM_ID, PTNR_ID, ACSBL_IP_MASK) VALUES (?, ?, '127.0.0.1,0:0:0:0:0:0:0:1')", "SYS_PT" + run, "PT" + run);
			// The partner's client has SYSTEM_NO 0 and is tied to its system only through PTNR_ID.
			jdbc.update("INSERT INTO TB_CLIENT_AUTH_INFO (CLIENT_ID, CLIENT_SECRET, SYSTEM_NO, PTNR_ID) VALUES (?, 's', 0, ?)", "pt-" + run, "PT" + run);
			metaInfoLoadingProcessor.process(new DefaultExchange(camelContext));
			// The token is issued only after the reload, since the token service must know the new
			// client.
			String partnerToken = token("pt-" + run, "s");
			assertEquals("[{SYSTEM_ID=SYS_LOCAL}]", String.valueOf(receive(partnerToken, "IF_RCV", "SYS_PT" + run, "rcv-" + UUID.randomUUID()).get("TB_IF_SYSTEM")));
			jdbc.update("INSERT INTO TB_PTNR_FORBIDDEN_IF (PTNR_ID, IF_ID) VALUES (?, 'IF_RCV')", "PT" + run);
			// Reloaded so the forbidden row takes effect.
			metaInfoLoadingProcessor.process(new DefaultExchange(camelContext));
			String forbiddenId = "rcv-" + UUID.randomUUID();
			Map<?, ?> forbidden = (Map<?, ?>) ((Map<?, ?>) receive(partnerToken, "IF_RCV", "SYS_PT" + run, forbiddenId).get("response")).get("header");
			// The fail message ends with the service's fixed partner-refusal text.
			assertTrue(forbidden.get("ifFailMsg").toString().endsWith("요청한 인터페이스는 해당 파트너는 이용할수 없습니다."), forbidden.toString());
			// This refusal is logged with word ID message.text.007, once for its tracking ID.
			assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM TB_ACCESS_ERR_LOG WHERE WORD_ID = 'message.text.007' AND EXCHANGE_BODY LIKE ?",
					Integer.class, "%" + forbiddenId + "%"));
		} finally {
			// The route and run row are removed; the next reload drops the interface.
			CamelRouterManager.CamelRouterDelete("IF_RCV_v001");
			jdbc.update("DELETE FROM TB_DEV_RUN_IF WHERE IF_ID = 'IF_RCV'");
		}
	}

	/**
	 * Asks the token service with clientId and clientSecret headers and returns accessToken from
	 * its JSON answer.
	 */
	private static String token(String clientId, String clientSecret) throws Exception {
		return (String) new Gson().fromJson(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:7073/services/tokenissue"))
				.header("clientId", clientId).header("clientSecret", clientSecret).build(), HttpResponse.BodyHandlers.ofString()).body(), Map.class).get("accessToken");
	}

	/** The answer of the receive service on :7072 to a JSON request of the interface, sent with a token of the local client */
	private static Map<?, ?> receive(String ifId, String sender, String trackingId) throws Exception {
		// Uses the local client's token, whose system is SYS_LOCAL.
		return receive(token("evvirio-local-client", "evvirio-local-secret"), ifId, sender, trackingId);
	}

	private static Map<?, ?> receive(String token, String ifId, String sender, String trackingId) throws Exception {
		HttpClient http = HttpClient.newHttpClient();
		// The body is built by concatenation, with the payload code 42 every request carries.
		String body = "{\"request\":{\"header\":{\"ifId\":\"" + ifId + "\",\"ifVer\":\"v001\",\"ifSender\":\"" + sender + "\",\"ifTrackingId\":\""
				+ trackingId + "\"},\"payload\":{\"code\":\"42\"}}}";
		// An empty token still sends the header "Bearer " with nothing after it.
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:7072/services/receive")).header("Authorization", "Bearer " + token)
				.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build();
		// The answer is read as a generic map, e.g. response.header.ifResult on a refusal.
		return new Gson().fromJson(http.send(request, HttpResponse.BodyHandlers.ofString()).body(), Map.class);
	}

	/**
	 * The mapper jar of 002_HmcEaiConnect, dropped into the components' deploy folder, is loaded without a
	 * restart and a design's mapping step (COMMON-IfAddtional, class[method]) runs it. The reactor builds
	 * 002 after this module, so the jar is made here from 002's source. Hot deploy works on the executable
	 * war's URLClassLoader; surefire's forked JVM has none (the test is skipped there), so the pom runs it in Maven's own JVM
	 * (execution hot-deploy; .mvn/jvm.config opens java.base/java.net).
	 */
	@Test
	void mapperJarDroppedIntoTheHotDeployFolderIsLoadedAndRun() throws Exception {
		// Without a hot deploy manager the test is skipped, not failed.
		assumeTrue(hotdeployProcessManager != null, "hot deploy needs a URLClassLoader");
		String mapper = "com.evvirio.eai.external.HmcEaiConnect.GGMMessageMapper";
		// The class must not be loadable yet, or the hot deploy would prove nothing.
		assertNull(CommonReflectionUtils.getClass(mapper, Object.class));
		Path classes = Files.createTempDirectory("ggm");
		// The folder or jar holding this module's classes; if it is a folder such as
		// <repo>/001_evvirio/target/classes, three ".." steps lead to <repo>.
		File ownClasses = new File(CommonReflectionUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Compiling the mapper needs this module's classes and the Camel jar holding Exchange.
		String classpath = ownClasses + File.pathSeparator + new File(Exchange.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// E.g.
		// <repo>/002_HmcEaiConnect/src/main/java/com/evvirio/eai/external/HmcEaiConnect/GGMMessageMapper.java.
		File source = new File(ownClasses, "../../../002_HmcEaiConnect/src/main/java/" + mapper.replace('.', '/') + ".java");
		// The compiler returns 0 on success; the null streams send its output to the standard
		// streams.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), "-cp", classpath, source.getPath()));
		// The deploy folder is the common server's hot.deploy.dir environment value.
		String hotDeployDir = jdbc.queryForObject("SELECT ENV_VAR_VAL FROM TB_ENV_VARIABLE WHERE SVR_ID = 'common' AND ENV_VAL_NM = 'hot.deploy.dir'", String.class);
		File jarFile = new File(hotDeployDir, "HmcEaiConnect-test.jar");
		// try-with-resources closes the jar, so its file is complete before the poll below can
		// load it.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(jarFile))) {
			jar.putNextEntry(new ZipEntry(mapper.replace('.', '/') + ".class"));
			jar.write(Files.readAllBytes(classes.resolve(mapper.replace('.', '/') + ".class")));
		}
		// The loader is polled every 300 ms for up to 15 s.
		long until = System.currentTimeMillis() + 15_000;
		while (CommonReflectionUtils.getClass(mapper, Object.class) == null && System.currentTimeMillis() < until) {
			Thread.sleep(300);
		}
		assertNotNull(CommonReflectionUtils.getClass(mapper, Object.class));

		// the receive service's SOAP parser, then the design's mapping step
		String routeXml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_GGM_v001\"><from uri=\"direct:IF_GGM_v001\"/>"
				+ "<bean ref=\"COMMON-IfMessageMashaller\" method=\"soapMessageParser(*, false)\"/>"
				+ "<bean ref=\"COMMON-IfAddtional\" method=\"process(*,'" + mapper + "[process]')\"/></route></routes>";
		CamelRouterManager.CamelRouterRegister(routeXml, "IF_GGM_v001", "mapper jar test");
		try {
			String soap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><request><header><ifId>IF_GGM</ifId>"
					+ "<ifVer>v001</ifVer><ifSender>SYS_LOCAL</ifSender></header><payload><code>42</code></payload></request></soapenv:Body></soapenv:Envelope>";
			Exchange result = CamelHelper.getInstance().getProducerTemplate().send("direct:IF_GGM_v001", exchange -> {
				// The SOAPAction header is set as a receive request would have it.
				exchange.getIn().setHeader("SOAPAction", "IF_GGM");
				exchange.getIn().setBody(soap);
			});
			assertNull(result.getException());
			// the mapper copied the body's request header into the SOAP header of the received message
			assertEquals("N", result.getProperty("HEADER_YN"));
			// The raw data keeps the parsed envelope, whose Header the mapper filled.
			Map<?, ?> soapHeader = (Map<?, ?>) ((Map<?, ?>) result.getIn().getBody(InterfaceRequestMessage.class).getRawData().get("Envelope")).get("Header");
			// The three values come from the request header inside the SOAP body.
			assertEquals(List.of("IF_GGM", "v001", "SYS_LOCAL"), List.of(soapHeader.get("ifId"), soapHeader.get("ifVer"), soapHeader.get("ifSender")));

			// a debug run of a design with the mapping step (developer page) hands the mapper the same SOAP message; a breakpoint after the step shows HEADER_YN
			String design = "<routes xmlns=\"http://camel.apache.org/schema/spring\">\n<route id=\"IF_GGM_v001\">\n<from uri=\"direct:IF_GGM_v001\"/>\n"
					+ "<bean ref=\"COMMON-IfAddtional\" method=\"process(*,'" + mapper + "[process]')\"/>\n"
					+ "<setHeader headerName=\"HEADER_YN\"><simple>${exchangeProperty.HEADER_YN}</simple></setHeader>\n</route>\n</routes>";
			// The design's fifth line is its setHeader, right after the mapping step, so
			// breakPoint "5" stops there with HEADER_YN set.
			String debug = ConsoleTestSupport.postJson(mockMvc, ConsoleTestSupport.login(mockMvc, "admin", "admin"), "/development/developer/devtool/processDebugStart",
					new Gson().toJson(Map.of("ifId", "IF_GGM", "ifVerNo", "v001", "devModeTypeCd", "GUI", "breakPoint", "5", "xmlSrc", design, "beanScript", "", "debugBody", soap)));
			// debugPropertyVal is JSON text of the exchange properties at the breakpoint.
			assertEquals("N", new Gson().fromJson(JsonPath.<String>read(debug, "$.data[0].debugPropertyVal"), Map.class).get("HEADER_YN"), debug);
		} finally {
			// The jar is deleted so the next run finds the class not yet loadable.
			CamelRouterManager.CamelRouterDelete("IF_GGM_v001");
			jarFile.delete();
		}
	}

	/**
	 * A mybatis2 or activemq2 endpoint of a route written by hand, that the rewrite to the component of its SqlSessionFactory
	 * or connectionFactory cannot read, is kept as written: its registration fails and names it.
	 */
	@Test
	void endpointsTheComponentRewriteCannotReadAreKeptAndNamed() throws Exception {
		// In XML "&amp;&amp;" becomes "&&", so each of the first two URIs has an empty option
		// between separators.
		String[] uris = {
				// an empty option between separators
				"mybatis2:selectX?SqlSessionFactory=DR_MB_session&amp;&amp;statementType=SelectOne", "activemq2:queue:Q_DR?connectionFactory=DR_MQ_jmsConfiguration&amp;&amp;priority=4",
				// no options
				"mybatis2:selectX", "activemq2:queue:Q_DR" };
		// Each URI gets its own route ID, so a failed registration leaves nothing for the next.
		for (int i = 0; i < uris.length; i++) {
			// A log endpoint after the tested one gives the route a step past it.
			String routeId = "IF_EP" + i + "_v001", routeXml = routes(routeId, "<from uri=\"direct:" + routeId + "\"/><to uri=\"" + uris[i] + "\"/><to uri=\"log:" + routeId + "\"/>");
			try {
				// assertThrows returns the exception, so its message can be checked.
				String refused = org.junit.jupiter.api.Assertions.assertThrows(com.evvirio.eai.server.common.exception.EvviRioEaiServerException.class,
						() -> CamelRouterManager.CamelRouterRegister(routeXml, routeId, "endpoint test")).getMessage();
				// The scheme is the text before the first colon, e.g. "mybatis2" or "activemq2".
				assertTrue(refused.contains("scheme: " + uris[i].substring(0, uris[i].indexOf(':'))), refused);
			} finally {
				// Deleted even though the registration failed, so no partly registered route
				// remains.
				CamelRouterManager.CamelRouterDelete(routeId);
			}
		}
	}

	/** A deploy registers the route under the bare interface ID (DeployServiceImpl): the thread pool set for the running interface wraps the route */
	@Test
	void deployUnderTheBareInterfaceIdWrapsTheRouteInItsThreadPool() throws Exception {
		// TR_POOL_USE_YN Y with a minimum of 2 and maximum of 3 threads for interface IF_TP v001.
		jdbc.update("REPLACE INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, IF_STAT_CD, TR_POOL_USE_YN, TR_MIN, TR_MAX) VALUES ('IF_TP', 'v001', 'E', 'Y', 2, 3)");
		try {
			// Deployed through the cluster executor with the bare interface ID IF_TP, as the
			// deploy service does; the route itself is IF_TP_v001.
			applicationContext.getBean(HazelCastExcutorForRegister.class).deployInterfaceToClusterdAllMembers(com.evvirio.eai.server.service.register.handler.vo.CamelRouterRegisterVO.COMMAND.REGIST,
					routes("IF_TP_v001", "<from uri=\"direct:IF_TP\"/><to uri=\"mock:IF_TP\"/>"), "IF_TP", "thread pool test");
			// The route's steps as defined, read back by route ID.
			List<?> steps = camelContext.getRouteDefinition("IF_TP_v001").getOutputs();
			// One step's ID must be "ThreadPool-" plus the route ID.
			assertTrue(steps.stream().anyMatch(step -> "ThreadPool-IF_TP_v001".equals(((org.apache.camel.model.ProcessorDefinition<?>) step).getId())), steps.toString());
		} finally {
			CamelRouterManager.CamelRouterDelete("IF_TP_v001");
			jdbc.update("DELETE FROM TB_DEV_RUN_IF WHERE IF_ID = 'IF_TP'");
		}
	}

	/**
	 * mybatis2 and activemq2 endpoints of a route written by hand, their SqlSessionFactory and connectionFactory options written
	 * first, run on the components made for them: a system's ID selected by a mapper of the program's session factory goes through
	 * a queue of the program's broker. Their last options have one character, and an attribute follows each URI of a step.
	 */
	@Test
	void mybatis2AndActivemq2EndpointsRunOnTheComponentsOfTheirOptions() throws Exception {
		// The program's sqlSessionFactory gets the name DR_MB_session, the one the mybatis2 URI
		// gives; the alias is added only when the name is not there.
		if (!applicationContext.containsBean("DR_MB_session")) {
			applicationContext.getBeanFactory().registerAlias("sqlSessionFactory", "DR_MB_session");
		}
		// A JmsConfiguration over an ActiveMQ factory on the in-VM broker XCONNECTMQ; create=false
		// connects to the broker already running instead of starting another.
		String beans = "<beans xmlns=\"http://www.springframework.org/schema/beans\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd\"><bean id=\"DR_MQ_jmsConfiguration\" "
				+ "class=\"org.apache.camel.component.jms.JmsConfiguration\"><property name=\"connectionFactory\"><bean class=\"org.apache.activemq.ActiveMQConnectionFactory\">"
				+ "<property name=\"brokerURL\" value=\"vm://XCONNECTMQ?create=false\"/></bean></property></bean></beans>";
		// The bean must exist before the route names it as connectionFactory.
		SpringBeanManager.SpringBeanRegister(beans, "endpoint test");
		// The queue URI ends in "&amp;" so each use adds its last option: priority=4 when sending,
		// concurrentConsumers=2 when receiving.
		String queue = "activemq2:queue:Q_EP" + run + "?connectionFactory=DR_MQ_jmsConfiguration&amp;";
		try {
			// getSystemID runs as SelectOne and puts its result in header S; the first route then
			// sends to the queue, and the second reads from it into the mock.
			CamelRouterManager.CamelRouterRegister("<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_EPR_v001\"><from uri=\"direct:IF_EPR\"/>"
					+ "<to uri=\"mybatis2:com.evvirio.eai.server.common.dao.service.component.CamelComponentDAO.getSystemID?SqlSessionFactory=DR_MB_session&amp;statementType=SelectOne&amp;outputHeader=S\" id=\"mb\"/>"
					+ "<to uri=\"" + queue + "priority=4\" id=\"mq\"/></route><route id=\"IF_EPR_v001-1\"><from uri=\"" + queue + "concurrentConsumers=2\"/><to uri=\"mock:IF_EPR" + run + "\"/></route></routes>",
					"IF_EPR_v001", "endpoint test");
			// The expectations are set before sending, as MockEndpoint needs.
			org.apache.camel.component.mock.MockEndpoint received = camelContext.getEndpoint("mock:IF_EPR" + run, org.apache.camel.component.mock.MockEndpoint.class);
			received.expectedMessageCount(1);
			received.expectedHeaderReceived("S", "SYS_LOCAL");
			// systemNo 1 is the parameter the mapper selects by, giving SYS_LOCAL.
			CamelHelper.getInstance().getProducerTemplate().sendBody("direct:IF_EPR", Map.of("systemNo", 1));
			// Waits up to 10 s for the message to cross the queue.
			received.assertIsSatisfied(10_000);
		} finally {
			// Both routes registered together are deleted one by one, then the JMS bean.
			CamelRouterManager.CamelRouterDelete("IF_EPR_v001");
			CamelRouterManager.CamelRouterDelete("IF_EPR_v001-1");
			SpringBeanManager.SpringBeanDelete(beans, "endpoint test");
		}
	}
}
