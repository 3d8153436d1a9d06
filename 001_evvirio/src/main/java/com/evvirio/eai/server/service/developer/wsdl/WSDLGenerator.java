/*
 * Builds a single-operation, document/literal SOAP WSDL string from two nested spec maps (request
 * and response) plus a service name, operation name, SOAP action and address. generate takes the
 * one root key of each map and has makeWsdlSchema turn each tree into xsd:complexType definitions
 * recursively. It then fills the placeholders of a fixed template by regex replacement. On the
 * response side, a type name gets the suffix "2" when checkDuplication finds a Map entry with the
 * same name, ignoring case, anywhere in the request spec. The finished text is parsed back with
 * WSDLSchemaService before it is returned, and any failure surfaces as EvviRioEaiServerException.
 */
package com.evvirio.eai.server.service.developer.wsdl;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ow2.easywsdl.wsdl.api.Description;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @fileName    : WSDLGenerator.java
 * @desc        : 생성된 SPEC정보와 사용자 입력 정보로 WSDL을 생성한다.
 */
public class WSDLGenerator {

	private static final Logger LOG = LoggerFactory.getLogger(WSDLGenerator.class);
	
	/**
	 * Top-level element whose name and type are both the root type name; generate fills it with
	 * literal replace, not regex.
	 */
	private static final String schemaElementTemplate = "<xsd:element name=\"${ROOT_ELEMENT}\" type=\"tns:${ROOT_ELEMENT}\"/>\n";
	
	/**
	 * Several placeholders occur many times (SERVICE_NAME, ADDRESS), which is why generate uses
	 * replaceAll. The placeholder spellings here must match the patterns below character for
	 * character.
	 */
	private static final String wsdl_template = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
			+ "<wsdl:definitions name=\"${SERVICE_NAME}\" "
			+ "targetNamespace=\"${ADDRESS}/${SERVICE_NAME}\" "
			+ "xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" "
			+ "xmlns:http=\"http://schemas.xmlsoap.org/wsdl/http/\" "
			+ "xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" "
			+ "xmlns:tns=\"${ADDRESS}/${SERVICE_NAME}\" "
			+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
			+ "xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" "
			+ "xmlns:mime=\"http://schemas.xmlsoap.org/wsdl/mime/\" "
			+ "xmlns:soap12=\"http://schemas.xmlsoap.org/wsdl/soap12/\">\r\n"
			+ "\t<wsdl:types>\r\n"
			+ "\t\t<xsd:schema targetNamespace=\"${ADDRESS}/${SERVICE_NAME}\" elementFormDefault=\"qualified\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\r\n"
			+ "${IN_XSD}\r\n"
			+ "${OUT_XSD}\r\n"
			+ "\t\t</xsd:schema>\r\n"
			+ "\t</wsdl:types>\r\n"
			+ "\r\n"
			+ "\t<wsdl:message name=\"${SERVICE_NAME}_Port_Type_${IN_SCHEMA_ELEMENT_NANE}\">\r\n"
			+ "\t\t<wsdl:part name=\"parameters\" element=\"tns:${IN_SCHEMA_ELEMENT_NANE}\" />\r\n"
			+ "\t</wsdl:message>\r\n"
			+ "\t<wsdl:message name=\"${SERVICE_NAME}_Port_Type_${OUT_SCHEMA_ELEMENT_NANE}\">\r\n"
			+ "\t\t<wsdl:part name=\"parameters\" element=\"tns:${OUT_SCHEMA_ELEMENT_NANE}\" />\r\n"
			+ "\t</wsdl:message>\r\n"
			+ "\r\n"
			+ "\t<wsdl:portType name=\"${SERVICE_NAME}_Port_Type\">\r\n"
			+ "\t\t<wsdl:operation name=\"${OPERATION_NAME}\">\r\n"
			+ "\t\t\t<wsdl:input message=\"tns:${SERVICE_NAME}_Port_Type_${IN_SCHEMA_ELEMENT_NANE}\" />\r\n"
			+ "\t\t\t<wsdl:output message=\"tns:${SERVICE_NAME}_Port_Type_${OUT_SCHEMA_ELEMENT_NANE}\" />\r\n"
			+ "\t\t</wsdl:operation>\r\n"
			+ "\t</wsdl:portType>\r\n"
			+ "\r\n"
			+ "\t<wsdl:binding name=\"${SERVICE_NAME}_Binder\" type=\"tns:${SERVICE_NAME}_Port_Type\">\r\n"
			+ "\t\t<soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\r\n"
			+ "\t\t<wsdl:operation name=\"${OPERATION_NAME}\">\r\n"
			+ "\t\t\t<soap:operation soapAction=\"${SOAP_ACTION}\" style=\"document\"/>\r\n"
			+ "\t\t\t<wsdl:input>\r\n"
			+ "\t\t\t\t<soap:body parts=\"parameters\" use=\"literal\"/>\r\n"
			+ "\t\t\t</wsdl:input>\r\n"
			+ "\t\t\t<wsdl:output>\r\n"
			+ "\t\t\t\t<soap:body parts=\"parameters\" use=\"literal\"/>\r\n"
			+ "\t\t\t</wsdl:output>\r\n"
			+ "\t\t</wsdl:operation>\r\n"
			+ "\t</wsdl:binding>\r\n"
			+ "\r\n"
			+ "\t<wsdl:service name=\"${SERVICE_NAME}\">\r\n"
			+ "\t\t<wsdl:port name=\"${SERVICE_NAME}_Port\" binding=\"tns:${SERVICE_NAME}_Binder\">\r\n"
			+ "\t\t\t<soap:address location=\"${ADDRESS}\"/>\r\n"
			+ "\t\t</wsdl:port>\r\n"
			+ "\t</wsdl:service>\r\n"
			+ "</wsdl:definitions>";

	/**
	 * Regex patterns: [$] matches a literal dollar sign and the braces are escaped. They are used
	 * with String.replaceAll, which replaces every occurrence.
	 */
	private static final String IN_XSD = "[$]\\{IN_XSD\\}";
	private static final String OUT_XSD = "[$]\\{OUT_XSD\\}";
	private static final String IN_SCHEMA_ELEMENT_NAME = "[$]\\{IN_SCHEMA_ELEMENT_NANE\\}";
	private static final String OUT_SCHEMA_ELEMENT_NANE = "[$]\\{OUT_SCHEMA_ELEMENT_NANE\\}";
	private static final String SERVICE_NAME = "[$]\\{SERVICE_NAME\\}";
	private static final String OPERATION_NAME = "[$]\\{OPERATION_NAME\\}";
	private static final String SOAP_ACTION = "[$]\\{SOAP_ACTION\\}";
	private static final String ADDRESS = "[$]\\{ADDRESS\\}";
	
	/**
	 * Request spec, expected to have exactly one root key whose value is a nested Map of fields.
	 */
	private Map<String, Object> inSpecMap;
	private Map<String, Object> outSpecMap;
	private String serviceName 		= "";
	private String operationName	= "";
	private String soapAction		= "";
	private String address			= "";

	/**
	 * Hidden, so every instance is built with all six inputs.
	 */
	private WSDLGenerator() {
	}
	
	/**
	 * 
	 * @param inSpecMap
	 * @param outSpecMap
	 * @param serviceName
	 * @param operationName
	 * @param soapAction
	 * @param address
	 */
	public WSDLGenerator(Map<String, Object> inSpecMap, Map<String, Object> outSpecMap
						, String serviceName, String operationName, String soapAction, String address) {

		this.inSpecMap 		= inSpecMap;
		this.outSpecMap 	= outSpecMap;
		this.serviceName	= serviceName;
		this.operationName	= operationName;
		this.soapAction		= soapAction;
		this.address		= address;
		
	}

	/**
	 * 
	 * @return 생성된 WSDL 문자열
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	public String generate() throws Exception {
		try{
			
			Object[] keyAry = inSpecMap.keySet().toArray();
			
			// More than one request root is rejected. An empty map passes this check but fails at
			// the next [0] index; both cases end up wrapped by the catch below.
			if(keyAry.length > 1){
				throw new RuntimeException("Root Element가 한개 이상일수 없습니다. SPEC을 확인하세요.");
			}
			
			String in_root_key = inSpecMap.keySet().toArray()[0].toString();
			// makeWsdlSchema returns null on an internal error, which then fails at the .get calls
			// below and is wrapped.
			Map<String, Object> in_wsdl_schema = this.makeWsdlSchema((Map<String, Object>)inSpecMap.get(in_root_key), in_root_key, true);
			
			String schema_element_in = schemaElementTemplate;
			// The request root is never suffixed, so its raw key is the element name.
			schema_element_in = schema_element_in.replace("${ROOT_ELEMENT}", in_root_key);

			// Only the first response key in the map's iteration order is used; the response map's
			// size is not checked.
			String out_root_key = outSpecMap.keySet().toArray()[0].toString();
			Map<String, Object> out_wsdl_schema = this.makeWsdlSchema((Map<String, Object>)outSpecMap.get(out_root_key), out_root_key, false);

			String schema_element_out = schemaElementTemplate;
			// Uses ROOT_KEY, not out_root_key, so the element name and type carry the "2" suffix
			// when the response root clashes with a request Map name.
			schema_element_out = schema_element_out.replace("${ROOT_ELEMENT}", out_wsdl_schema.get("ROOT_KEY").toString());
            
			String wsdl = wsdl_template;
			wsdl = wsdl.replaceAll(IN_XSD, in_wsdl_schema.get("XSD_SCHEMA").toString());
			// Both top-level element declarations go into the OUT_XSD slot, after the request and
			// response complexTypes, inside the same xsd:schema.
			wsdl = wsdl.replaceAll(OUT_XSD, out_wsdl_schema.get("XSD_SCHEMA").toString() 
											+ schema_element_in + schema_element_out);
			wsdl = wsdl.replaceAll(IN_SCHEMA_ELEMENT_NAME, in_wsdl_schema.get("ROOT_KEY").toString());
			wsdl = wsdl.replaceAll(OUT_SCHEMA_ELEMENT_NANE, out_wsdl_schema.get("ROOT_KEY").toString());
			// Replacement values are read by replaceAll as replacement strings, so a '$' or '\' in
			// serviceName, operationName, soapAction or address is treated as a group reference or
			// escape.
			wsdl = wsdl.replaceAll(SERVICE_NAME, serviceName);
			wsdl = wsdl.replaceAll(OPERATION_NAME, operationName);
			wsdl = wsdl.replaceAll(SOAP_ACTION, soapAction);
			wsdl = wsdl.replaceAll(ADDRESS, address);
			
			LOG.debug("==========================================");
			LOG.debug(wsdl);
			LOG.debug("==========================================");
			
			//WSDL Analyize
			Description desc = WSDLSchemaService.getWsdlParser(wsdl);
			
			//SoapAction List Receive
			List<String> soapActionList = WSDLSchemaService.getSoapActionList(desc, false);
			LOG.debug("[WSDLGenerator] >> generate :: soapActionList => {}", soapActionList);
			
			//InOut Spec Receive
			Map<String, Object> inOutSpec = WSDLSchemaService.getSoapInOutAtSoapAction(desc, soapActionList.get(0), false);
			LOG.debug("[WSDLGenerator] >> generate :: inOutSpec => {}", inOutSpec);
			
			// The parse and lookups above serve as a check. A WSDL the parser rejects, or one
			// yielding no SOAP action (get(0) on an empty list), throws before this return; their
			// results are only logged.
			return wsdl;
		}catch(Exception e){
			LOG.error("[WSDLGenerator] >> generate :: Error > {}", CommonUtils.getPrintStackTrace(e));
			// Every failure, including the multi-root RuntimeException, is rethrown with
			// WEBSERVICE_WSDL_CREATE_FAILED and the cause's message appended.
			throw new EvviRioEaiServerException("WSDL 생성에 실패하였습니다. :: " + e.getMessage(), EvviRioEaiServerException.WEBSERVICE_WSDL_CREATE_FAILED);
		}

	}
	
	/**
	 * SPEC Map으로 complexType XSD 스키마를 만든다.
	 * @param specMap
	 * @param root_key
	 * @param isIn
	 * @return ROOT_KEY, XSD_SCHEMA 정보 (오류시 null)
	 */
	@SuppressWarnings("unchecked")
    private Map<String, Object> makeWsdlSchema(Map<String, Object> specMap, String root_key, boolean isIn) {
    	
    	// Holds ROOT_KEY (the type name actually emitted, possibly suffixed) and XSD_SCHEMA (this
    	// type plus all nested types).
    	Map<String, Object> result_info_map = new HashMap<String, Object>();
    	
    	try {

    		String complexTemplate_start = "<xsd:complexType name=\"${COMPLEX_TYPE_NAME}\">\n  <xsd:sequence>\n";
    		String subElementTemplate = "    <xsd:element name=\"${SUB_ELEMENT_NAME}\" nillable=\"${NULL_ABLE}\" type=\"${DATA_TYPE}\" minOccurs=\"${MIN_OCCURS}\"/>\n";
    		String complexTemplate_end = "  </xsd:sequence>\n</xsd:complexType>\n\n";
    		
    		// Two accumulators: this type's sequence is built here, while the second starts with
    		// the closing tags and collects nested types. As a result, child complexTypes are
    		// emitted after the parent closes, never nested inside it.
    		String wsdlSchemaXmlString = complexTemplate_start;
    		String wsdlSchemaXmlOthers = complexTemplate_end;
    		
    		//------충돌체크 구문 추가 (Req, Res 둘다 Root-key가 동일하면 오류나서 서버 기동이 안됨)
    		//------Res 쪽 이름만 Req SPEC과 비교하여 중복이면 "2"를 붙인다
    		boolean dup_check = false;
    		// Every response-side level, not just the root, is checked against the whole request
    		// spec. Example: request {Order:{Item:{..}}} and response {order:{Item:{..}}} give
    		// response types order2 and Item2. The element names stay "order" and "Item".
    		if(!isIn){
    			dup_check = checkDuplication(inSpecMap, root_key);
    		}

    		wsdlSchemaXmlString = wsdlSchemaXmlString.replace("${COMPLEX_TYPE_NAME}", dup_check ? root_key + "2" : root_key);
    		
    		result_info_map.put("ROOT_KEY", dup_check ? root_key + "2" : root_key);
    		
    		Iterator<String> iter = specMap.keySet().iterator();
    		
    		while(iter.hasNext()) {
    			
                String key = iter.next();
                Object mapVal = specMap.get(key);

                // A nested Map becomes its own complexType through recursion; the element here
                // refers to it as tns: plus the child's ROOT_KEY.
                if(mapVal instanceof Map<?, ?>) {
                	
                    // If the recursion returns null, the next line throws, this frame's catch
                    // returns null, and the null climbs to generate.
                    Map<String, Object> subInfoMap = makeWsdlSchema((Map<String, Object>)mapVal, key, isIn);
                    
                    String subElem = subElementTemplate.replace("${SUB_ELEMENT_NAME}", key).replace("${NULL_ABLE}", "true").replace("${DATA_TYPE}", "tns:" + subInfoMap.get("ROOT_KEY").toString()).replace("${MIN_OCCURS}", "0");
                    
                    wsdlSchemaXmlString += subElem;
                    
                    wsdlSchemaXmlOthers += subInfoMap.get("XSD_SCHEMA").toString();
                    
                } else if(mapVal instanceof List<?>) {

                    //-- List 항목은 지원하지 않으므로 스키마에 넣지 않는다

                } else {
                	
                	// Any value that is neither a Map nor a List, null included, becomes an
                	// optional, nillable xsd:string.
                	String subElem = subElementTemplate.replace("${SUB_ELEMENT_NAME}", key).replace("${NULL_ABLE}", "true").replace("${DATA_TYPE}", "xsd:string").replace("${MIN_OCCURS}", "0");
                    
                    wsdlSchemaXmlString += subElem;
					
                }
            }
    		
    		// Example: root "Req" with {id:"1", body:{x:"a"}} yields complexType Req (id as
    		// xsd:string, body as tns:body), followed by complexType body.
    		result_info_map.put("XSD_SCHEMA", wsdlSchemaXmlString + wsdlSchemaXmlOthers);
    		
    	} catch(Exception e) {
    		
    		// On error the map built so far is dropped and null is returned.
    		e.printStackTrace();
    		
    		return null;
    		
    	}
    	
    	return result_info_map;
    	
    }
    
    /**
     * SPEC 안에 같은 이름(대소문자 무시)의 Map 항목이 있는지 확인한다.
     * @param checkSpec
     * @param keyName
     * @return 중복 여부
     */
    @SuppressWarnings("unchecked")
	private boolean checkDuplication(Map<String, Object> checkSpec, String keyName){
    	
    	try {
    		
            // Depth-first search that looks only at keys whose values are Maps; scalar keys never
            // count as duplicates.
            Iterator<String> iter = checkSpec.keySet().iterator();

            while(iter.hasNext()) {
            	
                String key = iter.next();
                Object val = checkSpec.get(key);

                if(val instanceof Map<?, ?>) {
                	
                	// The current level is compared before descending, so the first
                	// case-insensitive match ends the search.
                	if(key.equalsIgnoreCase(keyName)){
                		
                		return true;
                		
                	}
                	
                	boolean sub_check = checkDuplication((Map<String, Object>)val, keyName);

                	if(sub_check){
                		
                		return true;
                		
                	}
                	
                }
            }
            
            // Reached only when no Map key at this level or below matches.
            return false;
        	
    	} catch(Exception e) {
    		
    		e.printStackTrace();
    		
    		// An error is treated as "no duplicate", so the response name is left unsuffixed.
    		return false;
        	
    	}
    }

}
