package com.evvirio.eai.server.common.elasticsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.elasticsearch.util.EsDocumentBuilder;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.vo.BigDataDocument;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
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

	/** A finished interface call's log, as GeneralLoggingProcessor builds it. */
	static EsCommonDoc logDocument(String trackingId, String result) throws Exception {
		InterfaceRequestMessage request = new InterfaceRequestMessage();
		request.setHeader(new HashMap<String, Object>());
		request.setIfId("IF_LOG_TEST");
		request.setIfVer("1");
		request.setIfSender("SENDER_SYS");
		request.setIfSenderGrp("GRP_A");
		request.setIfReceiver("RECEIVER_SYS");
		request.setIfReceiverGrp("GRP_B");
		request.setIfTrackingId(trackingId);
		request.setIfTotCnt(1);
		request.setStart_tm(System.currentTimeMillis() - 25);
		request.setBody(new HashMap<String, Object>(Map.of("orderNo", "A-1")));

		InterfaceResponseMessage response = new InterfaceResponseMessage(request);
		response.setIfResult(result);
		response.setIfFailMsg("E".equals(result) ? "[X-Connector] receiver timed out" : "");

		EsCommonDoc doc = EsDocumentBuilder.build(response);
		EsDocumentBuilder.addRequestBody(doc, "{\"request\":{\"payload\":{\"orderNo\":\"A-1\"}}}");
		EsDocumentBuilder.addResponseBody(doc, "<result><code>OK</code></result>");
		return doc;
	}

	@Test
	void bufferedLogDocumentIsIndexed() throws Exception {
		String trackingId = UUID.randomUUID().toString();
		CamelHelper.getInstance().insert_bulk_bigdata_storage(logDocument(trackingId, "S"));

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
		EsCommonDoc good = logDocument(UUID.randomUUID().toString(), "E");
		EsCommonDoc bad = logDocument(UUID.randomUUID().toString(), "S");
		// "start" is a date field of the index: a text that is no date is refused by the server
		((Map<String, Object>) bad.getDoc()).put("start", "not a date");

		List<Map> failed = elasticSearchManager.bulkinsert(Arrays.<BigDataDocument>asList(good, bad));

		assertEquals(1, failed.size());
		assertTrue(failed.get(0).get("fail_message").toString().contains("start"));
	}
}
