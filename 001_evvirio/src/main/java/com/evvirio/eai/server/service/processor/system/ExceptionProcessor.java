/*
 * Turns a failed exchange into an error reply: it reads the caught exception, queues a log record
 * when the body is an interface request or response, then writes a serialized error response as
 * the out body. For request and response bodies it stamps the route id, tracking id and time into
 * the header and marks the result "E". It then builds a log document through EsDocumentBuilder in
 * three steps and sends it to the log queue. The reply carries the exception message as its fail
 * message, and its format follows the request_data_type exchange property.
 */
package com.evvirio.eai.server.service.processor.system;

import com.evvirio.eai.server.common.dao.service.workbook.WordbookDAO;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.elasticsearch.util.EsDocumentBuilder;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("exceptionProcessor")
public class ExceptionProcessor implements Processor {

	private static final Logger LOG = LoggerFactory.getLogger(ExceptionProcessor.class);

	@Resource
	private WordbookDAO svrWordbookDAO;

	@Override
	public void process(Exchange exchange) throws Exception {
		
		try {
			LOG.debug("[ExceptionProcessor] >> process :: " + exchange.getIn().getBody());

			// Camel stores the exception being handled under EXCEPTION_CAUGHT; if the property is
			// absent, cause is null and the next line throws, which the outer catch only logs.
			Exception cause = exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class);
			LOG.info("####EXCEPTION PROCESS####: " + cause.getMessage());

			Object message = exchange.getIn().getBody();
			Map<String, Object> bodyMap = new HashMap<>();
			Map<String, Object> headerMap = new HashMap<>();
			EsCommonDoc esLogDocument = null;
			// Id of the route currently running this processor, written into the header of the
			// logged response.
			String thisRouteId = exchange.getUnitOfWork().getRouteContext().getRoute().getId();

			if(message instanceof InterfaceRequestMessage) {

				LOG.info("###request type error###");
				bodyMap = ((InterfaceRequestMessage) message).getBody();
				headerMap = ((InterfaceRequestMessage) message).getHeader();
				LOG.info("###requestbody: "+ bodyMap.toString());
				LOG.info("###requestbodyheader: "+ headerMap.toString());

				String err_msg = CommonUtils.getPrintStackTrace(cause);
				// A fresh response is derived from the request, and only missing header values are
				// filled, so a tracking id or time already supplied by the caller is kept.
				InterfaceResponseMessage responseMsg = new InterfaceResponseMessage((InterfaceRequestMessage) message);
				responseMsg.getHeader().put("route_id", thisRouteId);

				if(responseMsg.getHeader().get("tracking_id") == null) {
					responseMsg.getHeader().put("tracking_id", UUID.randomUUID().toString());
				}
				if(responseMsg.getHeader().get("datetime") == null) {
					responseMsg.getHeader().put("datetime", new Date());
				}

				// The payload of the logged response is the original request body.
				responseMsg.setPayload(bodyMap);
				responseMsg.setIfResult("E");
				responseMsg.setIfFailMsg("[X-Connector] - " +err_msg);	

				// Each builder call returns the document the next call extends, so the base
				// document, request body and response body are added in that order.
				esLogDocument = EsDocumentBuilder.build(responseMsg);
				esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, responseMsg);
				esLogDocument = EsDocumentBuilder.addResponseBody(esLogDocument, responseMsg, "Exception"); 

				// asyncSendBody hands the document to the producer template without waiting for
				// the queue, so sending the log does not hold up building the error reply.
				CamelHelper.getInstance().getProducerTemplate().asyncSendBody("XCONNECTMQ:queue:IF_LOG_QUEUE", esLogDocument);
				
			}else if(message instanceof InterfaceResponseMessage) {

				LOG.info("###response type error###");
				bodyMap = ((InterfaceResponseMessage) message).getBody();
				headerMap = ((InterfaceResponseMessage) message).getHeader();
				LOG.info("###responsebody: "+ bodyMap.toString());
				LOG.info("###responsebodyheader: "+ headerMap.toString());

				String err_msg = CommonUtils.getPrintStackTrace(cause);
				// Here the incoming response object itself is changed, and a tracking id or time
				// that is an empty string is replaced as well as a missing one.
				InterfaceResponseMessage responseMsg = (InterfaceResponseMessage) message;
				responseMsg.getHeader().put("route_id", thisRouteId);

				if(responseMsg.getHeader().get("tracking_id") == null || responseMsg.getHeader().get("tracking_id").toString().isEmpty()) {
					responseMsg.getHeader().put("tracking_id", UUID.randomUUID().toString());
				}
				if(responseMsg.getHeader().get("datetime") == null || responseMsg.getHeader().get("datetime").toString().isEmpty()) {
					responseMsg.getHeader().put("datetime", new Date());
				}

				responseMsg.setIfResult("E");
				responseMsg.setIfFailMsg("[X-Connector] - " +err_msg);	

				esLogDocument = EsDocumentBuilder.build(responseMsg); 
				esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, responseMsg); 
				esLogDocument = EsDocumentBuilder.addResponseBody(esLogDocument, responseMsg, "Exception"); 

				CamelHelper.getInstance().getProducerTemplate().asyncSendBody("XCONNECTMQ:queue:IF_LOG_QUEUE", esLogDocument);//send IF_LOG_QUEUE

			}else {
				LOG.info("###Obj otherType Error");
			}

			//get Request msg from exchange
			InterfaceResponseMessage response_message = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));

			String err_msg = "[X-Connector] - ";
			//ERROR
			if(cause instanceof EvviRioEaiServerException){

				LOG.info("###EvviRioEaiServerException cause...");
				String err_code = ((EvviRioEaiServerException) cause).getErrorCode();
				LOG.info("err_code: "+err_code);

				// The word book text for the error code is appended to err_msg; a null code would
				// throw at the switch below.
				err_msg+= svrWordbookDAO.selectWordTXT(err_code);
				// Code "10050" keeps the header the constructor produced; every other code
				// replaces it with the failed message's header and sets the total count to 0. That
				// header is empty when the body was neither a request nor a response.
				switch(err_code){
				case "10050":

					break;
				default:
					//set response message header
					response_message.setHeader(headerMap);
					//set response message data count
					response_message.setIfTotCnt(0);
					break;
				}
			}else {
				// Fallback text (Korean) for any exception that is not an
				// EvviRioEaiServerException.
				err_msg += "알수없는 오류가 발생하였습니다. 관리자에게 문의 바랍니다. ";
			}
			err_msg += "(" + cause.getMessage() + ")";

			response_message.setIfResult("E");
			response_message.setIfFailMsg(cause.getMessage());

			Map<String, Object> errorMessage = new HashMap<>();
			Map<String, Object> innerResponse = new HashMap<>();
			// Payload shape is {response: {payload: {}, header: reply header}}, so clients get an
			// empty payload next to the header.
			innerResponse.put("payload", new HashMap<>());
			innerResponse.put("header", response_message.getHeader());
			errorMessage.put("response", innerResponse);

			response_message.setPayload(errorMessage);

			String response_msg_string = "";

			// XML is chosen only when request_data_type equals "xml" ignoring case; a missing or
			// any other value yields JSON.
			if(exchange.getProperty("request_data_type", String.class) != null){
				if(exchange.getProperty("request_data_type", String.class).equalsIgnoreCase("xml")) {

					response_msg_string = response_message.getXmlResponseMessage();
				}else{
					response_msg_string = response_message.getJsonResponseMessage();
				}
			}else{
				response_msg_string = response_message.getJsonResponseMessage();
			}

			exchange.getIn().setHeader("Content-Type", "application/json");
			// The serialized string becomes the out message body.
			exchange.getOut().setBody(response_msg_string);
			LOG.info("###exchangegetoutgetbody :"+exchange.getOut().getBody().toString());
		}
		catch ( Exception e ) {
			LOG.error("[ExceptionProcessor] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));
		} 
	}
}
