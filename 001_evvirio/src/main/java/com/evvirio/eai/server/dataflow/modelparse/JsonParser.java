/*
 * Turns the JSON drawn in a graphical flow designer, parsed with Gson into nested maps and lists
 * of "cells", into Apache Camel route XML and Spring bean XML. makeInterfaceXml drives the build:
 * checkSubRouter splits the step graph into one chain of DeveloperStepViewJsonVO objects per START
 * cell, and makeStepViewItemList orders each chain, attaches mapping rules, sets flags on the
 * START, END and client components, and has ParserUtils emit router and bean text. Each chain then
 * becomes a numbered route element, placeholders are filled in, and the routes can be registered
 * in the running context. makeMappingRule separately turns the links of a mapping view into
 * "target=source" rule strings, with prefixes that mark structured nodes. State travels only
 * through local collections and the VO objects passed between the static methods.
 */
package com.evvirio.eai.server.dataflow.modelparse;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.dataflow.camelmodel.DeveloperStepViewJsonVO;
import com.evvirio.eai.server.dataflow.camelmodel.models.END;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCBATCHRECEIVE;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCBATCHSEND;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCBATCHSEND_MULTISELECT;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCQUERY;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCQUERY_CHUNKSELECT;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCQUERY_MULTISELECT;
import com.evvirio.eai.server.dataflow.camelmodel.models.MAPPINGRULE;
import com.evvirio.eai.server.dataflow.camelmodel.models.REST_CLIENT;
import com.evvirio.eai.server.dataflow.camelmodel.models.SAP_CLIENT;
import com.evvirio.eai.server.dataflow.camelmodel.models.SAP_SERVER;
import com.evvirio.eai.server.dataflow.camelmodel.models.SOAP_CLIENT;
import com.evvirio.eai.server.dataflow.camelmodel.models.START;
import com.evvirio.eai.server.service.register.CamelRouterManager;
import com.evvirio.eai.server.service.register.SpringBeanManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static and no field changes after class loading, so each call works only on the
 * maps and VO lists it builds or is handed.
 */
public class JsonParser {

	private final static Logger LOG = LoggerFactory.getLogger(JsonParser.class);

	/**
	 * Matches the literal text "${INTERFACE_ID}": "[$]" matches a dollar sign without escaping it,
	 * and the braces are escaped. makeInterfaceXml replaces every match in both generated
	 * documents with the interface id.
	 */
	public static final String REPLACE_INTERFACE_ID_REGEXP_STRING = "[$]\\{INTERFACE_ID\\}";

	/**
	 * Parses the mapping view JSON and delegates. Gson turns JSON objects into maps, arrays into
	 * lists and every number into a Double, so the casts in the Map overload depend on that shape.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> makeMappingRule(String mapping_json, boolean trace) throws Exception {
	    Map<String, Object> mapping_map = (Map<String, Object>) new Gson().fromJson(mapping_json, Map.class);
	    return makeMappingRule(mapping_map, trace);
	}

	/**
	 * Works in two passes. The first sorts cells into links, library components and the source and
	 * target documents. The second turns each qualifying link into a "targetPort=sourceExpression"
	 * rule, after which the rules are rewritten by the SAP RFC or the general resolver, chosen by
	 * the target's component. The result holds the rules under MAPPING_RULE_LIST, the library VOs
	 * plus one MAPPINGRULE VO under COMPONENT_LIST, and the source and target VOs under
	 * SRC_TGT_LIST.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> makeMappingRule(Map<String, Object> mapping_map, boolean trace) throws Exception {
		try {
			Map<String, Object> resultMap = new HashMap<String, Object>();
			List<Map<String, Object>> mappingLinkList = new ArrayList<Map<String,Object>>();
			List<DeveloperStepViewJsonVO> sourceTargetList = new ArrayList<DeveloperStepViewJsonVO>();
			List<DeveloperStepViewJsonVO> componentList = new ArrayList<DeveloperStepViewJsonVO>();
			List<Object> cellsListObj = (List<Object>) mapping_map.get("cells");
			// The "cells" entry must be present, and every cell needs a "type". A missing value
			// raises an exception that the catch below turns into the mapping rule failure.
			for (Object cellObj : cellsListObj) {

				Map<String, Object> cell = (Map<String, Object>) cellObj;
				String type = cell.get("type").toString();

				// Types are compared without regard to case, and cells of any other type are
				// ignored here.
				if (type.equalsIgnoreCase("mapping.Link")) {

					mappingLinkList.add(cell);

				} else if (type.equalsIgnoreCase("mapping.Library")) {

					DeveloperStepViewJsonVO vo = new DeveloperStepViewJsonVO();
					vo.setId(cell.get("id").toString());
					Map<String, Object> itemProperty = (Map<String, Object>) cell.get("item_property");

					// A library whose parentKey is "result" is chained onto another library's
					// result port, so it inherits that library's parentKey. For example, a parent
					// key "export.ORDER" becomes "ORDER". String.replace removes every "export."
					// in the key, not only the leading one.
					if (itemProperty.get("parentKey") != null && itemProperty.get("parentKey").toString().equalsIgnoreCase("result")) {

						Map<String, Object> parentLibInfo = findParentLibraryInfo(((List<Map<String, Object>>) mapping_map.get("cells")), 
								cell.get("id").toString());
						String parentKey = ((Map<String, Object>)parentLibInfo.get("item_property")).get("parentKey").toString();
						if (parentKey.startsWith("export.")) {
							parentKey = parentKey.replace("export.", "");
						}
						itemProperty.put("parentKey", parentKey);

					} else if (itemProperty.get("targetNodeName") == null || itemProperty.get("targetNodeName").toString().isEmpty()) {

						// A library without a target node name gets the first 8 characters of a
						// random UUID, so the name changes on every build.
						itemProperty.put("targetNodeName", UUID.randomUUID().toString().substring(0, 8));
					}
					vo.setItemProperty(itemProperty);
					vo.setItemRouterType(cell.get("item_router_type").toString());
					componentList.add(vo);

				} else if (type.equalsIgnoreCase("mapping.Source") || type.equalsIgnoreCase("mapping.Target")) {

					DeveloperStepViewJsonVO vo = new DeveloperStepViewJsonVO();
					vo.setId(cell.get("id").toString());
					vo.setItemProperty((Map<String, Object>) cell.get("item_property"));
					vo.setItemRouterType(cell.get("item_router_type").toString());
					if (type.equalsIgnoreCase("mapping.Source")) {
						vo.setKind(DeveloperStepViewJsonVO.KIND.MAPPINGSOURCE);
					}
					if (type.equalsIgnoreCase("mapping.Target")) {
						vo.setKind(DeveloperStepViewJsonVO.KIND.MAPPINGTARGET);
					}
					sourceTargetList.add(vo);

				}
			}

			if (trace) LOG.debug("[JsonParser] >> makeMappingRule :: Library Component List >> \n" + componentList);
			if (trace) LOG.debug("[JsonParser] >> makeMappingRule :: Library Source & Target >> \n" + sourceTargetList);
			if (trace) LOG.debug("[JsonParser] >> makeSapRfcMappingRule :: Mapping Link List >> \n" + mappingLinkList);

			List<String> mappingRuleList = new ArrayList<String>();
			for (Map<String, Object> mappingMap : mappingLinkList) {

				Map<String, Object> source = (Map<String, Object>) mappingMap.get("source");
				Map<String, Object> target = (Map<String, Object>) mappingMap.get("target");

				// Links store their ends as {id, port} maps, and both ports must be present.
				String source_port = source.get("port").toString();
				String target_port = target.get("port").toString();

				// Header ports are used as they are, and all other ports are read from the
				// payload. For example, the target "CUST.NAME" with the source "NM" gives
				// "CUST.NAME=payload.NM", and the source "header.id" gives "CUST.NAME=header.id".
				String mapping_rule = target_port + "="
						+ (source_port.startsWith("header") ? source_port : "payload." + source_port);

				// A source port that is exactly "header", after trimming and in any case, produces
				// no rule.
				if (source_port.trim().equalsIgnoreCase("header")) { continue; }

				// A link that leaves a library's result port takes its source expression from
				// getTransformationKeyInfo instead of the port name.
				if (source.get("port").toString().equalsIgnoreCase("result")) {
					String id = source.get("id").toString();
					String transformationKey = getTransformationKeyInfo((List<Map<String, Object>>) mapping_map.get("cells"), id);
					mapping_rule = target_port + "="
							+ (transformationKey.startsWith("header") ? transformationKey : "payload." + transformationKey);
				}

				// Links ending on a port that starts with "value" are skipped. After that, only
				// links whose target cell is not a library become rules, so links that feed a
				// library's inputs never reach the output list.
				if (target.get("port").toString().startsWith("value")) { continue; }

				Map<String, Object> target_object = findInfoById(((List<Map<String, Object>>) mapping_map.get("cells")),
						target.get("id").toString());
				if (target_object.get("type").toString().equalsIgnoreCase("mapping.Library")) { continue; }

				mappingRuleList.add(mapping_rule);
			}

			if (trace) LOG.debug("[JsonParser] >> makeMappingRule :: Mapping Rule List >>\n" + mappingRuleList);

			if (trace) LOG.debug("-----------------------Mapping Rule List--------------------------");
			DeveloperStepViewJsonVO targetVo = null;
			// The last MAPPINGTARGET in the list wins. If there is no target cell, the instanceof
			// check below throws and the whole build fails through the catch.
			for (DeveloperStepViewJsonVO vo : sourceTargetList) {
				if (vo.getKind() == DeveloperStepViewJsonVO.KIND.MAPPINGTARGET) {
					targetVo = vo;
				}
			}
			// SAP_CLIENT targets keep a leading namespace segment in each rule, so they need the
			// namespaced resolver.
			if (targetVo.getComponent() instanceof SAP_CLIENT) {
				resolveSapRfcMappingRuleComposit(mappingRuleList, sourceTargetList);
			} else {
				resolveGeneralMappingRuleComposit(mappingRuleList, sourceTargetList);
			}
			for (String rule : mappingRuleList) {
				if (trace) LOG.debug(rule + "");
			}

			// Appends one more component after the libraries. It carries the finished rule list
			// and the target document's yaml spec, and the target VO is found the same way as
			// targetVo above.
			DeveloperStepViewJsonVO vo = new DeveloperStepViewJsonVO();
			vo.setItemRouterType("com.evvirio.eai.server.component.mappingrule");
			MAPPINGRULE mapping_rule = new MAPPINGRULE();
			mapping_rule.setMappingRuleList(mappingRuleList);
			DeveloperStepViewJsonVO tgtVo = null;
			for (DeveloperStepViewJsonVO stVo : sourceTargetList) {
				if (stVo.getKind() == DeveloperStepViewJsonVO.KIND.MAPPINGTARGET) {
					tgtVo = stVo;
				}
			}
			mapping_rule.setYamlSpec(tgtVo.getItemProperty().get("yaml").toString());
			vo.setComponent(mapping_rule);
			componentList.add(vo);

			// The MAPPINGRULE component and this map entry hold the same list object.
			resultMap.put("MAPPING_RULE_LIST", mappingRuleList);
			resultMap.put("COMPONENT_LIST", componentList);
			resultMap.put("SRC_TGT_LIST", sourceTargetList);

			return resultMap;

		} catch (Exception e) {
			// Any failure, including a ClassCastException from unexpected JSON shapes, is logged
			// with its stack trace and rethrown as the mapping rule failure code.
			LOG.error("[JsonParser] >> makeMappingRule :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("[XConnector] - Mapping Rule 생성에 실패하였습니다. \n" + e.getMessage(), EvviRioEaiServerException.INTEGRATOR_MAPPING_RULE_FAILED);
		}
	}

	/**
	 * Builds the key a library writes to. It joins the library's parentKey, resolved through the
	 * parent library when the key is "result" and stripped of "export.", with its targetNodeName.
	 * For example, "export.ORDER" and "QTY" give "ORDER.QTY". It receives the full cells list
	 * despite the parameter name, and it returns null if any step throws.
	 */
	@SuppressWarnings("unchecked")
	private static String getTransformationKeyInfo(List<Map<String, Object>> mappingLinkList, String id) {

		try {
			Map<String, Object> info = findInfoById(mappingLinkList, id);

			Map<String, Object> item_property = (Map<String, Object>) info.get("item_property");
			String parent_key = (item_property.get("parentKey")!= null)?item_property.get("parentKey").toString():"";

			if (parent_key.equalsIgnoreCase("result")) {
				Map<String, Object> parentLib = findParentLibraryInfo(mappingLinkList, id);
				parent_key = ((Map<String, Object>) parentLib.get("item_property")).get("parentKey").toString(); 
			}

			if (parent_key.startsWith("export.")) {
				parent_key = parent_key.replace("export.", "");
			}

			String targetNodeName = item_property.get("targetNodeName").toString();

			// "message.count", or an empty parent key, gives the node name alone. For example,
			// "QTY" with no parentKey stays "QTY".
			return (targetNodeName.equalsIgnoreCase("message.count") || parent_key.equals(""))?targetNodeName:parent_key+"."+targetNodeName;

		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scans the cells for a link whose target is the given id and whose source port is "result",
	 * then returns the cell at that link's source. It returns null when nothing matches or when
	 * any exception occurs.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> findParentLibraryInfo(List<Map<String, Object>> mappingLinkList, String id) {

		try {

			for (Map<String, Object> map : mappingLinkList) {

				Map<String, Object> source = (Map<String, Object>) map.get("source");
				Map<String, Object> target = (Map<String, Object>) map.get("target");

				if (target.get("id").toString().equalsIgnoreCase(id) && source.get("port").toString().equalsIgnoreCase("result")) {

					return findInfoById(mappingLinkList, source.get("id").toString());
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Linear search that returns the first cell whose id equals the given id, ignoring case. Cells
	 * without an id are passed over, and the result is null when nothing matches.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> findInfoById(List<Map<String, Object>> mappingLinkList, String id) {

		try {

			for (Map<String, Object> map : mappingLinkList) {

				if (map.get("id") != null && map.get("id").toString().equalsIgnoreCase(id)) {

					return map;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Marks rules whose source is a structured node in the source document. Such a rule is
	 * re-added as "mapping.<rule>" when another rule reads a child of the same source, or as
	 * "replace.<rule>" when none does. Every remaining plain rule gets a "data." prefix. For SAP
	 * and "if" sources, "export." or "table." segments are also stripped from the source side.
	 */
	@SuppressWarnings("unchecked")
	private static void resolveGeneralMappingRuleComposit(List<String> mappingRuleList, List<DeveloperStepViewJsonVO> sourceTargetList) {

		try {

			DeveloperStepViewJsonVO frVo = null;
			DeveloperStepViewJsonVO toVo = null;;
			for (DeveloperStepViewJsonVO vo : sourceTargetList) {
				if (vo.getKind() == DeveloperStepViewJsonVO.KIND.MAPPINGSOURCE) {
					frVo = vo;
				}
				if (vo.getKind() == DeveloperStepViewJsonVO.KIND.MAPPINGTARGET) {
					toVo = vo;
				}
			}
			// The last MAPPINGSOURCE in the list supplies the yaml spec that decides whether a
			// source node is structured.
			String frYaml = frVo.getItemProperty().get("yaml").toString();
			Map<String, Object> frYamlSpec = CommonUtils.parseYamlSpec(frYaml);

			List<Integer> removedList = new ArrayList<Integer>();

			// The size is fixed before the loop, so rules appended during the loop are not
			// examined again. They end up after all the original rules.
			int compare_size = mappingRuleList.size();
			for (int i=0; i<compare_size; i++) {

				String rule = mappingRuleList.get(i);
				// Takes the text after the first "=" and drops the 8-character "payload." prefix.
				// For example, "T.ITEMS=payload.ORDER.ITEMS" gives "ORDER.ITEMS".
				String mappingFr = rule.split("=")[1].startsWith("payload.") ? rule.split("=")[1].substring(8) : rule.split("=")[1];
				
				boolean has_sub = hasSubItem(frYamlSpec, mappingFr);
				AtomicInteger depth = new AtomicInteger();
				getSubDepth(frYamlSpec, mappingFr, depth);

				// For example, if the list also holds "T.ITEMS.Q=payload.ORDER.ITEMS.QTY", the
				// structured rule above becomes "mapping.T.ITEMS=payload.ORDER.ITEMS". Appended
				// rules keep their source side unchanged, so they still match.
				boolean has_sub_link = hasSubItemLink(mappingRuleList, rule.split("=")[1], true);

				if (has_sub) {

					removedList.add(i);

					// When either end is an SAP component, every "export." is removed from the
					// whole rule before the prefix is added.
					if (frVo.getItemRouterType().startsWith("com.evvirio.eai.server.component.sap")
							|| toVo.getItemRouterType().startsWith("com.evvirio.eai.server.component.sap")) {
						rule = rule.replace("export.", "");
						mappingRuleList.add((has_sub_link?"mapping":"replace")+"."+rule);
					} else {
						mappingRuleList.add((has_sub_link?"mapping":"replace")+"."+rule);
					}


				}

			}

			// Indices were collected in ascending order, so removing them from the last to the
			// first keeps the earlier indices valid.
			for (int i=0; i<removedList.size(); i++) {

				// The cast to int selects List.remove(int index). Passing an Integer would select
				// remove(Object) instead and delete nothing.
				int rm = (int) removedList.get((removedList.size()-i-1));
				mappingRuleList.remove(rm);
			}

			for (int i=0; i<mappingRuleList.size(); i++) {

				// The action is the text before the first dot. Rules already marked mapping or
				// replace, and rules whose target starts with "header", keep their form. For
				// example, "T.NAME=payload.N" becomes "data.T.NAME=payload.N".
				String action = mappingRuleList.get(i).split("[.]")[0];

				if (!action.equals("mapping") && !action.equals("replace") && !action.equals("header")) {
					mappingRuleList.set(i, "data." + mappingRuleList.get(i));
				}

				// For example, with an SAP source, "data.T.X=payload.export.A" becomes
				// "data.T.X=payload.A", and "payload.table.ROWS" becomes "payload.ROWS".
				if (frVo.getItemRouterType().startsWith("com.evvirio.eai.server.component.sap")
						|| frVo.getItemRouterType().startsWith("com.evvirio.eai.server.component.if")) {
					String frRule = mappingRuleList.get(i).split("=")[1];
					String toRule = mappingRuleList.get(i).split("=")[0];
					String strippedRule = frRule;
					if (frRule.startsWith("payload.export.")) {
						strippedRule = frRule.replace("export.", "");
					} else if (frRule.startsWith("payload.table.")) {
						strippedRule = frRule.replace("table.", "");
					}
					// The rule is rewritten only when "export." or "table." appears after the
					// start of the source text. When neither prefix matched above, the rewritten
					// text equals the original.
					if (frRule.indexOf("export.") > 0 || frRule.indexOf("table.") > 0) {
						mappingRuleList.set(i, toRule + "=" + strippedRule);
					}
				}
			}


		} catch (Exception e) {

			e.printStackTrace();
			// The IllegalStateException reaches makeMappingRule's catch, which wraps it again as
			// the mapping rule failure.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Same marking as the general resolver, except that the action goes after the rule's first
	 * dot-separated segment, the namespace, instead of in front of the whole rule. For example, a
	 * structured "IMPORT.ITEMS=payload.ORDER.ITEMS" with no child link becomes
	 * "IMPORT.replace.ITEMS=payload.ORDER.ITEMS", and a leaf becomes "IMPORT.data.NAME=payload.N".
	 */
	@SuppressWarnings("unchecked")
	private static void resolveSapRfcMappingRuleComposit(List<String> mappingRuleList, List<DeveloperStepViewJsonVO> sourceTargetList) {

		try {

			DeveloperStepViewJsonVO frVo = null;
			
			for (DeveloperStepViewJsonVO vo : sourceTargetList) {
				if (vo.getKind() == DeveloperStepViewJsonVO.KIND.MAPPINGSOURCE) {
					frVo = vo;
				}

			}
			String frYaml = frVo.getItemProperty().get("yaml").toString();
			Map<String, Object> frYamlSpec = CommonUtils.parseYamlSpec(frYaml);

			List<Integer> removedList = new ArrayList<Integer>();

			int compare_size = mappingRuleList.size();
			for (int i=0; i<compare_size; i++) {

				String rule = mappingRuleList.get(i);
				// replaceAll removes every "payload." in the source text, not only the leading
				// one.
				String mappingFr = rule.split("=")[1].replaceAll("payload[.]", "");
				
				boolean has_sub = hasSubItem(frYamlSpec, mappingFr);
				AtomicInteger depth = new AtomicInteger();
				getSubDepth(frYamlSpec, mappingFr, depth);

				boolean has_sub_link = hasSubItemLink(mappingRuleList, rule.split("=")[1], true);

				if (has_sub) {

					removedList.add(i);

					// The namespace is everything before the first dot of the whole rule, and
					// extra is everything after that dot.
					String namespace = rule.split("[.]")[0];
					String extra = rule.substring(namespace.length() + 1);

					String action = has_sub_link ? "mapping" : "replace";
					
					mappingRuleList.add(namespace + "." + action + "." + extra);

				}

			}

			for (int i=0; i<removedList.size(); i++) {

				int rm = (int) removedList.get((removedList.size()-i-1));
				mappingRuleList.remove(rm);
			}

			for (int i=0; i<mappingRuleList.size(); i++) {

				// The second dot-separated segment is checked here. Unlike the general resolver,
				// rules on header targets are not exempt from the "data" insertion.
				String action = mappingRuleList.get(i).split("[.]")[1];

				if (!action.equals("mapping") && !action.equals("replace")) {

					String namespace = mappingRuleList.get(i).split("[.]")[0];
					String extra = mappingRuleList.get(i).substring(namespace.length() + 1);

					mappingRuleList.set(i, namespace + ".data." + extra);
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Treats a node as structured when the value CommonUtils.getValueByDepthKey returns for the
	 * key, with "" as the third argument, is a Map or a List. Any scalar value, or a value that is
	 * not found, counts as a leaf.
	 */
	private static boolean hasSubItem(Map<String, Object> specMap, String depth_key) {

		Object item = CommonUtils.getValueByDepthKey(specMap, depth_key, "");

		if (item instanceof Map  || item instanceof List) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Increments the shared AtomicInteger for every Map or List it reaches below the key and
	 * recurses into each entry. The counter therefore totals container nodes rather than measuring
	 * the deepest level, and list elements must themselves be maps.
	 */
	@SuppressWarnings("unchecked")
	private static int getSubDepth(Map<String, Object> specMap, String depth_key, AtomicInteger depth) {

		Object item = CommonUtils.getValueByDepthKey(specMap, depth_key, "");

		if (item instanceof Map) {
			
			depth.incrementAndGet();
			Map<String, Object> submap = (Map<String, Object>) item;
			Iterator<String> key_iter = submap.keySet().iterator();

			while (key_iter.hasNext()) {

				String key = key_iter.next();
				getSubDepth(submap, key, depth);
			}

		} else if (item instanceof List) {

			depth.incrementAndGet();
			List<Object> sublist = (List<Object>) item;

			for (Object subitem : sublist) {

				Map<String, Object> submap = (Map<String, Object>) subitem;
				Iterator<String> key_iter = submap.keySet().iterator();

				while (key_iter.hasNext()) {

					String key = key_iter.next();
					getSubDepth(submap, key, depth);
				}
			}

		}

		return depth.get();
	}

	/**
	 * Checks one side of every rule: with from set, the side after "="; otherwise, the side before
	 * it. It returns true as soon as a rule lies strictly under the searched path.
	 */
	private static boolean hasSubItemLink(List<String> mappingRuleList, String search_mapping_rule, boolean from) {

		for (String mapping_rule_item : mappingRuleList) {

			String mapping_rule = "";
			
			if (from) {
				mapping_rule = mapping_rule_item.split("=")[1];
			} else {
				mapping_rule = mapping_rule_item.split("=")[0];
			}

			// The added dot keeps sibling names apart. For example, "payload.ORDER" matches
			// "payload.ORDER.QTY" but not "payload.ORDERS".
			if (mapping_rule.startsWith(search_mapping_rule + ".") && mapping_rule.length() > search_mapping_rule.length()) {
				
				return true;
			}	
		}

		return false;
	}

	/**
	 * Splits the step view into chains, one per START cell. The result holds "SIZE" as the number
	 * of chains, keys "0" to "SIZE-1" for the chain lists in the order the STARTs appear in the
	 * cells array, and "MAPPINGLINKLIST" for every kept link. That order decides which route gets
	 * the plain interface id.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> checkSubRouter(String step_view_json) throws EvviRioEaiServerException {

		try {
			Map<String, Object> stepview_json_map = (Map<String, Object>) new Gson().fromJson(step_view_json, Map.class);
			List<Object> cellsListObj = (List<Object>) stepview_json_map.get("cells");
			List<Map<String, Object>> mappingLinkList = new ArrayList<Map<String, Object>>();
			List<DeveloperStepViewJsonVO> stepCellItemList = new ArrayList<DeveloperStepViewJsonVO>();

			int iStartComponetIndex = 0;
			List<String> startCmpntIdList = new ArrayList<String>();
			for (Object cellObj : cellsListObj) {

				Map<String, Object> cell = (Map<String, Object>) cellObj;
				String type = cell.get("type").toString();
				if (type.equalsIgnoreCase("mapping.Link")) {

					// Links that touch a type.Queue cell are dropped, so chains never pass through
					// queue cells.
					if (!checkDummyItem(cell, cellsListObj)) {
						mappingLinkList.add(cell);
					}

				} else if (type.equalsIgnoreCase("type.Object")) {

					DeveloperStepViewJsonVO vo = new DeveloperStepViewJsonVO();
					vo.setId(cell.get("id").toString());
					vo.setItemProperty(cell.get("item_property") != null ?
							(Map<String, Object>) cell.get("item_property"):new HashMap<String, Object>());
					vo.setItemRouterType(cell.get("item_router_type").toString());
					if (vo.getComponent() instanceof START) {
						Object index = vo.getItemProperty().get("index");
						if (index != null) {
							// Gson reads the index as a Double, so "2.0" becomes 2 through
							// Double.valueOf and intValue.
							int start_index = Double.valueOf(index.toString()).intValue();
							((START)vo.getComponent()).setIndex(start_index);
							iStartComponetIndex = start_index > iStartComponetIndex ? start_index : iStartComponetIndex;
						}
						startCmpntIdList.add(vo.getId());
					}

					stepCellItemList.add(vo);

				}
			}

			// Each START opens its own chain. Every START id is recorded, whether or not it
			// carries an index.
			Map<String, Object> routerPackageMap = new HashMap<String, Object>();
			routerPackageMap.put("SIZE", startCmpntIdList.size());
			for (int i=0; i<startCmpntIdList.size(); i++) {
				
				List<DeveloperStepViewJsonVO> linkedItemList = new ArrayList<DeveloperStepViewJsonVO>();
				findLinkedItem(startCmpntIdList.get(i), mappingLinkList, stepCellItemList, linkedItemList);
				routerPackageMap.put(i+"", linkedItemList);
			}
			routerPackageMap.put("MAPPINGLINKLIST", mappingLinkList);

			return routerPackageMap;

		} catch (Exception e) {

			throw new EvviRioEaiServerException("[XConnector] - Step View List 모델링에 실패하였습니다. \n" + e.getMessage(), EvviRioEaiServerException.INTEGRATOR_MAPPING_RULE_FAILED);
		}
	}

	/**
	 * Walks the links depth first from start_id. It appends the start cell, recurses on the target
	 * of the first link that leaves it, and appends the final target itself when that target has
	 * no outgoing link. For example, with the links S→A and A→E, the list becomes [S, A, E]. It
	 * returns the followed target id, or null when start_id has no outgoing link.
	 */
	@SuppressWarnings("unchecked")
	private static String findLinkedItem(String start_id, List<Map<String, Object>> mappingLinkList,
			List<DeveloperStepViewJsonVO> stepCellItemList, List<DeveloperStepViewJsonVO> linkedItemList) {

		try {

			for (Map<String, Object> mappingMap : mappingLinkList) {

				Map<String, Object> source = (Map<String, Object>) mappingMap.get("source");
				Map<String, Object> target = (Map<String, Object>) mappingMap.get("target");

				String source_id = source.get("id").toString();
				String target_id = target.get("id").toString();

				// Only the first matching link in list order is followed, so any further outgoing
				// link from the same cell is ignored here.
				if (source_id.equalsIgnoreCase(start_id)) {

					for (DeveloperStepViewJsonVO vo : stepCellItemList) {

						if (vo.getId().equalsIgnoreCase(source_id)) {

							linkedItemList.add(vo);
							
							// An IF_TRUE cell's false branch is collected as its own chain,
							// starting at the IF_FALSE cell, and stored on the IF_TRUE VO instead
							// of in the main list.
							if (vo.getKind() == DeveloperStepViewJsonVO.KIND.IF_TRUE) {
								DeveloperStepViewJsonVO if_falseVo = findIfFalseItem(vo.getId(), mappingLinkList, stepCellItemList);
								List<DeveloperStepViewJsonVO> subLinkedItemList = new ArrayList<DeveloperStepViewJsonVO>();
								findLinkedItem(if_falseVo.getId(), mappingLinkList, stepCellItemList, subLinkedItemList);
								vo.setSubLinkedItemList(subLinkedItemList);
								System.out.println("## subLinkedItemList >> " + subLinkedItemList);
							}

							break;
						}
					}
					// A null return means the target has no outgoing link, so the target was never
					// appended by the recursion and is appended here.
					String findTargetId = findLinkedItem(target_id, mappingLinkList, stepCellItemList, linkedItemList);
					if (findTargetId == null) {
						for (DeveloperStepViewJsonVO vo : stepCellItemList) {
							if (vo.getId().equalsIgnoreCase(target_id)) {
								linkedItemList.add(vo);
								break;
							}
						}
					}
					return target_id;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Finds the branching cell through the link that enters the IF_TRUE cell. It then returns the
	 * first IF_FALSE VO reached by any link leaving that same branching cell, or null if there is
	 * none.
	 */
	@SuppressWarnings("unchecked")
	private static DeveloperStepViewJsonVO findIfFalseItem(String if_true_id, List<Map<String, Object>> mappingLinkList,
			List<DeveloperStepViewJsonVO> stepCellItemList) {
		
		try {

			for (Map<String, Object> mappingMap : mappingLinkList) {

				Map<String, Object> source = (Map<String, Object>) mappingMap.get("source");
				Map<String, Object> target = (Map<String, Object>) mappingMap.get("target");

				String source_id = source.get("id").toString();
				String target_id = target.get("id").toString();

				// The source of the link into the IF_TRUE cell is the cell that branches. Its
				// other outgoing links are searched below.
				if (target_id.equalsIgnoreCase(if_true_id)) {

					for (Map<String, Object> ifCmpMap : mappingLinkList) {

						Map<String, Object> if_source = (Map<String, Object>) ifCmpMap.get("source");
						Map<String, Object> if_target = (Map<String, Object>) ifCmpMap.get("target");

						String if_source_id = if_source.get("id").toString();
						String if_target_id = if_target.get("id").toString();

						for (DeveloperStepViewJsonVO vo : stepCellItemList) {

							if (if_source_id.equalsIgnoreCase(source_id) 
									&& if_target_id.equalsIgnoreCase(vo.getId())
									&& vo.getKind() == DeveloperStepViewJsonVO.KIND.IF_FALSE) {

								return vo;
							}
						}
					}
				}
			}

		} catch (Exception e) {

			LOG.error("[JsonParser] >> findIfFalseItem > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
		return null;
	}

	/**
	 * Returns true when either end of the link is a type.Queue cell. If any exception occurs, it
	 * returns false, so the link is kept.
	 */
	@SuppressWarnings("unchecked")
	private static boolean checkDummyItem(Map<String, Object> findCell, List<Object> cellsListObj) {

		try {

			String sourceId = ((Map<String, Object>) findCell.get("source")).get("id").toString();
			String targetId = ((Map<String, Object>) findCell.get("target")).get("id").toString();

			for (Object cellObj : cellsListObj) {

				Map<String, Object> cell = (Map<String, Object>) cellObj;
				String type = cell.get("type").toString();

				if (type.equalsIgnoreCase("mapping.Link")) {

					continue;

				} else {

					String id = cell.get("id").toString();

					if (id.equalsIgnoreCase(sourceId) || id.equalsIgnoreCase(targetId)) {

						if (type.equalsIgnoreCase("type.Queue")) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {

			LOG.error("[JsonParser] >> checkDummyItem > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
		return false;
	}

	/**
	 * Turns one chain into router and bean text, and the order of steps matters. ParserUtils first
	 * sets the link ends, the start and end items and the next items from the item of order 1, and
	 * the list is then sorted by order. Mapping rules are attached, and the flag steps below
	 * change the START, END and client components in place before makeCamelRouterAndSpringBeans is
	 * called with the same list. The result holds CAMEL_ROUTER, SPRING_BEAN and STEP_MODEL_LIST.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> makeStepViewItemList(List<DeveloperStepViewJsonVO> stepCellItemList, 
			List<Map<String, Object>> mappingLinkList, String operation_view_json, boolean bodyLogging, boolean trace) throws Exception {

		try {
			
			Map<String, Object> mapping_json_map = (Map<String, Object>) new Gson().fromJson(operation_view_json, Map.class);

			ParserUtils.setSourceAndTargetID(stepCellItemList, mappingLinkList);
			ParserUtils.setStartAndEndItem(stepCellItemList);
			DeveloperStepViewJsonVO start_item = ParserUtils.getItemByOrder(stepCellItemList, 1);
			ParserUtils.findNextItem(stepCellItemList, start_item.getId());

			// Collections.sort is stable, so items with equal order keep their current relative
			// positions.
			Collections.sort(stepCellItemList, new Comparator<DeveloperStepViewJsonVO>() {

				@Override
				public int compare(DeveloperStepViewJsonVO lhs, DeveloperStepViewJsonVO rhs) {
					// ascending by order
					return lhs.getOrder() > rhs.getOrder() ? 1 : (lhs.getOrder() < rhs.getOrder() ) ? -1 : 0;
				}
			});

			if (trace) LOG.debug("[JsonParser] >> makeStepViewItemList :: itemList List >>\n" + stepCellItemList);

			// The parsed operation view supplies the mapping data for the chain's mapping steps.
			ParserUtils.findAndMakeMappingRule(stepCellItemList, mapping_json_map);
			StringBuilder camelRouter = new StringBuilder();
			StringBuilder springBean = new StringBuilder();
			checkAnotherComponentFrom(stepCellItemList);
			checkNotResponseMapping(stepCellItemList);
			// The main chain's loop result is passed to each IF_FALSE sub-chain, so an END in the
			// false branch also becomes a loop end when the main chain has a batch send or chunk
			// select.
			boolean res = checkLoopEipType(stepCellItemList, true, false);
			for (DeveloperStepViewJsonVO stepVo : stepCellItemList) {
				if (stepVo.getSubLinkedItemList() != null) {
					checkLoopEipType(stepVo.getSubLinkedItemList(), false, res);
				}
			}
			res = checkSplitEipType(stepCellItemList, true, false);
			checkBodyLogging(stepCellItemList, bodyLogging);
			setIfComponentEnd(stepCellItemList);
			ParserUtils.makeCamelRouterAndSpringBeans(stepCellItemList, camelRouter, springBean);
			if (trace) LOG.debug("================================================================");
			if (trace) LOG.debug("[JsonParser] >> makeStepViewItemList :: CAMEL ROUTER >>\n" + camelRouter.toString());
			if (trace) LOG.debug("================================================================");
			if (trace) LOG.debug("[JsonParser] >> makeStepViewItemList :: SPRING BEAN >>\n" + springBean.toString());
			if (trace) LOG.debug("================================================================");

			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("CAMEL_ROUTER", camelRouter.toString());
			resultMap.put("SPRING_BEAN", springBean.toString());
			resultMap.put("STEP_MODEL_LIST", stepCellItemList);

			return resultMap;

		} catch (Exception e) {

			LOG.error("[JsonParser] >> makeWebserviceMappingRule :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("[XConnector] - Step View List 생성에 실패하였습니다. \n" + e.getMessage(), EvviRioEaiServerException.INTEGRATOR_MAPPING_RULE_FAILED);
		}
	}

	/**
	 * If any component in the chain reports isFrom(), every START in the chain has its from flag
	 * cleared.
	 */
	private static void checkAnotherComponentFrom(List<DeveloperStepViewJsonVO> stepCellItemList) {

		boolean another_compoent_is_from = false;
		for (DeveloperStepViewJsonVO vo : stepCellItemList) {

			if (vo.getComponent().isFrom()) {
				another_compoent_is_from = true;
			}
		}
		// another component supplies the route's from, so START does not
		if (another_compoent_is_from) {
			for (DeveloperStepViewJsonVO vo : stepCellItemList) {

				if (vo.getComponent() instanceof START) {
					((START)vo.getComponent()).setFromComponent(false);
				}
			}
		}
	}

	/**
	 * With an SAP_SERVER in the chain, every END cancels response marshalling. The response
	 * mapping flag passed to END is false in every case.
	 */
	private static void checkNotResponseMapping(List<DeveloperStepViewJsonVO> stepCellItemList) {

		boolean cancel_response_mapping = false;
		boolean cancel_response_marshalling = false;
		for (DeveloperStepViewJsonVO vo : stepCellItemList) {

			if (vo.getComponent() instanceof SAP_SERVER) {
				cancel_response_mapping = false;
				cancel_response_marshalling = true;
			}
		}

		for (DeveloperStepViewJsonVO vo : stepCellItemList) {

			if (vo.getComponent() instanceof END) {
				((END)vo.getComponent()).setCancelResponseMapping(cancel_response_mapping);
				((END)vo.getComponent()).setCancelResponseMarshalling(cancel_response_marshalling);
			}
		}
	}

	/**
	 * Marks each END as a loop end when the list holds a JDBCBATCHSEND or a JDBCQUERY_CHUNKSELECT.
	 * It returns only what this list itself contains.
	 */
	private static boolean checkLoopEipType(List<DeveloperStepViewJsonVO> stepCellItemList, Boolean firstSearch, boolean otherTypeHasLoopEip) {

		boolean loop_eip_pattern = false;
		for (DeveloperStepViewJsonVO vo : stepCellItemList) {

			if (vo.getComponent() instanceof JDBCBATCHSEND) {
				loop_eip_pattern = true;
			}
			if (vo.getComponent() instanceof JDBCQUERY_CHUNKSELECT) {
				loop_eip_pattern = true;
			}
		}

		// For a sub-chain, firstSearch is false, so the main chain's result alone is enough to
		// mark the END.
		if (loop_eip_pattern || (!firstSearch && otherTypeHasLoopEip)) {
			for (DeveloperStepViewJsonVO vo : stepCellItemList) {

				if (vo.getComponent() instanceof END) {
					((END)vo.getComponent()).setLoopEndType(true);
				}
			}
		}

		return loop_eip_pattern;
	}

	/**
	 * Passes the same body logging choice to START, END and each client and JDBC component type
	 * listed. Components of other types are left unchanged.
	 */
	private static void checkBodyLogging(List<DeveloperStepViewJsonVO> stepCellItemList, boolean bodyLogging) {

		for (DeveloperStepViewJsonVO vo : stepCellItemList) {

			if (vo.getComponent() instanceof START) {
				((START)vo.getComponent()).setBodyLogging(bodyLogging);
			}
			if (vo.getComponent() instanceof END) {
				((END)vo.getComponent()).setBodyLogging(bodyLogging);
			}
			if (vo.getComponent() instanceof REST_CLIENT) {
				((REST_CLIENT)vo.getComponent()).setBodyLogging(bodyLogging);
			}
			if (vo.getComponent() instanceof SAP_CLIENT) {
				((SAP_CLIENT)vo.getComponent()).setBodyLogging(bodyLogging);
			}
			if (vo.getComponent() instanceof JDBCQUERY) {
				((JDBCQUERY)vo.getComponent()).setBodyLogging(bodyLogging);
			}
			if (vo.getComponent() instanceof JDBCQUERY_CHUNKSELECT) {
				((JDBCQUERY_CHUNKSELECT)vo.getComponent()).setBodyLogging(bodyLogging);
			}
			if (vo.getComponent() instanceof JDBCBATCHSEND) {
				((JDBCBATCHSEND)vo.getComponent()).setBodyLogging(bodyLogging);
			}
			if (vo.getComponent() instanceof JDBCBATCHRECEIVE) {
				((JDBCBATCHRECEIVE)vo.getComponent()).setBodyLogging(bodyLogging);
			}
			if (vo.getComponent() instanceof SOAP_CLIENT) {
				((SOAP_CLIENT)vo.getComponent()).setBodyLogging(bodyLogging);
			}
		}
	}

	/**
	 * Walks the list in order and remembers whether an IF_TRUE or IF_FALSE cell has been seen. An
	 * END that comes after both is marked as a false-branch end, because the second check runs
	 * last, but it is still recorded on the IF_TRUE VO.
	 */
	private static void setIfComponentEnd(List<DeveloperStepViewJsonVO> stepCellItemList) {

		boolean hasIfFalseComponent = false;
		boolean hasIfTrueComponent = false;
		DeveloperStepViewJsonVO ifTrueComponent = null;
		for (DeveloperStepViewJsonVO vo : stepCellItemList) {

			if (vo.getKind() == DeveloperStepViewJsonVO.KIND.IF_TRUE) {
				hasIfTrueComponent = true;
				ifTrueComponent = vo;
			}
			if (vo.getKind() == DeveloperStepViewJsonVO.KIND.IF_FALSE) {
				hasIfFalseComponent = true;
			}
			// IF 컴포넌트 작업
			if (vo.getKind() == DeveloperStepViewJsonVO.KIND.END && hasIfTrueComponent && ifTrueComponent != null) {
				// The IF_TRUE VO keeps the END that closes its branch.
				ifTrueComponent.setEndComponentVo(vo);
				((END)vo.getComponent()).setIfTrueCompoentEnd(true);
				((END)vo.getComponent()).setIfFalseCompoentEnd(false);
			}
			// In a false-branch sub-chain, which starts at its IF_FALSE cell, the END gets this
			// marking.
			if (vo.getKind() == DeveloperStepViewJsonVO.KIND.END && hasIfFalseComponent) {
				((END)vo.getComponent()).setIfTrueCompoentEnd(false);
				((END)vo.getComponent()).setIfFalseCompoentEnd(true);
			}
			// IF 컴포넌트 작업 END
			if (vo.getSubLinkedItemList() != null) {
				// Each recursive call starts with fresh flags, so a sub-chain is judged only by
				// its own cells.
				setIfComponentEnd(vo.getSubLinkedItemList());
			}
		}
	}

	/**
	 * Marks each END as a split end when the list holds either multi-select component. Only the
	 * list passed in is scanned and changed.
	 */
	private static boolean checkSplitEipType(List<DeveloperStepViewJsonVO> stepCellItemList, Boolean firstSearch, boolean otherTypeHasLoopEip) {

		boolean split_eip_pattern = false;
		for (DeveloperStepViewJsonVO vo : stepCellItemList) {

			if (vo.getComponent() instanceof JDBCQUERY_MULTISELECT) {
				split_eip_pattern = true;
			}
			if (vo.getComponent() instanceof JDBCBATCHSEND_MULTISELECT) {
				split_eip_pattern = true;
			}
		}

		if (split_eip_pattern) {
			for (DeveloperStepViewJsonVO vo : stepCellItemList) {

				if (vo.getComponent() instanceof END) {
					((END)vo.getComponent()).setSplitEndType(true);
				}
			}
		}

		return split_eip_pattern;
	}
	
	/**
	 * Builds the complete route and bean documents for one interface. Each chain becomes a route
	 * named interface_id, interface_id-1, interface_id-2 and so on, and each chain's beans are
	 * appended to a shared Spring beans document. Placeholders are filled in, and with
	 * registContext set, the result is registered. It returns CAMEL_ROUTER_XML and
	 * SPRING_BEANS_XML.
	 */
	public static Map<String, String> makeInterfaceXml(String interface_id, String description, String step_json, 
			String operation_json, boolean bodyLogging, boolean registContext) throws Exception {

		try {
			LOG.debug("## STEP json ==> \n" + step_json); 
			LOG.debug("## Operation json ==> \n" + operation_json);

			Map<String, Object> routerListMap = JsonParser.checkSubRouter(step_json);
			// SIZE was stored as an Integer, so it is read back through toString.
			int router_size = Integer.valueOf(routerListMap.get("SIZE").toString());
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> mappingLinkList = (List<Map<String, Object>>) routerListMap.get("MAPPINGLINKLIST");

			String deployCamelRouter = "<routes xmlns=\"http://camel.apache.org/schema/spring\">\n";
			String deploySpringBeans = "<beans xmlns=\"http://www.springframework.org/schema/beans\"\n"
					+"	xmlns:jee=\"http://www.springframework.org/schema/jee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
					+"	xmlns:util=\"http://www.springframework.org/schema/util\" xmlns:ctx=\"http://www.springframework.org/schema/context\"\n"
					+"	xmlns:context=\"http://www.springframework.org/schema/context\"\n"
					+"	xmlns:camel=\"http://camel.apache.org/schema/spring\"\n"
					+"	xmlns:tx=\"http://www.springframework.org/schema/tx\"\n"
					+"	xmlns:cxf=\"http://camel.apache.org/schema/cxf\"\n"
					+"	xsi:schemaLocation=\"\n"
					+"        http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-3.1.xsd\n"
					+"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
					+"        http://www.springframework.org/schema/jee  http://www.springframework.org/schema/jee/spring-jee-3.1.xsd\n"
					+"        http://www.springframework.org/schema/util http://www.springframework.org/schema/util/spring-util-3.1.xsd\n"
					+"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
					+"        http://www.springframework.org/schema/tx  http://www.springframework.org/schema/tx/spring-tx-3.1.xsd\n"
					+"        http://camel.apache.org/schema/cxf http://camel.apache.org/schema/cxf/camel-cxf.xsd\n"
					+"        http://camel.apache.org/schema/spring http://camel.apache.org/schema/spring/camel-spring.xsd\">\n";
			for (int i=0; i<router_size; i++) {

				@SuppressWarnings("unchecked")
				List<DeveloperStepViewJsonVO> stepCellItemList = (List<DeveloperStepViewJsonVO>) routerListMap.get(i+"");
				// Every chain receives the full link list from checkSubRouter and the same
				// operation view, and trace logging is always on here.
				Map<String, Object> resultMap = makeStepViewItemList(stepCellItemList, mappingLinkList, operation_json, bodyLogging, true); 
				String camelRouter = resultMap.get("CAMEL_ROUTER").toString();
				String springBean = resultMap.get("SPRING_BEAN").toString();

				camelRouter = setLoggingProcessor(camelRouter, stepCellItemList);

				// For example, with the id "IF01" and three START cells, the routes are named
				// "IF01", "IF01-1" and "IF01-2".
				camelRouter = "<route id=\""+interface_id+(i > 0 ? ("-"+ i) : "")+"\">\n"
						+ camelRouter
						+ "</route>\n";

				deployCamelRouter += camelRouter;
				deploySpringBeans += springBean;					

			}
			deployCamelRouter += "\n</routes>\n";
			deploySpringBeans += "\n</beans>\n";

			// replaceAll treats the replacement as a Matcher replacement string, so an interface
			// id containing "$" or "\" would be read as group syntax. Ids must avoid these
			// characters.
			deployCamelRouter = deployCamelRouter.replaceAll(REPLACE_INTERFACE_ID_REGEXP_STRING, interface_id);
			deploySpringBeans = deploySpringBeans.replaceAll(REPLACE_INTERFACE_ID_REGEXP_STRING, interface_id);

			// Each sequence placeholder is passed to CommonUtils.replaceSequence with the starting
			// value 1, and the router and bean documents go through the same list of patterns.
			deployCamelRouter = CommonUtils.replaceSequence(deployCamelRouter, "[$]" + "\\{" + "MAPPING_RULE_LIST_SEQUENCE" + "\\}", 1);
			deployCamelRouter = CommonUtils.replaceSequence(deployCamelRouter, "[$]" + "\\{" + "YAML_SPEC_SEQUENCE" + "\\}", 1);
			deployCamelRouter = CommonUtils.replaceSequence(deployCamelRouter, "[$]" + "\\{" + "LIBRARY_SEQUENCE" + "\\}", 1);
			deployCamelRouter = CommonUtils.replaceSequence(deployCamelRouter, "[$]" + "\\{" + "QUERY_STRING_SEQUENCE" + "\\}", 1);
			deployCamelRouter = CommonUtils.replaceSequence(deployCamelRouter, "[$]" + "\\{" + "INFO_MAP_SEQUENCE" + "\\}", 1);
			deployCamelRouter = CommonUtils.replaceSequence(deployCamelRouter, "[$]" + "\\{" + "SEND_QUERY_MAP_SEQUENCE" + "\\}", 1);
			deployCamelRouter = CommonUtils.replaceSequence(deployCamelRouter, "[$]" + "\\{" + "RECEIVE_QUERY_MAP_SEQUENCE" + "\\}", 1);
			deployCamelRouter = CommonUtils.replaceSequence(deployCamelRouter, "[$]" + "\\{" + "PROPERTY_LIST_SEQUENCE" + "\\}", 1);

			deploySpringBeans = CommonUtils.replaceSequence(deploySpringBeans, "[$]" + "\\{" + "MAPPING_RULE_LIST_SEQUENCE" + "\\}", 1);
			deploySpringBeans = CommonUtils.replaceSequence(deploySpringBeans, "[$]" + "\\{" + "YAML_SPEC_SEQUENCE" + "\\}", 1);
			deploySpringBeans = CommonUtils.replaceSequence(deploySpringBeans, "[$]" + "\\{" + "LIBRARY_SEQUENCE" + "\\}", 1);
			deploySpringBeans = CommonUtils.replaceSequence(deploySpringBeans, "[$]" + "\\{" + "QUERY_STRING_SEQUENCE" + "\\}", 1);
			deploySpringBeans = CommonUtils.replaceSequence(deploySpringBeans, "[$]" + "\\{" + "INFO_MAP_SEQUENCE" + "\\}", 1);
			deploySpringBeans = CommonUtils.replaceSequence(deploySpringBeans, "[$]" + "\\{" + "SEND_QUERY_MAP_SEQUENCE" + "\\}", 1);
			deploySpringBeans = CommonUtils.replaceSequence(deploySpringBeans, "[$]" + "\\{" + "RECEIVE_QUERY_MAP_SEQUENCE" + "\\}", 1);
			deploySpringBeans = CommonUtils.replaceSequence(deploySpringBeans, "[$]" + "\\{" + "PROPERTY_LIST_SEQUENCE" + "\\}", 1);

			// Old routes are removed by the same ids this build produces. Beans are then replaced,
			// and routes are registered last, after the beans they may name in bean references.
			if (registContext) {
				for (int i=0; i<router_size; i++) {
					CamelRouterManager.CamelRouterDelete(interface_id + (i > 0 ? ("-"+ i) : ""));
				}

				// Existing beans defined in the document are deleted before the new definitions
				// are registered.
				SpringBeanManager.SpringBeanDelete(deploySpringBeans, "");
				SpringBeanManager.SpringBeanRegister(deploySpringBeans, description);

				CamelRouterManager.CamelRouterRegister(deployCamelRouter, interface_id, description);
			}

			Map<String, String> xmlMap = new HashMap<String, String>();
			xmlMap.put("CAMEL_ROUTER_XML", deployCamelRouter);
			xmlMap.put("SPRING_BEANS_XML", deploySpringBeans);

			return xmlMap;

		} catch (Exception e) {

			LOG.error("[JsonParser] >> makeInterfaceXml :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("Interface XML 생성에 실패하였습니다. >> " + e.getMessage(), EvviRioEaiServerException.GENERATE_INTERFACE_XML_FAILED);
		}
	}

	/**
	 * Inserts the router logging option right after the first self-closing "<from .../>" and adds
	 * the final logger call. The call goes before the closing </split>, before the last </loop>,
	 * or at the end of the route. Text before the first "<from" is not kept. If there is no
	 * "<from", the substring call throws and the unchanged router is returned.
	 */
	private static String setLoggingProcessor(String camelRouter, List<DeveloperStepViewJsonVO> stepCellItemList) {

		try {

			Map<String, String> loggerOptionMap = getFinalLoggingCamelBean(stepCellItemList);

			String loggerBean = loggerOptionMap.get("BEAN");
			String loggerProperty = loggerOptionMap.get("PROPERTY");

			String modifiedRouter = camelRouter;

			// For example, "<from uri=\"x\"/><to uri=\"y\"/>" becomes the from tag, then the
			// setProperty element, then the to tag.
			modifiedRouter = modifiedRouter.substring(modifiedRouter.indexOf("<from"), 
					modifiedRouter.indexOf("/>", modifiedRouter.indexOf("<from")) + "/>".length())
					+ loggerProperty
					+ modifiedRouter.substring(modifiedRouter.indexOf("/>", modifiedRouter.indexOf("<from")) + "/>".length());

			// The branch is chosen by the original router text, while the edits apply to the copy
			// that already holds the property.
			if (camelRouter.trim().endsWith("</split>")) {

				modifiedRouter = modifiedRouter.trim().substring(0, modifiedRouter.trim().length() - "</split>".length());
				modifiedRouter += (loggerBean + "</split>\n");

			} else if (camelRouter.contains("</loop>")) {

				// END closes the loop before its response unmarshalling: the logger goes before the last </loop>
				int loopEnd = modifiedRouter.lastIndexOf("</loop>");
				modifiedRouter = modifiedRouter.substring(0, loopEnd) + loggerBean + modifiedRouter.substring(loopEnd);

			} else {

				// With no split or loop, the logger call simply closes the route body.
				modifiedRouter += loggerBean;
			}

			return modifiedRouter;

		} catch (Exception e) {

			LOG.error("[JsonParser] >> setLoggingProcessor > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}

		return camelRouter;
	}

	/**
	 * Returns the logger bean call and the property element for the router. The first END in the
	 * list supplies the logging method, and without an END the defaults below are used.
	 */
	private static Map<String, String> getFinalLoggingCamelBean(List<DeveloperStepViewJsonVO> stepCellItemList) {

		Map<String, String> loggingMap = new HashMap<String, String>();
		// The defaults use the option value 11 for both the bean call and the property, so the two
		// always agree.
		loggingMap.put("BEAN", "\n<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '11')\"/>\n");
		loggingMap.put("PROPERTY", "\n<setProperty propertyName=\"ROUTER_LOGGING_OPTION\"><constant>11</constant></setProperty>");

		try {
			for (DeveloperStepViewJsonVO vo : stepCellItemList) {

				if (vo.getComponent() instanceof END) {

					String loggingMethod = ((END)vo.getComponent()).getLoggingMethod();

					String logger_bean = "\n<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '" + loggingMethod + "')\"/>\n";
					String logger_property = "\n<setProperty propertyName=\"ROUTER_LOGGING_OPTION\"><constant>" + loggingMethod + "</constant></setProperty>";

					loggingMap.put("BEAN", logger_bean);
					loggingMap.put("PROPERTY", logger_property);

					return loggingMap;
				}
			}

		} catch (Exception e) {

			LOG.error("[JsonParser] >> getFinalLoggingCamelBean > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}

		return loggingMap;
	}

	/**
	 * Checks the documents by registering them in the live context and removing them again. It
	 * returns true only if every step succeeds, and any failure is wrapped with the XML generation
	 * failure code.
	 */
	public static boolean validationInterfaceXml(String camelRouterXml, String springBeanXml) throws Exception {

		try {

			// Only the first id found is used. It removes a route with that id beforehand and
			// names the trial route.
			List<String> router_ids = CommonUtils.findIdInXml(camelRouterXml, false);

			if (router_ids.size() > 0) {
				CamelRouterManager.CamelRouterDelete(router_ids.get(0));
			}

			if (!springBeanXml.trim().isEmpty()) {
				SpringBeanManager.SpringBeanDelete(springBeanXml, "");
			}

			if (!springBeanXml.trim().isEmpty()) {
				SpringBeanManager.SpringBeanRegister(springBeanXml, "validation_check");
			}
			// Without an id in the router XML, the trial route is registered as "test_router", and
			// that route is not deleted afterwards.
			CamelRouterManager.CamelRouterRegister(camelRouterXml, (router_ids.size() > 0) ? router_ids.get(0) : "test_router", "validation_check");

			if (router_ids.size() > 0) {
				CamelRouterManager.CamelRouterDelete(router_ids.get(0));
			}

			if (!springBeanXml.trim().isEmpty()) {
				SpringBeanManager.SpringBeanDelete(springBeanXml, "");
			}

			return true;


		} catch (Exception e) {

			LOG.error("[JsonParser] >> makeInterfaceXml :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("Interface XML Validation에 실패하였습니다. >> " + e.getMessage(), EvviRioEaiServerException.GENERATE_INTERFACE_XML_FAILED);
		}
	}
}
