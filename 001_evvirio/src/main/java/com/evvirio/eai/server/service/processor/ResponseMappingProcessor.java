/*
 * Rebuilds the body of an interface message from a YAML response specification and a list of
 * mapping rules carried in Camel headers. process stops early for two values of the defined
 * property or when specYaml is absent or empty, parses the spec into a map, and hands it with the
 * message and the copied mappingRule list to ProcessorUtils.doResponseMapping. The parsed spec map
 * then replaces the message body, or its payload for responses, and the header map read beforehand
 * is set back.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseMappingProcessor implements Processor   {

	private static final Logger LOG = LoggerFactory.getLogger(ResponseMappingProcessor.class);

	@Override
	public void process(Exchange exchange) throws Exception {
		
		try {
			
			// Two specific values of the defined exchange property end processing with the
			// exchange left untouched.
			String hkmcflag = CommonUtils.getProperty(exchange, "defined");
			if(hkmcflag.equals("HKMC")) return;
			if(hkmcflag.equals("GGM1")) return;


			
			String spec_yml = exchange.getIn().getHeader("specYaml", String.class);

			
			// A null or empty specYaml header means there is no response spec, so the message
			// passes through unchanged.
			if(spec_yml == null || spec_yml.isEmpty())
				return;
			
			Map<String,Object>  responseSpecMap = CommonUtils.parseYamlSpec(spec_yml);
			
			Map<String,Object> headerMap = null;
			Map<String,Object> bodyMap = null;

			Object bodyMsg = exchange.getIn().getBody();
			int iTotCount = 0;
			// Only request and response messages are accepted; any other body, including null,
			// fails with INTEGRATOR_MAPPING_FAILED.
			if(bodyMsg instanceof InterfaceRequestMessage) {
				headerMap = ((InterfaceRequestMessage)bodyMsg).getHeader();
				bodyMap = ((InterfaceRequestMessage)bodyMsg).getBody();
				iTotCount = ((InterfaceRequestMessage)bodyMsg).getIfTotCnt();
			} else if(bodyMsg instanceof InterfaceResponseMessage) {
				headerMap = ((InterfaceResponseMessage)bodyMsg).getHeader();
				bodyMap = ((InterfaceResponseMessage)bodyMsg).getBody();
				iTotCount = ((InterfaceResponseMessage)bodyMsg).getIfTotCnt();
			} else {
				throw new EvviRioEaiServerException("", EvviRioEaiServerException.INTEGRATOR_MAPPING_FAILED);
			}
			
			LinkedList<String> mappingRuleList = new LinkedList<String>();
			// This check follows the body type check, so a wrong body type fails even without
			// mapping rules, while a missing mappingRule header leaves the message as it is.
			if(exchange.getIn().getHeader("mappingRule") == null)
				return;
			
			// The header must hold a List of strings; its entries are copied into a new
			// LinkedList, and that copy is what the mapping call receives.
			mappingRuleList.addAll((List<String>)exchange.getIn().getHeader("mappingRule"));		
		
			// responseSpecMap is handed to the mapping call here and then installed below as the
			// new body, replacing the body map read earlier.
			ProcessorUtils.doResponseMapping((InterfaceMessage)bodyMsg,responseSpecMap , mappingRuleList, false);			
			
			// setHeader gets the same header map reference read before the mapping call.
			if(bodyMsg instanceof InterfaceRequestMessage) 
			{
				((InterfaceRequestMessage)bodyMsg).setHeader(headerMap);
				((InterfaceRequestMessage)bodyMsg).setBody(responseSpecMap);
			} 
			else if(bodyMsg instanceof InterfaceResponseMessage) 
			{
				((InterfaceResponseMessage)bodyMsg).setHeader(headerMap);
				((InterfaceResponseMessage)bodyMsg).setPayload(responseSpecMap);
			}
		}
		catch(Exception ex) {
			LOG.error("[ResponseMappingProcessor] >> process :: Error > " + CommonUtils.getPrintStackTrace(ex));
			// Every failure, including the mapping error thrown above, reaches callers as
			// CAMEL_ROUTER_PARAMETER_FAILED without the cause attached; details appear only in the
			// log.
			throw new EvviRioEaiServerException("[XConnector] - Data Mapping 실패입니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
	}

	// 헤더의 송신자/수신자 정보를 서로 맞바꿈
	private void swapHeaderSenderReceiverInfo(Map<String,Object> header) {
		// All four values are read before any is written, so each put uses the original values;
		// e.g. sender A and receiver B become sender B and receiver A. Errors are logged, not
		// rethrown.
		try {
			String sender = CommonUtils.strNvl(header.get("ifSender"), "");
			String senderGrp = CommonUtils.strNvl(header.get("ifSenderGrp"), "");
			String receiver = CommonUtils.strNvl(header.get("ifReceiver"), "");
			String receiverGrp = CommonUtils.strNvl(header.get("ifReceiverGrp"), "");
			
			header.put("ifSender", receiver);
			header.put("ifSenderGrp", receiverGrp);
			header.put("ifReceiver", sender);
			header.put("ifReceiverGrp", senderGrp);
		}
		catch(Exception ex) {
			LOG.error("[ResponseMappingProcessor] >> swapHeaderSenderReceiverInfo > Error! :: {}", CommonUtils.getPrintStackTrace(ex));
		}
	}

}
