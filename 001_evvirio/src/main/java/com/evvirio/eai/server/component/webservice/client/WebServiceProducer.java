/*
 * Sends one SOAP request per Camel exchange and turns the reply into an InterfaceResponseMessage.
 * When the exchange property "defined" equals the literal checked in process, an access token is
 * fetched first and the request XML comes from the ErpCanias helper. Otherwise the WSDL input spec
 * is filled by mapping rules, wrapped in an envelope with the target namespace, and given an
 * Authorization header. Both paths call the endpoint's shared SOAPConnection, convert the body XML
 * to a Map, expand href references, normalize the result, and store it as the exchange body and
 * the PROCESSING_INTERFACE_MESSAGE property. Any exception is turned into an "E" response instead
 * of being thrown.
 */
package com.evvirio.eai.server.component.webservice.client;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.rest.helper.RestClientHelper;
import com.evvirio.eai.server.component.util.ComponentCommonUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.server.service.processor.ProcessorUtils;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultProducer;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

import java.util.Base64;

public class WebServiceProducer extends DefaultProducer {

	private static final Logger LOG = LoggerFactory.getLogger(WebServiceProducer.class);
	private WebServiceEndpoint endpoint;
/**
 * One helper instance per producer, reused across exchanges.
 */
private ErpCanias canias;
	public WebServiceProducer(WebServiceEndpoint endpoint) {
		
		super(endpoint);
		this.endpoint = endpoint;
canias = new ErpCanias();

	}
	
	

	/**
	 * @return the canias
	 */
	public ErpCanias getCanias() {
		return canias;
	}



	public void process(Exchange exchange) throws Exception {
		
		// Read outside the try because the catch block also needs its header and start time to
		// build the error response.
		InterfaceMessage bodyMsg = (InterfaceMessage) exchange.getIn().getBody(InterfaceMessage.class);
		
		
		try {
			
		
		String hkmcflag= CommonUtils.getProperty(exchange, "defined");
		if(hkmcflag.equals("HKMC")) {
			
			// The token must be fetched before the request XML is built from the exchange.
			getCanias().getAccessToken(exchange);
			
			String soapAction = endpoint.getSoapAction();	
			String address = endpoint.getAddress();	
			
			
			

			
			
			// On this path the request XML comes straight from the helper; no WSDL spec, mapping
			// rules or Authorization header are applied.
			String soap = getCanias().hmcToCaniasRequest(exchange);
			SOAPMessage soapMessage = WSDLSchemaService.getSoapMessageFromXml(soap, soapAction);



			if (endpoint.isVerbose()) {
				LOG.debug("[WebServiceProducer] >> process :: Created SOAP XML ---------------------------");
				soapMessage.writeTo(System.out);
				LOG.debug("\n------------------------------------------------------------------------------");
			}


			if (ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				soapMessage.writeTo(out);
				// Bytes are decoded with the platform default charset for the request log.
				String soapMsgXml = new String(out.toByteArray());
				ComponentCommonUtils.makeCustomRequestLogMessage(exchange, soapMsgXml, ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
			}


			// Blocking call to the address from the URI; its reply is handled the same way on both
			// paths.
			SOAPMessage soapResponse = endpoint.getSoapConnection().call(soapMessage, address);
			// The raw reply is printed to standard output whether or not verbose is set.
			soapResponse.writeTo(System.out);


			String resultXml = getSOAPResponse(soapResponse);
			if (endpoint.isVerbose()) LOG.debug("[WebServiceProducer] >> process :: resultXml = " + resultXml);
			
			// KEEP_STRINGS keeps text values as strings, so a value like "007" stays "007" instead
			// of becoming the number 7 before Gson builds the Map.
			JSONObject jsonObj = XML.toJSONObject(resultXml, XMLParserConfiguration.KEEP_STRINGS);
			Map resultMap = new Gson().fromJson(jsonObj.toString(), Map.class);
			Map replM = new HashMap();
			// href 참조를 실제 내용으로 치환
			WSDLSchemaService.expandHref(resultMap, resultMap, replM);
			// Each replM entry pairs a map holding a reference with the map it points to. The loop
			// copies the target's content into the referring map in place and then empties the
			// target.
			Iterator<Object> itr = replM.keySet().iterator();
			Object okey, vData;
			while(itr.hasNext()) {
				okey = itr.next();
				vData = replM.get(okey);
				((Map)okey).clear();
				((Map)okey).putAll((Map)vData);
				((Map)vData).clear();
			}
			WSDLSchemaService.normalizeElement(resultMap, null, null);
			
			Map replMPut = new HashMap();
			// A single-root result is narrowed to Envelope.Body when present, else kept as is;
			// anything else leaves an empty payload.
			if( (resultMap.size() <= 1) && (resultMap != null)){
				Object bodyObj = CommonUtils.getValueByDepthKey(resultMap, "Envelope.Body", "");
				replMPut = (bodyObj instanceof Map) ? (Map)bodyObj : resultMap;
			}
			// On this path the payload is the narrowed map, unlike the generic path below, which
			// keeps the whole normalized map.
			resultMap = replMPut;
			

			// Add Task Message
			InterfaceResponseMessage responseMsg = new InterfaceResponseMessage(bodyMsg);
			responseMsg.setHeader(bodyMsg.getHeader());
			responseMsg.setPayload(resultMap);
			// Elapsed milliseconds since the start time recorded on the incoming message.
			responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
			responseMsg.setIfResult("S");
			responseMsg.setIfFailMsg("");

			exchange.getIn().setBody(responseMsg);

			if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}

			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
		// Returns so that the generic WSDL-driven path below is skipped.
		return;	
		}
		
			
			String address = endpoint.getAddress();	
			if (endpoint.isVerbose()) LOG.debug("[WebServiceProducer] >> process :: address = " + address);
			String soapAction = endpoint.getSoapAction();	
			if (endpoint.isVerbose()) LOG.debug("[WebServiceProducer] >> process :: soapAction = " + soapAction);
			String wsdlUrl = endpoint.getWsdlUrl();
			if (endpoint.isVerbose()) LOG.debug("[WebServiceProducer] >> process :: wsdlUrl = " + wsdlUrl);
			
			Map<String, Object> bodyMap = bodyMsg.getBody();
			if (endpoint.isVerbose()) LOG.debug("[WebServiceProducer] >> process :: Request Msg = " + bodyMap);

			// Needs createProducer to have run, since the description is set only there; the
			// namespace is passed to makeSoapMsg.
			String tNs = endpoint.getDesc().getTargetNamespace();
			LOG.debug("[WebServiceProducer] >> process :: IN Spec1 = "+WSDLSchemaService.getSoapInOutAtSoapAction(endpoint.getDesc(), soapAction, false));
			LOG.debug("[WebServiceProducer] >> process :: IN Spec2 = "+endpoint.getSoapInOutSpec());
			// Re-resolves the spec by soapAction alone on each call and deep-copies it, so that
			// doRequestMapping fills a per-call copy. The spec cached on the endpoint is only
			// logged.
			Map<String, Object> inout_map = (Map<String, Object>) CommonUtils.deepCopy(WSDLSchemaService.getSoapInOutAtSoapAction(endpoint.getDesc(), soapAction, false));
			Map<String, Object> inSpecMap = (Map<String, Object>) inout_map.get("input");
			if (endpoint.isVerbose()) LOG.debug("[WebServiceProducer] >> process :: IN Spec = " + inSpecMap);

			LinkedList<String> mappingRuleList = new LinkedList<String>();
			// The header is expected to hold a List of strings; when it is absent, the rule list
			// stays empty.
			if (exchange.getIn().getHeader("mappingRule") != null) {
				mappingRuleList.addAll((List<String>)exchange.getIn().getHeader("mappingRule"));
			}

			if (endpoint.isVerbose()) LOG.debug("Mapping Rule => " + mappingRuleList);
			// Fills inSpecMap in place from the incoming message according to the rules.
			ProcessorUtils.doRequestMapping(bodyMsg, inSpecMap, mappingRuleList, endpoint.isVerbose());

			String xml = WSDLSchemaService.convertMap2Xml(mappingRuleList != null ? inSpecMap : bodyMap, 0);
			// Wraps the converted XML in a SOAP envelope that uses the WSDL target namespace.
			String soap = WSDLSchemaService.makeSoapMsg(xml, tNs);


			SOAPMessage soapMessage = WSDLSchemaService.getSoapMessageFromXml(soap, soapAction);


			if (endpoint.isVerbose()) {
				LOG.debug("[WebServiceProducer] >> process :: Created SOAP XML ---------------------------");
				soapMessage.writeTo(System.out);
				LOG.debug("\n------------------------------------------------------------------------------");
			}


			// Set Authorization Info
			setAuthInfo(exchange, soapMessage);


			// Runs after setAuthInfo, so the logged message is the one that is actually sent.
			if (ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				soapMessage.writeTo(out);
				String soapMsgXml = new String(out.toByteArray());
				ComponentCommonUtils.makeCustomRequestLogMessage(exchange, soapMsgXml, ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
			}


			SOAPMessage soapResponse = endpoint.getSoapConnection().call(soapMessage, address);
			soapResponse.writeTo(System.out);


			String resultXml = getSOAPResponse(soapResponse);
			if (endpoint.isVerbose()) LOG.debug("[WebServiceProducer] >> process :: resultXml = " + resultXml);
		
			JSONObject jsonObj = XML.toJSONObject(resultXml, XMLParserConfiguration.KEEP_STRINGS);
			Map resultMap = new Gson().fromJson(jsonObj.toString(), Map.class);
			Map replM = new HashMap();
			// href 참조를 실제 내용으로 치환
			WSDLSchemaService.expandHref(resultMap, resultMap, replM);
			Iterator<Object> itr = replM.keySet().iterator();
			Object okey, vData;
			while(itr.hasNext()) {
				okey = itr.next();
				vData = replM.get(okey);
				((Map)okey).clear();
				((Map)okey).putAll((Map)vData);
				((Map)vData).clear();
			}
			WSDLSchemaService.normalizeElement(resultMap, null, null);
			
			
			InterfaceResponseMessage responseMsg = new InterfaceResponseMessage(bodyMsg);
			responseMsg.setHeader(bodyMsg.getHeader());
			// The payload here is the full normalized map with no Envelope.Body narrowing.
			responseMsg.setPayload(resultMap);
			responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
			responseMsg.setIfResult("S");
			responseMsg.setIfFailMsg("");

			exchange.getIn().setBody(responseMsg);

			if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}

			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);

		} catch (Exception e) {		
			// Failures on either path, including the SOAP call and the reply conversion, end here.
			// The exchange continues with result "E", an empty payload and the exception text
			// appended to the fail message.
			InterfaceResponseMessage responseMsg = new InterfaceResponseMessage(bodyMsg);
			responseMsg.setHeader(bodyMsg.getHeader());
			responseMsg.setPayload(new HashMap<String, Object>());
			responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
			responseMsg.setIfResult("E");
			responseMsg.setIfFailMsg("[X-Connector] - WebService 서비스 처리중 오류가 발생하였습니다. :: " + e.getMessage());

			exchange.getIn().setBody(responseMsg);

			if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
				// No result map exists on failure, so null is passed to the response logger.
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String,Object>)null, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}

			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);

		} 				
	}
	
    /**
     * Returns the reply body as an XML string. extractContentAsDocument detaches the body's
     * content into its own Document, which SAAJ allows only when the body has exactly one child
     * element. On a SOAPException the whole SOAPBody element is serialized instead, Body tag
     * included. Any other exception is logged and rethrown to process.
     */
    private String getSOAPResponse(SOAPMessage soapResponse) throws Exception {
        try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();

            // Extract the SOAP body
            Document bodyDoc = soapResponse.getSOAPBody().extractContentAsDocument();

            // Transform the extracted body into a string
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(baos);
            transformer.transform(new DOMSource(bodyDoc), result);

            // Decoded as UTF-8, which matches the default output encoding of a plain XML
            // Transformer.
            return baos.toString("UTF-8");

        } catch (SOAPException e2) {
        	LOG.error("[WebServiceProducer] >> SOAPException :: Error > " + CommonUtils.getPrintStackTrace(e2));
        	SOAPBody element = soapResponse.getSOAPBody();
        	DOMSource source = new DOMSource(element);
        	StringWriter stringResult = new StringWriter();
        	TransformerFactory.newInstance().newTransformer().transform(source, new StreamResult(stringResult));
        	String message = stringResult.toString();
        	
        	return message;
        	
        } catch (Exception e) {
        	LOG.error("[WebServiceProducer] >> getSOAPResponse :: Error > " + CommonUtils.getPrintStackTrace(e));
        	throw e;
        }
    }

    /**
     * Adds an HTTP Basic Authorization MIME header built from the exchange property
     * "Authorization". It returns without a header when the property is absent or cannot be split
     * into two parts, and errors are logged rather than thrown.
     */
    private void setAuthInfo(Exchange exchange, SOAPMessage soapMessage) {
    	try {
    		if (exchange.getProperty("Authorization") == null) return;
    		
    		String headerAuthInfo = null;
    		
    		String propertyAuthInfo = exchange.getProperty("Authorization").toString();
    		
    		if ((headerAuthInfo == null) && (propertyAuthInfo == null)) {
    			// Authorization 정보가 없는경우 Header 에서 가져온다.
    			
    			InterfaceMessage interfaceMessage = (InterfaceMessage) exchange.getIn().getBody(InterfaceMessage.class);
    			RestClientHelper.setAutorizationInfo(interfaceMessage, exchange);
    			
    			String authorization = exchange.getIn().getHeader("Authorization").toString();
    			
    			MimeHeaders hd = soapMessage.getMimeHeaders();
    			hd.addHeader("Authorization", authorization);
    			
    		} else {
    			// Authorization 정보가 있는 경우
    			String username = "";
    			String password = "";
    			
    			if (headerAuthInfo != null) {
    				String[] nmpw = headerAuthInfo.trim().split("/");
    				if (nmpw.length < 2) nmpw = headerAuthInfo.trim().split(",");
    				if (nmpw.length < 2) nmpw = headerAuthInfo.trim().split(":");
    				if (nmpw.length < 2) return;
    				
    				username = nmpw[0].trim();
    				password = nmpw[1].trim();
    				
    			} else if (propertyAuthInfo != null) {
    				// Tries "/", then ",", then ":" as the separator and takes the first two
    				// parts. "admin/secret" gives admin and secret, "a/b/c" gives a and b, and
    				// "admin" alone yields no header.
    				String[] nmpw = propertyAuthInfo.trim().split("/");
    				if (nmpw.length < 2) nmpw = propertyAuthInfo.trim().split(",");
    				if (nmpw.length < 2) nmpw = propertyAuthInfo.trim().split(":");
    				if (nmpw.length < 2) return;
    				
    				username = nmpw[0].trim();
    				password = nmpw[1].trim();
    			}
    			
    			// "admin:secret" encodes to YWRtaW46c2VjcmV0; the bytes come from the platform
    			// default charset.
    			String authorization = Base64.getEncoder().encodeToString((username + ":" + password).getBytes());
    			
    			//	HTTP헤더에 주입
    			MimeHeaders hd = soapMessage.getMimeHeaders();
    			hd.addHeader("Authorization", ("Basic "+ authorization));
    		}
    		
    	} catch (Exception e) {
    		LOG.error("[WebServiceProducer] >> setAuthInfo > Error! :: {}", CommonUtils.getPrintStackTrace(e));
    	}
    }

}
