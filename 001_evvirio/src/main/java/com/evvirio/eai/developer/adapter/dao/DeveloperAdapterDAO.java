package com.evvirio.eai.developer.adapter.dao;

import com.evvirio.eai.developer.adapter.vo.DevAdapterVO;
import com.evvirio.eai.developer.adapter.vo.DevSqlHistVO;
import com.evvirio.eai.developer.adapter.vo.DevWsdlVO;
import com.evvirio.eai.developer.object.vo.DevObjectTypeVO;

import java.util.List;
import java.util.Map;

/**
 * DeveloperAdapterDAO.java
 * @Class Name	: DeveloperAdapterDAO
 */
public interface DeveloperAdapterDAO {

	/**
	 * Holds the interface's fully qualified name, and every statement id is built as NAMESPACE +
	 * "." + method name, so the mapper namespace must match this class name exactly.
	 */
	final static String NAMESPACE = DeveloperAdapterDAO.class.getName();

	/** ================================== SERVER ====================================== */
	/**
	 * 어댑터 조회(화면)
	 * @Method Name : selectAdapterList
	 * @param devAdapterVO
	 * @return
	 */
	public List<DevAdapterVO> selectAdapterList(DevAdapterVO devAdapterVO);

	/**
	 * SAP 어댑터 조회(SAP 어댑터를 조회)
	 * @Method Name : selectSapAdapterList
	 * @return
	 */
	List<DevAdapterVO> selectSapAdapterList();

	/**
	 * SAP(Server)에 해당되는 시스템 명 조회
	 * @Method Name : selectSapServerAdapterList
	 * @return
	 */
	List<DevAdapterVO> selectSapServerAdapterList();

	/**
	 * WSDL 리스트 조회 (FILE)
	 * @Method Name : selectWsdlList
	 * @return
	 */
	List<DevWsdlVO> selectWsdlList();

	/**
	 * WSDL 리스트 조회 ( Server )
	 * @Method Name : selectServerWsdlList
	 * @return
	 */
	List<DevWsdlVO> selectServerWsdlList();

	/**
	 * WSDL 정보 조회
	 * @Method Name : selectWsdlData
	 * @param devWsdlVO
	 * @return
	 */
	DevWsdlVO selectWsdlData(DevWsdlVO devWsdlVO);

	/**
	 * 데이터 소스 목록 조회
	 * @Method Name : selectDataSource
	 * @return
	 */
	List<DevAdapterVO> selectDataSource();

	/**
	 * 데이터 쿼리 타입 조회
	 * @Method Name : selectQueryType
	 * @return
	 */
	List<DevObjectTypeVO> selectQueryType();

	/**
	 * 브로커 AMQ 리스트 조회
	 * @Method Name : selectBrokerAmqList
	 * @return
	 */
	List<DevAdapterVO> selectBrokerAmqList();

	/**
	 * FTP 어댑터 리스트 조회
	 * @Method Name : selectFtpAdapterList
	 * @return
	 */
	List<DevAdapterVO> selectFtpAdapterList();


	/** ================================== 개발자 ====================================== */
	/**
	 * SQL 이력 리스트 조회
	 * @Method Name : selectSqlHistList
	 * @param devSqlHistVO
	 * @return
	 */
	List<DevSqlHistVO> selectSqlHistList(DevSqlHistVO devSqlHistVO);

	/**
	 * SQL 이력 등록
	 * @Method Name : insertSqlHist
	 * @param devSqlHistVO
	 * @return
	 */
	DevSqlHistVO insertSqlHist(DevSqlHistVO devSqlHistVO);

	/**
	 * 어댑터정보 조회
	 * @Method Name : selectAdapterInfo
	 * @param beanId
	 * @return
	 */
    DevAdapterVO selectAdapterInfo(String beanId);

    /**
     * SAP 그룹명 조회
     * @Method Name : selectSapGroupName
     * @param params
     * @return
     */
	String selectSapGroupName(Map<String, Object> params);

	/**
	 * 어댑터 정보 조회 (BEAN으로 DB정보 조회)
	 * @Method Name : selectAdapterInfoByBeanId
	 * @param beanId
	 * @return
	 */
	DevAdapterVO selectAdapterInfoByBeanId(String beanId);

}
