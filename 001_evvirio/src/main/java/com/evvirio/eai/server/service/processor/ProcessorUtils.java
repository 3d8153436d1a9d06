/*
 * Applies dotted mapping rules of the form action.targetPath=space.sourcePath to copy values from
 * an InterfaceMessage's header and body into spec maps: a request spec, SAP import and table maps,
 * or a response spec. All maps are edited in place. The three mapping methods walk the rule list
 * from last to first. As a result, rules appended at the end run before the data rules listed
 * earlier, such as the mapping rules that doAutoMapping adds through checkMappingParentKey. A
 * mapping rule replaces a spec template with one deep copy per element of a source list, and data
 * rules then fill those copies index by index. updateResult separately checks JDBC batch update
 * counts.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods plus constant fields, so calls share no state beyond the maps and rule
 * list passed in.
 */
public class ProcessorUtils {

	private static final Logger LOG = LoggerFactory.getLogger(ProcessorUtils.class);
	/**
	 * Source-space words are matched against the text before the first dot of a rule's right side.
	 * message.count itself contains a dot, so request mappings compare it with the whole right
	 * side and response mappings test it by prefix.
	 */
	private final static String __SRC_SPACE_HEADER = "header";
	private final static String __SRC_SPACE_PAYLOAD = "payload";
	private final static String __SRC_SPACE_DATA_CNT = "message.count";
	/**
	 * Action words are matched case-insensitively against the first segment of a rule's left side.
	 * For SAP rules, import or table comes first and the action word is the second segment.
	 */
	private static final String __DATA_MAPPING_ACTION = "data";
	private static final String __HEADER_MAPPING_ACTION = "header";
	private static final String __SPEC_MAPPING_ACTION = "mapping";
	private static final String __KEY_REPLACE_ACTION = "replace";
	private static final String __SAP_IMPORT_MAPPING_ACTION = "import";
	private static final String __SAP_TABLE_MAPPING_ACTION = "table";

	/**
	 * Fills inSpecMap in place from the message header and body. Example:
	 * data.I_ORDER_OUT.datas.EORDER_NO=payload.EORDER_OUT.EORDER_OUT_NO splits into action data,
	 * spec key I_ORDER_OUT.datas.EORDER_NO with parent I_ORDER_OUT.datas, space payload, and data
	 * key EORDER_OUT.EORDER_OUT_NO with parent EORDER_OUT.
	 */
	public static void doRequestMapping(InterfaceMessage bodyMsg, Map<String, Object> inSpecMap,
			LinkedList<String> mappingRuleList, boolean trace) throws Exception {
		try {
			
			
			// Mapping Rule 예) mapping.I_ORDER_OUT.datas=payload.EORDER_OUT
			/*
			 * 
			 * 1) mapping - Action 예약어 / Spec파일에서 해당 KEY(I_ORDER_OUT.datas)를
			 * payload요청전문의 해당KEY(EORDER_OUT)의 List Size만큼 복제해서 덮어쓴다.
			 * 
			 * 2) data - Action 예약어 / Spec의 부모 Key가 List라면 List Size만큼 loop를 돌면서
			 * 요청전문 Key의 값을 가져와서 spec파일의 key에 넣는다.
			 * 
			 * 3) replace - 요청전문 참조키의 값을 spec파일의 key에 그대로 넣는다.
			 * 
			 * 
			 */

			Map<String, Object> headerMap = bodyMsg.getHeader();
			Map<String, Object> bodyMap = bodyMsg.getBody();

			// Indexing from the end makes rules appended to the list run first. Those include the
			// mapping rules checkMappingParentKey adds. So a list template is cloned to the right
			// size before the earlier data rules write into its elements.
			for (int i = 0; i < mappingRuleList.size(); i++) {
				// mappingRule
				// =data.I_ORDER_OUT.datas.EORDER_NO=payload.EORDER_OUT.EORDER_OUT_NO
				// 역순으로 처리한다.
				String mapping_rule = mappingRuleList.get(mappingRuleList.size() - (i+1));
				// Only the text around the first '=' is used. Anything after a second '=' is
				// dropped, and a rule with no '=' throws on index 1, which the catch reports as a
				// mapping failure.
				String spec_key = mapping_rule.split("=")[0];
				String request_spec_key = mapping_rule.split("=")[1];

				String keyAction = spec_key.split("[.]")[0]; // mapping / data /
																// replace / header

				String inSpecKey = spec_key.substring(spec_key.indexOf(".", 0)+1); // A.a / A.a.a / aaa
				String inSpecParentKey = (inSpecKey.lastIndexOf(".")>-1)?inSpecKey.substring(0,inSpecKey.lastIndexOf(".")):""; // "" / A / ""

				String requestDataSpace = request_spec_key.split("[.]")[0]; // payload / header

				// The same split on the source side: payload.EORDER_OUT.EORDER_OUT_NO gives
				// EORDER_OUT.EORDER_OUT_NO with parent EORDER_OUT.
				String requestDataKey = request_spec_key.substring(request_spec_key.indexOf(".", 0)+1); // A.a / A.a.a / aaa
				String reqDataParentKey = (requestDataKey.lastIndexOf(".")>-1)?requestDataKey.substring(0,requestDataKey.lastIndexOf(".")):""; // "" / A / ""

				if (keyAction.equalsIgnoreCase(__DATA_MAPPING_ACTION)) {
					// get ParentObject
					Object parentSpecObj = null;
					// An empty parent means the target sits at the top of the spec, which falls
					// into the map case below.
					if (inSpecParentKey.equals("")) parentSpecObj = inSpecMap;
					else parentSpecObj = CommonUtils.getValueByDepthKeyNullFree(inSpecMap, inSpecParentKey,"");
					
					// A single map parent needs only one write, at the full dotted spec key.
					if (parentSpecObj instanceof Map) { // 부모 키가 맵일때
						if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {// 요청전문
							Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
							CommonUtils.setValueAtDepthKey(inSpecMap, inSpecKey, data,"");
						}
						else if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_HEADER)) { // HEADER
							// Header values are read with the whole data key as one flat key
							// rather than walked by depth.
							Object data = headerMap.get(requestDataKey);
							CommonUtils.setValueAtDepthKey(inSpecMap, inSpecKey, data,"");
						}
						else if (request_spec_key.equalsIgnoreCase(__SRC_SPACE_DATA_CNT)) { // message count
							Object data = headerMap.get("ifMsgCnt");
							CommonUtils.setValueAtDepthKey(inSpecMap, inSpecKey, data,"");
						}
					} else if (parentSpecObj instanceof List) { // <<  부모 키가 list일 경우 LIST SIZE 만큼 각 키값을 mapping해야한다.
						// Both lists are read at the same position. The spec list size drives the
						// loop, so a shorter data list throws IndexOutOfBounds and the whole call
						// fails as a mapping error.
						List<Object> dataPartList = (List) CommonUtils.getValueByDepthKeyNullFree(bodyMap, reqDataParentKey,"");
						List<Object> inSpecPartList = (List) CommonUtils.getValueByDepthKeyNullFree(inSpecMap, inSpecParentKey,"");
						for (int sp = 0; sp < inSpecPartList.size(); sp++) {
							// Child keys are the paths below each parent. Example: spec key
							// I_ORDER_OUT.datas.EORDER_NO under parent I_ORDER_OUT.datas gives
							// EORDER_NO.
							String __spec_map_key = inSpecKey.substring(inSpecParentKey.length()+1);
							String __data_map_key = (reqDataParentKey.equals(""))?requestDataKey:requestDataKey.substring(reqDataParentKey.length()+1);
							
							Map __spec_map = (Map) inSpecPartList.get(sp);
							// With no request parent, the value comes from the top level of the
							// body, so every element receives the same value.
							Map __data_map = (reqDataParentKey.equals(""))?null:(Map) dataPartList.get(sp);
							
							if (!reqDataParentKey.equals("")) __spec_map.put(__spec_map_key, __data_map.get(__data_map_key));
							else __spec_map.put(__spec_map_key, bodyMap.get(__data_map_key));
						}
					}
				}
				else if (keyAction.equalsIgnoreCase(__SPEC_MAPPING_ACTION)) { // Spec 맵핑
					// mapping.I_ORDER_OUT.datas=payload.EORDER_OUT
					// 타겟 키 EORDER_OUT의 값을 받아서 Size만큼 Spec에 해당
					// mapping.key=payload.key
					// 문자열 소스스페이스 (payload, header)
					if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
						// Only a List source triggers cloning; a missing or scalar source leaves
						// the template as it is. Example: EORDER_OUT with 3 elements turns the
						// template at I_ORDER_OUT.datas into a list of 3 deep copies.
						Object specObj = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
						if (specObj instanceof List) {
							int size = ((List) specObj).size();
							Object specTargetObj = CommonUtils.getValueByDepthKeyNullFree(inSpecMap,inSpecKey,"");
							// size만큼 복사
							List<Object> newSpecList = new ArrayList<Object>();
							for (int ns = 0; ns < size; ns++) {
								// Deep copies keep elements independent, so a data rule writing
								// into one element does not alter the others.
								Object newCloneObj = CommonUtils.deepCopy(specTargetObj);
								newSpecList.add(newCloneObj);
							}
							// 덮어버린다.
							CommonUtils.setValueAtDepthKey(inSpecMap, inSpecKey, newSpecList,"");
						}
					}

				} else if (keyAction.equalsIgnoreCase(__KEY_REPLACE_ACTION)) { // 키 replace

					if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
						// Unlike data rules, the value is written at the full spec key whatever
						// the parent's type, with no per-element loop.
						Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
						CommonUtils.setValueAtDepthKey(inSpecMap, inSpecKey, data,"");
					}
				} else if (keyAction.equalsIgnoreCase(__HEADER_MAPPING_ACTION)) { // 헤더값 맵핑
					// 문자열 소스스페이스 (payload, header, msgcnt)
					if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
						Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
						// Header rules store under the whole spec key as one flat header entry, so
						// header.A.b=payload.X writes header key A.b.
						headerMap.put(inSpecKey, data);
					}
					else if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_HEADER)) {
						Object data = headerMap.get(requestDataKey);
						headerMap.put(inSpecKey, data);
					}
					else if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_DATA_CNT)) {
						
					}
				}
				
			}

		} catch (Exception e) {
			// Any failure, including bad casts and index errors from malformed rules, is logged
			// and rethrown with the mapping-failed code. Maps already written by earlier rules
			// stay changed.
			LOG.error("[ProcessorUtils] >> doRequestMapping :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("Data Mapping에 실패하였습니다. " + e.getMessage(), EvviRioEaiServerException.INTEGRATOR_MAPPING_FAILED);
		}
	}

	/**
	 * Uses the same reverse rule walk as doRequestMapping, but each left side starts with import
	 * or table followed by the action. Import rules write flat entries into importMap, reading
	 * inSpecMap only to check parents. Table rules write into tableDataMap and clone their
	 * templates from inSpecTableMap. Table header rules can also write the message header.
	 */
	public static void doSapRequestMapping(InterfaceMessage bodyMsg, Map<String, Object> inSpecMap , Map<String, Object> inSpecTableMap, Map<String, Object> importMap, Map<String, Object> tableDataMap,
		LinkedList<String> mappingRuleList, boolean trace) throws Exception {
		
		try {
			// Mapping Rule 형식 = (import|table).(action).specKey=(payload|header).dataKey

			Map<String, Object> headerMap 	= bodyMsg.getHeader();
			Map<String, Object> bodyMap 	= bodyMsg.getBody();
			
			for (int i = 0; i < mappingRuleList.size(); i++) {
				
				// 역순으로 처리한다.
				String mapping_rule = mappingRuleList.get(mappingRuleList.size() - (i+1));
				String spec_key = mapping_rule.split("=")[0];
				String request_spec_key = mapping_rule.split("=")[1];

				String actionImportOrTable = spec_key.split("[.]")[0]; // table / import
				// A left side with no dot has no action segment, and the rule is skipped.
				if (spec_key.split("[.]").length >= 2) {
					String keyAction = spec_key.split("[.]")[1]; // mapping / data / replace / header

					// The search for the second dot starts at the combined length of the first two
					// segments, which is one position before that dot. Example:
					// table.data.T_ITEM.MATNR searches from 9, finds the dot at 10 and keeps
					// T_ITEM.MATNR.
					String inSpecKey = spec_key.substring(spec_key.indexOf(".", (actionImportOrTable+keyAction).length())+1); // A.a / A.a.a / aaa
					String inSpecParentKey = (inSpecKey.lastIndexOf(".")>-1)?inSpecKey.substring(0,inSpecKey.lastIndexOf(".")):""; // "" / A / ""
	
					String requestDataSpace = request_spec_key.split("[.]")[0]; // payload / header
	
					String requestDataKey = request_spec_key.substring(request_spec_key.indexOf(".", 0)+1); // A.a / A.a.a / aaa
					String reqDataParentKey = (requestDataKey.lastIndexOf(".")>-1)?requestDataKey.substring(0,requestDataKey.lastIndexOf(".")):""; // "" / A / ""
					
					if (actionImportOrTable.equalsIgnoreCase(__SAP_IMPORT_MAPPING_ACTION)) {
						
						if (keyAction.equalsIgnoreCase(__DATA_MAPPING_ACTION)) {
							
							// inSpecParentKey
							Object parentSpecObj = CommonUtils.getValueByDepthKeyNullFree(inSpecMap, inSpecParentKey,"");
								
							// An empty parent also passes, so top-level fields are mapped even
							// when the parent lookup finds nothing.
							if (parentSpecObj instanceof Map || inSpecParentKey.equalsIgnoreCase("")) { // 부모 키가 맵일때
								// Only the last path segment becomes the import key. Rules A.b and
								// C.b therefore both write key b, and the one processed later
								// wins.
								String inSpecLastKey = inSpecKey.split("[.]")[inSpecKey.split("[.]").length-1];
								if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {// 요청전문
									Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
									importMap.put(inSpecLastKey,data);
								}
								else if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_HEADER)) { // HEADER
									Object data = headerMap.get(requestDataKey);
									importMap.put(inSpecLastKey,data);
								}
								else if (request_spec_key.equalsIgnoreCase(__SRC_SPACE_DATA_CNT)) { // message count
									Object data = headerMap.get("ifMsgCnt");
									importMap.put(inSpecLastKey,data);
								}
							}
						
						} else if (keyAction.equalsIgnoreCase(__SPEC_MAPPING_ACTION)) {
							
							if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
								Object specObj = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
								// No cloning happens for import: the source value is stored
								// unchanged under the full spec key.
								importMap.put(inSpecKey,specObj);
									
							}
							
						} else if (keyAction.equalsIgnoreCase(__KEY_REPLACE_ACTION)) { // 키 replace
		
							if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
								Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
								importMap.put(inSpecKey,data);
							}
						}
					
					} else if (actionImportOrTable.equalsIgnoreCase(__SAP_TABLE_MAPPING_ACTION)) {
							
						if (keyAction.equalsIgnoreCase(__DATA_MAPPING_ACTION)) {
							// inSpecParentKey
							Object parentSpecObj = CommonUtils.getValueByDepthKeyNullFree(tableDataMap, inSpecParentKey,""); // 자식 키가 있는 테이블 데이터
							
							if (parentSpecObj instanceof Map) { // 부모 키가 맵일때
								String inSpecLastKey = inSpecKey.split("[.]")[inSpecKey.split("[.]").length-1];
								if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {// 요청전문
									Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
									// Written at the top level of tableDataMap under the last
									// segment, not inside the parent map.
									tableDataMap.put(inSpecLastKey, data);
								}
								else if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_HEADER)) { // HEADER
									Object data = headerMap.get(requestDataKey);
									tableDataMap.put(inSpecLastKey, data);
								}
								else if (request_spec_key.equalsIgnoreCase(__SRC_SPACE_DATA_CNT)) { // message count
									Object data = headerMap.get("ifMsgCnt");
									tableDataMap.put(inSpecLastKey, data);
								}
						
							} else if (parentSpecObj instanceof List) { // 부모 키가 list일때
									List<Object> dataPartList = (List) CommonUtils.getValueByDepthKeyNullFree(bodyMap, reqDataParentKey,"");
									List<Object> inSpecPartList = (List) CommonUtils.getValueByDepthKeyNullFree(tableDataMap, inSpecParentKey,"");
									
									for (int sp = 0; sp < inSpecPartList.size(); sp++) {
										String __spec_map_key = inSpecKey.substring(inSpecParentKey.length()+1);
										// Child keys are cut after the parent length plus the dot,
										// as in doRequestMapping; the spec list size again drives
										// the loop.
										String __data_map_key = requestDataKey.substring(reqDataParentKey.length()+1);
										Map __spec_map 	= (Map) inSpecPartList.get(sp);
										Map __data_map 	= (Map) dataPartList.get(sp);
										
										__spec_map.put(__spec_map_key, __data_map.get(__data_map_key));
									}
									
							}
							
						} else if (keyAction.equalsIgnoreCase(__SPEC_MAPPING_ACTION)) {
							
							if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
								
								Object specObj = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
								if (specObj instanceof List) {
									int size = ((List) specObj).size();
									// The template is read from inSpecTableMap, and the copies are
									// stored in tableDataMap under the full spec key as one
									// literal key.
									Object specTargetObj = CommonUtils.getValueByDepthKeyNullFree(inSpecTableMap,inSpecKey,"");
									// size만큼 복사
									List<Object> newSpecList = new ArrayList<Object>();
									for (int ns = 0; ns < size; ns++) {
										Object newCloneObj = CommonUtils.deepCopy(specTargetObj);
										newSpecList.add(newCloneObj);
									}
									// 덮어버린다.
									tableDataMap.put(inSpecKey,newSpecList);
								}
							}
							
						} else if (keyAction.equalsIgnoreCase(__KEY_REPLACE_ACTION)) { // 키 replace
		
							if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
								Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
								tableDataMap.put(inSpecKey,data);
							}
						} else if (keyAction.equalsIgnoreCase(__HEADER_MAPPING_ACTION)) { // 헤더값 맵핑
							// 문자열 소스스페이스 (payload, header, msgcnt)
							if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
								Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, requestDataKey,"");
								headerMap.put(inSpecKey, data);
							}
							else if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_HEADER)) {
								Object data = headerMap.get(requestDataKey);
								headerMap.put(inSpecKey, data);
							}
							else if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_DATA_CNT)) {
								
							}
						}
					}
				}
			}
			
			// Result maps are logged only when trace is set.
			if (trace) LOG.debug("## doRequestMapping >> Result IMPORT Map => "+importMap);
			if (trace) LOG.debug("## doRequestMapping >> Result TABLE  Map => "+tableDataMap);

		} catch (Exception e) {
			LOG.error("[ProcessorUtils] >> doRequestMapping :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("Data Mapping에 실패하였습니다. " + e.getMessage(), EvviRioEaiServerException.INTEGRATOR_MAPPING_FAILED);
		}
	}
	
	/**
	 * Works like doRequestMapping but fills outSpecMap. Differences: the parent is looked up even
	 * for an empty parent key, a null parent counts as the map case, a message-count source is
	 * matched by prefix, and a list parent also accepts a scalar source.
	 */
	public static void doResponseMapping(InterfaceMessage bodyMsg, Map<String, Object> outSpecMap, LinkedList<String> mappingRuleList, boolean trace) throws Exception {
		try {

			// Mapping Rule 예) mapping.I_ORDER_OUT.datas=payload.EORDER_OUT

			/*
			 * 1) mapping - Action 예약어 / Spec파일에서 해당 KEY(I_ORDER_OUT.datas)를
			 * payload전문의 해당KEY(EORDER_OUT)의 List Size만큼 복제해서 덮어쓴다.
			 * 
			 * 2) data - Action 예약어 / Spec의 부모 Key가 List라면 List Size만큼 loop를 돌면서
			 * payload전문 Key의 값을 가져와서 spec파일의 key에 넣는다.
			 * 
			 * 3) replace - payload전문 참조키의 값을 spec파일의 key에 그대로 넣는다.
			 * 
			 * 
			 */

			Map<String, Object> headerMap = bodyMsg.getHeader();
			Map<String, Object> bodyMap = bodyMsg.getBody();
			
			for (int i = 0; i < mappingRuleList.size(); i++) {
				// mappingRule
				// =data.I_ORDER_OUT.datas.EORDER_NO=payload.EORDER_OUT.EORDER_OUT_NO
				String mapping_rule = mappingRuleList.get(mappingRuleList.size() - (i+1));
				String spec_key = mapping_rule.split("=")[0];
				String response_spec_key = mapping_rule.split("=")[1];

				String keyAction = spec_key.split("[.]")[0]; // mapping / data / replace / header

				String outSpecKey = spec_key.substring(spec_key.indexOf(".", 0)+1); // A.a / A.a.a / aaa
				String outSpecParentKey = (outSpecKey.lastIndexOf(".")>-1)?outSpecKey.substring(0,outSpecKey.lastIndexOf(".")):""; // "" / A / ""

				String responseDataSpace = response_spec_key.split("[.]")[0]; // payload / header

				String responseDataKey = response_spec_key.substring(response_spec_key.indexOf(".", 0)+1); // A.a / A.a.a / aaa
				String resDataParentKey = (responseDataKey.lastIndexOf(".")>-1)?responseDataKey.substring(0,responseDataKey.lastIndexOf(".")):""; // "" / A / ""

				if (keyAction.equalsIgnoreCase(__DATA_MAPPING_ACTION)) {
					// get ParentObject
					Object parentSpecObj = CommonUtils.getValueByDepthKeyNullFree(outSpecMap, outSpecParentKey,"");
					
					// A parent that is neither a map, a list nor null, such as a string, leaves
					// the rule with no effect.
					if (parentSpecObj instanceof Map || parentSpecObj == null) { // 부모 키가 맵일때 OutSpec Tree에 1개 뎁스에 한개의 항목에 Value일 경우에는 parentSpecObject = null
						
						if (responseDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {// 전문
							Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, responseDataKey,"");
							CommonUtils.setValueAtDepthKey(outSpecMap, outSpecKey, data,"");
						}
						else if (responseDataSpace.equalsIgnoreCase(__SRC_SPACE_HEADER)) { // HEADER
							Object data = headerMap.get(responseDataKey);
							CommonUtils.setValueAtDepthKey(outSpecMap, outSpecKey, data,"");
						}
						else if (__SRC_SPACE_DATA_CNT.startsWith(responseDataSpace)) { // message count
							Object data = headerMap.get("ifMsgCnt");
							CommonUtils.setValueAtDepthKey(outSpecMap, outSpecKey, data,"");
						}		
						
					} else if (parentSpecObj instanceof List) { // 부모 키가 list일때				
						
						Object respObj = CommonUtils.getValueByDepthKeyNullFree(bodyMap, resDataParentKey,"");
						
						// List source: element i of the output list gets the child field of source
						// element i, so the output list must not be longer than the source list.
						if(respObj instanceof List){
							List<Object> dataPartList = (List) CommonUtils.getValueByDepthKeyNullFree(bodyMap, resDataParentKey,"");
							List<Object> inSpecPartList = (List) CommonUtils.getValueByDepthKeyNullFree(outSpecMap, outSpecParentKey,"");
							for (int sp = 0; sp < inSpecPartList.size(); sp++) {
								String __spec_map_key = outSpecKey.substring(outSpecParentKey.length()+1);
								String __data_map_key = responseDataKey.substring(resDataParentKey.length()+1);
								Map __spec_map = (Map) inSpecPartList.get(sp);
								Map __data_map = (Map) dataPartList.get(sp);
								
								__spec_map.put(__spec_map_key, __data_map.get(__data_map_key));
							}
						}
						else {
							// Scalar source: the single value at the full data key is put into
							// every output element. With 3 output elements, the same value is
							// written 3 times.
							Object dataPartVal  = CommonUtils.getValueByDepthKeyNullFree(bodyMap, responseDataKey,"");
							List<Object> inSpecPartList = (List) CommonUtils.getValueByDepthKeyNullFree(outSpecMap, outSpecParentKey,"");
							for (int sp = 0; sp < inSpecPartList.size(); sp++) {
								String __spec_map_key = outSpecKey.substring(outSpecParentKey.length()+1);
								Map __spec_map = (Map) inSpecPartList.get(sp);								
								
								__spec_map.put(__spec_map_key, dataPartVal);
							}
							
						}
						
					}
					
				} else if (keyAction.equalsIgnoreCase(__SPEC_MAPPING_ACTION)) {

					// mapping.I_ORDER_OUT.datas=payload.EORDER_OUT
					// 타겟 키 EORDER_OUT의 값을 받아서 Size만큼 Spec에 해당
					// mapping.key=payload.key
					// 문자열 소스스페이스 (payload, header)
					if (responseDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
						
						Object specObj = CommonUtils.getValueByDepthKeyNullFree(bodyMap, responseDataKey,"");
						if (specObj instanceof List) {
							int size = ((List) specObj).size();
							// The template is taken from outSpecMap itself and replaced by the
							// list of copies, so later data rules see a list parent.
							Object specTargetObj = CommonUtils.getValueByDepthKeyNullFree(outSpecMap,outSpecKey,"");
							// size만큼 복사
							List<Object> newSpecList = new ArrayList<Object>();
							for (int ns = 0; ns < size; ns++) {
								Object newCloneObj = CommonUtils.deepCopy(specTargetObj);
								newSpecList.add(newCloneObj);
							}
							// 덮어버린다.
							CommonUtils.setValueAtDepthKey(outSpecMap, outSpecKey, newSpecList,"");
						}

					}
				
				} else if (keyAction.equalsIgnoreCase(__KEY_REPLACE_ACTION)) { // 키 replace

					if (responseDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
						Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, responseDataKey,"");
						CommonUtils.setValueAtDepthKey(outSpecMap, outSpecKey, data,"");
					}
				} else if (keyAction.equalsIgnoreCase(__HEADER_MAPPING_ACTION)) { // 헤더값 맵핑
					
					if (responseDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
						Object data = CommonUtils.getValueByDepthKeyNullFree(bodyMap, responseDataKey,"");
						headerMap.put(outSpecKey, data);
					}
					else if (responseDataSpace.equalsIgnoreCase(__SRC_SPACE_HEADER)) {
						Object data = headerMap.get(responseDataKey);
						headerMap.put(outSpecKey, data);
					}
					else if (responseDataSpace.equalsIgnoreCase(__SRC_SPACE_DATA_CNT)) {
						
					}
				}
			}
			// The filled spec is logged only when trace is set.
			if (trace) LOG.debug("## doResponseMapping >> Result Map => "+outSpecMap);

		} catch (Exception e) {
			LOG.error("[ProcessorUtils] >> doResponseMapping :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("Data Mapping에 실패하였습니다. " + e.getMessage(), EvviRioEaiServerException.INTEGRATOR_MAPPING_FAILED);
		}
	}

	/**
	 * Checks JDBC batch update counts. A positive count or Statement.SUCCESS_NO_INFO passes; any
	 * other value, such as 0 or Statement.EXECUTE_FAILED, logs a warning and returns false at the
	 * first such entry. An empty array returns true. Example: {1, SUCCESS_NO_INFO, 4} gives true,
	 * while {3, 0, 1} warns about 0 and gives false.
	 */
	public static boolean updateResult(int[] affected) {
		for (final int code: affected) {
			if ((code > 0) || (code == Statement.SUCCESS_NO_INFO)) {
				continue;
			}
			LOG.warn("FILL_DATA Result Code : {} ", code);
			return false;
		}
		return true;
	}

	/**
	 * Adds missing mapping rules for the caller's list. For each payload data rule whose spec
	 * parent is a map, it checks the request parent, or the first element when that parent is a
	 * list. If the two share a key ignoring case, checkMappingParentKey appends a mapping rule for
	 * the parent pair. The added rules take effect only when the same list is later passed to a
	 * mapping method.
	 */
	public static void doAutoMapping(InterfaceMessage interfaceMessage, Map<String, Object> inSpecMap,
			LinkedList<String> mappingRuleList, boolean verbose) throws Exception {
		// spec의 부모 key 아래 항목과 요청 payload의 부모 key 아래 항목 중 이름이 같은 key가 있으면
		// 부모 key의 mapping rule이 없을 경우 자동으로 추가한다.
			 
		try {
	            
	            Map<String, Object> bodyMap = interfaceMessage.getBody();
	            
	         // set for auto mapping Sorting Map
	         TreeMap<String, Object> autoMappingMap = new TreeMap(new Comparator<String>() {
	             @Override
	             public int compare(String o1, String o2) {
	                 return o2.compareTo(o1);
	             }
	         });
	            

			// The bound is re-read on each pass. After an append the size grows by one, so the
			// next index, size - (i+1), lands on the same rule again. That second visit adds
			// nothing because the rule now exists, and the appended rule itself is not visited.
			for (int i = 0; i < mappingRuleList.size(); i++) {
				String mapping_rule = mappingRuleList.get(mappingRuleList.size() - (i + 1));
				// mappingRule =data.I_ORDER_OUT.EORDER_NO=payload.EORDER_OUT_NO
				String spec_key = mapping_rule.split("=")[0];
				String request_spec_key = mapping_rule.split("=")[1];

				String keyAction = spec_key.split("[.]")[0]; // mapping / data / replace / header

				String inSpecKey = spec_key.substring(spec_key.indexOf(".", 0) + 1); // A.a / A.a.a / aaa
				String inSpecParentKey = (inSpecKey.lastIndexOf(".") > -1)
						? inSpecKey.substring(0, inSpecKey.lastIndexOf("."))
						: "";                                              
				// inSpecParentKey is empty only if depth is 1

				String requestDataSpace = request_spec_key.split("[.]")[0]; // payload / header

				String requestDataKey = request_spec_key.substring(request_spec_key.indexOf(".", 0) + 1); // A.a / A.a.a
																											// / aaa
				String reqDataParentKey = (requestDataKey.lastIndexOf(".") > -1)
						? requestDataKey.substring(0, requestDataKey.lastIndexOf("."))
						: ""; // "" / A / ""				
				
	            if (keyAction.equalsIgnoreCase(__DATA_MAPPING_ACTION)) {
	                if (requestDataSpace.equalsIgnoreCase(__SRC_SPACE_PAYLOAD)) {
	                    // compare only key, not substring
	                    
	                    Object reqSpecParentObj = CommonUtils.getValueByDepthKeyNullFree(bodyMap, reqDataParentKey,"");
	                    
	                    Object inSpecParentObj = CommonUtils.getValueByDepthKeyNullFree(inSpecMap, inSpecParentKey,"");
	                    
	                    // Spec parents that are lists or missing are skipped, so no rule is added
	                    // for them.
	                    if (inSpecParentObj instanceof Map) { // 부모키가 맵일때
	                    	
	                        if (reqSpecParentObj instanceof Map) {
	                            
	                            Map<String, Object> reqSpecMap = (Map<String, Object>) reqSpecParentObj;
	                            
	                            for (String __inspecKey : ((Map<String, Object>) inSpecParentObj).keySet()) {
	                                
	                                for (String __reqspecKey : reqSpecMap.keySet()) {
	                            
	                                    // break leaves only the inner loop, so each matching spec
	                                    // key calls checkMappingParentKey again. The existence
	                                    // check there keeps duplicates out of the list.
	                                    if (__inspecKey.equalsIgnoreCase(__reqspecKey)) {
	                                    
	                                        checkMappingParentKey(inSpecParentKey, reqDataParentKey, mappingRuleList);
	                                        break;
	                                    
	                                    }
	                                
	                                }
	                            
	                            }
	                        }
	                        else if (reqSpecParentObj instanceof List && !((List) reqSpecParentObj).isEmpty()) {
	                            // 맵핑 데이터 요청 키가 리스트형태일 경우에 key Pattern객체는 0번 Index의 key와 같다고 본다.
	                            Map<String, Object> reqSpecMap = (Map<String, Object>) ((List) reqSpecParentObj).get(0);
	                            for (String __inspecKey : ((Map<String, Object>) inSpecParentObj).keySet()) {
	                                
	                                for (String __reqspecKey : reqSpecMap.keySet()) {
	                            
	                                    if (__inspecKey.equalsIgnoreCase(__reqspecKey)) {

	                                        checkMappingParentKey(inSpecParentKey, reqDataParentKey, mappingRuleList);
	                                        break;
	                                    
	                                    }
	                                
	                                }
	                            
	                            }
	                        }
	                    }
	                }
	            
	            }
            
	        }
	        
	        if (verbose) LOG.debug("---------------------------------------------------");
	        if (verbose) LOG.debug("[ProcessorUtils] >> doAutoMapping :: " + autoMappingMap);
	        if (verbose) LOG.debug("---------------------------------------------------");

			Iterator<String> autoMappingIter = autoMappingMap.keySet().iterator();
			while (autoMappingIter.hasNext()) {
				
				String key 	= autoMappingIter.next();
				String val 	= autoMappingMap.get(key).toString();
				
				mappingRuleList.add(0, key+"="+val);
			}	
			
			if (verbose) LOG.debug("[ProcessorUtils] >> doAutoMapping :: AutoMapping mappingRule => \n" + mappingRuleList);
			if (verbose) LOG.debug("---------------------------------------------------");

		} catch (Exception e) {
			LOG.error("[ProcessorUtils] >> doAutoMapping :: Error > " + CommonUtils.getPrintStackTrace(e));
			// Unlike the mapping methods, this rethrows the original exception without wrapping it
			// in the server exception.
			throw e;
		}

	}

	/**
	 * Appends mapping.<specParent>=payload.<reqParent> to the end of the rule list unless a rule
	 * with exactly that left side already exists, whatever its right side. Example: parents
	 * I_ORDER_OUT.datas and EORDER_OUT give mapping.I_ORDER_OUT.datas=payload.EORDER_OUT. Because
	 * it lands at the end, the mapping methods, which walk backwards, run it before the data rules
	 * that fill the cloned elements.
	 */
	@SuppressWarnings("unchecked")
	private static void checkMappingParentKey(String inSpecParentKey, String reqDataParentKey, LinkedList<String> mappingRuleList) {
		
		try {
			
	        boolean found_mapping_parent_key = false;  // 이미 맵핑시켜놓은 맵핑 키이다.
	        for (String mappingRule : mappingRuleList) {

	            String find_mapping_key = "mapping." + inSpecParentKey;

	            // This is an exact key match on the rule's left side. A rule such as
	            // "mapping.AB=..." does not count as a match for parent "A".
	            if (mappingRule.startsWith(find_mapping_key + "=")) {

	                found_mapping_parent_key = true;
	                break;

	            }

	        }
	        if (!found_mapping_parent_key) {

	            String mapping_mappingRule = "mapping." + inSpecParentKey + "=payload." + reqDataParentKey;

	            mappingRuleList.add(mapping_mappingRule);
	        }
	        

	    } catch (Exception e) {

	        // Errors are printed and not rethrown, so doAutoMapping goes on with the remaining
	        // rules.
	        e.printStackTrace();

	    }
	
	}
	
}
