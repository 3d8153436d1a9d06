/*
 * Converts Camel message bodies between XML, JSON, maps, lists and SOAP, each public method
 * reading the exchange, usually its in body and properties such as RootTag and ListTag, and
 * writing the converted result back. The DOM-based readers turn off external entities and external
 * DTD loading before parsing, while the JSON paths pass data through org.json for the XML side and
 * Gson or Jackson for the map side. The SOAP path turns the envelope into JSON, strips namespace
 * prefixes first in the text and then in the map tree, and emits the Body content as XML on the
 * out message. The reply path builds a fixed response map and hands it to WSDLSchemaService to
 * become a SOAPMessage. No state is kept between calls apart from the logger, so the methods can
 * be called in any order.
 */
package com.evvirio.eai.server.common.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPMessage;

import org.apache.camel.Exchange;
import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Spring registers this bean under the name Converter rather than the class name; each public
 * method takes the Camel Exchange and rewrites its message or properties in place.
 */
@Component("Converter")
public class ConverterLegacy {

	private static final Logger LOG = LoggerFactory.getLogger(ConverterLegacy.class);
	
	/**
	 * Turns each element named by the ListTag property (default T_DATA), found at any depth in
	 * document order, into one map from child element name to that child's text. Example:
	 * <CustomXML><T_DATA><A>1</A><B>2</B></T_DATA><T_DATA><A>3</A></T_DATA></CustomXML> gives
	 * [{A=1, B=2}, {A=3}]. A null body leaves an empty list as the body.
	 */
	public void XmlToList(Exchange exchange) throws Exception {
	
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String xmlString = (String)exchange.getIn().getBody();
		
		String rootTag 	= (String)exchange.getProperty("RootTag");
		if(rootTag == null){rootTag = "CustomXML";}
		String listTag 	= (String)exchange.getProperty("ListTag");
		if(listTag == null){listTag = "T_DATA";}
		
		if(xmlString != null) {
			// Removing whitespace between tags keeps indentation from turning into #text child
			// nodes that would be stored as map keys; it also empties whitespace-only values, so
			// <A> </A> reads as an empty string.
			xmlString = xmlString.trim().replaceAll(">\\s*<", "><");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// block external entities and DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    // setFeature throws ParserConfigurationException when the parser does not recognise a
		    // feature, so the conversion fails instead of parsing without these settings.
		    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new ByteArrayInputStream(xmlString.getBytes(Charset.forName("UTF-8"))));
			doc.getDocumentElement().normalize();
			NodeList	node 		= doc.getElementsByTagName(listTag);

			for(int i = 0; i < node.getLength(); i++) {

				NodeList childNode = node.item(i).getChildNodes();
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Duplicate child names overwrite each other, so only the last value survives; a
				// child holding nested elements contributes all of its descendant text joined
				// together.
				for(int j = 0; j < childNode.getLength(); j++) {
					String	nodeName = childNode.item(j).getNodeName();
					String	nodeValue = childNode.item(j).getTextContent();
					map.put(nodeName, nodeValue);
				}
				list.add(map);
			}
		}
		
		exchange.getIn().setBody(list);
	}

	/**
	 * Reads only the first element named by the RootTag property (default T_DATA) and maps its
	 * children by name to their text, so <T_DATA><A>1</A></T_DATA><T_DATA><A>2</A></T_DATA> gives
	 * {A=1}. No matching element or a null body leaves an empty map as the body.
	 */
	public void XmlToMap(Exchange exchange) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String xmlString = (String)exchange.getIn().getBody();
		
		String rootTag 	= (String)exchange.getProperty("RootTag");
		if(rootTag == null){rootTag = "T_DATA";}
		
		if(xmlString != null) {
			// Trimmed as in XmlToList, so whitespace before the declaration does not fail the parse.
			xmlString = xmlString.trim().replaceAll(">\\s*<", "><");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// block external entities and DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new ByteArrayInputStream(xmlString.getBytes(Charset.forName("UTF-8"))));
			doc.getDocumentElement().normalize();
			NodeList	node 		= doc.getElementsByTagName(rootTag);

			if(node.getLength() > 0) {
				NodeList childNode = node.item(0).getChildNodes();
				for(int j = 0; j < childNode.getLength(); j++) {
					String	nodeName = childNode.item(j).getNodeName();
					String	nodeValue = childNode.item(j).getTextContent();
					map.put(nodeName, nodeValue);
				}
			}
		}
		
		exchange.getIn().setBody(map);
		
		for(int i = 0; i < map.size(); i ++){

		}
		
		
	}
	
	/**
	 * Converts XML to JSON, forcing the elements named in the properties elementA to elementJ into
	 * arrays even when they occur once. Unset properties put null entries in the key list, and
	 * those never equal a JSON key.
	 */
	public void XmlToJson(Exchange exchange) throws Exception {
		String xml = (String)exchange.getIn().getBody();
		
		String elementA = (String)exchange.getProperty("elementA");
		String elementB = (String)exchange.getProperty("elementB");
		String elementC = (String)exchange.getProperty("elementC");
		String elementD = (String)exchange.getProperty("elementD");
		String elementE = (String)exchange.getProperty("elementE");
		String elementF = (String)exchange.getProperty("elementF");
		String elementG = (String)exchange.getProperty("elementG");
		String elementH = (String)exchange.getProperty("elementH");
		String elementI = (String)exchange.getProperty("elementI");
		String elementJ = (String)exchange.getProperty("elementJ");

		List<String> keyList = new ArrayList<String>();
		keyList.add(elementA);
		keyList.add(elementB);
		keyList.add(elementC);
		keyList.add(elementD);
		keyList.add(elementE);
		keyList.add(elementF);
		keyList.add(elementG);
		keyList.add(elementH);
		keyList.add(elementI);
		keyList.add(elementJ);

		// removeNs strips xmlns attributes first so they do not become JSON keys; the true flag
		// keeps element text as strings instead of numbers or booleans.
		JSONObject jsonObject = XML.toJSONObject(this.removeNs(xml), true);
		// makeJSONArray edits jsonObject in place; the indented text it yields is read into a map
		// and written again by Gson, so the final body is Gson's compact output, not the indented
		// form.
		String json = makeJSONArray(jsonObject, keyList).toString(4);

		GsonBuilder gsonBuilder = new GsonBuilder(); 
		gsonBuilder.registerTypeAdapter(Map.class, new JsonHashMapDeserializer());
		Gson gson = gsonBuilder.create();

		Type typeOfMap = new TypeToken<Map<String, Object>>(){}.getType();
		Map<String, Object> convertJsonMap = gson.fromJson(json, typeOfMap);
		String convertJson = gson.toJson(convertJsonMap);
		exchange.getIn().setBody(convertJson);

	}


	/**
	 * Converts XML to JSON with no array forcing or namespace removal. When the JSON has a single
	 * top-level key, the document root, only its contents become the body: <a><b>x</b></a> gives
	 * {"b":"x"} rather than {"a":{"b":"x"}}.
	 */
	public void XmlToJson(Exchange exchange, String forceTopLevelObject) throws Exception {
		String xml = (String)exchange.getIn().getBody();
		JSONObject xmlJSONObj = XML.toJSONObject(xml);
		String xmlJSONObjString = xmlJSONObj.toString();
		GsonBuilder gsonBuilder = new GsonBuilder(); 
		gsonBuilder.registerTypeAdapter(Map.class, new JsonHashMapDeserializer());
		Gson gson = gsonBuilder.create();

		Type typeOfMap = new TypeToken<Map<String, Object>>(){}.getType();
		Map<String, Object> xmlMap = gson.fromJson(xmlJSONObjString, typeOfMap);
		Set<String> keySet = xmlMap.keySet();
		if(keySet.size() == 1) {
			String rootKey = keySet.iterator().next();
			Object contents = xmlMap.get(rootKey);
			String json = new Gson().toJson(contents);
			exchange.getIn().setBody(json);
		} else {
			exchange.getIn().setBody(gson.toJson(xmlMap));
		}
	}
	
		/**
		 * Walks the object tree recursively and replaces the value of any listed key that holds an
		 * object with a one-element array wrapping that object; arrays and plain values under a
		 * listed key stay as they are. Example with the list [item]: {root:{item:{a:1}}} becomes
		 * {root:{item:[{a:1}]}}. The object is changed in place and also returned.
		 */
		public static JSONObject makeJSONArray(JSONObject obj, List<String> keyMain) throws Exception {
			
			final JSONObject resultJson = new JSONObject();
			String key = null;

			@SuppressWarnings("unchecked")
			Iterator<String> iterator = obj.keys();
	        
			while(iterator.hasNext()){
	        	key = (String)iterator.next();
	    		for (String tmpKey: keyMain) {
	
	    			if(obj.optJSONObject(key) != null && key.equals(tmpKey)) {
	
	    				// Returning right after the replacement ends the scan of this object, so a
	    				// second listed key at the same level is not wrapped in this pass.
	    				obj.put(tmpKey, new JSONArray().put(obj.getJSONObject(tmpKey)));
	    				return obj;
	    			} 
	    			else if(obj.optJSONObject(key) != null && !key.equals(tmpKey)) {
	    					// A nested object is visited once for each list entry that differs
	    					// from its key. Repeat visits change nothing more, because a wrapped
	    					// value is now an array and the array branch never wraps.
	    					makeJSONArray(obj.getJSONObject(key), keyMain);
	    			} else if(obj.optJSONArray(key) != null && !key.equals(tmpKey)) {
	    				JSONArray jArray = obj.getJSONArray(key);
	    				for (int i=0; i < jArray.length(); i++) {
	    					// Elements that are not objects, such as plain strings, are skipped.
	    					if(jArray.optJSONObject(i) != null) {
	    						makeJSONArray(jArray.getJSONObject(i), keyMain);
	    					}
	    				}
	    			}
	    		}
	        }
			return obj;
	}

	public String removeNs(String xmlString) {
		// The second replacement deletes each xmlns attribute from the word xmlns through its
		// quoted value, so xmlns:tns="u" is removed while an element name such as tns:Order keeps
		// its prefix.
		return xmlString.replaceAll("(&lt;\\?[^&lt;]*\\?&gt;)?", "").replaceAll("xmlns.*?(\"|\').*?(\"|\')", "");
	}
	
	/**
	 * Parses the JSON body into a map and writes it as XML with no wrapping element, each
	 * top-level key becoming an element: {"a":{"b":"1"}} gives <a><b>1</b></a>.
	 */
	public void JsonToXml(Exchange exchange) throws Exception{

		String json = (String)exchange.getIn().getBody();
		
		GsonBuilder gsonBuilder = new GsonBuilder(); 
		gsonBuilder.registerTypeAdapter(Map.class, new JsonHashMapDeserializer());
		Gson gson = gsonBuilder.create();

		Type typeOfMap = new TypeToken<Map<String, Object>>(){}.getType();
		Map<String, Object> jsonMap = gson.fromJson(json, typeOfMap);
		JSONObject jsonObject = new JSONObject(jsonMap);
				
		
		String xml = XML.toString(jsonObject,null,XMLParserConfiguration.KEEP_STRINGS);
		exchange.getIn().setBody(xml);
	}

	/**
	 * Same conversion wrapped in an element named rootKey, so {"b":"1"} with rootKey Req gives
	 * <Req><b>1</b></Req>. rootKey must not be null, since it is trimmed before the check.
	 */
	public void JsonToXml(Exchange exchange, String rootKey) throws Exception{

		// a rootKey that looks like JSON means no root key was given
		if(rootKey.trim().startsWith("{")) {
			JsonToXml(exchange);
			return;
		}
		
		
		String json = (String)exchange.getIn().getBody();
		
		GsonBuilder gsonBuilder = new GsonBuilder(); 
		gsonBuilder.registerTypeAdapter(Map.class, new JsonHashMapDeserializer());
		Gson gson = gsonBuilder.create();

		Type typeOfMap = new TypeToken<Map<String, Object>>(){}.getType();
		Map<String, Object> jsonMap = gson.fromJson(json, typeOfMap);
		JSONObject jsonObject = new JSONObject(jsonMap);
				
		
		String xml = XML.toString(jsonObject,rootKey,XMLParserConfiguration.KEEP_STRINGS);
		exchange.getIn().setBody(xml);
	}
	
	/**
	 * Plain Gson reads the body as a HashMap; nested objects come back as Gson's own map type and
	 * JSON numbers as Double, so 3 reads as 3.0.
	 */
	public void JsonToMap (Exchange exchange) throws Exception {

		Gson gson = new Gson();
		String json = (String)exchange.getIn().getBody();
		Map<String, Object> map = new HashMap<String, Object>();

		map = (Map<String, Object>)gson.fromJson(json,  map.getClass());

		exchange.getIn().setBody(map);
		
	}
	/**
	 * Builds XML from a map body by copying its entries into a JSONObject and wrapping the result
	 * in the RootTag element (default T_DATA): {A=1} gives <T_DATA><A>1</A></T_DATA>. The tag name
	 * is inserted unescaped.
	 */
	public void MapToXml(Exchange exchange) throws Exception {

		JSONObject jsonObject = new JSONObject();
		Map<String, Object> map = (Map<String, Object>)exchange.getIn().getBody();
		String rootTag 	= (String)exchange.getProperty("RootTag");
		if(rootTag == null){rootTag = "T_DATA";}

		for(Map.Entry<String, Object> entry : map.entrySet()) {

			String key = entry.getKey();
			Object value = entry.getValue();
			jsonObject.put(key, value);
		}
		String xml = new StringBuilder().append("<").append(rootTag).append(">").append(XML.toString(jsonObject)).append("</").append(rootTag).append(">").toString();
		exchange.getIn().setBody(xml);
	}
	
	/**
	 * Jackson reads the body as a list, and ACCEPT_SINGLE_VALUE_AS_ARRAY lets a lone object count
	 * as a one-element list. Each value of each element object becomes a row:
	 * [{"row":{"A":"1"}},{"row":{"A":"2"}}] gives [{A=1},{A=2}], and {"row":{"A":"1"}} gives
	 * [{A=1}].
	 */
	public void JsonToList(Exchange exchange) throws Exception {

		String json = (String)exchange.getIn().getBody();
		ArrayList<HashMap<String, Object>> listData = new ArrayList<>();
		
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		listData = mapper.readValue(json, ArrayList.class);
		
		ArrayList<HashMap<String,Object>> list = new ArrayList<>();
		for(Map<String,Object> map : listData) {
			for(Map.Entry<String,Object> entry : map.entrySet()) {
				// The cast works because Jackson reads untyped objects as LinkedHashMap, a HashMap
				// subclass; a value that is a string, number or array fails here with
				// ClassCastException.
				HashMap<String, Object> mapData = (HashMap<String,Object>)entry.getValue();
				list.add(mapData);
			}
		}
		exchange.getIn().setBody(list);
	}
	
	/**
	 * Renders the body, whether a list of maps, a single map or another value, as indented XML
	 * under the RootTag element (default CustomXML), wrapping each map in the ListTag element when
	 * that property is set. Example with ListTag T_DATA and body [{A=1}]: <CustomXML>, then
	 * <T_DATA> indented three spaces, <A>1</A> indented six, </T_DATA> indented three, then
	 * </CustomXML>.
	 */
	public void ListToXml(Exchange exchange) {
		Object object = exchange.getIn().getBody();
		String rootTag = (String)exchange.getProperty("RootTag");
		if(rootTag == null){rootTag = "CustomXML";}

		String listTag = (String)exchange.getProperty("ListTag");
		
		StringBuffer xml = new StringBuffer();
		xml.append(new StringBuilder().append("<").append(rootTag).append(">\n").toString());
		xml.append(xmlString(object, listTag, 3));
		xml.append(new StringBuilder().append("</").append(rootTag).append(">").toString());
		
		exchange.getIn().setBody(xml.toString());
	}
	
	/**
	 * Renders the body as ListToXml does, parses that text back and maps each child of the root
	 * element to its text. Without ListTag, [{A=1}] gives {A=1}. With ListTag T_DATA every row
	 * becomes a child named T_DATA, so [{A=1},{A=2}] gives {T_DATA=2}, and a row holding A=1 and
	 * B=2 contributes the joined text 12.
	 */
	public void ListToMap(Exchange exchange) throws Exception {
		Object object = exchange.getIn().getBody();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		String rootTag = (String)exchange.getProperty("RootTag");
		if(rootTag == null){rootTag = "CustomXML";}

		String listTag = (String)exchange.getProperty("ListTag");
		
		StringBuffer xml = new StringBuffer();
		xml.append(new StringBuilder().append("<").append(rootTag).append(">\n").toString());
		xml.append(xmlString(object, listTag, 3));
		xml.append(new StringBuilder().append("</").append(rootTag).append(">").toString());
		String xmlString = xml.toString();

		if(rootTag == null){rootTag = "T_DATA";}
		
		if(xmlString != null) {
			xmlString = xmlString.replaceAll(">\\s*<", "><");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// block external entities and DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new ByteArrayInputStream(xmlString.getBytes(Charset.forName("UTF-8"))));
			doc.getDocumentElement().normalize();
			NodeList	node 		= doc.getElementsByTagName(rootTag);

			if(node.getLength() > 0) {
				NodeList childNode = node.item(0).getChildNodes();
				for(int j = 0; j < childNode.getLength(); j++) {
					String	nodeName = childNode.item(j).getNodeName();
					String	nodeValue = childNode.item(j).getTextContent();
					System.out.println("===== nodeName =====> : " + nodeName);
					System.out.println("===== nodeValue =====> : " + nodeValue);
					map.put(nodeName, nodeValue);
				}
			}
		}
		
		exchange.getIn().setBody(map);
	}
	
	/**
	 * Builds the XML text recursively: list items render one after another at the same depth, a
	 * map renders one line per entry indented depth plus three spaces, and any other value is
	 * wrapped in an Unknown element. Values are escaped with escapeXml, but keys and tagName go in
	 * as they are and must already be valid element names. A nested map value is written as its
	 * toString text, and a null tagName drops the wrapping element.
	 */
	public String xmlString(Object anyValue, String tagName, int depth) {
		StringBuffer xml = new StringBuffer();
		if(anyValue instanceof List) {
			for(Object data : (List<?>)anyValue) {
				xml.append(xmlString(data, tagName, depth));
			}
		}
		else if(anyValue instanceof Map) {
			for(int i=0;i<depth;i++){xml.append(" ");}
			if(tagName != null) {xml.append(new StringBuilder().append("<").append(tagName).append(">\n").toString());}
			for(Map.Entry<String, Object> entry : ((Map<String, Object>)anyValue).entrySet()) {
				for(int i=0;i<(depth+3);i++){xml.append(" ");}
				xml.append(new StringBuilder().append("<").append(entry.getKey()).append(">").append(StringEscapeUtils.escapeXml(entry.getValue().toString())).append("</").append(entry.getKey()).append(">\n").toString());
			}
			for(int i=0;i<depth;i++){xml.append(" ");}
			if(tagName != null) {xml.append(new StringBuilder().append("</").append(tagName).append(">\n").toString());}
		}
		else {
			for(int i=0;i<depth;i++){xml.append(" ");}
			if(tagName != null) {xml.append(new StringBuilder().append("<").append(tagName).append(">\n").toString());}
			for(int i=0;i<(depth+3);i++){xml.append(" ");}
			xml.append(new StringBuilder().append("<Unknown>").append(StringEscapeUtils.escapeXml(anyValue.toString())).append("</Unknown>").toString());
			for(int i=0;i<depth;i++){xml.append(" ");}
			if(tagName != null) {xml.append(new StringBuilder().append("</").append(tagName).append(">\n").toString());}
		}
		
		return xml.toString();
	}
	
	/**
	 * Stores a fresh random UUID in the UUID property on every call, replacing any earlier value;
	 * the body is left untouched.
	 */
	public void UUID(Exchange exchange) throws Exception {
		exchange.getProperty("UUID");
		String uuid = UUID.randomUUID().toString();
		exchange.setProperty("UUID", uuid);
	}
	/**
	 * Keeps only code points allowed by the XML 1.0 Char production, so a body with the control
	 * character 0x01 between a and b becomes ab; a null or empty body is left unchanged.
	 */
	public void stripNonValidXMLCharacters(Exchange exchange){

        String in = (String)exchange.getIn().getBody();
        StringBuffer out = new StringBuffer(); // Used to hold the output.
        int current; // Used to reference the current code point.

        if (in == null || ("".equals(in))) {
        	return; // vacancy test.
        }
        for (int i = 0; i < in.length(); i++) {
            current = in.codePointAt(i); // NOTE: No IndexOutOfBoundsException caught here; it should not happen.
            if ((current == 0x9) ||
                (current == 0xA) ||
                (current == 0xD) ||
                ((current >= 0x20) && (current <= 0xD7FF)) ||
                ((current >= 0xE000) && (current <= 0xFFFD)) ||
                ((current >= 0x10000) && (current <= 0x10FFFF))) {

            	out.appendCodePoint(current);
            }
            // codePointAt returns a whole supplementary character when i is at a surrogate pair,
            // so the index skips its low surrogate; an unpaired surrogate comes back as its own
            // value between 0xD800 and 0xDFFF, falls outside every range and is dropped.
            i += Character.charCount(current) - 1;
        }

        exchange.getIn().setBody(out.toString());
    }

	/**
	 * Drops the namespace prefix from the object keys of a JSON text; values are left as they are.
	 * For example, prefix "tns" turns the key "tns:Order" into "Order".
	 */
	public static String removeKeyPrefix(String jsonString, String prefix) {
		// The lookbehind requires the key to follow { or , directly, which holds for compact
		// org.json output but not for JSON with spaces; the lookahead requires the closing quote
		// then a colon, so a string value such as "tns:x" is not matched. Pattern.quote makes a
		// prefix such as a.b match literally.
		return jsonString.replaceAll("(?<=[{,])\"" + Pattern.quote(prefix) + ":(?=[^\"\\\\]*\":)", "\"");
	}

	/**
	 * Takes a SOAP envelope body and sets the out body to the XML of the Body content with
	 * namespace prefixes removed; the soapAction header is only logged. Example: soapenv:Envelope
	 * declaring xmlns:soapenv and xmlns:tns, with soapenv:Body holding
	 * <tns:Req><tns:Id>7</tns:Id></tns:Req>, gives <Req><Id>7</Id></Req>. A null or empty body
	 * returns without setting the out body.
	 */
	public void SoapToXml(Exchange exchange) throws Exception {
		LOG.debug("[ConverterLegacy] >> SoapToXml :: headers = " + exchange.getIn().getHeaders());
		LOG.debug("[ConverterLegacy] >> SoapToXml :: body    = " + exchange.getIn().getBody(String.class));
		
		Map<String, Object> headerMap = exchange.getIn().getHeaders();
		String soapBodyStr 	= exchange.getIn().getBody(String.class);
		String soapAction 	= "";
		try {

			// A missing soapAction header leaves the value empty.
			soapAction = CommonUtils.strNvl(headerMap.get("soapAction"), "");
		} catch (Exception e) {
			throw e;
		}
		LOG.debug("------------------------------------------------------");
		LOG.debug("soapAction = " + soapAction);
		LOG.debug("bodyStr = " + soapBodyStr);
		LOG.debug("------------------------------------------------------");

		if(soapBodyStr == null || soapBodyStr.isEmpty()) {
			return;
		}
		//xml converts to json, json resolve to map. (json is easy to paring to map)
		JSONObject jsonObj = XML.toJSONObject(soapBodyStr, XMLParserConfiguration.KEEP_STRINGS);
		String jsonString = jsonObj.toString();

		Map<String,Object> soapRawMap 	= new Gson().fromJson(jsonString, Map.class);
		String soap_env_prefix = "";
		Iterator<String> key_iter = soapRawMap.keySet().iterator();
		while(key_iter.hasNext()) {
			String key = key_iter.next();
			if(key.endsWith("Envelope")) {
				// Only a colon after the first character counts, so soapenv:Envelope gives the
				// prefix soapenv: and a plain Envelope gives an empty prefix. The body must have a
				// root key ending in Envelope for the lookup below to find a map.
				soap_env_prefix = key.indexOf(":") > 0 ? key.split(":")[0] + ":" : "";
				break;
			}
		}
		
		List<String> tns_prefixList = new ArrayList<String>();
		// Map keys from org.json keep the prefix, as in "soapenv:Envelope". This lookup needs the
		// prefix found above, with its colon. An envelope with no prefix yields "" and the key
		// "Envelope".
		Iterator<String> key_iter1 = ((Map<String,Object>)soapRawMap.get(soap_env_prefix+"Envelope")).keySet().iterator();
		while(key_iter1.hasNext()) {
			String key = key_iter1.next();
			// org.json keeps attributes as keys, so each xmlns:name declaration on the envelope
			// adds name to the prefixes to strip; a default xmlns declaration has no colon and
			// adds nothing.
			if(key.startsWith("xmlns") && key.indexOf(":")>0) {
				
				tns_prefixList.add(key.split(":")[1]);
			}
		}
		// Prefixes are stripped from the JSON text, which is then parsed again so the Envelope,
		// Header and Body lookups below use unprefixed keys. Prefixes declared only on inner
		// elements are left for removeNameSpace.
		for(String remove_prefix : tns_prefixList) {
			jsonString = removeKeyPrefix(jsonString, remove_prefix);
		}

		soapRawMap 	= new Gson().fromJson(jsonString, Map.class);
		Map<String, Object> soapHeaderMap 	= new HashMap<String, Object>();
		try {
			soapHeaderMap 	= (Map<String, Object>)((Map<String, Object>)soapRawMap.get("Envelope")).get("Header");
		}
		catch(Exception e) {
			
		}
		Map<String, Object> soapBodyMap 	= (Map<String, Object>)((Map<String, Object>)soapRawMap.get("Envelope")).get("Body");
		
		// removeNameSpace iterates the original map while renaming keys in this copy, because
		// editing the map under iteration would throw ConcurrentModificationException.
		Map<String, Object> modifiedMap = (Map<String, Object>) deepCopy(soapBodyMap);
		removeNameSpace(soapBodyMap, modifiedMap);
		
		LOG.debug("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		LOG.debug("Soap BodyMap = " + modifiedMap);

		JSONObject json = new JSONObject(new Gson().toJson(modifiedMap));
		String xml = XML.toString(json);
		exchange.getOut().setBody(xml);
	}

	/**
	 * Builds a reply from the ifResult and ifFailMsg properties as {CarUidResponse={IF_MESSAGE,
	 * IF_RESULT}}, passes it through WSDLSchemaService to XML, then into a SOAP wrapper in the tNs
	 * namespace, and sets the resulting SOAPMessage as the out body. The request body is not read,
	 * and a missing soapAction header is replaced by placeholder text.
	 */
	public void XmlToSoap(Exchange exchange) throws Exception {

		String ifResult = (String) exchange.getProperties().get("ifResult");
		String ifFailMsg = (String) exchange.getProperties().get("ifFailMsg");
		LOG.debug("[ConverterLegacy] >> XmlToSoap :: ifResult = " + ifResult);
		LOG.debug("[ConverterLegacy] >> XmlToSoap :: ifFailMsg    = " + ifFailMsg);
		
		Map<String,Object> headerMap = exchange.getIn().getHeaders();	
		String soapAction 	= CommonUtils.strNvl(headerMap.get("soapAction"), "No Soap Action...");
		
		LOG.debug("------------------------------------------------------");
		LOG.debug("soapAction = " + soapAction);
		LOG.debug("------------------------------------------------------");

		Map<String, Object> responseMap = new HashMap<String, Object>();
		responseMap.put("IF_MESSAGE", ifFailMsg);
		responseMap.put("IF_RESULT",ifResult);
		LOG.debug("------------------------------------------------------");
		LOG.debug("responseMap = "+ responseMap);
		LOG.debug("------------------------------------------------------");
		
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("CarUidResponse",responseMap);
		LOG.debug("------------------------------------------------------");
		LOG.debug("rootMap = " + rootMap);
		LOG.debug("------------------------------------------------------");

		
		String responseXml = WSDLSchemaService.convertMap2Xml(rootMap, 0);
		
		String tNs = "http://eai.vendor.example/services/webservice";
		
		String responseSoap = WSDLSchemaService.makeSoapMsg(responseXml, tNs);

		SOAPMessage soapMessage = WSDLSchemaService.getSoapMessageFromXml(responseSoap, soapAction);

		LOG.debug("[ConverterLegacy] >> XmlToSoap :: Created SOAP XML ---------------------------");
		soapMessage.writeTo(System.out);
		LOG.debug("\n------------------------------------------------------------------------------");
		exchange.getOut().setBody(soapMessage);
	}


	@SuppressWarnings("unchecked")
	private void removeNameSpace(Map<String,Object> bodyMap, Map<String,Object> copyMap) throws Exception {
		try {
			
			Iterator<String> key_iter = bodyMap.keySet().iterator();
			while(key_iter.hasNext()) {
				String key = key_iter.next();

				String renamedKey = key;
				if(key.indexOf(":")>0) {
					if(key.startsWith("xmlns:")) {
						copyMap.remove(key);
					} else {
						Object renamedVal = copyMap.remove(key);
						renamedKey = key.split(":")[1];
						copyMap.put(renamedKey, renamedVal);
					}
				}

				// 자식 Map이 있는 경우는(SOAP에서는 Array도 Map임) 반복 call
				if(bodyMap.get(key) instanceof Map) {
					Map copy = (Map)copyMap.get(renamedKey);
					removeNameSpace( (Map<String, Object>) bodyMap.get(key), copy);
				} else if(bodyMap.get(key) instanceof List) {
					List list = (List)bodyMap.get(key);
					List copyList = (List)copyMap.get(renamedKey);
					for(int i = 0; i < list.size(); i++) {
						Object val = list.get(i);
						Object copyVal = copyList.get(i);
						if(val instanceof Map) {
							removeNameSpace( (Map<String, Object>)val, (Map<String, Object>)copyVal);
						}
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * Copies the object graph through Java serialization, so every value in it must be
	 * Serializable; any failure prints the stack trace and returns null.
	 */
	private Object deepCopy (Object object) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);

			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);

			return ois.readObject();
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
