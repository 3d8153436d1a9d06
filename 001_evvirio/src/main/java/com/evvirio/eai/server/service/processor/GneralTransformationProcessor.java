/*
 * Evaluates one configured expression against map data in the exchange's interface message and
 * stores the result under a target name. The setters configure the instance; process finds the map
 * or list at parentKey in the message body, runs ExpressionXpathFieldAction.process with that
 * data, the message header, the Camel headers and the exchange properties, and writes the result
 * into each map, or into the message's total count for message.count. An empty parentKey or a
 * CONSTANT expression also evaluates against the whole body, which is then written back into the
 * message.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.lib.core.actions.ExpressionXpathFieldAction;
import com.evvirio.eai.server.lib.model.Expression;

import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.apache.commons.collections4.map.HashedMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The three fields are set through the setters and only read by process, which never changes them.
 */
public class GneralTransformationProcessor implements Processor{

	private static final Logger LOG = LoggerFactory.getLogger(GneralTransformationProcessor.class);
	
	private String parentKey;
	private String expressions;
	private String targetNodeName;
	
	public void setParentKey(final String parentKey) {
		this.parentKey = parentKey;
	}

	public void setExpressions(final String strExpressions) {
		this.expressions = strExpressions;
	}
	
	public void setTargetNodeName(final String targetNodeName) {
		this.targetNodeName = targetNodeName;
	}
	
	@Override
	public void process(Exchange exchange) throws Exception {
		LOG.debug("[GneralTransformationProcessor] >> GneralTransformationProcessor call!");
		
		try
		{
			Expression action = new Expression();
			
			// Every dot in the expression is replaced with __DOT__ before it reaches Expression,
			// e.g. a.b + c becomes a__DOT__b + c. setExpressions and setParentKey must have been
			// called before process, since both fields are dereferenced on every call.
			String escapedExpressionStr = this.expressions.replaceAll("[.]", "__DOT__");			
			action.setExpression(escapedExpressionStr);
			
			Object body = exchange.getIn().getBody();
			Object bodyObject = null;
			Map<String, Object> headerMap = null;
			
			if( body instanceof InterfaceMessage) {
			
				bodyObject = ((InterfaceMessage)body).getBody();
				headerMap = ((InterfaceMessage)body).getHeader();
				
			}
			else if( body == null ) {
				// A null body gets a fresh request message and an empty map, and the message is
				// stored on the exchange at once; headerMap stays null in this case.
				bodyObject = new HashedMap<String,Object>();	
				body = new InterfaceRequestMessage();
				exchange.getIn().setBody(body);
			}
						
			//if parentKey가 있으면 해당 엘리먼트 맵을 가져와서 매핑
			Object datObject = CommonUtils.getValueByDepthKey((Map)bodyObject, parentKey, "");
			// A Map at parentKey is evaluated once; a List is evaluated once per element, each
			// element cast to a Map and updated in place.
			if( datObject instanceof Map ) {
				Map<String,Object> exchangeHeaders = exchange.getIn().getHeaders();
				Map<String,Object> properties = exchange.getProperties();
				Object resObject = ExpressionXpathFieldAction.process(action, (Map<String,Object>) datObject, headerMap ,exchangeHeaders, properties);
					
				//MessageCount일 경우 messageCount에 값 넣어줌
				if(targetNodeName.equalsIgnoreCase("message.count"))
				{
					// For message.count the result is parsed as a double and truncated into the
					// total count, e.g. "3.0" gives 3; any body that is not a request message is
					// cast to a response message.
					if(body instanceof InterfaceRequestMessage) 
						((InterfaceRequestMessage)body).setIfTotCnt( Double.valueOf( resObject.toString() ).intValue());
					else 
						((InterfaceResponseMessage)body).setIfTotCnt(Double.valueOf( resObject.toString() ).intValue());
				}
				else{
					((Map<String,Object>) datObject).put(targetNodeName, resObject);
				}
				
			}
			//if parentKey가 Array일경우 각 인덱스 전체 매핑
			else if( datObject instanceof List ) {
				List<Object> dataList = (List<Object>) datObject;
				
				Map<String,Object> exchangeHeaders = exchange.getIn().getHeaders();
				Map<String,Object> properties = exchange.getProperties();
				
				for(Object map : dataList) {
					Object resObject = ExpressionXpathFieldAction.process(action, (Map<String,Object>)map, headerMap ,exchangeHeaders, properties);
					((Map<String,Object>)map).put(targetNodeName, resObject);
				}
			}
			
			//parentkey가 없더라도 전체메세지 body로 넘어 왔을 경우 처리
			//CONSTANT처리
			if(parentKey.equals("") || expressions.trim().startsWith("CONSTANT"))
			{
				// Runs after the parentKey branches rather than instead of them, and stores the
				// result in the top-level body map under targetNodeName.
				Map<String,Object> exchangeHeaders = exchange.getIn().getHeaders();
				Map<String,Object> properties = exchange.getProperties();
				
				Object resObject = ExpressionXpathFieldAction.process(action, (Map<String,Object>)bodyObject, headerMap ,exchangeHeaders, properties);
				
				((Map<String,Object>) bodyObject).put(targetNodeName, resObject);
			}
			
			// Writes the body map back; a response message receives it through setPayload.
			if(body instanceof InterfaceRequestMessage) 
				((InterfaceRequestMessage)body).setBody((Map)bodyObject);
			else if(body instanceof InterfaceResponseMessage)
				((InterfaceResponseMessage)body).setPayload((Map)bodyObject);
		}
		catch(Exception ex)
		{
			LOG.error("[GneralTransformationProcessor] >> process error :: " + CommonUtils.getPrintStackTrace(ex));
			// Callers get an empty message with INTEGRATOR_EXEC_LIBRARY_FAILED; the original
			// exception appears only in the log.
			throw new EvviRioEaiServerException("", EvviRioEaiServerException.INTEGRATOR_EXEC_LIBRARY_FAILED);
		}
	}
}
