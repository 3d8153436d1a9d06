/*
 * Implements the adapter service, passing most calls straight to the adapter DAO. Two methods
 * combine lookups. The batch sender data gathers the data source list and two common-code lists
 * into one map. The SAP group name first resolves an adapter by bean id and then queries with that
 * adapter's system and adapter numbers.
 */
package com.evvirio.eai.developer.adapter.service.impl;

import com.evvirio.eai.developer.adapter.dao.DeveloperAdapterDAO;
import com.evvirio.eai.developer.adapter.service.DeveloperAdapterService;
import com.evvirio.eai.developer.adapter.vo.DevAdapterVO;
import com.evvirio.eai.developer.adapter.vo.DevSqlHistVO;
import com.evvirio.eai.developer.adapter.vo.DevWsdlVO;
import com.evvirio.eai.developer.object.vo.DevObjectTypeVO;
import com.evvirio.eai.web.common.ComCodeVO;
import com.evvirio.eai.web.common.dao.CommonDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("developerAdapterService")
public class DeveloperAdapterServiceImpl implements DeveloperAdapterService {

	private static final Logger LOG = LoggerFactory.getLogger(DeveloperAdapterServiceImpl.class);

	@Resource
	private DeveloperAdapterDAO developerAdapterDAO;

	@Resource
	private CommonDAO commonDAO;

	@Override
	public List<DevAdapterVO> selectAdapterList(DevAdapterVO devAdapterVO) {
		return developerAdapterDAO.selectAdapterList(devAdapterVO);
	}

	@Override
	public List<DevAdapterVO> selectSapAdapterList() {
		return developerAdapterDAO.selectSapAdapterList();
	}

	@Override
	public List<DevAdapterVO> selectSapServerAdapterList() {
		return developerAdapterDAO.selectSapServerAdapterList();
	}

	@Override
	public List<DevWsdlVO> selectWsdlList() {
		return developerAdapterDAO.selectWsdlList();
	}

	@Override
	public List<DevWsdlVO> selectServerWsdlList() {
		return developerAdapterDAO.selectServerWsdlList();
	}

	@Override
	public DevWsdlVO selectWsdlData(DevWsdlVO devWsdlVO) {
		return developerAdapterDAO.selectWsdlData(devWsdlVO);
	}

	@Override
	public List<DevAdapterVO> selectDataSource() {
		return developerAdapterDAO.selectDataSource();
	}

	@Override
	public List<DevObjectTypeVO> selectQueryType() {
		return developerAdapterDAO.selectQueryType();
	}

	@Override
	public List<DevAdapterVO> selectBrokerAmqList() {
		return developerAdapterDAO.selectBrokerAmqList();
	}

	@Override
	public List<DevAdapterVO> selectFtpAdapterList() {
		return developerAdapterDAO.selectFtpAdapterList();
	}



	@Override
	public List<DevSqlHistVO> selectSqlHistList(DevSqlHistVO devSqlHistVO) {
		return developerAdapterDAO.selectSqlHistList(devSqlHistVO);
	}

	@Override
	public DevSqlHistVO insertSqlHist(DevSqlHistVO devSqlHistVO) {
		return developerAdapterDAO.insertSqlHist(devSqlHistVO);
	}

	@Override
	public Map<String, Object> selectBatchSenderData(String langCd) {
		// Result keys are dataSource, queryType and schemaType, each holding the list its lookup
		// returns.
		Map<String, Object> result = new HashMap<String, Object>();
		// One ComCodeVO is reused for both code lookups, so fields set for the first call stay set
		// for the second unless they are overwritten.
		ComCodeVO comCodeVO = new ComCodeVO();
		comCodeVO.setLangCd(langCd);

		result.put("dataSource", developerAdapterDAO.selectDataSource());

		comCodeVO.setCodeId("C0026"); // 쿼리 타입
		comCodeVO.setFilterCond1Str("BATCH");
		result.put("queryType", commonDAO.selelctComCode(comCodeVO));

		comCodeVO.setCodeId("C0015"); // 스키마 리스트
		// Overwrites the BATCH first filter left over from the query type lookup; the schema
		// lookup filters on the second condition instead.
		comCodeVO.setFilterCond1Str("");
		comCodeVO.setFilterCond2Str("BATCH");

		result.put("schemaType", commonDAO.selelctComCode(comCodeVO));
		return result;
	}

	@Override
	public String selectSapGroupName(Map<String, Object> params) {
		// Reads encKey and beanId from the caller's map, which must hold them as strings or the
		// casts throw ClassCastException.
		String encKey = (String) params.get("encKey");
		String beanId = (String) params.get("beanId");
		// A fresh map is built rather than reusing params, so only encKey, systemNo and adapterNo
		// reach the group name query.
		Map<String, Object> param = new HashMap<String, Object>();
		// If no adapter matches and this returns null, the getSystemNo call below throws
		// NullPointerException.
		DevAdapterVO info = developerAdapterDAO.selectAdapterInfo(beanId);
		param.put("encKey", encKey);
		param.put("systemNo", info.getSystemNo());
		param.put("adapterNo", info.getAdapterNo());
		return developerAdapterDAO.selectSapGroupName(param);
	}

	@Override
	public DevAdapterVO selectAdapterInfoByBeanId(String beanId) {
		return developerAdapterDAO.selectAdapterInfoByBeanId(beanId);
	}
}
