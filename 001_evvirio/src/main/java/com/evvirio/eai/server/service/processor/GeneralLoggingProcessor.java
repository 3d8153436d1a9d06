/*
 * Builds the final transaction log document for an exchange and sends it asynchronously to
 * IF_LOG_QUEUE. The document starts from the message stored in PROCESSING_INTERFACE_MESSAGE, or
 * from a response message built from the common header when none is stored. loggingMethod decides
 * whether each body comes from the raw endpoint text, wrapped into a request or response JSON
 * envelope when needed, or from the REQUEST_MSG and RESPONSE_MSG properties. Errors are logged and
 * not rethrown.
 */
package com.evvirio.eai.server.service.processor;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.elasticsearch.util.EsDocumentBuilder;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.util.ComponentCommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeneralLoggingProcessor {

	/** Log */
	private static final Logger LOG = LoggerFactory.getLogger(GeneralLoggingProcessor.class);

	@SuppressWarnings("unchecked")
	public void finalLogging(Exchange exchange, String loggingMethod) throws Exception {
		// 이 애는 Exchange 를 가지고 다녀야 하는 로깅 부분을 처리하기 위함이다.
		// body를 InterfaceRequest/Response 로 바꿀 수 있는
		// finalLogging 시점 부분에서 AMQ에 로깅 메시지를 집어 넣도록 하자.
		try {
			Message exchangeMessage = null;
			// Picks the current message: out when the exchange has one, otherwise in.
			if (exchange.hasOut()) {
				exchangeMessage = exchange.getOut();
			} else {
				exchangeMessage = exchange.getIn();
			}

			// 현재 메시지의 복사본을 Out 메시지로 설정한다.
			exchange.setOut(exchangeMessage.copy());

			Map<String, Object> headerMap = null;
			// 로깅할 ES 문서 생성
			EsCommonDoc esLogDocument = null;

			Object body = exchange.getProperty("PROCESSING_INTERFACE_MESSAGE");
			if (body instanceof InterfaceRequestMessage) {
				InterfaceRequestMessage requestMessage = ((InterfaceRequestMessage) body);
				headerMap = requestMessage.getHeader();
				esLogDocument = EsDocumentBuilder.build(requestMessage);
			} else if (body instanceof InterfaceResponseMessage) {
				InterfaceResponseMessage responseMessage = ((InterfaceResponseMessage) body);
				headerMap = responseMessage.getHeader();
				esLogDocument = EsDocumentBuilder.build(responseMessage);
			} else {
				// 처리 중인 전문이 없으면 공통 헤더로 응답 메시지를 만들어 로깅한다.
				headerMap = (Map<String, Object>) exchange.getProperty("INTERFACE_COMMON_HEADER", Map.class);

				InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(null);
				responseMessage.setHeader(headerMap);
				// The exchange's creation timestamp, in milliseconds, becomes the start time of
				// this built message.
				responseMessage.setStart_tm(exchange.getProperty(Exchange.CREATED_TIMESTAMP, Date.class).getTime());
				esLogDocument = EsDocumentBuilder.build(responseMessage);
			}

			// Each flag chooses whether its body comes from the raw endpoint text or from the
			// stored processed-message property.
			boolean bReqEndpointLogging = ComponentCommonUtils.isFinalRequestEndpointLogging(loggingMethod);
			boolean bResEndpointLogging = ComponentCommonUtils.isFinalResponseEndpointLogging(loggingMethod);

			// 남은 반쪽 로깅에 메시지 본문을 남겨 넣자. 참, 반드시 날것의 본문 데이터로 보내야 해요.
			String requestBodyMessage = "";
			String responseBodyMessage = "";
			if (bReqEndpointLogging) {
				requestBodyMessage = exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
				Map<String, Object> reqMsgMap = null;
				try {
					// Gson parses a JSON object into a map; text that already has a top-level
					// request key is logged unchanged.
					reqMsgMap = new Gson().fromJson(requestBodyMessage, Map.class);
					if (reqMsgMap == null || reqMsgMap.get("request") == null) {
						Map<String, Object> finalResMsgMap = new HashMap<String, Object>();
						Map<String, Object> innerFinalResMsgMap = new LinkedHashMap<String, Object>();

						// Removed from headerMap before embedding; the response envelope built
						// below reuses the same map, so it lacks these fields too.
						headerMap.remove("ifResult");
						headerMap.remove("ifFailMsg");
						headerMap.remove("ifMsgCnt");

						// Example: raw {"a":1} becomes
						// {"request":{"header":{...},"payload":{"a":1}}}; text that parses to null
						// gets an empty payload.
						innerFinalResMsgMap.put("header", headerMap);
						innerFinalResMsgMap.put("payload", reqMsgMap != null ? reqMsgMap : new HashMap<String, Object>());

						finalResMsgMap.put("request", innerFinalResMsgMap);

						requestBodyMessage = new Gson().toJson(finalResMsgMap);
					}
				} catch (Exception e) {
					// JSON 형식이 아니므로 XML이든 뭐든 알아서 로깅되라.
				}

				esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, requestBodyMessage);
			} else {
				requestBodyMessage = exchange.getProperty("REQUEST_MSG", String.class);
				esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, requestBodyMessage);
			}

			if (bResEndpointLogging) {
				responseBodyMessage = exchange.getProperty("FINAL_RESPONSE_MSG", String.class);
				Map<String, Object> resMsgMap = null;
				try {
					resMsgMap = new Gson().fromJson(responseBodyMessage, Map.class);
					// Same wrapping as for the request, under a response key and with the header
					// map as left above.
					if (resMsgMap == null || resMsgMap.get("response") == null) {
						Map<String, Object> finalResMsgMap = new HashMap<String, Object>();
						Map<String, Object> innerFinalResMsgMap = new LinkedHashMap<String, Object>();

						innerFinalResMsgMap.put("header", headerMap);
						innerFinalResMsgMap.put("payload", resMsgMap != null ? resMsgMap : new HashMap<String, Object>());

						finalResMsgMap.put("response", innerFinalResMsgMap);

						responseBodyMessage = new Gson().toJson(finalResMsgMap);
					}
				} catch (Exception e) {
					// JSON 형식이 아니므로 XML이든 뭐든 알아서 로깅되라.
				}

				esLogDocument = EsDocumentBuilder.addResponseBody(esLogDocument, responseBodyMessage);
			} else {
				// Without endpoint logging, the stored response property is used as it is, with no
				// JSON wrapping.
				responseBodyMessage = exchange.getProperty("RESPONSE_MSG", String.class);
				esLogDocument = EsDocumentBuilder.addResponseBody(esLogDocument, responseBodyMessage);
			}

			// asyncSendBody returns without waiting for delivery, and its result is not checked.
			CamelHelper.getInstance().getProducerTemplate().asyncSendBody("XCONNECTMQ:queue:IF_LOG_QUEUE",
					esLogDocument);

		} catch (Exception e) {
			// Failures are logged and swallowed, so the route continues even when logging fails.
			LOG.error("[GeneralLoggingProcessor] >> finalLogging > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}

	}
}
