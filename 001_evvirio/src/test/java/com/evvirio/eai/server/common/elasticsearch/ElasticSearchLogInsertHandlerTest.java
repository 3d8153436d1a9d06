/*
 * Checks ElasticSearchManager's bulk insert and the log insert handler against a test
 * Elasticsearch server that each test first makes sure is running. One test sends a valid and a
 * malformed document and expects only the malformed one in the failed list; the other replaces the
 * manager's private client by reflection with one aimed at a port nothing listens on, expects the
 * handler to throw, and expects the buffered document to stay in CamelHelper's list. The previous
 * client is restored in finally because the manager is a shared bean.
 */
package com.evvirio.eai.server.common.elasticsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.vo.BigDataDocument;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpHost;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.transport.TransportClient;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The bulk insert that the log timer route runs reports the documents Elasticsearch refuses
 * without failing (the way from the log queue to the screens is tested in InterfaceLogScreensTest).
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class ElasticSearchLogInsertHandlerTest {

	@Autowired
	private ElasticSearchManager elasticSearchManager;

	/**
	 * Only passed to ensureRunning, which starts the test server when needed.
	 */
	@Autowired
	private TransportClient tsClient;

	@Autowired
	private ElasticSearchLogInsertHandler elasticSearchLogInsertHandler;

	@BeforeEach
	void elasticsearch() throws Exception {
		ElasticsearchTestServer.ensureRunning(tsClient);
	}

	@Test
	void bulkInsertReportsRejectedDocumentsWithoutFailing() throws Exception {
		EsCommonDoc good = ElasticsearchTestServer.logDocument("IF_LOG_TEST", UUID.randomUUID().toString(), "E");
		EsCommonDoc bad = ElasticsearchTestServer.logDocument("IF_LOG_TEST", UUID.randomUUID().toString(), "S");
		// "start" is a date field of the index: a text that is no date is refused by the server
		((Map<String, Object>) bad.getDoc()).put("start", "not a date");

		// Returns one Map per refused document, with the server's reason under fail_message.
		List<Map> failed = elasticSearchManager.bulkinsert(Arrays.<BigDataDocument>asList(good, bad));

		// Only the document with the bad date field is refused; the other is indexed.
		assertEquals(1, failed.size());
		assertTrue(failed.get(0).get("fail_message").toString().contains("start"));
	}

	@Test
	void documentsStayBufferedWhenTheClusterIsUnreachable() throws Exception {
		EsCommonDoc doc = ElasticsearchTestServer.logDocument("IF_LOG_TEST", UUID.randomUUID().toString(), "S");
		// Kept so the shared manager gets its working client back in finally.
		Object client = ReflectionTestUtils.getField(elasticSearchManager, "client");
		// nothing listens on port 1
		try (RestHighLevelClient unreachable = new RestHighLevelClient(RestClient.builder(new HttpHost("127.0.0.1", 1)))) {
			ReflectionTestUtils.setField(elasticSearchManager, "client", unreachable);
			// Puts the document in CamelHelper's buffer, which the handler sends from.
			CamelHelper.getInstance().insert_bulk_bigdata_storage(doc);

			// The exchange is given as null; the expected failure is EvviRioEaiServerException
			// from the unreachable cluster.
			assertThrows(EvviRioEaiServerException.class, () -> elasticSearchLogInsertHandler.process(null));
			// A failed send leaves the document in the buffer.
			assertTrue(CamelHelper.getInstance().getBigdataDocumentList().contains(doc));
		} finally {
			ReflectionTestUtils.setField(elasticSearchManager, "client", client);
		}
	}
}
