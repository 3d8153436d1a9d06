/*
 * Builds one monitoring document per route over the life of an exchange and sends it to a message
 * queue. Each call passes the current message on as a copy in the out slot. It then starts the
 * document from a request or response message body, or picks up the one stored in the exchange
 * property MONITORING_<routeId>, adds body text according to the log type and bodyLogging flag,
 * and stores it again. Because the key holds only the route id, several evvirio-log steps in one
 * route extend the same document until a FLUSH step completes and sends it. Failures are logged
 * and rethrown with the ES_LOGGING_FAILED code.
 */
package com.evvirio.eai.server.component.log;

import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.elasticsearch.util.EsDocumentBuilder;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.apache.camel.Exchange;
import org.apache.camel.Message;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.impl.DefaultProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvviRioLogProducer extends DefaultProducer {

	private static final Logger LOG = LoggerFactory.getLogger(EvviRioLogProducer.class);

	private EvviRioLogEndpoint endpoint;

	public EvviRioLogProducer(EvviRioLogEndpoint endpoint) {
		super(endpoint);
		this.endpoint = endpoint;
	}

	public void process(Exchange exchange) throws Exception {
		
		try{
			String logDocumentPropertyName = "";
	
			EvviRioLogEndpoint.LOGTYPE logtype = this.endpoint.getLogtype();
			EvviRioLogEndpoint.COMMAND command = this.endpoint.getCommand();
			
			Message exchangeMessage = null;
			
			if (exchange.hasOut()) {
				exchangeMessage = exchange.getOut();
			} else {
				exchangeMessage = exchange.getIn();
			}
			
			// Copying the chosen message into the out slot lets the next step in the route receive
			// the same headers and body that this step saw.
			exchange.setOut(exchangeMessage.copy());
			
			String thisRouteId = exchange.getUnitOfWork().getRouteContext().getRoute().getId();
			// For a route with id orderRoute, the key is MONITORING_orderRoute.
			logDocumentPropertyName = new StringBuilder("MONITORING_").append(thisRouteId).toString();
			
			EsCommonDoc esLogDocument = null;
			// Only the first logging step of a route builds the document. If the body is neither
			// message type, nothing is built here and esLogDocument stays null.
			if(exchange.getProperty(logDocumentPropertyName) == null){
				
				Object body = exchangeMessage.getBody();
				
				// build from requestMessage or responseMessage
				if(body instanceof InterfaceRequestMessage){
					esLogDocument = EsDocumentBuilder.build(exchangeMessage.getBody(InterfaceRequestMessage.class));	
				} else if(body instanceof InterfaceResponseMessage){					
					esLogDocument = EsDocumentBuilder.build(exchangeMessage.getBody(InterfaceResponseMessage.class));					
				}
				
			} else{
				
				esLogDocument = (EsCommonDoc)exchange.getProperties().get(logDocumentPropertyName);
				
			}
			
			
			switch (logtype) {
				case REQUEST :
	
					if (command != EvviRioLogEndpoint.COMMAND.FLUSH) {
						
						// When a non-empty ORIGINAL_REQUEST_MSG property is present, its string
						// form is logged instead of the current body.
						Object originalMessage = exchange.getProperty("ORIGINAL_REQUEST_MSG");
						
						if (exchangeMessage.getBody() instanceof InterfaceRequestMessage) {
							if (this.endpoint.isBodyLogging()) {
								if(originalMessage != null && !originalMessage.toString().isEmpty()){
									esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, originalMessage.toString());
								} else{
									esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, exchangeMessage.getBody(InterfaceRequestMessage.class));
								}
							}
						} else if (exchangeMessage.getBody() instanceof InterfaceResponseMessage) {
							if (this.endpoint.isBodyLogging()) {
								if(originalMessage != null && !originalMessage.toString().isEmpty()){
									esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, originalMessage.toString());
								} else{
									// A response body under the REQUEST log type logs only its
									// inner body, and it still goes into the request-body slot.
									esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, exchangeMessage.getBody(InterfaceResponseMessage.class).getBody());
								}
							}
						}
					}
					break;
				case RESPONSE :
					if (command != EvviRioLogEndpoint.COMMAND.FLUSH) {	
							// Camel type conversion turns the body into a response message, and
							// the document is updated from it before the optional body is added.
							InterfaceResponseMessage responseMsg = exchangeMessage.getBody(InterfaceResponseMessage.class);
							esLogDocument = EsDocumentBuilder.edit(esLogDocument, responseMsg);
							if (this.endpoint.isBodyLogging()) {	
								esLogDocument = EsDocumentBuilder.addResponseBody(esLogDocument, responseMsg);
							}
						}
					break;
				case ANY :
					if (command != EvviRioLogEndpoint.COMMAND.FLUSH) {	
						Object body = exchangeMessage.getBody();
						if(body instanceof InterfaceRequestMessage){							
							if (this.endpoint.isBodyLogging()) {
								esLogDocument = EsDocumentBuilder.addRequestBody(esLogDocument, exchangeMessage.getBody(InterfaceRequestMessage.class).getBody());
							}
						} else if(body instanceof InterfaceResponseMessage){							
							if (this.endpoint.isBodyLogging()) {	
								esLogDocument = EsDocumentBuilder.addResponseBody(esLogDocument, exchangeMessage.getBody(InterfaceResponseMessage.class));
							}
						}
					}
					break;
			}
	
			// The document is stored back even on FLUSH, so a later step in the same route would
			// find the sent document again.
			exchange.setProperty(logDocumentPropertyName, esLogDocument);
	
			// Only FLUSH has a case here; START and LOGGING end once the document is stored.
			switch (command) {
			case FLUSH:
				
				try {
					Map<String, Object> docHeaderMap = (Map<String, Object>)esLogDocument.getDoc();
					
					String route_id = thisRouteId;
					
					// route_id is always overwritten with the id of the route holding the FLUSH
					// step. tracking_id and datetime are filled only when they are missing or
					// empty.
					docHeaderMap.put("route_id", route_id);
					
					if(docHeaderMap.get("tracking_id") == null || docHeaderMap.get("tracking_id").toString().isEmpty()){					
						docHeaderMap.put("tracking_id", UUID.randomUUID().toString());
					}
					
					if(docHeaderMap.get("datetime") == null || docHeaderMap.get("datetime").toString().isEmpty()){					
						docHeaderMap.put("datetime", new Date());						
					}
					
					esLogDocument.setDoc(docHeaderMap);
					
					boolean isStringBody = exchangeMessage.getBody() instanceof String;
					
				} catch (Exception e) {
					throw e;
				}

				ProducerTemplate pt = CamelHelper.getInstance().getProducerTemplate();	
				// asyncSendBody returns without waiting for delivery, so errors from the queue
				// send do not reach the handler below.
				pt.asyncSendBody("XCONNECTMQ:queue:IF_LOG_QUEUE", esLogDocument);
				
			}
		}catch(Exception e){
			
			LOG.error(new StringBuilder("[EvviRioLogProducer] >> process :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_LOGGING_FAILED);
			
		}
		
	}
	
}
