/*
 * Looks up WSDL, client auth, client token, running-interface, alias and system id data, and
 * records schedule history, debug logs and HTTP error logs. Every method forms its statement id as
 * the interface's fully qualified name, a dot and the method name, calls the inherited session
 * template and logs entry at debug level. Failures are logged with the full stack trace
 * concatenated into the message, then rethrown unchanged. Map results come back untyped and are
 * cast to String-keyed maps.
 */
package com.evvirio.eai.server.common.dao.service.component.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.component.CamelComponentDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("camelComponentDAO")
public class CamelComponentDAOImpl extends AbstractDefaultMapper implements CamelComponentDAO{

	private static final Logger LOG = LoggerFactory.getLogger(CamelComponentDAOImpl.class);
	
	@Override
	public String getNamespace() {
		return CamelComponentDAO.NAMESPACE;
	}

	/**
	 * The cast to Map<String, Object> cannot be checked at runtime because generic types are
	 * erased, so the suppression covers it along with the raw Map parameter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> selectWSDLInfo(Map param) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> selectWSDLInfo");			
			return (Map<String, Object>) getSqlSessionTemplate().selectOne(getNamespace()+".selectWSDLInfo", param);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> selectWSDLInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
			// Because e is never reassigned, the rethrow keeps the try block's precise exception
			// types, which is why catching Exception still compiles in a method that declares only
			// SQLException.
			throw e;
		} 
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> selectClientAuthInfo(Map param) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> selectClientAuthInfo");
			return (Map<String, Object>) getSqlSessionTemplate().selectOne(getNamespace()+".selectClientAuthInfo", param);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> selectClientAuthInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> selectClientTokenInfo(Map param) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> selectClientTokenInfo");
			return (Map<String, Object>) getSqlSessionTemplate().selectOne(getNamespace()+".selectClientTokenInfo", param);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> selectClientTokenInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}
	
	@Override
	public int insertAccessToken(Map param) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> insertAccessToken");			
			// The write goes through update, so the int returned is the affected-row count the
			// template reports for the insertAccessToken statement.
			return getSqlSessionTemplate().update(getNamespace()+".insertAccessToken", param);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> insertAccessToken :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> selectDevRunningInterfaceInfo(Map inParam) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> selectDevRunningInterfaceInfo");			
			return (Map<String, Object>) getSqlSessionTemplate().selectOne(getNamespace()+".selectDevRunningInterfaceInfo", inParam);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> selectDevRunningInterfaceInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> selectDevAliasInfoList() throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> selectDevAliasInfoList");			
			// No parameter object is passed, so the statement must need none; the explicit type
			// witness fixes the element type as String-keyed maps without a cast.
			return getSqlSessionTemplate().<Map<String, Object>>selectList(getNamespace()+".selectDevAliasInfoList");
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> selectDevAliasInfoList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}

	
	/**
	 * <pre>
	 * 1. 메소드명 : insertScheduleHistory
	 * 2. 클래스명 : CamelComponentDAOImpl.java
	 * 3. Description :
	 * 
	 * 스케쥴러를 이용한 인터페이스 수행 이력 기록
	 * </pre>
	 * @param inParam
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int insertScheduleHistory(Map inParam) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> insertScheduleHistory");			
			// Returns the count the template reports for the insert; the row content comes from
			// the keys of inParam as the mapped statement reads them.
			return getSqlSessionTemplate().insert(getNamespace()+".insertScheduleHistory", inParam);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> insertScheduleHistory :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}

	
	@Override
	public int insertDebugLog(Map inParam) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> insertDebugLog");			
			return getSqlSessionTemplate().insert(getNamespace()+".insertDebugLog", inParam);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> insertDebugLog :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}
	
	/**
	 * <pre>
	 * 1. 메소드명 : getSystemID
	 * 2. 클래스명 : CamelComponentDAOImpl.java
	 * 3. Description : 시스템 번호로 시스템 ID 조회
	 * </pre>
	 * 
	 * @param systemNo
	 * @return
	 * @throws SQLException
	 */
	@Override
	public String getSystemID(int systemNo) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> getSystemID");			
			// systemNo is autoboxed to an Integer and passed as the sole parameter. The single
			// value returned is cast to String, so a non-text column would throw
			// ClassCastException here, which the catch logs and rethrows.
			return (String) getSqlSessionTemplate().selectOne(getNamespace()+".getSystemID", systemNo);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> getSystemID :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}
	
	@Override
	public int insertHttpErrorLog(Map inParam) throws SQLException {
		try {
			LOG.debug("[CamelComponentDAOImpl] >> insertHttpErrorLog");			
			// As with the other inserts, the result is the template's reported count, passed
			// through unchanged.
			return getSqlSessionTemplate().insert(getNamespace()+".insertHttpErrorLog", inParam);
		} catch (Exception e) {
			LOG.error("[CamelComponentDAOImpl] >> insertHttpErrorLog :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}

}
