package com.evvirio.eai.external.HmcEaiConnect;

import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;

public class GGMMessageMapper  {

	@SuppressWarnings("unchecked")
	public void process(Object objectExchange, Map<String, Object> soapRawMap) throws Exception {
		try {
			Map<String, Object> soapHeaderMap = null;
			try{

				// Header lookup has its own catch, so a missing or non-map Header leaves
				// soapHeaderMap null instead of aborting; the null check below then replaces it.
				soapHeaderMap = (Map<String, Object>) ((Map<String, Object>) soapRawMap.get("Envelope")).get("Header");

			}catch(Exception ex){}
			// Not guarded: a missing Envelope or non-map Body throws here, the outer catch takes
			// it, and no header is written back.
			Map<String, Object> soapBodyMap = (Map<String, Object>) ((Map<String, Object>) soapRawMap.get("Envelope")).get("Body");

			if(soapHeaderMap==null)soapHeaderMap = new HashMap<String, Object>();

			Exchange exchange = (Exchange) objectExchange;
			// HEADER_YN is set to "N" before the copy, whether or not the fields below are found.
			exchange.setProperty("HEADER_YN", "N");

			// Copy the interface header fields from the body's request header into the SOAP header
			String requestPath = "request.header.";
			// Each field falls back to "" when the request.header path yields nothing.
			soapHeaderMap.put("ifId", CommonUtils.getValueByDepthKeyNullFree(soapBodyMap, requestPath+"ifId", ""));
			soapHeaderMap.put("ifVer", CommonUtils.getValueByDepthKeyNullFree(soapBodyMap, requestPath+"ifVer", ""));
			soapHeaderMap.put("ifTrackingId", CommonUtils.getValueByDepthKeyNullFree(soapBodyMap, requestPath+"ifTrackingId", ""));			
			
			soapHeaderMap.put("ifSenderGrp", CommonUtils.getValueByDepthKeyNullFree(soapBodyMap, requestPath+"ifSenderGrp", ""));
			soapHeaderMap.put("ifSender", CommonUtils.getValueByDepthKeyNullFree(soapBodyMap, requestPath+"ifSender", ""));			
			
			soapHeaderMap.put("ifReceiverGrp", CommonUtils.getValueByDepthKeyNullFree(soapBodyMap, requestPath+"ifReceiverGrp", ""));
			soapHeaderMap.put("ifReceiver", CommonUtils.getValueByDepthKeyNullFree(soapBodyMap, requestPath+"ifReceiver", ""));
			
			((Map)(soapRawMap.get("Envelope"))).put("Header", soapHeaderMap);
			
		} catch (Exception e) {
			// Failures are only printed to standard output and never rethrown, so the caller sees
			// a normal return.
			e.printStackTrace(System.out);
		}
	}

}
