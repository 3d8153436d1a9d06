/*
 * Bridges Camel exchanges to Canias ERP calls. The four conversion methods pass the exchange to a
 * shared CommonReflectionUtils instance together with a target string naming a class and method,
 * and return the result as text, or null after logging any failure. getAccessToken builds a SOAP
 * login envelope from the erp.canias.* settings and posts it to the configured URL. It turns the
 * XML reply into nested maps and stores that map on the exchange as TOKEN_MAP for later route
 * steps; a failed login stores an empty map instead.
 */
package com.evvirio.eai.server.component.webservice.client;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonReflectionUtils;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

public class ErpCanias {

	private final static Logger LOG = LoggerFactory.getLogger(ErpCanias.class);
	/**
	 * One static reflection caller is shared by every instance and every method below.
	 */
	public static CommonReflectionUtils inCaller = new CommonReflectionUtils();
	
	public String hmcToCaniasRequest(Exchange exchange) {
		try {
			// The target string names the class and method that inCaller runs with this exchange;
			// the other three methods differ only in the method named inside the brackets.
			Object rtn = inCaller.runSiProcessReturn(exchange, "com.evvirio.eai.external.HmcEaiConnect.ErpCanias[hmcToCaniasRequest]");
			
			// A null result throws here and is handled by the catch below, so the caller gets null
			// just as for any other failure.
			return rtn.toString();
		} catch (Exception e) {
			LOG.error("[ErpCanias] >> hmcToCaniasRequest > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			e.printStackTrace();
		}
		
		return null;
	}

    public String hmcToCaniasResponse(Exchange exchange) {
		try {
			Object rtn = inCaller.runSiProcessReturn(exchange, "com.evvirio.eai.external.HmcEaiConnect.ErpCanias[hmcToCaniasResponse]");
			
			return rtn.toString();
		} catch (Exception e) {
			LOG.error("[ErpCanias] >> hmcToCaniasResponse > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			e.printStackTrace(System.out);
		}
		
		return null;
    }

	public String ggmToHmcRequest(Exchange exchange) {
		try {
			Object rtn = inCaller.runSiProcessReturn(exchange, "com.evvirio.eai.external.HmcEaiConnect.ErpCanias[ggmToHmcRequest]");
			
			return rtn.toString();
		} catch (Exception e) {
			LOG.error("[ErpCanias] >> ggmToHmcRequest > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			e.printStackTrace();
		}
		
		return null;
	}

	public String ggmToHmcResponse(Exchange exchange) {
		try {
			Object rtn = inCaller.runSiProcessReturn(exchange, "com.evvirio.eai.external.HmcEaiConnect.ErpCanias[ggmToHmcResponse]");
			
			return rtn.toString();
		} catch (Exception e) {
			LOG.error("[ErpCanias] >> ggmToHmcResponse > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			e.printStackTrace(System.out);
		}
		
		return null;
	}
	
	/**
	 * Logs in to the Canias web service and returns the parsed login reply, which is also stored
	 * as the exchange property TOKEN_MAP.
	 */
	public Map getAccessToken( Exchange exchange ) throws Exception {
		try {
			// The server, the login and the service URL are the settings erp.canias.*; the values here are their defaults.
			Environment env = CamelHelper.getInstance().getContext().getEnvironment();
			String xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"http://webservice.ias.com\">\r\n" + 
					"   <soap:Header/>\r\n" + 
					"   <soap:Body>\r\n" + 
					"      <ws:login>\r\n" + 
					"      <Client>00</Client>\r\n" + 
					"      <Language>KO</Language>\r\n" + 
					"      <DBServer>CANIAS</DBServer>\r\n" + 
					"      <DBName>GGMPRE</DBName>\r\n" + 
					"      <ApplicationServer>" + env.getProperty("erp.canias.application.server", "203.0.113.10:27499") + "</ApplicationServer>\r\n" + 
					"      <Username>" + env.getProperty("erp.canias.username", "IFUSER") + "</Username>\r\n" + 
					"      <Password>" + env.getProperty("erp.canias.password", "PASSWORD_PLACEHOLDER") + "</Password>\r\n" + 
					"      <Encrypted>0</Encrypted>\r\n" + 
					"      <Compression>0</Compression>\r\n" + 
					"      <LCheck/>\r\n" + 
					"      <VKey/>\r\n" + 
					"      </ws:login>\r\n" + 
					"   </soap:Body>\r\n" + 
					"</soap:Envelope>" ;
			// The private overload posts the envelope and converts the XML reply into nested maps
			// keyed by element name.
			Map response = getAccessToken(env.getProperty("erp.canias.url", "http://203.0.113.10:8080/CaniasWS-v2/services/CaniasWebService"), xml);
			String securitykey = (String) CommonUtils.getValueByDepthKey(response, "Envelope.Body.loginResponse.SecurityKey", "");
			String SessionId = (String) CommonUtils.getValueByDepthKey(response, "Envelope.Body.loginResponse.SessionId", "");
			
			// The whole parsed reply is stored, so the session and security values sit under
			// Envelope.Body.loginResponse rather than at the top level.
			exchange.setProperty("TOKEN_MAP" , response);

	    	return response;
	    } catch (Exception e) {
	    	e.printStackTrace();
			// Any failure, including an unreachable server or an unreadable reply, leaves an empty
			// TOKEN_MAP on the exchange and returns null, so later steps still find the property
			// present.
			exchange.setProperty("TOKEN_MAP" , new HashMap<String, Object>());
	    }
	    
	    return null;
	}
	
	/**
	 * WS 를 호출하여 Access(Security) Token 을 획득한다 
	 */
	private static Map getAccessToken( String tokenIssueUrl, String requestbody ) {
		// A null here, from a non-200 status or a failed request, makes the XML parse below throw,
		// and the public getAccessToken catches that.
		String response 	= getAccessTokenCall( tokenIssueUrl, requestbody );
    	// KEEP_STRINGS leaves element text as strings, so a value such as 00 stays "00" instead of
    	// becoming the number 0.
    	JSONObject jsonObj 	= XML.toJSONObject(response, XMLParserConfiguration.KEEP_STRINGS);
    	// Round-tripping through the JSON text turns the JSONObject into plain nested Maps and
    	// Lists that the WSDL helpers can walk.
    	Map resultMap = new Gson().fromJson(jsonObj.toString(), Map.class);
    	
    	// replace each referencing element with the content it refers to
    	Map replM = new HashMap();
    	WSDLSchemaService.expandHref(resultMap, resultMap, replM);
    	// Each key is a referencing element map and its value is the referenced content; the
    	// content is copied into the referencing map and then emptied at its source, so it appears
    	// only once in the tree.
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
	    		// Only a 200 reply is read; any other status falls through to the null return.
	    		BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
	        	String inputLine; String content = "";
	        	// readLine drops line breaks, so the reply is joined into a single line before XML
	        	// parsing.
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
    	
    	// Reached for a non-200 status or after an exception, which is printed but not rethrown.
    	return null;
	}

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
