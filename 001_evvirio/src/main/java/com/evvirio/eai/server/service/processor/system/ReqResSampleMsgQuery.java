/*
 * Answers an HTTP request through Camel with sample request and response messages for the running
 * interface named in the IF_ID header. The header is split into an interface id and a version, and
 * the stored sample is read through SystemInitializeProcessorDAO. A JSON sample is returned
 * unchanged. An XML sample is parsed as a WSDL, and WSDLSchemaService builds SOAP envelopes from
 * the input and output of its first SOAP action. Every failure is answered with a JSON body
 * holding errCode "-1" and an errMsg.
 */
package com.evvirio.eai.server.service.processor.system;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.dao.service.processor.SystemInitializeProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.ow2.easywsdl.wsdl.api.Description;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("reqResSampleMsgQuery")
public class ReqResSampleMsgQuery implements Processor {

	private static final Logger LOG = LoggerFactory.getLogger(ReqResSampleMsgQuery.class);

	@Resource
	private SystemInitializeProcessorDAO systemInitializeProcessorDAO;

	@Override
	public void process(Exchange exchange) throws Exception {

		LOG.debug("[ReqResSampleMsgQuery] >> process > Header => {}", exchange.getIn().getHeaders());

		Map<String, Object> responseMessageMap = new HashMap<String, Object>();
		Gson gson = new Gson();

		// These defaults are set before any branch runs. Only the no-sample branch changes the
		// code to 404, and only the XML branch changes the content type.
		exchange.getIn().setHeader("CamelHttpResponseCode", 200);
		exchange.getIn().setHeader("Content-Type", "application/json");

		try {

			Map<String, Object> headers = exchange.getIn().getHeaders();

			// IF_ID header carries "<interface id>_v<version>"
			String ifIdVer = CommonUtils.strNvl(headers.get("IF_ID"), "");
			String ifId = "";
			String ifVer = "";
			try {
				// Splitting at the last underscore keeps ids that contain underscores whole. For
				// example, "IF_ID_0001_v001" gives ifId "IF_ID_0001" and ifVer "v001". With no
				// underscore, lastIndexOf returns -1, substring(0, -1) throws, and the format
				// error reply is sent.
				ifId = ifIdVer.substring(0, ifIdVer.lastIndexOf("_"));
				ifVer = ifIdVer.substring(ifIdVer.lastIndexOf("_") + 1);
				// The version part must start with "v". The bare exception only routes control to
				// the format error reply. The "v" stays in IF_VER_NO.
				if(ifVer.startsWith("v") == false) {
					throw new Exception();
				}
			}catch(Exception e) {
				responseMessageMap.put("errCode", "-1");
				responseMessageMap.put("errMsg", "요청한 Interface ID 및 Version No가 정확하지 않습니다. 예; IF_ID_0001_v001");
				exchange.getOut().setBody(gson.toJson(responseMessageMap));
				return;
			}

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("IF_ID", ifId);
			paramMap.put("IF_VER_NO", ifVer);

			Map<String, Object> info = systemInitializeProcessorDAO.selectRunningInterfaceInfoByIfId(paramMap);
			// MSG_SAMPLE is decoded from bytes with the platform default charset. A null sample
			// becomes an empty string, which falls through to the 404 branch.
			String sampleMsg = (info.get("MSG_SAMPLE") == null ? "" : new String((byte[])info.get("MSG_SAMPLE")));

			// The first non-blank character decides the format: '{' means JSON is returned as is,
			// and '<' means the text is parsed as a WSDL.
			if(sampleMsg.trim().startsWith("{")) {
				exchange.getOut().setBody(sampleMsg.trim());
				return;
			}else if(sampleMsg.trim().startsWith("<")) {

				exchange.getIn().setHeader("Content-Type", "application/XML");

				Description desc = WSDLSchemaService.getWsdlParser(sampleMsg);
				List<String> soapActionList = WSDLSchemaService.getSoapActionList(desc, false);
				// Only the first SOAP action in the list is used for the input and output specs.
				Map<String, Object> wsdlSpecMap = WSDLSchemaService.getSoapInOutAtSoapAction(desc, soapActionList.get(0), false);

				Map<String, Object> inSpec = (Map<String, Object>)wsdlSpecMap.get("input");
				Map<String, Object> outSpec = (Map<String, Object>)wsdlSpecMap.get("output");

				// Each spec map is rendered as XML and then wrapped as a SOAP message under a
				// fixed namespace URI.
				String inSpecXml = WSDLSchemaService.convertMap2Xml(inSpec, 0);
				String outSpecXml = WSDLSchemaService.convertMap2Xml(outSpec, 0);

				String inSpecSoap = WSDLSchemaService.makeSoapMsg(inSpecXml, "http://server.integration.example/ws/");
				String outSpecSoap = WSDLSchemaService.makeSoapMsg(outSpecXml, "http://server.integration.example/ws/");

				responseMessageMap.put("request_msg_sample", inSpecSoap);
				responseMessageMap.put("response_msg_sample", outSpecSoap);
				exchange.getOut().setBody(gson.toJson(responseMessageMap));
				return;
			}else {
				// This branch is reached when the sample is empty or starts with neither '{' nor
				// '<'.
				exchange.getIn().setHeader("CamelHttpResponseCode", 404);
				responseMessageMap.put("errCode", "-1");
				responseMessageMap.put("errMsg", "No Request/Response Message Sample");
				exchange.getOut().setBody(gson.toJson(responseMessageMap));
				return;
			}
		}catch(Exception e) {
			// DAO or WSDL failures end up here and are answered with the exception message. The
			// response code header is not changed here.
			LOG.error("[ReqResSampleMsgQuery] >> process > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			responseMessageMap.put("errCode", "-1");
			responseMessageMap.put("errMsg", e.getMessage());
			exchange.getOut().setBody(gson.toJson(responseMessageMap));
			return;
		}
	}

}
