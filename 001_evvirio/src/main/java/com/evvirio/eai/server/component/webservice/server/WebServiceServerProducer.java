/*
 * Parses an incoming SOAP request against the WSDL that the endpoint's wsdlUrl names. process
 * reads the body as a String and copies the headers into a case-insensitive map, so a soapAction
 * header matches whatever its capitalisation. Without that header, or with it empty, nothing
 * further happens. Otherwise the WSDL is parsed and the input and output schemas of the operation
 * for that action are looked up. The XML is rebuilt as a SOAPMessage, only its Body content is
 * serialised, and that text is turned into JSON and then a Map with xmlns entries removed.
 */
package com.evvirio.eai.server.component.webservice.server;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultProducer;
import org.json.JSONObject;
import org.json.XML;
import org.ow2.easywsdl.wsdl.api.Description;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

public class WebServiceServerProducer extends DefaultProducer {
	private static final Logger LOG = LoggerFactory.getLogger(WebServiceServerProducer.class);
	private WebServiceServerEndpoint endpoint;

	public WebServiceServerProducer(WebServiceServerEndpoint endpoint) {
		super(endpoint);
		this.endpoint = endpoint;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void process(Exchange exchange) throws Exception {
		String wsdlUrl = endpoint.getWsdlUrl();
		String soapAction = "";
		// 메세지를 수신한다.
		String soapXml = exchange.getIn().getBody(String.class);
		Map<String, Object> headers = exchange.getIn().getHeaders();
		// TREE_MAP with CASE_INSENSITIVE_ORDER makes get("soapAction") find a header sent as
		// "SOAPAction". Two headers that differ only in case collapse into one entry, and the one
		// copied last wins.
		Map<String, Object> caseInsensitiveHeaders = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
		caseInsensitiveHeaders.putAll(headers); // 대소문자 구분 없게 headers를 복사한다.
		// 헤더에서 soapAction을 추출한다.
		if (caseInsensitiveHeaders.get("soapAction") != null && !caseInsensitiveHeaders.get("soapAction").toString().equals("")) {
			// The emptiness test above runs before trim, so a value of only spaces gets here and
			// leaves soapAction as "".
			soapAction = caseInsensitiveHeaders.get("soapAction").toString().trim();
			Description desc = WSDLSchemaService.getWsdlParser(wsdlUrl);
			// wsdl에서 soapAction에 해당하는 Operation의 input / output 스키마를 가져온다.
			Map<String, Object> spec = WSDLSchemaService.getSoapInOutAtSoapAction(desc, soapAction, false);
			// The unchecked casts rely on the spec map holding maps under "input" and "output". A
			// missing key gives null here rather than an exception.
			Map<String, Object> in_spec = (Map<String, Object>) spec.get("input");
			Map<String, Object> out_spec = (Map<String, Object>) spec.get("output");
			// 소스에 대한 메세지 객체를 구한다.
			SOAPMessage soapMessage = WSDLSchemaService.getSoapMessageFromXml(soapXml, soapAction);
			// 메세지에서 Body 부분만을 추출한다.
			String requestXml = getSOAPBody(soapMessage);
			// Body를 JSONObject 객체로 바꾼다.
			JSONObject jsonObj = XML.toJSONObject(requestXml);
			// Json이니까 Map 으로 바꾼다
			Map<String, Object> requestMap = new Gson().fromJson(jsonObj.toString(), Map.class);
			// xmlns 속성 제거
			WSDLSchemaService.removeElement(requestMap, "xmlns");
		}
	}

	/* 수신 데이터에서 Body 부분만을 가져오는 메서드 */
	private String getSOAPBody(SOAPMessage soapMessage) throws Exception {
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// A Transformer made without a stylesheet is the identity transform, so it copies the
			// DOM to text unchanged apart from serialisation.
			Transformer transformer = transformerFactory.newTransformer();
			// Under SAAJ, extractContentAsDocument needs exactly one child element in the Body and
			// throws SOAPException otherwise. It also detaches that content from the message.
			Document bodyDoc = soapMessage.getSOAPBody().extractContentAsDocument();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(baos);
			transformer.transform(new DOMSource(bodyDoc), result);
			// The identity transform writes UTF-8 by default, so decoding the bytes as UTF-8 keeps
			// non-ASCII text intact.
			return baos.toString("UTF-8");

		} catch (Exception e) {
			// The full stack trace is logged and then rethrown, so the exchange fails in process
			// instead of carrying on with a partial body.
			LOG.error("[WebServiceServerProducer] >> getSOAPBody :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
}
