package com.evvirio.eai.server.common.elasticsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.vo.BigDataDocument;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
import org.springframework.test.context.ActiveProfiles;

/**
 * Interface log documents, built as the logging step builds them, are bulk-indexed into
 * "interface_log" by the insert handler that the log timer route runs.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class ElasticSearchLogInsertHandlerTest {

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

	@BeforeEach
	void elasticsearch() throws Exception {
		ElasticsearchTestServer.ensureRunning(tsClient);
	}

	@Test
	void bufferedLogDocumentIsIndexed() throws Exception {
		String trackingId = UUID.randomUUID().toString();
		CamelHelper.getInstance().insert_bulk_bigdata_storage(ElasticsearchTestServer.logDocument("IF_LOG_TEST", trackingId, "S"));

		elasticSearchLogInsertHandler.process(new DefaultExchange(camelContext));
		ElasticsearchTestServer.refresh(client, "interface_log");

		List<EsCommonDoc> found = elasticSearchManager.select("interface_log", "tracking_id = '" + trackingId + "'");
		assertEquals(1, found.size());
		Map<?, ?> doc = new Gson().fromJson(found.get(0).getDoc().toString(), Map.class);
		assertEquals("IF_LOG_TEST", doc.get("interface"));
		assertEquals("S", doc.get("status"));
		assertTrue(doc.get("res_data").toString().contains("<code>OK</code>"));
	}

	@Test
	void bulkInsertReportsRejectedDocumentsWithoutFailing() throws Exception {
		EsCommonDoc good = ElasticsearchTestServer.logDocument("IF_LOG_TEST", UUID.randomUUID().toString(), "E");
		EsCommonDoc bad = ElasticsearchTestServer.logDocument("IF_LOG_TEST", UUID.randomUUID().toString(), "S");
		// "start" is a date field of the index: a text that is no date is refused by the server
		((Map<String, Object>) bad.getDoc()).put("start", "not a date");

		List<Map> failed = elasticSearchManager.bulkinsert(Arrays.<BigDataDocument>asList(good, bad));

		assertEquals(1, failed.size());
		assertTrue(failed.get(0).get("fail_message").toString().contains("start"));
	}
}
