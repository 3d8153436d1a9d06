/*
 * Camel processor that renames keys in an interface message's body (request) or payload (response)
 * by the rules in the mappingRule header. Each rule has the form old=new and is applied through
 * CommonUtils.changeKeyNameByDepthKey, last rule first. The renamed map is then set back on the
 * message, and any failure becomes a mapping error.
 */
package com.evvirio.eai.server.service.processor;

import com.google.gson.internal.LinkedTreeMap;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;

import java.util.LinkedList;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeneralMappingProcessor implements Processor {

	/** Log */
	private static final Logger LOG = LoggerFactory.getLogger(GeneralMappingProcessor.class);

	@SuppressWarnings("unchecked")
	@Override
	public void process(Exchange exchange) throws Exception {
		try {
			// 일반적인 데이터 매핑 처리를 하는 Processor
			LinkedTreeMap<String, Object> root = null;
			Object bodyMsg = exchange.getIn().getBody();
			if (bodyMsg instanceof InterfaceRequestMessage) {
				// The map must be a Gson LinkedTreeMap; any other map type fails this cast and
				// ends in the catch.
				root = (LinkedTreeMap<String, Object>) (Object) ((InterfaceRequestMessage) bodyMsg).getBody();
			} else if (bodyMsg instanceof InterfaceResponseMessage) {
				root = (LinkedTreeMap<String, Object>) (Object) ((InterfaceResponseMessage) bodyMsg).getPayload();
			} else {
				throw new EvviRioEaiServerException("", EvviRioEaiServerException.INTEGRATOR_MAPPING_FAILED);
			}

			// The header must hold a LinkedList of rule strings; if it is missing, size() fails
			// and the error path is taken.
			LinkedList<String> mappingRuleList = (LinkedList<String>) exchange.getIn().getHeader("mappingRule");
			System.out.println("Mapping Rule => " + mappingRuleList);
			for (int i = 0; i < mappingRuleList.size(); i++) {
				// Rules run from last to first, e.g. [a=b, c=d] renames c to d before a to b.
				String mapping_rule = mappingRuleList.get((mappingRuleList.size() - (i + 1))); // 뒤집어서 데이터 처리를
																								// 하자.
				String key = mapping_rule.split("=")[0];
				String to_change_key = mapping_rule.split("=")[1];

				CommonUtils.changeKeyNameByDepthKey(root, key, to_change_key, "");
			}

			// Writes the root back to the same message it was read from.
			if (bodyMsg instanceof InterfaceRequestMessage) {
				((InterfaceRequestMessage) bodyMsg).setBody(root);
			} else if (bodyMsg instanceof InterfaceResponseMessage) {
				((InterfaceResponseMessage) bodyMsg).setPayload(root);
			}
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[GeneralMappingProcessor] >> process :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			// Each failure, including the unsupported body type above, is rethrown with the
			// CAMEL_ROUTER_PARAMETER_FAILED code, so the INTEGRATOR_MAPPING_FAILED code thrown
			// above never reaches the caller.
			throw new EvviRioEaiServerException("[XConnector] - Data Mapping 실패입니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
	}
}
