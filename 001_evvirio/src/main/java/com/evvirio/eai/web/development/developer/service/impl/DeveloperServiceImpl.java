/*
 * Looks up the stored message sample of a running interface and returns a JSON string. The
 * combined id is split into id and version, the DAO row for that pair is read, and the start of
 * the MSG_SAMPLE text picks the branch: a JSON sample is returned as stored, a WSDL becomes SOAP
 * request and response samples, and anything else yields an error. Exceptions are not thrown to
 * the caller; they are reported in the JSON as errCode -1 with an errMsg.
 */
package com.evvirio.eai.web.development.developer.service.impl;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.dao.service.processor.SystemInitializeProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.web.development.developer.service.DeveloperService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ow2.easywsdl.wsdl.api.Description;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("developerService")
public class DeveloperServiceImpl implements DeveloperService {
	
	private static final Logger LOG = LoggerFactory.getLogger(DeveloperServiceImpl.class);

	@Autowired
	private SystemInitializeProcessorDAO systemInitializeProcessorDAO;
	
	@Override
	public String getInterfaceMessageSample(String ifIdVer) throws Exception {
		// The error paths and the WSDL path all serialize this one map, so a response holds either
		// errCode/errMsg or request_msg_sample/response_msg_sample.
		Map<String, Object> responseMessageMap = new HashMap<String, Object>();
		Gson gson = new Gson();
		String ifId = "";
		String ifVer = "";
		try {
			// ifIdVer is "<interface id>_v<version>", split at the last underscore
			try {
				// Example: IF_ID_0001_v001 splits at its last underscore into ifId IF_ID_0001 and
				// ifVer v001. Without any underscore, lastIndexOf gives -1 and substring(0, -1)
				// throws, and a null ifIdVer throws NullPointerException; both land in the
				// format-error catch below.
				ifId = ifIdVer.substring(0, ifIdVer.lastIndexOf("_"));
				ifVer = ifIdVer.substring(ifIdVer.lastIndexOf("_") + 1);
				// A version part not starting with v is rejected through the same catch, e.g.
				// IF_ID_0001 splits into IF_ID and 0001 and is refused.
				if (!ifVer.startsWith("v")) {
					throw new Exception();
				}
			} catch (Exception e) {
				responseMessageMap.put("errCode", "-1");
				responseMessageMap.put("errMsg", "요청한 Interface ID 및 Version No가 정확하지 않습니다. 예; IF_ID_0001_v001");
				return gson.toJson(responseMessageMap);
			}

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("IF_ID", ifId);
			paramMap.put("IF_VER_NO", ifVer);
			// If this returns null, the next line throws NullPointerException, which the outer
			// catch reports as errCode -1.
			Map<String, Object> info = systemInitializeProcessorDAO.selectRunningInterfaceInfoByIfId(paramMap);

			// The bytes are decoded with the platform default charset. A null column gives an
			// empty string, which matches neither prefix and falls through to the no-sample
			// branch.
			String sampleMsg = (info.get("MSG_SAMPLE") == null)?"":new String((byte[])info.get("MSG_SAMPLE"));
			// Trimming first means leading whitespace or newlines in the stored sample do not
			// change which branch is taken.
			if (sampleMsg.trim().startsWith("{")) {

				// JSON sample is returned as stored
				return sampleMsg.trim();

			} else if (sampleMsg.trim().startsWith("<")) {

				// WSDL sample: build SOAP request/response samples from the first SOAP action
				org.ow2.easywsdl.wsdl.api.Description desc = WSDLSchemaService.getWsdlParser(sampleMsg);
				List<String> soapActionList = WSDLSchemaService.getSoapActionList(desc, false);
				// Only the first SOAP action of the WSDL is used. If the list is empty, get(0)
				// throws IndexOutOfBoundsException, which is reported through the outer catch.
				Map<String, Object> wsdlSpecMap = WSDLSchemaService.getSoapInOutAtSoapAction(desc, soapActionList.get(0), false);
				Map<String, Object> inSpec = (Map<String, Object>) wsdlSpecMap.get("input");
				Map<String, Object> outSpec = (Map<String, Object>) wsdlSpecMap.get("output");
				String inSpecXml = WSDLSchemaService.convertMap2Xml(inSpec, 0);
				String outSpecXml = WSDLSchemaService.convertMap2Xml(outSpec, 0);
				String inSpecSoap = WSDLSchemaService.makeSoapMsg(inSpecXml, "http://server.sample-vendor.example/ws/");
				String outSpecSoap = WSDLSchemaService.makeSoapMsg(outSpecXml, "http://server.sample-vendor.example/ws/");
				responseMessageMap.put("request_msg_sample", inSpecSoap);
				responseMessageMap.put("response_msg_sample", outSpecSoap);

				return gson.toJson(responseMessageMap);

			} else {
				responseMessageMap.put("errCode", "-1");
				responseMessageMap.put("errMsg", "No Request/Response Message Sample");
				return gson.toJson(responseMessageMap);
			}
		} catch (Exception e) {
			LOG.error("[ReqResSampleMsgQuery] >> process > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			responseMessageMap.put("errCode", "-1");
			// The exception's own message becomes errMsg, so the text the caller sees depends on
			// where the failure happened.
			responseMessageMap.put("errMsg", e.getMessage());
			return gson.toJson(responseMessageMap);
		}
	}

}
