/*
 * Declares the developer-facing adapter operations: list and detail lookups for adapters, WSDLs,
 * data sources and query types, SQL history reads and inserts, and the combined batch sender and
 * SAP group name queries.
 */
package com.evvirio.eai.developer.adapter.service;

import com.evvirio.eai.developer.adapter.vo.DevAdapterVO;
import com.evvirio.eai.developer.adapter.vo.DevSqlHistVO;
import com.evvirio.eai.developer.adapter.vo.DevWsdlVO;
import com.evvirio.eai.developer.object.vo.DevObjectTypeVO;

import java.util.List;
import java.util.Map;

public interface DeveloperAdapterService {

	/** 서버 어댑터 조회	 */
	List<DevAdapterVO> selectAdapterList(DevAdapterVO devAdapterVO);

	List<DevAdapterVO> selectSapAdapterList();

	List<DevAdapterVO> selectSapServerAdapterList();

	/** wsdl 조회	 */
	List<DevWsdlVO> selectWsdlList();

	List<DevWsdlVO> selectServerWsdlList();

	DevWsdlVO selectWsdlData(DevWsdlVO devWsdlVO);

	List<DevAdapterVO> selectDataSource();

	List<DevObjectTypeVO> selectQueryType();

	List<DevAdapterVO> selectBrokerAmqList();

	List<DevAdapterVO> selectFtpAdapterList();

	/** 개발자	 */
	List<DevSqlHistVO> selectSqlHistList(DevSqlHistVO devSqlHistVO);

	DevSqlHistVO insertSqlHist(DevSqlHistVO devSqlHistVO);

	/**
	 * Returns a map that combines the data source list with code lookups for the given language
	 * code.
	 */
	Map<String, Object> selectBatchSenderData(String langCd);

	String selectSapGroupName(Map<String, Object> params);

	DevAdapterVO selectAdapterInfoByBeanId(String beanId);

}
