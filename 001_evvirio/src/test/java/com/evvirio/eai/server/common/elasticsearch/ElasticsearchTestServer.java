/*
 * Helpers for tests that use an Elasticsearch server on the local machine. ensureRunning probes
 * port 9200 through answers() and runs the start script only when no HTTP 200 comes back. It then
 * polls the given TransportClient until that client lists a connected node. refresh forces an
 * index refresh over the low-level REST client, so documents indexed just before become visible to
 * a search. logDocument builds one log document from a fixed request and response through
 * EsDocumentBuilder.
 */
package com.evvirio.eai.server.common.elasticsearch;

import com.evvirio.eai.server.common.elasticsearch.util.EsDocumentBuilder;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.elasticsearch.client.Request;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.transport.TransportClient;

/**
 * For the tests that need Elasticsearch: starts the server through the project's script
 * (scripts/elasticsearch.sh start) when it does not answer yet, and waits until the program's
 * transport client is connected to it.
 */
public final class ElasticsearchTestServer {

	private ElasticsearchTestServer() {
	}

	public static void ensureRunning(TransportClient tsClient) throws Exception {
		if (!answers()) {
			// The script path is resolved against the working directory, so the tests must run
			// from a folder whose parent holds scripts/.
			File script = new File("../scripts/elasticsearch.sh");
			// inheritIO sends the script's output to the test console. Any nonzero exit code stops
			// the test with IllegalStateException.
			Process process = new ProcessBuilder("bash", script.getCanonicalPath(), "start").inheritIO().start();
			if (process.waitFor() != 0) {
				throw new IllegalStateException("scripts/elasticsearch.sh start failed");
			}
		}
		// the transport client samples its node every 5 seconds
		for (int i = 0; i < 60 && tsClient.connectedNodes().isEmpty(); i++) {
			// The loop waits at most 60 times for 500 ms, about 30 seconds, which covers several
			// of those samplings. It ends early as soon as a node is connected.
			Thread.sleep(500);
		}
		// The check is repeated after the loop, because running out of attempts does not mean a
		// connection came.
		if (tsClient.connectedNodes().isEmpty()) {
			throw new IllegalStateException("the transport client did not connect to Elasticsearch");
		}
	}

	/** Makes the documents indexed so far searchable. */
	public static void refresh(RestHighLevelClient client, String index) throws Exception {
		// The low-level client throws on an error status, so a refresh of an unknown index fails
		// the calling test.
		client.getLowLevelClient().performRequest(new Request("POST", "/" + index + "/_refresh"));
	}

	/** A finished interface call's log, as GeneralLoggingProcessor builds it. */
	public static EsCommonDoc logDocument(String ifId, String trackingId, String result) throws Exception {
		InterfaceRequestMessage request = new InterfaceRequestMessage();
		request.setHeader(new HashMap<String, Object>());
		request.setIfId(ifId);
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
		// Only the result "E" gets a failure text; any other result leaves the message empty.
		response.setIfFailMsg("E".equals(result) ? "[X-Connector] receiver timed out" : "");

		EsCommonDoc doc = EsDocumentBuilder.build(response);
		// The request and response bodies are added as raw JSON and XML strings after the document
		// is built.
		EsDocumentBuilder.addRequestBody(doc, "{\"request\":{\"payload\":{\"orderNo\":\"A-1\"}}}");
		EsDocumentBuilder.addResponseBody(doc, "<result><code>OK</code></result>");
		return doc;
	}

	private static boolean answers() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:9200/").openConnection();
			connection.setConnectTimeout(2000);
			connection.setReadTimeout(2000);
			// Only status 200 counts as running. A refused connection, a 2-second connect or read
			// timeout, or any other exception counts as not answering.
			return connection.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
