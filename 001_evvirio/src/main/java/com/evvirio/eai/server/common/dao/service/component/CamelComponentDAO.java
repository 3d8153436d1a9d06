package com.evvirio.eai.server.common.dao.service.component;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Queries and log writes used when building and running Camel endpoints; raw Map parameters carry
 * the statement arguments.
 */
public interface CamelComponentDAO {
	
	/**
	 * Mapper namespace prefix for every statement in this DAO.
	 */
	public static final String NAMESPACE = CamelComponentDAO.class.getName();
	
	/**
	 * <pre>
	 * 1. 메소드명 : selectWSDLInfo
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description : 
	 * 
	 * selectWSDLInfo
	 * Camel Endpoint 생성에 필요한 WSDL 정보를 DB에서 조회
	 * </pre>
	 * 
	 * @param paramMap
	 * @return
	 * @throws SQLException
	 */
	public Map<String, Object> selectWSDLInfo(Map paramMap) throws SQLException;

	/**
	 * <pre>
	 * 1. 메소드명 : selectClientAuthInfo
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description : 
	 * 
	 * selectClientAuthInfo
	 * Client 인증 정보 조회
	 * </pre>
	 * 
	 * @param param
	 * @return
	 * @throws SQLException
	 */
	public Map<String, Object> selectClientAuthInfo(Map param) throws SQLException;
	
	
	/**
	 * <pre>
	 * 1. 메소드명 : selectClientTokenInfo
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description :
	 * 
	 * Client Access Token 정보 조회
	 * 
	 * </pre>
	 * @param param
	 * @return
	 * @throws SQLException
	 */
	public Map<String, Object> selectClientTokenInfo(Map param) throws SQLException ;
	
	/**
	 * <pre>
	 * 1. 메소드명 : insertAccessToken
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description :
	 * 
	 * Access Token 정보를 갱신하는 메소드
	 * 
	 * </pre>
	 * @param param
	 * @return
	 * @throws SQLException
	 */
	public int insertAccessToken(Map param) throws SQLException;
	
	
	/**
	 * <pre>
	 * 1. 메소드명 : selectDevRunningInterfaceInfo
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description :
	 * 
	 * 현재 실행중인 인터페이스 정보 조회
	 * 
	 * </pre>
	 * @param inParam
	 * @return
	 * @throws SQLException
	 */
	public Map<String, Object> selectDevRunningInterfaceInfo(Map inParam) throws SQLException;
	
	
	/**
	 * <pre>
	 * 1. 메소드명 : selectDevAliasInfoList
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description :
	 * 
	 * [DEV] Alias 정보 조회
	 *
	 * </pre>
	 * @return
	 * @throws SQLException
	 */
	public List<Map<String, Object>> selectDevAliasInfoList() throws SQLException;
	
	
	/**
	 * <pre>
	 * 1. 메소드명 : insertScheduleHistory
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description :
	 * 
	 * 스케쥴 실행내역 기록
	 *
	 * </pre>
	 * @param inParam
	 * @return
	 * @throws SQLException
	 */
	public int insertScheduleHistory(Map inParam) throws SQLException;
	
	
	/**
	 * <pre>
	 * 1. 메소드명 : insertDebugLog
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description :
	 * 
	 * 디버그 로그 기록
	 * 
	 * </pre>
	 * @param inParam
	 * @return
	 * @throws SQLException
	 */
	public int insertDebugLog(Map inParam) throws SQLException;
	
	/**
	 * <pre>
	 * 1. 메소드명 : getSystemID
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description :
	 * 
	 * 시스템 번호로 시스템 ID 조회
	 * 
	 * </pre>
	 * @param systemNo
	 * @return
	 * @throws SQLException
	 */
	public String getSystemID(int systemNo) throws SQLException;
	
	/**
	 * <pre>
	 * 1. 메소드명 : insertHttpErrorLog
	 * 2. 클래스명 : CamelComponentDAO.java
	 * 3. Description :
	 * 
	 * http 에러 이력 기록
	 *
	 * </pre>
	 * @param inParam
	 * @return
	 * @throws SQLException
	 */
	public int insertHttpErrorLog(Map inParam) throws SQLException;
}
