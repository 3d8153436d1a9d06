/*
 * Converts payloads for a SOAP interface whose body arrives as a nested map under the ToHKMCGDIH
 * element. dataBody pulls InputData out of the request as text: it decompresses with
 * Gzip.decompress64 when ZIP is set, passes JSON through and renders map content as XML.
 * outPutprocess validates the response text against DATATYPE, rewrites it through sampleoutput so
 * keys under ROOT.inputs carry an O_ prefix, and optionally compresses it. It then wraps the
 * result code, message and data in a SOAP response envelope set on the exchange. The JSON, XML and
 * map converters below go through Jackson and org.json and turn failures into
 * EvviRioEaiServerException.
 */
package com.evvirio.si.external.HmcEaiConnect;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.DefaultSerializerProvider;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.util.Gzip;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Handler;
import org.json.JSONObject;
import org.json.XML;

/**
 * Has no fields, so one instance can serve many exchanges at once.
 */
public class ICustomMessageMapper {
//	Receive Mapping
	public void outPutprocess(Exchange exchange,Map<String, Object> soapBodyMap,String responseData) throws Exception {

		String company = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.COMPANY", "");
		String sender = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.SENDER", "");
		String ifid = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.IFID", "");
		String documenttype = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.DOCUMENTTYPE", "");
		String target_system = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.TARGET_SYSTEM", "");
		String zip = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.ZIP", "");
		String datatype = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.DATATYPE", "");

		String errMsg = "";
		// errCd starts at S and becomes E on a failed type check or when an ERR_MSG exchange
		// property is present.
		String errCd = "S";
		if(exchange.getProperty("ERR_MSG") != null) {
			errMsg = (String) exchange.getProperty("ERR_MSG");
		}
		
		
		String data = responseData;
		// An empty response skips conversion and compression, so data stays empty.
		if(!responseData.isEmpty()) {
			// Conversion is tried only with no pending error message, so an ERR_MSG text leaves
			// the raw response in data.
			if(errMsg.equals("")) {
				if(!bDataCheck(responseData, datatype)) {
					errMsg = "Messsage Type Conversion Error";
					errCd = "E";
				}else {
					data = sampleoutput(responseData, datatype);
				}
			}
			// Compression applies whether or not the data was converted.
			if(zip.equals("ZIP")) {
				data = Gzip.compress64(data);
			}		
		}
		// Tests the property again, so an ERR_MSG that is present but empty still yields E.
		if(exchange.getProperty("ERR_MSG") != null || !errMsg.isEmpty()) {
			errCd = "E";
		}

		// errMsg and JSON data are XML-escaped; XML data is put in as it is, as markup inside
		// the envelope.
		String sampleoutputData = 
				 "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:toh=\"http://receive.example:7011/services/receive\">\r\n"
				+"   <soapenv:Header/>\r\n"
				+"   <soapenv:Body>\r\n"
				+"      <toh:ToHKMCGDIHResponse>\r\n"
				+"         <IFRESULT>"+errCd+"</IFRESULT>\r\n"
				+"         <IFMESSAGE>"+XML.escape(errMsg)+"</IFMESSAGE>\r\n";

		// OUT_DATA is written only when errMsg is empty; otherwise the envelope holds just
		// IFRESULT and IFMESSAGE.
		if(errMsg.equals("")) {
			sampleoutputData+=
				  "         <OUT_DATA>\r\n"
				 +"         \t<outData>\r\n"+
				 			   ("JSON".equals(datatype) ? XML.escape(data) : data)+
				 "\r\n         \t</outData>\r\n"
				+"         </OUT_DATA>\r\n";
		}

		sampleoutputData+=  
				 "      </toh:ToHKMCGDIHResponse>\r\n"
				+"   </soapenv:Body>\r\n"
				+"</soapenv:Envelope>";
		
		//data Mapping Setting
		Exchange exchangeOrg = (Exchange) exchange;
		// The envelope goes into both the out and in body, so later steps read the same text from
		// either message.
		exchangeOrg.getOut().setBody(sampleoutputData);
		exchangeOrg.getIn().setBody(sampleoutputData);
	}

	public String dataBody(Map<String, Object> soapBodyMap,boolean bsample) throws Exception {

		String receiveData = "";

		String company = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.COMPANY", "");
		String sender = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.SENDER", "");
		String ifid = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.IFID", "");
		String documenttype = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.DOCUMENTTYPE", "");
		String target_system = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.TARGET_SYSTEM", "");
		String zip = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.ZIP", "");
		String datatype = (String) CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.DATATYPE", "");

		//Map값으로 들어옴
		//received Data Process
		
		//data Mapping Setting
		if(CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.IN_DATA.InputData", "") != null) {
			Object inData = CommonUtils.getValueByDepthKey(soapBodyMap, "ToHKMCGDIH.IN_DATA.InputData", "");
			// ZIP takes precedence over DATATYPE, and the value must then be a String for the cast
			// to succeed.
			if(zip.equals("ZIP")) {
				String inDatastr = (String) inData;
				receiveData = Gzip.decompress64(inDatastr);
			}else if(datatype.equals("JSON")) {
				receiveData = (String) inData;
			}else if(inData instanceof Map) {
				Map m = (Map<String, Object>)inData;
				receiveData = MapToXml(m);
		 	}else {
		 		receiveData = inData.toString();
		 	}
		}
		return receiveData;
	}
	/**
	 * Only a prefix test is made. JSON must begin with { with no trimming, so leading spaces fail
	 * it, while XML must begin with < after trimming. Any other type, including null, passes.
	 */
	public boolean bDataCheck(String strData,String type) {
		if(type == null) type = "";
		if(strData == null) strData = "";
		
		if(type.trim().equals("JSON") ) {
			if(!strData.startsWith("{")) {
				return false;
			}
		}else if(type.trim().equals("XML") ) {
			if(!strData.trim().startsWith("<")) {
				return false;
			}
		}
		return true;
	}
	public String sampleoutput(String data,String datatype) throws Exception {
		try {
			String xmlData = "";
			// JSON text not beginning with { leaves xmlData empty, as does a DATATYPE other than
			// JSON or XML.
			if(datatype.equals("JSON")) {
				if(data.startsWith("{")) {
					xmlData = JsonToXml(data);
				}
			}else if(datatype.equals("XML")) {
				xmlData = data;
			}
			// JSON is first turned into XML, so both types are read through the same XML-to-map
			// path.
			Map<String, Object> map = XmlToMap(xmlData);
			if(CommonUtils.getValueByDepthKey(map, "ROOT.inputs", "") != null) {
				Map<String, Object> outMap = (Map<String, Object>) CommonUtils.getValueByDepthKey(map, "ROOT.inputs", "");
				Map<String, Object>  nwMap = new HashMap();
				// Output keys are prefixed with "O_"
				for(Iterator<String> iterator = outMap.keySet().iterator(); iterator.hasNext();) {
				   String key = iterator.next();
				   Object val = outMap.get(key);
				   // A key already starting with O_ is kept, so no key is prefixed twice: NAME
				   // becomes O_NAME, and O_CODE stays O_CODE. If both X and O_X are present, they
				   // land on one key and the one iterated last wins.
				   if(!key.startsWith("O_")) {
					nwMap.put("O_"+key, val);
				   }else {
						nwMap.put(key, val);
					}
				}
				
				if(datatype.equals("JSON")) {
					// JSON output wraps the renamed map in a one-element inputs array under ROOT.
					xmlData = "{\"ROOT\":{\"inputs\":["+MapToJson(nwMap)+"]}}";
				}else {
					// XML output nests the MapToXml text inside ROOT and inputs elements.
					xmlData = "<ROOT>\r\n"
						    +"  <inputs>\r\n"
							+MapToXml(nwMap)
							+"  </inputs>\r\n"
							+"</ROOT>";
				}
			}else {
				// When the ROOT.inputs lookup gives null, the input is returned unchanged.
				xmlData = data;
			}
				return xmlData;
		}catch(Exception e) {
			e.printStackTrace();
			// Any failure, a failed cast of inputs among them, surfaces as this exception with a
			// fixed message.
			throw new EvviRioEaiServerException("DataConverter MapToJson Exception19999");
		}

	}

	//============================================================
	@Handler
	public String MapToXml(Map<String, Object> map) throws Exception{
		try {
			ObjectMapper mapper = new ObjectMapper();
			DefaultSerializerProvider sp = new DefaultSerializerProvider.Impl();
			// Swapping in NullSerializer makes null map values come out as empty strings before
			// org.json turns the JSON into XML.
			sp.setNullValueSerializer(new NullSerializer());
			mapper.setSerializerProvider(sp);

			String json_str = mapper.writeValueAsString(map);

			JSONObject json_obj = new JSONObject(json_str);
			// Without a tag name, XML.toString writes one element per key and no enclosing root;
			// for example, {A:1} becomes <A>1</A>.
			String xml = XML.toString(json_obj);

			return xml;
		}catch(Exception e) {
			e.printStackTrace();

			throw new EvviRioEaiServerException("DataConverter MapToXml Exception19999");
		}
	}

	@Handler
	public String JsonToXml(String json_str) throws Exception{
		try {
			JSONObject json_obj = new JSONObject(json_str);
			String xml = XML.toString(json_obj);

			return xml;
		}catch(Exception e) {
			e.printStackTrace();

			throw new EvviRioEaiServerException("DataConverter JsonToXml Exception19999");
		}
	}


	public String MapToJson(Map<String, Object> map) throws Exception{
		try {
			ObjectMapper mapper = new ObjectMapper();
			DefaultSerializerProvider sp = new DefaultSerializerProvider.Impl();
			sp.setNullValueSerializer(new NullSerializer());
			// Same null handling as MapToXml, so null values appear as "" in the JSON.
			mapper.setSerializerProvider(sp);
			String json_str = mapper.writeValueAsString(map);

			return json_str;
		}catch(Exception e) {
			e.printStackTrace();
			throw new EvviRioEaiServerException("DataConverter MapToJson Exception19999");
		}
	}

	// Writes null values as empty strings
	public class NullSerializer extends JsonSerializer<Object>{

		@Override
		public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider)
				throws IOException {
			// The key is kept and carries an empty string instead of JSON null.
			jgen.writeString("");
		}
	}
	
	@Handler
	public Map<String, Object> XmlToMap(String xml_str) throws Exception{
		try {

			// org.json turns the XML elements into JSON keys, and Jackson then reads that JSON
			// into nested maps and lists.
			JSONObject xmlJSONObj = XML.toJSONObject(xml_str.toString());
			String xml_json_str = xmlJSONObj.toString();

			ObjectMapper mapper = new ObjectMapper();
			Map<String, Object> map = new HashMap<String, Object>();

			// The map returned is the one readValue builds; the empty HashMap above is replaced.
			map = mapper.readValue(xml_json_str, new TypeReference<Map<String, Object>>(){});
			return map;
		}catch(Exception e) {
			e.printStackTrace();
			throw new EvviRioEaiServerException("DataConverter XmlToMap Exception19999");
		}
	}


}
