/*
 * Turns incoming Camel exchange bodies into an InterfaceRequestMessage and turns an
 * InterfaceResponseMessage back into a JSON, XML or SOAP reply. The input can be a standard JSON
 * or XML request envelope, a SOAP envelope, a custom payload mapped through a per-SystemID
 * registry, or a loosely shaped REST JSON body. jsonparser, xmlparser, soapMessageParser and
 * restDynamicMsgParser record the raw text in ORIGINAL_REQUEST_MSG, the header map in
 * INTERFACE_COMMON_HEADER and the input format in request_data_type. responseUnMashaller later
 * reads request_data_type, defaulting to json, to choose the reply format, so a parser has to run
 * on the same exchange first. Shared lookup data comes from static maps in CamelHelper, and most
 * failures are logged and rethrown as EvviRioEaiServerException with an error code.
 */
package com.evvirio.eai.server.service.processor;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonReflectionUtils;
import com.evvirio.eai.server.common.util.ConverterLegacy;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.common.vo.service.processor.SystemHeaderMappingInfoVO;
import com.evvirio.eai.server.component.webservice.client.ErpCanias;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.SOAPMessage;

import org.apache.camel.Exchange;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no per-request fields beyond the logger; every method reads and writes state only on the
 * Exchange it is given or in CamelHelper's static maps.
 */
public class StandardInterfaceMessageParser {
	
	private static final Logger LOG = LoggerFactory.getLogger(StandardInterfaceMessageParser.class);
	
	/**
	 * Dispatches a standard request. A sample header equal to true, in any case, returns with the
	 * exchange untouched. A non-empty SystemID HTTP header sends the request to
	 * customHeaderMapping. Otherwise the first non-blank character of the body picks xmlparser or
	 * jsonparser. Every exception raised here, including ones the parsers already wrapped, is
	 * caught and replaced by a REQUEST_BODY_INVALID exception, with an error response already set
	 * as the out body.
	 */
	public void bodyMessageParser(Exchange exchange) throws Exception {
		try {
			//1. CamelSample
			if(exchange.getIn().getHeaders().get("sample") != null && exchange.getIn().getHeaders().get("sample").toString().equalsIgnoreCase("true")) return;

			//2. Custom Header Mapping 정보가 있는 경우
			HttpServletRequest servletRequest = (HttpServletRequest) exchange.getIn().getHeader(Exchange.HTTP_SERVLET_REQUEST, HttpServletRequest.class);
			// When the exchange carries no HttpServletRequest, the SystemID branch is skipped and
			// the format of the body alone decides the parser.
			if (servletRequest != null){
				String systemId = servletRequest.getHeader("SystemID");
				if(systemId != null && !systemId.isEmpty()) {
					// customHeaderMapping builds the request body itself, so the method must
					// return afterwards; the format sniffing below would otherwise parse the same
					// body a second time.
					customHeaderMapping(exchange);
					validationCheck(exchange);
					return;
				}
			}
			
			//3. 일반적인 통신 요청
			String bodyString = exchange.getIn().getBody(String.class);
			// Leading whitespace is ignored, so a body of "  {...}" goes to jsonparser. A null
			// body fails on trim() with a NullPointerException, which the catch below turns into
			// REQUEST_BODY_INVALID.
			if(bodyString.trim().startsWith("<")) xmlparser(exchange);
			else if(bodyString.trim().startsWith("{")) jsonparser(exchange);
			else throw new EvviRioEaiServerException("요청 데이터의 형식이 표준 인터페이스 요청 형식과 맞지 않습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
			// Runs only after a parser has replaced the body with an InterfaceRequestMessage; the
			// returned boolean is not used here.
			validationCheck(exchange);
			
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> messageparser :: Error > " + CommonUtils.getPrintStackTrace(e));
			
			// The out body is set before the exception is thrown, so the failed exchange still
			// carries an InterfaceResponseMessage with a failure text.
			InterfaceResponseMessage errorResponseMessage = new InterfaceResponseMessage(null);
			errorResponseMessage.setIfFailMsg("The type of request data does not match the standard interface request format.");
			exchange.getOut().setBody(errorResponseMessage);
			// Records message code message.text.002 together with the HTTP headers and the current
			// body through insertErrorLog.
			insertErrorLog(exchange, "message.text.002", "");
			throw new EvviRioEaiServerException("[X-Connector] - 요청 데이터의 형식이 표준 인터페이스 요청 형식과 맞지 않습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}
	
	/**
	 * Expects a body shaped like {"request":{"header":{...},"payload":{...}}}. The header map is
	 * used as is, and the payload without ifMsgCnt becomes the message body. The whole parsed map
	 * is kept as raw data. A missing request or payload object causes a NullPointerException,
	 * which is logged, recorded and rethrown as REQUEST_BODY_INVALID.
	 */
	@SuppressWarnings("unchecked")
	public void jsonparser(Exchange exchange) throws Exception {
		try {
			InterfaceRequestMessage message = new InterfaceRequestMessage();

			String exchange_body = (String) exchange.getIn().getBody(String.class);
			// The raw text is stored before parsing, so the original request stays on the exchange
			// even when the JSON turns out to be malformed.
			exchange.setProperty("ORIGINAL_REQUEST_MSG", exchange_body);
			// Gson maps this into LinkedTreeMap and ArrayList values, and it turns every JSON
			// number into a Double.
			Map<String, Object> bodyMap = new Gson().fromJson(exchange_body, Map.class);
			Map<String, Object> headerMap = (Map<String, Object>) ((Map<String, Object>)bodyMap.get("request")).get("header");
			Map<String, Object> payloadMap = (Map<String, Object>) ((Map<String, Object>)bodyMap.get("request")).get("payload");
			
			message.setStart_tm(System.currentTimeMillis());
			message.setHeader(headerMap);
			// Because Gson yields Doubles, the count goes through Double.valueOf and then
			// intValue. A count of 3 arrives as 3.0 and becomes 3, a string "2.9" truncates to 2,
			// and an absent key gives 0.
			message.setIfTotCnt((payloadMap.get("ifMsgCnt") == null) ? 0 : Double.valueOf(payloadMap.get("ifMsgCnt").toString()).intValue());
			Map<String, Object> payloadBodyMap = new HashMap<String, Object>();
			Iterator<String> iter = payloadMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				// The count is metadata, not payload; equalsIgnoreCase means a key spelled
				// IFMSGCNT is dropped as well.
				if("ifMsgCnt".equalsIgnoreCase(key)) continue;
				payloadBodyMap.put(key, payloadMap.get(key));
				
			}
			message.setBody(payloadBodyMap);
			message.setRawData(bodyMap);
			
			// The value json makes responseUnMashaller answer with getJsonResponseMessage and an
			// application/json content type.
			exchange.setProperty("request_data_type", "json");
			exchange.setProperty("INTERFACE_COMMON_HEADER", headerMap);
			HttpServletRequest servletRequest = (HttpServletRequest) exchange.getIn().getHeader(Exchange.HTTP_SERVLET_REQUEST, HttpServletRequest.class);
			String proxy_id = CommonUtils.getProxyId(servletRequest);
			message.setIfProxyId(proxy_id);
			
			// Replacing the in body is what later steps depend on, because checkInterfaceMode and
			// validationCheck read it back as an InterfaceRequestMessage.
			exchange.getIn().setBody(message);
			
			// Must follow setBody, because it reads ifId and ifVer from the header of the message
			// just stored.
			checkInterfaceMode(exchange);
			
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> jsonparser :: Error > " + CommonUtils.getPrintStackTrace(e));
			insertErrorLog(exchange, "message.text.002", "");
			throw new EvviRioEaiServerException("[X-Connector] - 요청 데이터의 JSON형식이 표준 인터페이스 요청 형식과 맞지 않습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}

	/**
	 * Same steps as jsonparser, but the XML is first converted with org.json XML.toJSONObject. The
	 * root element has to be request, with header and payload children. KEEP_STRINGS keeps element
	 * text as strings, so an ifMsgCnt of 05 stays "05" and Double.valueOf then gives 5. Repeated
	 * sibling elements become lists and attributes become keys, following org.json's conversion
	 * rules.
	 */
	@SuppressWarnings("unchecked")
	public void xmlparser(Exchange exchange) throws Exception {
		try {
			InterfaceRequestMessage message = new InterfaceRequestMessage();

			String exchange_body = (String) exchange.getIn().getBody(String.class);
			JSONObject xmlJSONObj = XML.toJSONObject(exchange_body, XMLParserConfiguration.KEEP_STRINGS);
			// The JSONObject is serialized and reparsed by Gson so the header and payload are
			// plain java.util Maps and Lists, like the ones jsonparser produces.
			String xmlJSONObjString = xmlJSONObj.toString();
			// The original XML text is stored, not the converted JSON.
			exchange.setProperty("ORIGINAL_REQUEST_MSG", exchange_body); 	
			Map<String, Object> bodyMap = new Gson().fromJson(xmlJSONObjString, Map.class);
			Map<String, Object> headerMap = (Map<String, Object>) ((Map<String, Object>)bodyMap.get("request")).get("header");
			Map<String, Object> payloadMap = (Map<String, Object>) ((Map<String, Object>)bodyMap.get("request")).get("payload");
			
			message.setStart_tm(System.currentTimeMillis());
			message.setHeader(headerMap);
			message.setIfTotCnt((payloadMap.get("ifMsgCnt") == null) ? 0 : Double.valueOf(payloadMap.get("ifMsgCnt").toString()).intValue());
			Map<String, Object> payloadBodyMap = new HashMap<String, Object>();
			Iterator<String> iter = payloadMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				if("ifMsgCnt".equalsIgnoreCase(key)) continue;
				payloadBodyMap.put(key, payloadMap.get(key));
				
			}
			message.setBody(payloadBodyMap);
			message.setRawData(bodyMap);
			
			// The value xml makes responseUnMashaller answer with getXmlResponseMessage and an
			// application/xml content type.
			exchange.setProperty("request_data_type", "xml");
			exchange.setProperty("INTERFACE_COMMON_HEADER", headerMap);
			HttpServletRequest servletRequest = (HttpServletRequest) exchange.getIn().getHeader(Exchange.HTTP_SERVLET_REQUEST, HttpServletRequest.class);
			String proxy_id = CommonUtils.getProxyId(servletRequest);
			message.setIfProxyId(proxy_id);
			
			exchange.getIn().setBody(message);
			
			checkInterfaceMode(exchange);
			
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> xmlparser :: Error > " + CommonUtils.getPrintStackTrace(e));
			insertErrorLog(exchange, "message.text.002", "");
			throw new EvviRioEaiServerException("[X-Connector] - 요청 데이터의 XML형식이 표준 인터페이스 요청 형식과 맞지 않습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}

	/**
	 * Counts the records found under strBaseKey in the body of a request or response message and
	 * writes the count into ifTotCnt. The value is looked up with CommonUtils.getValueByDepthKey.
	 * A Map counts as 1 and a List counts as its size; any other value, including null, counts as
	 * 0. For example, a List of three row maps gives 3.
	 */
	public void calcMessageCount(Exchange exchange, String strBaseKey) throws Exception {
		
		try {
			Map<String,Object> bodyMap = null;
			Object bodyMsg = exchange.getIn().getBody();
			if( bodyMsg instanceof InterfaceRequestMessage ) {
				bodyMap = ((InterfaceRequestMessage)bodyMsg).getBody();
			} else if( bodyMsg instanceof InterfaceResponseMessage ) {
				bodyMap = ((InterfaceResponseMessage)bodyMsg).getBody();
			} else {
				// A body of any other type throws here with an empty message. The catch below
				// turns that into INTEGRATOR_CALC_TOT_CNT_FAILED with its own text.
				throw new EvviRioEaiServerException("", EvviRioEaiServerException.INTEGRATOR_CALC_TOT_CNT_FAILED);
			}
			
			Object tgtObj = CommonUtils.getValueByDepthKey(bodyMap, strBaseKey, "");
			int iTotalCount = 0;
			if( tgtObj instanceof Map ) {
			    iTotalCount = 1;
			} else if( tgtObj instanceof List ) {
			    // Only size() is used, so the element type of the list is never checked.
			    List<Map<String,Object>> tgtList = (List<Map<String,Object>>)tgtObj;
			    iTotalCount = tgtList.size();
			} else {
			    iTotalCount = 0;
			}
			
			LOG.debug("[StandardInterfaceMessageParser] >> calcMessageCount :: Message Total Count = " + iTotalCount);
			if( bodyMsg instanceof InterfaceRequestMessage ) ((InterfaceRequestMessage)bodyMsg).setIfTotCnt(iTotalCount);
			else if( bodyMsg instanceof InterfaceResponseMessage ) ((InterfaceResponseMessage)bodyMsg).setIfTotCnt(iTotalCount);
			
			// Sets the same object back as the body, now carrying the updated count.
			exchange.getIn().setBody(bodyMsg);
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> calcMessageCount :: Error > " + CommonUtils.getPrintStackTrace(e));
			
			throw new EvviRioEaiServerException("[X-Connector] - Message Count를 계산 할 수 없습니다.", EvviRioEaiServerException.INTEGRATOR_CALC_TOT_CNT_FAILED);
		
		}
	}
	
	/**
	 * Builds the reply from the InterfaceResponseMessage in the in body, choosing the format by
	 * request_data_type. For json and xml, the out body is the message's own rendering and the
	 * content type is set on both the in and out messages. For soap, the body map is rendered as
	 * XML, wrapped in an envelope and set as a SOAPMessage. Each successful branch stores the
	 * serialized reply in FINAL_RESPONSE_MSG.
	 */
	@SuppressWarnings("unchecked")
	public void responseUnMashaller(Exchange exchange) throws Exception {

		try {

			Object bodyMsg = exchange.getIn().getBody();
			String hkmcflag = CommonUtils.getProperty(exchange, "defined");
			String sample = CommonUtils.getProperty(exchange, "sample");
			// With defined equal to HKMC and sample equal to sample, the body, which must be an
			// InterfaceMessage, is wrapped in a new InterfaceResponseMessage so that the type
			// check below passes.
			if(hkmcflag.equals("HKMC") && sample.equals("sample")) {
				InterfaceResponseMessage sampleResponse = new InterfaceResponseMessage((InterfaceMessage)bodyMsg);
				exchange.getIn().setBody(sampleResponse);
				bodyMsg = exchange.getIn().getBody();
			}
			
			if (!(bodyMsg instanceof InterfaceResponseMessage)) {
				throw new EvviRioEaiServerException("", EvviRioEaiServerException.RESPONSE_BODY_INVALID);
			}

			// The response header replaces whatever INTERFACE_COMMON_HEADER the request parsers
			// stored.
			exchange.setProperty("INTERFACE_COMMON_HEADER", ((InterfaceMessage)exchange.getIn().getBody(InterfaceMessage.class)).getHeader());

			String unknownMessage = "알수 없는 요청 type 입니다. (supported only JSON or XML or SOAP)";
			String exceptionmessageId = "10051";
			
			// Requests built by customHeaderMapping or makeDummyRequestMessage set no
			// request_data_type, so they fall back to json here.
			String strBaseKey = CommonUtils.strNvl(exchange.getProperty("request_data_type", String.class), "json");
			
			String responseMsgString = "";
			
			switch(strBaseKey) {
			case "json":
				exchange.getOut().setBody(((InterfaceResponseMessage) bodyMsg).getJsonResponseMessage());
				// Reads the out body back as a String so the exact reply text can be stored in
				// FINAL_RESPONSE_MSG.
				responseMsgString = exchange.getOut().getBody(String.class);
				exchange.getIn().setHeader(Exchange.CONTENT_TYPE, "application/json");
				exchange.getOut().setHeader(Exchange.CONTENT_TYPE, "application/json");
				exchange.setProperty("FINAL_RESPONSE_MSG", responseMsgString);
			
				return;
			case "xml": 
				exchange.getOut().setBody(((InterfaceResponseMessage) bodyMsg).getXmlResponseMessage());
				responseMsgString = exchange.getOut().getBody(String.class);
				exchange.getIn().setHeader(Exchange.CONTENT_TYPE, "application/xml");
				exchange.getOut().setHeader(Exchange.CONTENT_TYPE, "application/xml");
				exchange.setProperty("FINAL_RESPONSE_MSG", responseMsgString);
				return;
			// For defined HKMC in sample mode, the reply XML comes from a reflective call to a
			// process method. For HKMC outside sample mode, or for GGM1, an ErpCanias conversion
			// runs on the exchange first. bodyMsg is read again after each conversion, so the
			// envelope below is built from whatever body those calls leave.
			case "soap" : 
				String samplexml = "";
				if(hkmcflag.equals("HKMC")) {
					if(sample.equals("sample")) {
						CommonReflectionUtils inCaller = new CommonReflectionUtils();
						Object rtn = inCaller.runSiProcessReturn(exchange, "com.evvirio.eai.external.HmcEaiConnect.Sample[process]");
						// A null return leaves samplexml empty, and that empty text is what gets
						// parsed into the SOAPMessage below.
						if(rtn != null) samplexml = (String)rtn; 
					}
					else {
						ErpCanias canias = new ErpCanias();
						canias.hmcToCaniasResponse(exchange);
						bodyMsg = exchange.getIn().getBody();
					}
				}
				if(hkmcflag.equals("GGM1")) {
					ErpCanias canias = new ErpCanias();
					canias.ggmToHmcResponse(exchange);
					bodyMsg = exchange.getIn().getBody();
				}
					
				String responseSoap = "";
				// For a String argument, contentEquals gives the same result as equals, so this
				// follows the same sample flag that was tested above.
				if(sample.contentEquals("sample")) {
					responseSoap = samplexml;
				} else {
					String responseXml = WSDLSchemaService.convertMap2Xml(((InterfaceResponseMessage)bodyMsg).getBody(), 0);

					String tNs = "http://eai.vendor.example/services/webservice";
					String headerYn = CommonUtils.getProperty(exchange, "HEADER_YN");
					// HKMC replies always use their own namespace and an empty SOAP header. Other
					// replies include the response header unless the HEADER_YN property is N.
					if(hkmcflag.equals("HKMC")) {
						tNs = "http://203.0.113.15:7011/services/receive";
						responseSoap = WSDLSchemaService.makeSoapMsgHkmc(responseXml, tNs, new HashMap());
					} else if(!headerYn.equals("N")) {
						responseSoap = WSDLSchemaService.makeSoapMsg(responseXml, tNs, ((InterfaceResponseMessage)bodyMsg).getHeader());
					} else {
						responseSoap = WSDLSchemaService.makeSoapMsg(responseXml, tNs, new HashMap());
					}
				}
				
				LOG.error("[StandardInterfaceMessageParser] >> responseUnMashaller **** responseSoap :: Error > " + responseSoap);
				// The envelope text is parsed into a SOAPMessage by WSDLSchemaService, which also
				// receives the response ifId.
				SOAPMessage soapMessage = WSDLSchemaService.getSoapMessageFromXml(responseSoap, ((InterfaceResponseMessage)bodyMsg).getIfId());
				exchange.getOut().setBody(soapMessage);

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The message is serialized again so FINAL_RESPONSE_MSG holds the text actually
				// sent. new String(byte[]) decodes those bytes with the platform default charset.
				soapMessage.writeTo(out);
				responseMsgString = new String(out.toByteArray());
				exchange.setProperty("FINAL_RESPONSE_MSG", responseMsgString);
				
				return;
			default:
				// Any other request_data_type ends here. The catch below replaces this exception
				// with a RESPONSE_BODY_INVALID one.
				throw new EvviRioEaiServerException(unknownMessage, exceptionmessageId); 
			}

		} catch (Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> responseUnMashaller :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException("[X-Connector] - Message를 UnMashalling 할 수 없습니다.", EvviRioEaiServerException.RESPONSE_BODY_INVALID);

		}
	}
	
	/**
	 * Puts a new InterfaceRequestMessage in the body that holds only a global tracking id and a
	 * start time. No request_data_type is set, so a later responseUnMashaller call replies in
	 * JSON.
	 */
	public void makeDummyRequestMessage(Exchange exchange) throws Exception {
		try {
			InterfaceRequestMessage requestMessage = new InterfaceRequestMessage();
			requestMessage.setIfTrackingId(CommonUtils.getGlobalUId());
			requestMessage.setStart_tm(System.currentTimeMillis());
			exchange.getIn().setBody(requestMessage);
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> makeDummyRequestMessage :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("[X-Connector] - Message생성에 실패하였습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}
	
	/**
	 * Copies every in header onto an exchange property of the same name, overwriting any property
	 * already there. For example, a header named defined becomes the property that
	 * soapMessageParser and responseUnMashaller branch on.
	 */
	public void relayJmsMessageProperty(Exchange exchange) throws Exception {
		try {
			// 메시지 헤더를 Exchange 속성으로 복사
			Map<String, Object> headersMap = exchange.getIn().getHeaders();
			Iterator<String> iter = headersMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				exchange.setProperty(key, headersMap.get(key));
			}
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> relayJmsMessageProperty :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("[X-Connector] - Message생성에 실패하였습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}
	
	/**
	 * Parses a SOAP envelope into an InterfaceRequestMessage. It converts the XML with org.json,
	 * finds the Envelope key, and strips every namespace prefix declared on that element from the
	 * JSON keys. For defined HKMC or GGM, it runs the configured custom_process. It then reads
	 * routing fields from Envelope.Header and the payload from Envelope.Body. The verbose flag
	 * only turns on debug logging.
	 */
	@SuppressWarnings("unchecked")
	public void soapMessageParser(Exchange exchange, boolean verbose) throws Exception {
		try {
			Map<String, Object> headerMap = exchange.getIn().getHeaders();
			String soapBodyStr = (String) exchange.getIn().getBody(String.class);
			String soapAction = "";
			try {
				soapAction = CommonUtils.strNvl(headerMap.get("soapAction"), "");
			} catch(Exception e) {
				throw e;
			}
			// Stored before the null check, so even an empty request leaves its original text on
			// the exchange.
			exchange.setProperty("ORIGINAL_REQUEST_MSG", soapBodyStr);
			if(verbose) LOG.debug("------------------------------------------------------");
			if(verbose) LOG.debug("soapAction = " + soapAction);
			if(verbose) LOG.debug("soapBodyStr = " + soapBodyStr);
			if(verbose) LOG.debug("------------------------------------------------------");
			
			// A null or empty body fails here; a missing soapAction header leaves it empty.
			if(soapBodyStr == null || soapBodyStr.isEmpty()) throw new RuntimeException("Soap Message가 없습니다.");
			
			// KEEP_STRINGS keeps header values such as an ifVer of 001 as text instead of turning
			// them into numbers.
			JSONObject jsonObj = XML.toJSONObject(soapBodyStr, XMLParserConfiguration.KEEP_STRINGS);
			String jsonString = jsonObj.toString();
			Map<String, Object> soapRawMap = new Gson().fromJson(jsonString, Map.class);
			
			// Envelope 접두어 확인
			String soap_env_prefix = "";
			Iterator<String> key_iter = soapRawMap.keySet().iterator();
			while (key_iter.hasNext()) {
				String key = key_iter.next();
				if(key.endsWith("Envelope")) {
					// Keeps the text before the first colon plus the colon; an unprefixed
					// "Envelope" key gives an empty prefix.
					soap_env_prefix = (key.indexOf(":") > 0) ? key.split(":")[0] + ":" : "";
					// Only the first key ending in Envelope is used; with a root of
					// soapenv:Envelope, the prefix is soapenv:.
					break;
				}
			}

			// Envelope에 선언된 네임스페이스 접두어 제거
			List<String> tns_prefixList = new ArrayList<String>();
			// If no key ends in Envelope, this lookup returns null and the chained call fails with
			// a NullPointerException, which is reported as message.text.003.
			Iterator<String> key_iter1 = ((Map<String, Object>)soapRawMap.get(soap_env_prefix + "Envelope")).keySet().iterator();
			while (key_iter1.hasNext()) {
				String key = key_iter1.next();
				// An attribute such as xmlns:ws contributes the prefix ws. A bare xmlns attribute
				// has no colon, so a default namespace adds nothing.
				if(key.startsWith("xmlns") && key.indexOf(":") > 0) {
					tns_prefixList.add(key.split(":")[1]);
				}
			}
			for(String remove_prefix : tns_prefixList) {
				// After these removals, the code below looks keys up unprefixed, as Envelope,
				// Header and Body, whatever prefixes the sender used.
				jsonString = ConverterLegacy.removeKeyPrefix(jsonString, remove_prefix);
			}
			// The stripped JSON text is parsed again, so every lookup from here on sees keys
			// without prefixes.
			soapRawMap = new Gson().fromJson(jsonString, Map.class);
			
			Map<String, Object> soapHeaderMap = new HashMap<String, Object>();
			boolean bSample = true;
			
			if(exchange.getProperty("defined") != null) {
				String hkmcflag = CommonUtils.getProperty(exchange, "defined");
				// The custom process runs after prefix stripping and before Header and Body are
				// read from soapRawMap.
				if(hkmcflag.equals("HKMC") || hkmcflag.equals("GGM")) {
					String customProcess = (String) exchange.getProperty("custom_process");
					CommonReflectionUtils.runSiProcess(customProcess, exchange, soapRawMap);
				}
			}
			
			try {
				// A missing Envelope or Header is swallowed here, and the null check below then
				// gives an empty header map, so every field takes its default.
				soapHeaderMap = (Map<String, Object>) ((Map<String, Object>) soapRawMap.get("Envelope")).get("Header");
			} catch(Exception e) { }
			if(soapHeaderMap == null) soapHeaderMap = new HashMap<String, Object>();
			// Body is read without a guard. A missing Body gives a null message body, while a
			// missing Envelope fails here.
			Map<String, Object> soapBodyMap = (Map<String, Object>) ((Map<String, Object>) soapRawMap.get("Envelope")).get("Body");
			if(verbose) LOG.debug("soapBodyMap = " + soapBodyMap);
			
			InterfaceRequestMessage interfaceRequestMessage = new InterfaceRequestMessage();
			interfaceRequestMessage.setStart_tm(System.currentTimeMillis());
			// Without an ifId in the SOAP header, the soapAction HTTP header serves as the
			// interface id, and the version falls back to v001.
			Object ifId = (soapHeaderMap.get("ifId") == null) ? soapAction : soapHeaderMap.get("ifId");
			Object ifVer = (soapHeaderMap.get("ifVer") == null) ? "v001" : soapHeaderMap.get("ifVer");
			Object ifTrackingId = soapHeaderMap.get("ifTrackingId");
			Object ifDateTime = soapHeaderMap.get("ifDateTime");
			Object ifSenderGrp = soapHeaderMap.get("ifSenderGrp");
			Object ifSender = soapHeaderMap.get("ifSender");
			Object ifReceiverGrp = soapHeaderMap.get("ifReceiverGrp");
			Object ifReceiver = soapHeaderMap.get("ifReceiver");
			
			interfaceRequestMessage.setIfId(ifId.toString());
			interfaceRequestMessage.setIfVer((ifVer == null) ? "" : ifVer.toString());
			// A missing ifDateTime becomes the current local time as a 14-digit yyyyMMddHHmmss
			// string.
			interfaceRequestMessage.setIfDateTime((ifDateTime == null) ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : ifDateTime.toString());
			// A missing tracking id becomes a random UUID, so every request carries one.
			interfaceRequestMessage.setIfTrackingId((ifTrackingId == null) ? UUID.randomUUID().toString() : ifTrackingId.toString());
			interfaceRequestMessage.setIfSenderGrp((ifSenderGrp == null) ? "" : ifSenderGrp.toString());
			interfaceRequestMessage.setIfSender((ifSender == null) ? "" : ifSender.toString());
			interfaceRequestMessage.setIfReceiverGrp((ifReceiverGrp == null) ? "" : ifReceiverGrp.toString());
			interfaceRequestMessage.setIfReceiver((ifReceiver == null) ? "" : ifReceiver.toString());
			interfaceRequestMessage.setIfResult("");
			interfaceRequestMessage.setIfFailMsg("");
			interfaceRequestMessage.setBody(soapBodyMap);
			// The raw data is the prefix-stripped map, after any custom process has run on it, not
			// the original XML.
			interfaceRequestMessage.setRawData(soapRawMap);
			
			// The value soap sends responseUnMashaller into its SOAPMessage branch.
			exchange.setProperty("request_data_type", "soap");
			exchange.getIn().setHeaders(exchange.getIn().getHeaders());
			exchange.getIn().setBody(interfaceRequestMessage);
			exchange.setProperty("INTERFACE_COMMON_HEADER", interfaceRequestMessage.getHeader());
			checkInterfaceMode(exchange);
			
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> soapMessageParser :: Error > " + CommonUtils.getPrintStackTrace(e));
			// Unlike the JSON and XML parsers, this one passes the exception message along with
			// the message.text.003 code.
			insertErrorLog(exchange, "message.text.003", "" + e.getMessage());
			throw new EvviRioEaiServerException("[X-Connector] - Message생성에 실패하였습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}
	
	/**
	 * Builds a request for a sender identified by the SystemID HTTP header, using the list of
	 * SystemHeaderMappingInfoVO entries registered for that id. The body is parsed as XML or JSON
	 * only when BypassBody is absent or false, in any case. Any other value skips parsing and sets
	 * ORIGINAL_MSG_BYPASS. Each mapping fills a standard header key or selects the part of the
	 * parsed body that becomes the payload.
	 */
	@SuppressWarnings("unchecked")
	public void customHeaderMapping(Exchange exchange) throws Exception {
		try {
			
			HttpServletRequest servletRequest = (HttpServletRequest) exchange.getIn().getHeader(Exchange.HTTP_SERVLET_REQUEST, HttpServletRequest.class);
			
			if(servletRequest == null) return;
			
			String systemId = servletRequest.getHeader("SystemID");
			String bypassBody = CommonUtils.strNvl(servletRequest.getHeader("BypassBody"), "FALSE");
			exchange.setProperty("CUSTOM_MAPPINNG_SYSTEMID", systemId);
			
			CamelHelper.getInstance();
			// An unknown SystemID returns on the next line with the body unchanged.
			// bodyMessageParser still returns after this call, so such a request is never sniffed
			// as JSON or XML.
			ConcurrentHashMap<String, List<SystemHeaderMappingInfoVO>> HeaderMappingInfoListMap = CamelHelper.systemHeaderMappingInfoListMap;
			
			// SYSTEM ID 정보 없거나, Mapping 정보 레지스트리 로딩 정보가 없는 경우 
			if(HeaderMappingInfoListMap.get(systemId) == null) return;
			
			List<SystemHeaderMappingInfoVO> mappingVoList = HeaderMappingInfoListMap.get(systemId);
			
			String exchange_body = (String) exchange.getIn().getBody(String.class);
			exchange.setProperty("ORIGINAL_REQUEST_MSG", exchange_body);
			Map<String, Object> exchangeBodyMap = new HashMap<String, Object>();
			
			Map<String, Object> bodyMap = new HashMap<String, Object>(); 
			Map<String, Object> headerMap = new HashMap<String, Object>();
			// In bypass mode exchangeBodyMap stays empty, so ELEMENT mappings and body targets
			// look their values up in an empty map.
			if(bypassBody.equalsIgnoreCase("false")) {
	            if(exchange_body.trim().startsWith("<")) {
	            	JSONObject xmlJSONObj    = XML.toJSONObject(exchange_body, XMLParserConfiguration.KEEP_STRINGS);
	    			String xmlJSONObjString  = xmlJSONObj.toString();
	    			exchangeBodyMap = new Gson().fromJson(xmlJSONObjString, Map.class);
	    			
					// XMl -> JSON 경우 하나짜리 ArrayList 생성되므로 싱글일경우 개체 메타 정보로 변경
					WSDLSchemaService.normalizeElement(exchangeBodyMap, null, null);
	            } else if(exchange_body.trim().startsWith("{")) exchangeBodyMap = new Gson().fromJson(exchange_body, Map.class);
			    else throw new EvviRioEaiServerException("요청 데이터의 형식이 표준 인터페이스 요청 형식과 맞지 않습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
			} else {
				// The flag only marks the exchange; the raw text is already in
				// ORIGINAL_REQUEST_MSG.
				exchange.setProperty("ORIGINAL_MSG_BYPASS", true);
			}
			
			// Mappings are applied in list order. Header keys mapped more than once keep the value
			// from the last mapping, and each body target replaces bodyMap, so the last one wins.
			// Targets that start with neither header nor body are ignored.
			for(SystemHeaderMappingInfoVO mappingVo : mappingVoList) {
				SystemHeaderMappingInfoVO.TYPE type = mappingVo.getMappingType();
				// Slash paths become dot paths for getValueByDepthKey; for example, root/order/id
				// becomes root.order.id.
				String sourceElement = mappingVo.getSourceElement().replaceAll("/", ".");
				String targetElement = mappingVo.getTargetElement();
			
				// SOURCE TARGET MAPPING
				if(targetElement.startsWith("header")) {
					// The key is the text after the first dot, so header.ifId gives ifId. A target
					// of just header has no dot, so indexOf returns -1 and the whole word header
					// becomes the key.
					String headerKey = targetElement.substring(targetElement.indexOf(".") + 1);
					if(type == SystemHeaderMappingInfoVO.TYPE.ELEMENT) headerMap.put(headerKey, CommonUtils.getValueByDepthKey(exchangeBodyMap, sourceElement, ""));
					else if(type == SystemHeaderMappingInfoVO.TYPE.CONSTANT) {
						try {
							// A CONSTANT stores the sourceElement text itself, after the
							// slash-to-dot replacement above.
							headerMap.put(headerKey, sourceElement);
						}
						catch(Exception e) {/* NULL POINT EXCEPTION */}
					} else if(type == SystemHeaderMappingInfoVO.TYPE.HTTPHEADER) {
						try {
							// For HTTPHEADER mappings, sourceElement names the request header, and
							// a header the request lacks is stored as null.
							headerMap.put(headerKey, servletRequest.getHeader(sourceElement));
						}
						catch(Exception e) {/* NULL POINT EXCEPTION */}
					} 
				} else if(targetElement.startsWith("body")) bodyMap = (Map<String,Object>)CommonUtils.getValueByDepthKey(exchangeBodyMap, sourceElement, "");
			}
			
			// The request is built only from the mapped header and body. Unlike in the other
			// parsers, no start time, raw data or request_data_type is set.
			InterfaceRequestMessage requestMessage = new InterfaceRequestMessage();
			requestMessage.setHeader(headerMap);
			requestMessage.setBody(bodyMap);
			
			exchange.getIn().setBody(requestMessage);
			exchange.setProperty("INTERFACE_COMMON_HEADER", requestMessage.getHeader());
			checkInterfaceMode(exchange);			
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> headerMapping > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			insertErrorLog(exchange, "message.text.004", "" + e.getMessage());
			throw new EvviRioEaiServerException("[X-Connector] - Message생성에 실패하였습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}

	/**
	 * Sends the message code, the exception text, the current in body as a string and all HTTP
	 * request headers to CamelHelper.txLog. Where a header has several values, getHeader keeps
	 * only the first. Its own failures are only logged, including the NullPointerException thrown
	 * when no servlet request is present, so the caller's exception still propagates.
	 */
	private void insertErrorLog(Exchange exchange, String msgCd, String exceptionMsg) {
		try {
			HttpServletRequest servletRequest = (HttpServletRequest) exchange.getIn().getHeader(Exchange.HTTP_SERVLET_REQUEST, HttpServletRequest.class);
			Map<String, Object> httpHeaderMap = new HashMap<String, Object>();
			Enumeration<String> httpHeaderNames = servletRequest.getHeaderNames();
			while (httpHeaderNames.hasMoreElements()) {
				String httpHeaderKey = (String) httpHeaderNames.nextElement();
				httpHeaderMap.put(httpHeaderKey, servletRequest.getHeader(httpHeaderKey));
			}
			// The body is read at the time of the failure, so it may already be the parsed message
			// rather than the raw text.
			String originalMsg = (String) exchange.getIn().getBody(String.class);
			CamelHelper.getInstance().txLog(exceptionMsg, msgCd, originalMsg, httpHeaderMap);
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> insertErrorLog > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
	}
	
	/**
	 * Sets TEXTMODE_INTERFACE to true when the running-interface entry stored under the key
	 * ifId_ifVer has DEV_MODE_TYPE_CD equal to TXT, in any case. For example, ifId IF001 with
	 * ifVer v001 looks up IF001_v001. A missing ifId, ifVer or registry entry throws inside the
	 * try and is only logged, so the property stays unset and parsing still succeeds.
	 */
	private void checkInterfaceMode(Exchange exchange) {
		// TEXT MODE 인터페이스 여부 설정 
		try {
			InterfaceRequestMessage requestMessage = exchange.getIn().getBody(InterfaceRequestMessage.class);
			String if_id = requestMessage.getHeader().get("ifId").toString();
			String if_ver = requestMessage.getHeader().get("ifVer").toString();
			
			CamelHelper.getInstance();
			ConcurrentHashMap<String, Map<String, Object>> runningInterfaceInfoMap = CamelHelper.runningInterfaceInfoMap;
			Map<String, Object> tb_dev_run_if_table_map = runningInterfaceInfoMap.get(if_id + "_" + if_ver);
			// An entry without DEV_MODE_TYPE_CD counts as GUI, which leaves the property unset.
			String devModeCd = CommonUtils.strNvl(tb_dev_run_if_table_map.get("DEV_MODE_TYPE_CD"), "GUI");
			if(devModeCd.equalsIgnoreCase("TXT")) exchange.setProperty("TEXTMODE_INTERFACE", true);
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> checkInterfaceMode > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
	}
	
	@SuppressWarnings("unchecked")
	private boolean validationCheck(Exchange exchange) throws Exception {
		try {
			// NEED TO EVALUATION
			boolean oper_env = true;
			// oper_env is set to true just above, so the method returns true at this point, before
			// any lookup, and bodyMessageParser continues.
			if(oper_env) return true;
			
			InterfaceRequestMessage requestMessage = exchange.getIn().getBody(InterfaceRequestMessage.class);
			String if_id = requestMessage.getHeader().get("ifId").toString();
			String if_ver = requestMessage.getHeader().get("ifVer").toString();
			String ifIdVer = if_id + "_" + if_ver;
			
			CamelHelper.getInstance();
			Object valChkInfo = CamelHelper.ifValidationCheckerInfoListMap.get(ifIdVer);
			
			if(valChkInfo != null) {
				boolean validated = true;
				
				String validationFailMessage = "";
				Map<String, Object> bodyMap = requestMessage.getBody();
				List<Map> validationCheckInfoMap = (List<Map>)valChkInfo;
				Iterator iterator = validationCheckInfoMap.iterator();
				while(iterator.hasNext()) {
					Map checkItem = (Map)iterator.next();
					String fldName = checkItem.get("FLD_NM").toString();
					String valTypeCode = checkItem.get("VAL_TYPE_CD").toString();
					boolean mandatory = CommonUtils.strNvl(checkItem.get("MANDATORY_YN"), "O").equalsIgnoreCase("M");
					int fldMinLen = Double.valueOf(CommonUtils.strNvl(checkItem.get("FLD_MIN_LEN"), "0")).intValue();
					int fldMaxLen = Double.valueOf(CommonUtils.strNvl(checkItem.get("FLD_MAX_LEN"), "0")).intValue();
					int fldFloatLen = Double.valueOf(CommonUtils.strNvl(checkItem.get("FLD_FLOAT_MAX_LEN"), "0")).intValue();
					String regExpression = CommonUtils.strNvl(checkItem.get("REG_EXP"), "");
					Map<String, Object> typeCode = (checkItem.get("TYPE_CD_ID") == null) ? null : (Map<String, Object>) checkItem.get("TYPE_CD_ID");
					
					validated = true;
					validationFailMessage = "";
					Object fieldData = CommonUtils.getValueByDepthKey(bodyMap, fldName, "");
					
					// CHECK : MANDATORY FIELD
					if(mandatory && fieldData == null) {
						validationFailMessage = String.format("[%s] Field is Mandatory Field.", fldName);
						processValidationFail(exchange, validationFailMessage);
						return false;
					}
					
					switch(valTypeCode) {
					case "STRING":
						// CHECK : MIN LENGTH
						String fieldString = fieldData.toString();
						if(fieldString.length() < fldMinLen) {
							validated = false;
							validationFailMessage = String.format("[%s] Field's Minimum Length is %d, but real length is %d.", fldName, fldMinLen, fieldString.length());
						}
						else {
							// CHECK : MAX LENGTH
							if(fieldString.length() > fldMaxLen) {
								validated = false;
								validationFailMessage = String.format("[%s] Field's Maximum Length is %d, but real length is %d.", fldName, fldMaxLen, fieldString.length());
							}
						}
						break;
					case "FLOAT":
					case "DOUBLE":
						double fieldDouble = 0;
						try {
							fieldDouble = Double.valueOf(fieldData.toString());
						} catch(Exception e) {
							validated = false;
							validationFailMessage = String.format("[%s] Field's Type is Double or Float, but real type is not.", fldName);
						}
						if(validated) {
							if(fieldDouble < fldMinLen) {
								validated = false;
								validationFailMessage = String.format("[%s] Field's Minimum Value is %d, but real value is %d.", fldName, fldMinLen, fieldDouble);
							}
							else {
								// CHECK : MAX LENGTH
								if(fieldDouble > fldMaxLen) {
									validated = false;
									validationFailMessage = String.format("[%s] Field's Maximum Value is %d, but real value is %d.", fldName, fldMinLen, fieldDouble);
								}
								else {
									// CHECK : FLOATING POINT LENGTH
									String chkStr = String.format("%." + fldFloatLen + "f", fieldDouble);
									double chkVal = Double.valueOf(chkStr);
									if(fieldDouble != chkVal) {
										validated = false;
										validationFailMessage = String.format("[%s] Field's Floating Point Length is %d, but real length is greater than.", fldName, fldFloatLen);
									}
								}
							}
						}
						
						break;
					case "LONG":	// 숫자만 Long 처리 
						long fieldLong = 0;
						try {
							fieldLong = Double.valueOf(fieldData.toString()).longValue();
						} catch(Exception e) {
							validated = false;
							validationFailMessage = String.format("[%s] Field's Type is Long, but real type is not Long.", fldName);
						}
						if(validated) {
							if(fieldLong < fldMinLen) {
								validated = false;
								validationFailMessage = String.format("[%s] Field's Minimum Value is %d, but real value is %d.", fldName, fldMinLen, fieldLong);
							}
							else {
								// CHECK : MAX LENGTH
								if(fieldLong > fldMaxLen) {
									validated = false;
									validationFailMessage = String.format("[%s] Field's Maximum Value is %d, but real value is %d.", fldName, fldMaxLen, fieldLong);
								}
							}
						}
						
						break;
					case "INTEGER":
						int fieldInteger = 0;
						try {
							fieldInteger = Double.valueOf(fieldData.toString()).intValue();
						} catch(Exception e) {
							validated = false;
							validationFailMessage = String.format("[%s] Field's Type is Integer, but real type is not Integer.", fldName);
						}
						if(validated) {
							if(fieldInteger < fldMinLen) {
								validated = false;
								validationFailMessage = String.format("[%s] Field's Minimum Value is %d, but real value is %d.", fldName, fldMinLen, fieldInteger);
							}
							else {
								// CHECK : MAX LENGTH
								if(fieldInteger > fldMaxLen) {
									validated = false;
									validationFailMessage = String.format("[%s] Field's Maximum Value is %d, but real value is %d.", fldName, fldMaxLen, fieldInteger);
								}
							}
						}
						
						break;
					case "TYPE":
						// CHECK : TYPE FIELD VALUE
						Object typeVal = typeCode.get(fieldData.toString().trim());
						if(typeVal == null) {
							validated = false;
							validationFailMessage = String.format("[%s] Field's TYPE is not matched.", fldName);
						}
						
						break;
					case "REGEX":
						// CHECK : REGULAR EXPRESSION
						if(!(fieldData.toString().trim().matches(regExpression))) {
							validated = false;
							validationFailMessage = String.format("[%s] Field is not matched at Regular Expression [%s]", fldName, regExpression);
						}
						
						break;
					}
					
					// 하나라도 오류시에 Below Validation Process
					if(validated == false) break;
				}
				
				if(!validated) {
					processValidationFail(exchange, validationFailMessage);
					return false;
				}
			}
			
			return true;
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> validationCheck > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	private void processValidationFail(Exchange exchange, String message) throws Exception {
	}
	
	
	/**
	 * A lenient JSON parser for bodies whose request, header or payload may be missing. Unlike
	 * jsonparser, it keeps no raw data, sets no proxy id and does not call checkInterfaceMode. Any
	 * failure is rethrown as is, without an error code. Malformed JSON still fails at the Gson
	 * call.
	 */
	public void restDynamicMsgParser(Exchange exchange) throws Exception {
		try {
			InterfaceRequestMessage message = new InterfaceRequestMessage();

			String exchange_body = (String) exchange.getIn().getBody(String.class);
			exchange.setProperty("ORIGINAL_REQUEST_MSG", exchange_body);
			Map<String, Object> bodyMap = new Gson().fromJson(exchange_body, Map.class);
			Map<String, Object> headerMap  = new HashMap<String, Object>();
			Map<String, Object> payloadMap = new HashMap<String, Object>();
			// A body without request leaves headerMap as the empty map created above. A request
			// without header sets headerMap to null, because casting a null value succeeds.
			try {
				headerMap = (Map<String, Object>) ((Map<String, Object>)bodyMap.get("request")).get("header");
			} catch(Exception e) { }
			try {
				payloadMap = (Map<String, Object>) ((Map<String, Object>)bodyMap.get("request")).get("payload");
			} catch(Exception e) { }
			// A missing payload becomes an empty map, which gives an ifTotCnt of 0 and an empty
			// message body.
			if(payloadMap == null) payloadMap = new HashMap<String, Object>();
			
			message.setStart_tm(System.currentTimeMillis());
			message.setHeader(headerMap);
			// As in jsonparser, Gson yields a Double, so a count of 4 arrives as 4.0 and intValue
			// gives 4.
			message.setIfTotCnt((payloadMap.get("ifMsgCnt") == null) ? 0 : Double.valueOf(payloadMap.get("ifMsgCnt").toString()).intValue());
			Map<String, Object> payloadBodyMap = new HashMap<String, Object>();
			Iterator<String> iter = payloadMap.keySet().iterator();
			
			while (iter.hasNext()) {
				String key = iter.next();
				if("ifMsgCnt".equalsIgnoreCase(key)) continue;
				payloadBodyMap.put(key, payloadMap.get(key));
			}
			message.setBody(payloadBodyMap);
			
			// Marked json, so responseUnMashaller answers this request with the JSON rendering.
			exchange.setProperty("request_data_type", "json");
			exchange.setProperty("INTERFACE_COMMON_HEADER", headerMap);
			exchange.getIn().setBody(message);
			
		} catch(Exception e) {
			LOG.error("[StandardInterfaceMessageParser] >> restDynamicMsgParser > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
}
