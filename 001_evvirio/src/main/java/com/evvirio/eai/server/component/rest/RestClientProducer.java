/*
 * Camel producer that sends one HTTP POST per exchange and turns the reply into the route's
 * response message. doStart builds one CloseableHttpClient from the endpoint options and doStop
 * closes it, so process depends on the producer having been started. process builds the JSON
 * request, adds authorization through setAuthInfo, requires a 2xx status and converts the reply
 * with toMap. On success and on caught errors it replaces the body with the response and sets the
 * PROCESSING_INTERFACE_MESSAGE property.
 */
package com.evvirio.eai.server.component.rest;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.rest.helper.RestClientHelper;
import com.evvirio.eai.server.component.util.ComponentCommonUtils;
import com.evvirio.eai.server.service.processor.ProcessorUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.camel.CamelContext;
import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultProducer;
import org.apache.camel.util.CamelContextHelper;
import org.apache.camel.util.jsse.SSLContextParameters;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * POSTs the request as JSON to serviceUrl and stores an InterfaceResponseMessage with the answer as
 * the new body and as the PROCESSING_INTERFACE_MESSAGE property. The request is the step's mapped
 * spec (specYaml and mappingRule headers) when the design has one, the message body otherwise.
 * Errors do not propagate; they yield an "E" result instead.
 */
public class RestClientProducer extends DefaultProducer {

	private static final Logger LOG = LoggerFactory.getLogger(RestClientProducer.class);
	private RestClientEndpoint endpoint;
	/**
	 * Created in doStart and reused by every exchange this producer handles.
	 */
	private CloseableHttpClient client;

	public RestClientProducer(RestClientEndpoint endpoint) {
		super(endpoint);
		this.endpoint = endpoint;
	}

	@Override
	protected void doStart() throws Exception {
		super.doStart();
		CamelContext context = endpoint.getCamelContext();
		HttpClientBuilder builder = HttpClients.custom();
		// a shared connection pool carries its own SSL settings
		if (!endpoint.getConnectionPool().isEmpty()) {
			builder.setConnectionManager(CamelContextHelper.mandatoryLookup(context, endpoint.getConnectionPool(), HttpClientConnectionManager.class));
			// Marked as shared, so closing the client in doStop leaves the pooled connection
			// manager open for its other users.
			builder.setConnectionManagerShared(true);
		} else if (!endpoint.getSslContextParameters().isEmpty()) {
			// mandatoryLookup throws when no bean has that name, which makes doStart fail.
			builder.setSSLContext(CamelContextHelper.mandatoryLookup(context, endpoint.getSslContextParameters(), SSLContextParameters.class).createSSLContext(context));
		} else if (endpoint.isByPass()) {
			// Accepts any server certificate chain, and the no-op verifier below skips the host
			// name check.
			builder.setSSLContext(new SSLContextBuilder().loadTrustMaterial(null, TrustAllStrategy.INSTANCE).build());
			builder.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
		}
		client = builder.build();
	}

	@Override
	protected void doStop() throws Exception {
		// client stays null if doStart failed before build.
		if (client != null) client.close();
		super.doStop();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void process(Exchange exchange) throws Exception {
		InterfaceMessage bodyMsg = exchange.getIn().getBody(InterfaceMessage.class);
		InterfaceResponseMessage responseMsg = new InterfaceResponseMessage(bodyMsg);
		// These lines run before the try, so a failure here propagates instead of producing an "E"
		// result.
		responseMsg.setHeader(bodyMsg.getHeader());
		try {
			Map<String, Object> requestMap = bodyMsg.getBody();
			String spec_yml = exchange.getIn().getHeader("specYaml", String.class);
			// With a spec, the request becomes the parsed spec filled from the incoming message by
			// the mapping rules. Without one, the body map is sent unchanged.
			if (spec_yml != null && !spec_yml.isEmpty()) {
				requestMap = CommonUtils.parseYamlSpec(spec_yml);
				LinkedList<String> mappingRuleList = new LinkedList<String>();
				if (exchange.getIn().getHeader("mappingRule") != null) {
					// The header must hold a List of String. Any other type throws
					// ClassCastException, which the catch below turns into an "E" result.
					mappingRuleList.addAll((List<String>) exchange.getIn().getHeader("mappingRule"));
				}
				ProcessorUtils.doRequestMapping(bodyMsg, requestMap, mappingRuleList, endpoint.isVerbose());
			}
			String requestJson = new Gson().toJson(requestMap);
			if (endpoint.isVerbose()) LOG.debug("[RestClientProducer] >> process :: " + endpoint.getServiceUrl() + " <= " + requestJson);
			if (ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())) {
				ComponentCommonUtils.makeCustomRequestLogMessage(exchange, requestJson, ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
			}

			HttpPost post = new HttpPost(endpoint.getServiceUrl());
			post.setEntity(new StringEntity(requestJson, ContentType.APPLICATION_JSON));
			setAuthInfo(exchange, bodyMsg, post);
			String answer;
			int status;
			// The entity is read completely before the response is closed by try-with-resources. A
			// reply with no entity is treated as an empty string.
			try (CloseableHttpResponse response = client.execute(post)) {
				status = response.getStatusLine().getStatusCode();
				answer = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			}
			if (endpoint.isVerbose()) LOG.debug("[RestClientProducer] >> process :: " + status + " => " + answer);
			// For example, a 404 throws "HTTP 404" followed by the body text. The catch below
			// turns it into an "E" result carrying that text.
			if (status < 200 || status >= 300) {
				throw new IllegalStateException("HTTP " + status + " " + answer);
			}

			Map<String, Object> resultMap = toMap(answer);
			responseMsg.setPayload(resultMap);
			responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
			responseMsg.setIfResult("S");
			responseMsg.setIfFailMsg("");
			if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, answer, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}
		} catch (Exception e) {
			LOG.error("[RestClientProducer] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));
			// On error the payload is an empty map, not the reply text.
			responseMsg.setPayload(new HashMap<String, Object>());
			responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
			responseMsg.setIfResult("E");
			responseMsg.setIfFailMsg("[X-Connector] - REST 서비스 처리중 오류가 발생하였습니다. :: " + e.getMessage());
			if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
				// The cast to Map selects the map overload of the logging helper, so the response
				// is logged with no content.
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String, Object>) null, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}
		}
		exchange.getIn().setBody(responseMsg);
		exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
	}

	/**
	 * The receiver's outbound authorization (BASIC or OAUTH) as RestClientHelper reads it. A failed
	 * lookup is logged and the request goes out without an Authorization header.
	 */
	private void setAuthInfo(Exchange exchange, InterfaceMessage bodyMsg, HttpPost post) {
		try {
			RestClientHelper.setAutorizationInfo(bodyMsg, exchange);
			String authorization = exchange.getIn().getHeader("Authorization", String.class);
			// The header is copied only when RestClientHelper left an Authorization value on the
			// exchange.
			if (authorization != null) post.setHeader("Authorization", authorization);
		} catch (Exception e) {
			LOG.error("[RestClientProducer] >> setAuthInfo > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
	}

	/** A JSON object or XML answer as a map; a JSON array or plain text under the key "response" */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> toMap(String answer) {
		// The format is chosen from the first non-blank character. "{...}" is parsed as a JSON
		// object. "<a>1</a>" goes through XML with KEEP_STRINGS, giving {a="1"}. "[1,2]" gives
		// {response=[1.0, 2.0]}, because Gson reads plain numbers as Double. Any other text,
		// including an empty reply, is stored as the string itself. Malformed JSON throws, and
		// process reports it as an "E" result.
		String text = answer.trim();
		if (text.startsWith("{")) {
			return new Gson().fromJson(text, Map.class);
		}
		if (text.startsWith("<")) {
			return new Gson().fromJson(XML.toJSONObject(text, XMLParserConfiguration.KEEP_STRINGS).toString(), Map.class);
		}
		Map<String, Object> resultMap = new LinkedHashMap<String, Object>();
		resultMap.put("response", text.startsWith("[") ? new Gson().fromJson(text, List.class) : text);
		return resultMap;
	}
}
