/*
 * Turns the parsed step list of a flow design, including nested subLinkedItemList levels, into
 * Camel route XML and Spring bean XML, changing the VOs in place. Each method reads what an
 * earlier one writes. setSourceAndTargetID sets the ids that setStartAndEndItem uses to give the
 * first step order 1 and the last the list size, and findNextItem numbers the steps between from
 * those orders. findAndMakeMappingRule attaches mapping rules that makeCamelRouterAndSpringBeans
 * then emits along with each component's output.
 */
package com.evvirio.eai.server.dataflow.modelparse;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.dataflow.camelmodel.DeveloperStepViewJsonVO;
import com.evvirio.eai.server.dataflow.camelmodel.DeveloperStepViewJsonVO.KIND;
import com.evvirio.eai.server.dataflow.camelmodel.models.COMPONENTMODEL;
import com.evvirio.eai.server.dataflow.camelmodel.models.LIBRARY;
import com.evvirio.eai.server.dataflow.camelmodel.models.MAPPINGRULE;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParserUtils {
	private static final Logger LOG = LoggerFactory.getLogger(ParserUtils.class);
	/**
	 * Set to true and never changed here, so every debug log runs, including ones that call a
	 * component's getCamelRoute and getBean an extra time.
	 */
	private static boolean trace = true;

	/**
	 * 스텝정보에 매핑과 source id , target id를 설정한다.
	 * 
	 * @param stepCellItemList
	 * @param mappingLinkList
	 * @throws Exception
	 */
	public static void setSourceAndTargetID(List<DeveloperStepViewJsonVO> stepCellItemList,
			List<Map<String, Object>> mappingLinkList) throws Exception {

		// Exceptions are logged and swallowed, so a link without a source or target map ends
		// processing of the remaining links without reaching the caller.
		try {

			for (Map<String, Object> mappingMap : mappingLinkList) {
				Map<String, Object> source = (Map) mappingMap.get("source");
				Map<String, Object> target = (Map) mappingMap.get("target");

				String source_id = source.get("id").toString();
				String target_id = target.get("id").toString();

				// Ids match case-insensitively. A step that is the source of several links keeps
				// the target id of the last one, and the same holds for source ids. Sub lists are
				// revisited once per link, because the recursion sits inside the link loop.
				for (DeveloperStepViewJsonVO vo : stepCellItemList) {
					if (source_id.equalsIgnoreCase(vo.getId())) {
						vo.setTargetId(target_id);
					}
					if (target_id.equalsIgnoreCase(vo.getId())) {
						vo.setSourceId(source_id);
					}

					if (vo.getSubLinkedItemList() != null) {
						setSourceAndTargetID(vo.getSubLinkedItemList(), mappingLinkList);
					}
				}
			}
		} catch (Exception e) {
			LOG.error("[ParserUtils] >> cnt > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
	}

	/**
	 * set start and end item 처음과 마지막 단계를 설정한다.
	 * 
	 * @param stepCellItemList
	 * @throws Exception
	 */
	public static void setStartAndEndItem(List<DeveloperStepViewJsonVO> stepCellItemList) throws Exception {

		try {

			// Example, chain A->B->C->D in a list of four: A has no source and gets 1, D has a
			// source but no target and gets 4, and B and C are left for findNextItem. A step with
			// neither id gets 1, and IF_FALSE steps get 1 regardless of their ids.
			for (DeveloperStepViewJsonVO stepItemVo : stepCellItemList) {
				if (stepItemVo.getSourceId() == null) {
					stepItemVo.setOrder(1);
				} else if (stepItemVo.getTargetId() == null) {
					stepItemVo.setOrder(stepCellItemList.size());
				}

				if (stepItemVo.getKind() == DeveloperStepViewJsonVO.KIND.IF_FALSE) {
					stepItemVo.setOrder(1);
				}
				if (stepItemVo.getSubLinkedItemList() != null) {
					setStartAndEndItem(stepItemVo.getSubLinkedItemList());
				}
			}
		} catch (Exception e) {
			LOG.error("[ParserUtils] >> setStartAndEndItem > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
	}

	/**
	 * 매핑 정보를 찾아서 만들어준다.
	 * 
	 * @param stepCellItemList
	 * @param mapping_json_map
	 * @throws Exception
	 */
	public static void findAndMakeMappingRule(List<DeveloperStepViewJsonVO> stepCellItemList,
			Map<String, Object> mapping_json_map) throws Exception {

		try {

			for (DeveloperStepViewJsonVO stepItemVo : stepCellItemList) {
				// A rule is built only for a flagged step with an entry under its own id. It is
				// stored on the next step by list position that needs mapping or is END. Example:
				// in [A needs mapping, B, C END], A's rule lands on C.
				if (stepItemVo.isNeedMapping()) {

					String id = stepItemVo.getId();
					Map<String, Object> mappingMap = (Map) mapping_json_map.get(id);
					if (mappingMap != null) {
						Map<String, Object> mappingInfo = JsonParser.makeMappingRule(mappingMap, trace);
						String mapping_target_id = getNextMappingTargetId(stepCellItemList, id);
						if (trace) {
							LOG.debug("Kind : {}, mapping=>\n{}", stepItemVo.getKind(), mappingInfo);
						}

						DeveloperStepViewJsonVO targetVo = getItemById(stepCellItemList, mapping_target_id);
						// If no such next step exists, getItemById returns null and the rule is
						// not stored.
						if (targetVo != null) {
							targetVo.setMappingInfoMap(mappingInfo);
						}
					}
				}

				if (stepItemVo.getSubLinkedItemList() != null) {
					findAndMakeMappingRule(stepItemVo.getSubLinkedItemList(), mapping_json_map);
				}
			}
		} catch (Exception e) {
			LOG.error("[ParserUtils] >> findAndMakeMappingRule > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			// Unlike the other setup methods, this one rethrows after logging, so a bad mapping
			// entry aborts the caller.
			throw e;
		}
	}

	/**
	 * 카멜 라우터 와 스프링 빈을 만들어준다.
	 * 
	 * @param stepCellItemList
	 * @param camelRouter
	 * @param springBean
	 */
	public static void makeCamelRouterAndSpringBeans(List<DeveloperStepViewJsonVO> stepCellItemList,
			StringBuilder camelRouter, StringBuilder springBean) {

		try {
			// Remembers the latest step that owns a sub list; its sub-route is written after the
			// step that its getEndComponentVo returns.
			DeveloperStepViewJsonVO ifTrueComponent = null;
			for (DeveloperStepViewJsonVO stepItemVo : stepCellItemList) {
				COMPONENTMODEL component = stepItemVo.getComponent();

				if (trace) {
					LOG.debug(String.format(
							"[ParserUtils] >> makeCamelRouterAndSpringBeans :: kind = [%s] > itemRouterType = [%s] > camel route = %s > bean = %s",
							stepItemVo.getKind(), stepItemVo.getItemRouterType(),
							component != null ? component.getCamelRoute() : "component 없음",
							component != null ? component.getBean() : "component 없음"));
				}

				// MAPPINGRULE and LIBRARY components from COMPONENT_LIST are emitted before the
				// step's own route and bean, so they run ahead of the step that received the rule.
				// Other kinds in the list are skipped.
				if (stepItemVo.getMappingInfoMap() != null) {
					Map<String, Object> mappingInfo = stepItemVo.getMappingInfoMap();
					List<DeveloperStepViewJsonVO> lst = (List<DeveloperStepViewJsonVO>) mappingInfo
							.get("COMPONENT_LIST");

					for (DeveloperStepViewJsonVO vo : lst) {
						if (trace)
							LOG.debug(new StringBuilder("[JsonParser] >> makeStepViewItemList :: ").append(vo)
									.toString());
						if (vo.getKind() == KIND.MAPPINGRULE) {
							MAPPINGRULE map_rule = (MAPPINGRULE) vo.getComponent();
							if (trace)
								LOG.debug(new StringBuilder(" camel route -> ").append(map_rule.getCamelRoute())
										.toString());
							if (trace)
								LOG.debug(new StringBuilder(" bean -> ").append(map_rule.getBean()).toString());

							camelRouter.append(new StringBuilder("\n").append(map_rule.getCamelRoute()).toString());
							springBean.append(new StringBuilder("\n").append(map_rule.getBean()).toString());
						} else if (vo.getKind() == KIND.LIBRARY) {
							LIBRARY library = (LIBRARY) vo.getComponent();
							if (trace)
								LOG.debug(new StringBuilder(" camel route -> ").append(library.getCamelRoute())
										.toString());
							if (trace)
								LOG.debug(new StringBuilder(" bean -> ").append(library.getBean()).toString());

							camelRouter.append(new StringBuilder("\n").append(library.getCamelRoute()).toString());
							springBean.append(new StringBuilder("\n").append(library.getBean()).toString());
						}
					}

				}

				// The sub list's beans join the shared bean XML at once, while its route is held
				// on the step until the end step is reached.
				if (stepItemVo.getSubLinkedItemList() != null) {
					StringBuilder subCamelRouter = new StringBuilder(), subSpringBeans = new StringBuilder();
					makeCamelRouterAndSpringBeans(stepItemVo.getSubLinkedItemList(), subCamelRouter, subSpringBeans);
					stepItemVo.setSubRoutineCamelRouter(subCamelRouter.toString());
					springBean.append(subSpringBeans);
					ifTrueComponent = stepItemVo;
				}

				camelRouter.append(component != null ? new StringBuilder("\n").append(component.getCamelRoute()).toString() : "");
				// Null beans, as from START and SOAP_CLIENT, add nothing; an empty bean string
				// still adds a newline.
				springBean.append(component != null && component.getBean() != null ? new StringBuilder("\n").append(component.getBean()).toString() : "");

				// Checked after the current step's own route, so the sub-route follows the end
				// step. If getEndComponentVo returns null, the NullPointerException is caught
				// below and the remaining steps are not written.
				if (ifTrueComponent != null && ifTrueComponent.getEndComponentVo().equals(stepItemVo)) {
					camelRouter.append(ifTrueComponent.getSubRoutineCamelRouter());
				}

			}

		} catch (Exception e) {
			LOG.error("[ParserUtils] >> makeCamelRouterAndSpringBeans > Error! :: {}",
					CommonUtils.getPrintStackTrace(e));
		}
	}

	/**
	 * Gets the item by order.(order 로 단계 정보를 가져온다)
	 * 
	 * @param itemList
	 *            the item list
	 * @param order
	 *            the order
	 * @return the item by order
	 */
	public static DeveloperStepViewJsonVO getItemByOrder(List<DeveloperStepViewJsonVO> itemList, int order) {
		// Linear search: returns the first step with that order, or null.
		for (DeveloperStepViewJsonVO vo : itemList) {
			if (vo.getOrder() == order) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Gets the item by id.(id로 단계 정보를 가져온다)
	 * 
	 * @param itemList
	 *            the item list
	 * @param id
	 *            the id
	 * @return the item by id
	 */
	public static DeveloperStepViewJsonVO getItemById(List<DeveloperStepViewJsonVO> itemList, String id) {
		// Returns the first case-insensitive id match, or null; a step with a null id throws
		// NullPointerException.
		for (DeveloperStepViewJsonVO vo : itemList) {
			if (vo.getId().equalsIgnoreCase(id)) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Find next item. (다음 단계를 찾는다)
	 * 
	 * @param itemList
	 *            the item list
	 * @param id
	 *            the id
	 */
	public static void findNextItem(List<DeveloperStepViewJsonVO> itemList, String id) {

		for (DeveloperStepViewJsonVO vo : itemList) {

			// Each middle step whose source is id gets that step's order plus one and becomes the
			// new start. Example: A(1)->B->C->D(4) gives B 2 and C 3, and D is skipped. A step
			// holding 1 or the list size is never renumbered.
			if (vo.getOrder() != 1 && vo.getOrder() != itemList.size() && vo.getSourceId().equalsIgnoreCase(id)) {
				vo.setOrder(getItemById(itemList, id).getOrder() + 1);
				findNextItem(itemList, vo.getId());
			}

			if (vo.getSubLinkedItemList() != null) {
				// Each sub list needs a step with order 1; otherwise subStartVo is null and getId
				// throws.
				DeveloperStepViewJsonVO subStartVo = getItemByOrder(vo.getSubLinkedItemList(), 1);
				findNextItem(vo.getSubLinkedItemList(), subStartVo.getId());
			}

		}
	}

	/**
	 * 다음 매핑 대상 id를 찾는다.
	 * 
	 * @param itemList
	 * @param start_id
	 * @return the id of the next item that needs mapping or is END, or null
	 */
	public static String getNextMappingTargetId(List<DeveloperStepViewJsonVO> itemList, String start_id) {
		// Matches start_id case-sensitively, unlike getItemById, and scans forward only within
		// this list. Null means no later step needs mapping or is END.
		for (int i = 0; i < itemList.size(); i++) {
			DeveloperStepViewJsonVO vo = itemList.get(i);
			if (vo.getId().equals(start_id)) {
				for (int j = i + 1; j < itemList.size(); j++) {
					DeveloperStepViewJsonVO findVo = itemList.get(j);
					if (findVo.isNeedMapping() || findVo.getKind() == KIND.END) {
						return findVo.getId();
					}
				}

			}
		}
		return null;
	}
}
