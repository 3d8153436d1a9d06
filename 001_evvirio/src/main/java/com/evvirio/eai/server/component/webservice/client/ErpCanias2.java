/*
 * Builds and unpacks SOAP messages for two routes between HMC interfaces and the Canias ERP,
 * working from WSDL files read from disk. Each request method parses its WSDL and takes the input
 * element template for one operation. It fills that template from the InterfaceRequestMessage body
 * through target=source mapping rules in ProcessorUtils.doRequestMapping, then wraps the resulting
 * XML in a SOAP envelope with the WSDL target namespace. Each response method maps the reply body
 * into an output map, installs it as the response payload and returns null. getAccessToken must
 * run before hmcToCaniasRequest, which reads SessionId and SecurityKey from the TOKEN_MAP property
 * that getAccessToken sets.
 */
package com.evvirio.eai.server.component.webservice.client;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.server.service.processor.ProcessorUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.ow2.easywsdl.wsdl.api.Description;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErpCanias2 {

	private final static Logger LOG = LoggerFactory.getLogger(ErpCanias2.class);
	
	/**
	 * WSDL files for the Canias service, the HMC reply and the outbound HMC call; each one is
	 * parsed again on every method call that uses it.
	 */
	String caniasWsdl =  "d:\\workspace\\XConnect_Server\\dist\\service\\wsdl\\ggm_canias_erp.wsdl";
	String hmcWsdl =  "d:\\workspace\\XConnect_Server\\dist\\service\\wsdl\\ToHKMCGDIH.wsdl";
	String toHmcWsdl =  "d:\\workspace\\XConnect_Server\\dist\\service\\wsdl\\ToHKMCHQV3.wsdl";
	
	public String hmcToCaniasRequest(Exchange exchange) {
	    String soap = null;
		try {
	    	Description desc = WSDLSchemaService.getWsdlParser(new File(caniasWsdl));
	    	// Selects the callService operation with an empty binding name and keeps only its
	    	// input template; the mapping fills this template map, and it is serialized later.
	    	Map<String, Object> inOutSpecMap = WSDLSchemaService.getSoapInOutAtSoapAction(desc, "", "callService", false);
	    	Map<String, Object> inSpec = (Map<String, Object>) inOutSpecMap.get("input");
	    	
	    	// The cast requires the exchange body to be an InterfaceRequestMessage; any other body
	    	// throws, and the method then returns null.
	    	InterfaceRequestMessage dataBody = (InterfaceRequestMessage)exchange.getIn().getBody();

	    	String tNs = desc.getTargetNamespace();
	    	LinkedList<String> mappingRuleList 	= new LinkedList<>();
	    	List<String> innMapping = new ArrayList<>();
	    	// A missing TOKEN_MAP property throws here, so getAccessToken has to have run on this
	    	// exchange first.
	    	String SessionId = (String) ((Map)exchange.getProperty("TOKEN_MAP")).get("SessionId");
	    	String SecurityKey = (String) ((Map)exchange.getProperty("TOKEN_MAP")).get("SecurityKey");
	    	String ServiceId = (String) exchange.getProperty("ServiceId");
	    	String Compressed = "0";
	    	String Permanent = "0" ;
	    	String ExtraVariables = "";
	    	String RequestId = "0";
	    	// The session values and fixed flags are written into the body so the mapping rules
	    	// below can read them as payload fields.
	    	Map<String, Object> soapRawMap1 = dataBody.getBody();

	    	soapRawMap1.put("SessionId", SessionId);
	    	soapRawMap1.put("SecurityKey", SecurityKey);
	    	soapRawMap1.put("ServiceId", ServiceId);
	    	soapRawMap1.put("Compressed", Compressed);
	    	soapRawMap1.put("Permanent", Permanent);
	    	soapRawMap1.put("ExtraVariables", ExtraVariables);
	    	soapRawMap1.put("RequestId", RequestId);
    		if (exchange.getProperty("CANIAS_DATA")!= null) {
    			// HTML4 escaping keeps the embedded data as text inside the Parameters element;
    			// for example <a>1</a> becomes &lt;a&gt;1&lt;/a&gt;.
    			soapRawMap1.put("Parameters", StringEscapeUtils.escapeHtml4(exchange.getProperty("CANIAS_DATA").toString()));
    		}
	    	
	    	
	    	// Each rule reads target=source: the left path is in the WSDL input template, and the
	    	// right path is in the message body.
	    	innMapping.add("data.callService.SessionId=payload.SessionId");
	    	innMapping.add("data.callService.SecurityKey=payload.SecurityKey");
	    	innMapping.add("data.callService.ServiceId=payload.ServiceId");
	    	innMapping.add("data.callService.Compressed=payload.Compressed");
	    	innMapping.add("data.callService.Permanent=payload.Permanent");
	    	innMapping.add("data.callService.RequestId=payload.ExtraVariables");
    		// The Parameters rule is added only when the body received a Parameters entry above,
    		// so the two checks must stay in step.
    		if (exchange.getProperty("CANIAS_DATA")!= null) {
    	    	innMapping.add("data.callService.Parameters=payload.Parameters");
    		}
	    	
	    	mappingRuleList.addAll(innMapping);
	    	ProcessorUtils.doRequestMapping(dataBody, inSpec, mappingRuleList, false);

	    	Map<String, Object> bodyMap = (Map<String, Object>) dataBody.getBody();
	    	// mappingRuleList is non-null here, so the filled inSpec template, not the raw body,
	    	// becomes the XML.
	    	String xml = WSDLSchemaService.convertMap2Xml( mappingRuleList != null ? inSpec : bodyMap, 0 );
	    	soap = WSDLSchemaService.makeSoapMsg(xml, tNs);
	    	

			LOG.debug("[hmcToCaniasRequest] >> :: Created SOAP XML -----------------------------------");
			// keep the security key out of the log
			String loggedSoap = soap;
			// The key is masked only when it is non-empty, because replacing an empty string would
			// insert the mask between every character.
			if (loggedSoap != null && SecurityKey != null && !SecurityKey.isEmpty()) {
				loggedSoap = loggedSoap.replace(SecurityKey, "****");
			}
			LOG.debug(loggedSoap);
			LOG.debug("\n------------------------------------------------------------------------------");
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return soap;
	}


    public String hmcToCaniasResponse(Exchange exchange) {
	    String soap = null;
		try {
	    	Description desc = WSDLSchemaService.getWsdlParser(new File(hmcWsdl));
	    	Map<String, Object> inOutSpecMap = WSDLSchemaService.getSoapInOutAtSoapAction(desc, "CommSupplier_CommFromOthers_WS_ToHKMCGDIH_Binder_ToHKMCGDIH", "", false);
	    	Map<String, Object> outSpec = (Map<String, Object>) inOutSpecMap.get("output");
	    	// The body must already be an InterfaceResponseMessage holding the Canias callService
	    	// reply.
	    	InterfaceResponseMessage dataBody = (InterfaceResponseMessage)exchange.getIn().getBody();

	    	String tNs = desc.getTargetNamespace();
	    	LinkedList<String> mappingRuleList 	= new LinkedList<>();
	    	List<String> innMapping = new ArrayList<>();
	    	// A missing DATATYPE property makes the ZIP check below throw, and the method then
	    	// returns null without setting a payload. The ZIP flag becomes ZIP when DATATYPE
	    	// contains ZIP and TEXT otherwise.
	    	String dataType = (String) exchange.getProperty("DATATYPE");
	    	
	    	innMapping.add("data.ToHKMCGDIHResponse.IFRESULT=payload.callService.SYSStatus");
	    	innMapping.add("data.ToHKMCGDIHResponse.IFMESSAGE=payload.callService.SYSStatusError");
	    	innMapping.add("data.ToHKMCGDIHResponse.OUT_DATA.outData=payload.callService.Response.Value");
	    	
	    	//<<<<<< ZIP & DATATYPE
	    	dataBody.getBody().put("ZIP", dataType.contains("ZIP") ? "ZIP" : "TEXT" );
	    	// JSON is tested before TEXT, and anything else falls back to XML: ZIPJSON gives JSON,
	    	// ZIPTEXT gives TEXT, and plain XML gives ZIP flag TEXT with type XML.
	    	String dataTypeOut = "XML";
	    	if ( dataType.contains("JSON") ) {
	    		dataTypeOut = "JSON";
	    	} else if ( dataType.endsWith("TEXT") ) {
	    		dataTypeOut = "TEXT";
	    	}
	    	dataBody.getBody().put("DATATYPE", dataTypeOut);
	    	innMapping.add("data.ToHKMCGDIHResponse.ZIP=payload.ZIP");
	    	innMapping.add("data.ToHKMCGDIHResponse.DATATYPE=payload.DATATYPE");
	    	
	    	// Response.Value arrives HTML-escaped. It is unescaped, converted by
	    	// base64ZipConversionZip according to DATATYPE and written back before mapping,
	    	// because the OUT_DATA rule copies this same value.
	    	String escapedXML = (String)CommonUtils.getValueByDepthKey(dataBody.getBody(), "callService.Response.Value", "");
	    	String unEscapedXML = StringEscapeUtils.unescapeHtml4(escapedXML);
	    	unEscapedXML = CommonUtils.base64ZipConversionZip(dataType, unEscapedXML); 
	    	CommonUtils.setValueAtDepthKey( dataBody.getBody(), "callService.Response.Value", unEscapedXML, "");

	    	mappingRuleList.addAll(innMapping);

	    	// The rules write into the output template, which then replaces the message payload;
	    	// the method's own return value stays null.
	    	ProcessorUtils.doRequestMapping(dataBody, outSpec, mappingRuleList, false);

	    	if (dataBody instanceof InterfaceResponseMessage) {
	    		dataBody.setPayload(outSpec);
	    	}
	    	
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		
		return soap;
    }

	public String ggmToHmcRequest(Exchange exchange) {
	    String soap = null;
		try {
	    	Description desc = WSDLSchemaService.getWsdlParser(new File(toHmcWsdl));
	    	Map<String, Object> inOutSpecMap = WSDLSchemaService.getSoapInOutAtSoapAction(desc, "CommSupplier_CommFromOthers_WS_ToHKMCHQV3_Binder_ToHKMCHQV3", "", false);
	    	Map<String, Object> inSpec = (Map<String, Object>) inOutSpecMap.get("input");

	    	InterfaceRequestMessage dataBody = (InterfaceRequestMessage)exchange.getIn().getBody();

	    	String tNs = desc.getTargetNamespace();
	    	LinkedList<String> mappingRuleList 	= new LinkedList<>();
	    	List<String> innMapping = new ArrayList<>();
	    	
	    	// The body's T_DATA value becomes the InputData element under IN_DATA.
	    	innMapping.add("data.ToHKMCHQV3.IN_DATA.InputData=payload.T_DATA");
	    	

	    	mappingRuleList.addAll(innMapping);
	    	ProcessorUtils.doRequestMapping(dataBody, inSpec, mappingRuleList, false);
	    	
	    	// These fixed header values are set after the mapping, so they overwrite anything the
	    	// mapping put at the same paths.
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.COMPANY", "HMC", "");
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.SENDER", "GGM", "");
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.IFID", "VPRON055", "");
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.DOCUMENTTYPE", "JSONTEST", "");
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.RECORDCOUNT", "1", "");
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.TARGET_SYSTEM", "TEST", "");
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.ZIP", "TEXT", "");
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.DATATYPE", "XML", "");
	    	CommonUtils.setValueAtDepthKey(inSpec, "ToHKMCHQV3.OutPutFlag", "0", "");
	    	
	    	Map<String, Object> bodyMap = (Map<String, Object>) dataBody.getBody();
	    	// As in hmcToCaniasRequest, the filled template is serialized and wrapped with the
	    	// WSDL target namespace.
	    	String xml = WSDLSchemaService.convertMap2Xml( mappingRuleList != null ? inSpec : bodyMap, 0 );
	    	soap = WSDLSchemaService.makeSoapMsg(xml, tNs);
	    	

			LOG.debug("[hmcToCaniasRequest] >> :: Created SOAP XML -----------------------------------");
			LOG.debug(soap);
			LOG.debug("\n------------------------------------------------------------------------------");
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return soap;
	}

	public String ggmToHmcResponse(Exchange exchange) {
	    String soap = null;
		try {
	    	Description desc = WSDLSchemaService.getWsdlParser(new File(hmcWsdl));
	    	// The reply payload is built as a map with the single key T_DATA, starting as an empty
	    	// string.
	    	Map<String, Object> outSpec = new HashMap<String, Object>();
	    	outSpec.put("T_DATA", "");

	    	InterfaceResponseMessage dataBody = (InterfaceResponseMessage)exchange.getIn().getBody();

	    	String tNs = desc.getTargetNamespace();
	    	LinkedList<String> mappingRuleList 	= new LinkedList<>();
	    	List<String> innMapping = new ArrayList<>();
	    	String dataType = (String) exchange.getProperty("DATATYPE");
	    	
	    	// Copies OUT_DATA from the HMC reply into T_DATA.
	    	innMapping.add("data.T_DATA=payload.ToHKMCHQV3Response.OUT_DATA");
	    	

	    	mappingRuleList.addAll(innMapping);
	    	
	    	ProcessorUtils.doRequestMapping(dataBody, outSpec, mappingRuleList, false);

	    	Map<String, Object> headerMap = null;
			headerMap = (Map<String, Object>)dataBody.getHeader();

			if (dataBody instanceof InterfaceResponseMessage) {
	    		// Swapping sender and receiver in the header addresses the reply back to the side
	    		// that sent the request; the swap changes the header map in place.
	    		swapHeaderSenderReceiverInfo(headerMap);
	    		headerMap = (Map<String, Object>)dataBody.getHeader();
	    		dataBody.setHeader(headerMap);
	    		// The new payload holds only T_DATA, and the method itself returns null.
	    		dataBody.setPayload(outSpec);
	    	}
	    	
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		
		return soap;
	}
	
	/**
	 * Stores SessionId and SecurityKey in a new map as the exchange property TOKEN_MAP and returns
	 * that map; hmcToCaniasRequest reads these two top-level keys.
	 */
	public Map getAccessToken( Exchange exchange ) throws Exception {
		try {
			String xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"http://webservice.ias.com\">\r\n" + 
					"   <soap:Header/>\r\n" + 
					"   <soap:Body>\r\n" + 
					"      <ws:login>\r\n" + 
					"      <Client>00</Client>\r\n" + 
					"      <Language>KO</Language>\r\n" + 
					"      <DBServer>CANIAS</DBServer>\r\n" + 
					"      <DBName>GGMPRE</DBName>\r\n" + 
					"      <ApplicationServer>203.0.113.20:27499</ApplicationServer>\r\n" +
					"      <Username>IFUSER</Username>\r\n" + 
					"      <Password>PASSWORD_PLACEHOLDER</Password>\r\n" + 
					"      <Encrypted>0</Encrypted>\r\n" + 
					"      <Compression>0</Compression>\r\n" + 
					"      <LCheck/>\r\n" + 
					"      <VKey/>\r\n" + 
					"      </ws:login>\r\n" + 
					"   </soap:Body>\r\n" + 
					"</soap:Envelope>" ;

			Map response = new HashMap();
			response.put("SessionId", "sample_key");
			response.put("SecurityKey", "security_key");
			
			exchange.setProperty("TOKEN_MAP" , response);

	    	return response;
	    } catch (Exception e) {
	    	e.printStackTrace();
			// On failure an empty map is stored, so hmcToCaniasRequest reads null session values
			// instead of failing on a missing property.
			exchange.setProperty("TOKEN_MAP" , new HashMap<String, Object>());
	    }
	    
	    return null;
	}
	
	/**
	 * WS 를 호출하여 Access(Security) Token 을 획득한다 
	 */
	private static Map getAccessToken( String tokenIssueUrl, String requestbody ) {
		String response 	= getAccessTokenCall( tokenIssueUrl, requestbody );
    	JSONObject jsonObj 	= XML.toJSONObject(response, XMLParserConfiguration.KEEP_STRINGS);
    	Map resultMap = new Gson().fromJson(jsonObj.toString(), Map.class);
    	
    	// replace each referencing element with the content it refers to
    	Map replM = new HashMap();
    	WSDLSchemaService.expandHref(resultMap, resultMap, replM);
    	for ( Object okey : replM.keySet() ) {
    		Object vData = replM.get(okey);
    		((Map)okey).clear();
    		((Map)okey).putAll((Map)vData);
    		((Map)vData).clear();
    	}
    	WSDLSchemaService.normalizeElement(resultMap, null, null);
    	
    	return resultMap;
	}
	
	/**
	 * WS 를 호출하여 Access(Security) Token 을 획득한다 
	 */
	private static String getAccessTokenCall( String tokenIssueUrl, String requestbody ) {
		// The client is closed once the call finishes, whatever the outcome.
		CloseableHttpClient client 	= HttpClients.createMinimal();

    	try {
			HttpPost post 		= new HttpPost(tokenIssueUrl);
			
	    	post.setHeader("Accept", "application/xml");
	    	post.setHeader("Content-type", "application/xml");
	    	post.setHeader("SOAPAction", "");
	    	
			StringEntity stringEntity 			= new StringEntity(requestbody);
			post.setEntity(stringEntity);
			CloseableHttpResponse httpResponse 	= client.execute(post);
			
			// http 응답 상태, 응답 데이터 확인
	    	if( httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK ) {
	    		BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
	        	String inputLine; String content = "";
	        	while ((inputLine = reader.readLine()) != null) {
	        		content += inputLine;
	        	}
	        	
	        	reader.close();
	        	
	        	return content;
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e1) {
			}
		}
    	
    	return null;
	}

	/**
	 * Exchanges sender with receiver and sender group with receiver group; for example ifSender=A
	 * and ifReceiver=B become ifSender=B and ifReceiver=A. Each value is read through strNvl with
	 * an empty-string default, so every swapped entry is a String. A null header throws, and the
	 * error is logged with the header left as it was.
	 */
	private void swapHeaderSenderReceiverInfo(Map<String, Object> header) {
		try {
			String sender 		=  CommonUtils.strNvl(header.get("ifSender"), "");
			String senderGrp 	=  CommonUtils.strNvl(header.get("ifSenderGrp"), "");
			String receiver 	=  CommonUtils.strNvl(header.get("ifReceiver"), "");
			String receiverGrp 	=  CommonUtils.strNvl(header.get("ifReceiverGrp"), "");

			header.put("ifSender", receiver);
			header.put("ifSenderGrp", receiverGrp);
			header.put("ifReceiver", sender);
			header.put("ifReceiverGrp", senderGrp);
		} catch (Exception e) {
			LOG.error("[ResponseMappingProcessor] >> swapHeaderSenderReceiverInfo > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
	}
}
