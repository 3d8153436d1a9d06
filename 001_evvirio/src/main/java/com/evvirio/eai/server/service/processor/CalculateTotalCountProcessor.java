/*
 * Camel processor that counts the records found under a configurable key of an interface message
 * and stores that count on the message. A request message is read through its body map and a
 * response message through its payload map. The path comes from the totCntBaseKey header and is
 * resolved by CommonUtils.getValueByDepthKey. Any failure is logged and rethrown with the
 * calc-total-count error code.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;

import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalculateTotalCountProcessor implements Processor {

	/** Log */
	private static final Logger LOG = LoggerFactory.getLogger(CalculateTotalCountProcessor.class);

	@SuppressWarnings("unchecked")
	@Override
	public void process(Exchange exchange) throws Exception {

		try {
			Map<String, Object> bodyMap = null;
			Object bodyMsg = exchange.getIn().getBody();

			if (bodyMsg instanceof InterfaceRequestMessage) {
				bodyMap = ((InterfaceRequestMessage) bodyMsg).getBody();
			} else if (bodyMsg instanceof InterfaceResponseMessage) {
				bodyMap = ((InterfaceResponseMessage) bodyMsg).getPayload();
			} else {
				// Other body types cannot be counted; this throw goes through the catch below and
				// ends with the same error code.
				throw new EvviRioEaiServerException("", EvviRioEaiServerException.INTEGRATOR_CALC_TOT_CNT_FAILED);
			}

			String strBaseKey = exchange.getIn().getHeader("totCntBaseKey", String.class);

			// body담긴 key에 따른 값을 받아올 변수
			Object tgtObj = CommonUtils.getValueByDepthKey(bodyMap, strBaseKey, "");
			// A single map counts as one record, a list as its size (e.g. 3 entries gives 3), and
			// a missing or scalar value as 0.
			int iTotalCount = 0;
			if (tgtObj instanceof Map) {
				// value가 Object의 Map
				iTotalCount = 1;
			} else if (tgtObj instanceof List) {
				// value가 Object의 List
				iTotalCount = ((List<Object>) tgtObj).size();
			} else {
				iTotalCount = 0;
			}

			// The count goes back on the same object the map was read from, so the type check is
			// repeated.
			if (bodyMsg instanceof InterfaceRequestMessage) {
				((InterfaceRequestMessage) bodyMsg).setIfTotCnt(iTotalCount);
			} else if (bodyMsg instanceof InterfaceResponseMessage) {
				((InterfaceResponseMessage) bodyMsg).setIfTotCnt(iTotalCount);
			}

			exchange.getIn().setBody(bodyMsg);

		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[CalculateTotalCountProcessor] >> process :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			// The original exception is only logged, so callers see just this error code.
			throw new EvviRioEaiServerException("", EvviRioEaiServerException.INTEGRATOR_CALC_TOT_CNT_FAILED);
		}
	}
}
