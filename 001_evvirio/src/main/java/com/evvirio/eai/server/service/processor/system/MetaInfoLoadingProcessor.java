/*
 * Reloads interface metadata from the database into the static caches held by CamelHelper, in
 * seven steps that each read through MetaInfoLoadingProcessorDAO. The steps cover basic auth info,
 * interface system info, forbidden partner interfaces, running interfaces, system header mappings,
 * field validation rules and URI mappings. Some caches are updated in place by dropping stale keys
 * and merging new ones, and some are cleared and refilled. The header mapping cache is rebuilt
 * aside and swapped in by one assignment. Each step runs only after the previous one has finished
 * without error.
 */
package com.evvirio.eai.server.service.processor.system;

import com.evvirio.eai.server.common.dao.service.processor.MetaInfoLoadingProcessorDAO;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.service.processor.SystemHeaderMappingInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MetaInfoLoadingProcessor implements Processor {
	
	private static final Logger LOG = LoggerFactory.getLogger(MetaInfoLoadingProcessor.class);

	@Resource
	private MetaInfoLoadingProcessorDAO metaInfoLoadingProcessorDAO;

	private static CamelHelper helper = CamelHelper.getInstance();

	@Override
	public void process ( Exchange exchange ) throws Exception {

		LOG.debug("[MetaInfoLoadingProcessor] >> Meta Info Loading ... ");
		
		try {
			// =================================================================================
			// 1. load basic auth info in interface info
			Map<String, Map<String, Object>> basicAuthInfoMap = metaInfoLoadingProcessorDAO.selectBasicAuthInfoMap();
			// Keys no longer in the database are dropped before putAll;
			// steps 2 and 4 behave the same.
			CamelHelper.basicAuthInfoMap.keySet().retainAll(basicAuthInfoMap.keySet());
			CamelHelper.basicAuthInfoMap.putAll(basicAuthInfoMap);

			// =================================================================================
			// 2. load Interface system info
			Map<Object, Map<String, Object>> ifSysInfoMap = metaInfoLoadingProcessorDAO.selectIfSystemInfo();
			CamelHelper.interfaceSystemInfoMap.keySet().retainAll(ifSysInfoMap.keySet());
			CamelHelper.interfaceSystemInfoMap.putAll(ifSysInfoMap);

			// =================================================================================
			// 3. load partner_forbidden_IF_list
			List<Map<String, Object>> ptnrFbdIfList = metaInfoLoadingProcessorDAO.selectPartnerForbiddenIfList();
			// The list is emptied and refilled from the query, so it mirrors the returned rows
			// exactly, duplicates included.
			CamelHelper.partnerForbiddenIfList.clear();
			CamelHelper.partnerForbiddenIfList.addAll(ptnrFbdIfList);

			// =================================================================================
			// 4. load running IF List
			Map<String, Map<String, Object>> runningInterfaceMap = metaInfoLoadingProcessorDAO.selectRunningIfList();
			CamelHelper.runningInterfaceInfoMap.keySet().retainAll(runningInterfaceMap.keySet());
			CamelHelper.runningInterfaceInfoMap.putAll(runningInterfaceMap);
			
			// =================================================================================
			// 5. load system header mapping info
			List<Map<String,Object>> sysHeaderMappingList = metaInfoLoadingProcessorDAO.selectHeaderMappingInfoList();
			// Built as a separate map, so the shared field is replaced by a single assignment once
			// every row has been added.
			ConcurrentHashMap<String, List<SystemHeaderMappingInfoVO>> headerMappingInfo = new ConcurrentHashMap<String, List<SystemHeaderMappingInfoVO>>();
			SystemHeaderMappingInfoVO vo;
			// Rows are grouped by SYSTEM_ID into lists that keep the query's row order.
			for(Map<String,Object> item : sysHeaderMappingList){
				String sysId = item.get("SYSTEM_ID").toString();
				if(headerMappingInfo.get(sysId) == null) {
					headerMappingInfo.put(sysId,  new ArrayList<SystemHeaderMappingInfoVO>());
				}

				// create new VO and add this VO to list
				vo = new SystemHeaderMappingInfoVO();

				vo.setSystemId(sysId); // put.(SYSTEM_ID) system_id

				// Numbers go through Double.valueOf and then intValue, which truncates, so "3.0"
				// becomes 3 and "3.9" also becomes 3.
				vo.setSystemNo( Double.valueOf(item.get("SYSTEM_NO").toString()).intValue() ); // put.(SYSTEM_NO) system_no

				vo.setSeqNo( Double.valueOf(item.get("SEQ_NO").toString()).intValue() ); //put seq_no

				vo.setSourceElement( item.get("SRC_ELEMENT").toString() );
				vo.setTargetElement( item.get("TRGT_ELEMENT").toString() );

				// Enum valueOf needs the code to match a TYPE constant name exactly; any other
				// code throws IllegalArgumentException and ends the whole load.
				vo.setMappingType(SystemHeaderMappingInfoVO.TYPE.valueOf(item.get("MAPPING_TYPE_CD").toString()));

				// put_list
				headerMappingInfo.get(sysId).add(vo);
			}

			CamelHelper.getInstance();
			CamelHelper.systemHeaderMappingInfoListMap = headerMappingInfo;

			// =================================================================================
			// 6. load IF_validation_check_info
			Map<String, Object> validationInfoMap = new HashMap<>();
			
			Map<String, Map<String, Object>> typeCodeInfoMap = metaInfoLoadingProcessorDAO.selectIfTypeCodeInfo();
			List<Map<String, Object>> validationIfIdList = metaInfoLoadingProcessorDAO.selectIfDataStructIdList();

			// Each interface version gets its rule list under the key IF_ID + "_" + IF_VER_NO; an
			// IF_ID of "IF01" with version "2" gives "IF01_2".
			for(Map<String, Object> ifIdMap : validationIfIdList) {

				String if_id = ifIdMap.get("IF_ID").toString();
				String if_ver = ifIdMap.get("IF_VER_NO").toString();
				String if_id_ver = if_id + "_" + if_ver;

				List<Map> validation_info_list = new LinkedList<>();

				List<Map<String, Object>> dataStructList = metaInfoLoadingProcessorDAO.selectIfDataStructInfoByIfId(ifIdMap);
				for(Map<String, Object> dataStructMap : dataStructList) {

					Map<String, Object> validation_info_map = new HashMap<>();
					validation_info_map.put("FLD_NM", dataStructMap.get("FLD_NM")); // string
					validation_info_map.put("VAL_TYPE_CD", dataStructMap.get("VAL_TYPE_CD")); // string
					validation_info_map.put("MANDATORY_YN", dataStructMap.get("MANDATORY_YN")); // string

					validation_info_map.put("FLD_DESC", dataStructMap.get("FLD_DESC")); // string
					
					// strNvl is given "0" as the fallback, and the value is truncated to int, so
					// "20.0" is stored as 20.
					validation_info_map.put("FLD_MIN_LEN", Double.valueOf(CommonUtils.strNvl(dataStructMap.get("FLD_MIN_LEN"),"0")).intValue()); // double to int
					validation_info_map.put("FLD_MAX_LEN", Double.valueOf(CommonUtils.strNvl(dataStructMap.get("FLD_MAX_LEN"),"0")).intValue()); // double to int
					validation_info_map.put("FLD_FLOAT_MAX_LEN", Double.valueOf(CommonUtils.strNvl(dataStructMap.get("FLD_FLOAT_MAX_LEN"),"0")).intValue()); // double to int

					// Only TYPE rules carry type code info, looked up by the trimmed TYPE_CD_ID; a
					// code absent from typeCodeInfoMap stores null.
					if(dataStructMap.get("VAL_TYPE_CD").toString().equalsIgnoreCase("TYPE")) {
						validation_info_map.put("TYPE_CD_ID", typeCodeInfoMap.get(dataStructMap.get("TYPE_CD_ID").toString().trim())); // obj
					}
					// Only REGEX rules carry REG_EXP; both VAL_TYPE_CD checks throw if that column
					// is null.
					if(dataStructMap.get("VAL_TYPE_CD").toString().equalsIgnoreCase("REGEX")) {
						validation_info_map.put("REG_EXP", dataStructMap.get("REG_EXP")); //string
					}

					validation_info_list.add(validation_info_map);
				}
				validationInfoMap.put(if_id_ver, validation_info_list);
			}

			CamelHelper.getInstance();
			// The validation cache is cleared and then refilled, so interfaces no longer returned
			// by the query drop out.
			CamelHelper.ifValidationCheckerInfoListMap.clear();
			
			CamelHelper.getInstance();
			CamelHelper.ifValidationCheckerInfoListMap.putAll(validationInfoMap);


			// =================================================================================
			// 7. load IF_URI_Mapping ( bulk load )
			List<Map<String, Object>> uriMappingInfoList = metaInfoLoadingProcessorDAO.selectIfUriMappingInfoList();
			Map<String, Map<String, Object>> uriMappingInfoMap = new HashMap<>();

			// URI mappings are nested by SYSTEM_ID, then INPUT_CTX_URI, to the whole row; a
			// repeated pair keeps the later row.
			for(Map<String, Object> uriMap : uriMappingInfoList) {
				String sysId = uriMap.get("SYSTEM_ID").toString();
				String ctxUri = uriMap.get("INPUT_CTX_URI").toString();

				if(uriMappingInfoMap.get(sysId) == null) {
					Map<String, Object> mappingMap = new HashMap<>();
					mappingMap.put(ctxUri, uriMap);
					uriMappingInfoMap.put(sysId, mappingMap);
				}else {
					uriMappingInfoMap.get(sysId).put(ctxUri, uriMap);
				}
			}

			CamelHelper.getInstance();
			// Cleared and refilled in the same way as the validation cache, so systems missing
			// from the new rows drop out.
			CamelHelper.ifUriMappingInfoListMap.clear();
			
			CamelHelper.getInstance();
			CamelHelper.ifUriMappingInfoListMap.putAll(uriMappingInfoMap);

		} catch (Exception e) {
			// Any failure is logged and thrown to the route, leaving the caches partly updated to
			// wherever the load stopped.
			LOG.error("[MetaInfoLoadingProcessor] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		}

	}
}
