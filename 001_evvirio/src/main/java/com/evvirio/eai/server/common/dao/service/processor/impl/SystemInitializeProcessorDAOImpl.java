/*
 * Reads adapter and adapter-parameter definitions, running interfaces, interface schedules,
 * aliases and CXF bean rows through the inherited SQL session template. Each method runs one
 * mapped statement named by the interface namespace plus the method name. Each logs entry at debug
 * level, and on any exception logs it and rethrows it unchanged. The four adapter queries share
 * the injected encryptionKey. The two list queries pass it as their only parameter, and the two
 * parameter queries add it to the caller's map under "encryptionKey" before running.
 */
package com.evvirio.eai.server.common.dao.service.processor.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.processor.SystemInitializeProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository("systemInitializeProcessorDAO")
public class SystemInitializeProcessorDAOImpl extends AbstractDefaultMapper implements SystemInitializeProcessorDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(SystemInitializeProcessorDAOImpl.class);       
	/**
	 * Spring injects this from the enc.key property, and the mapped statements receive it only as
	 * a query parameter.
	 */
	@Value("${enc.key}")
	private String encryptionKey;
	
	public String getNamespace() {
		return SystemInitializeProcessorDAO.NAMESPACE;
	}
	
	@Override
	public List<Map<String, Object>> selectEaiAdapterInfoList() throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectEaiAdapterInfoList");
			// The key string is the whole parameter object here, so the mapped statement must use
			// it as a single scalar parameter rather than as a map entry.
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectEaiAdapterInfoList", encryptionKey);
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectEaiAdapterInfoList :: Error > "+CommonUtils.getPrintStackTrace(e));
			// The try body throws no checked exception, so Java's precise rethrow lets this
			// compile under the declared SQLException, and callers receive the original runtime
			// exception.
			throw e;
		}		
	}

	@Override
	public List<Map<String, Object>> selectEaiAdapterPrameterInfoList(Map paramMap) throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectEaiAdapterPrameterInfoList");
			// This changes the caller's map: afterwards it holds the key under "encryptionKey",
			// replacing any entry of that name. A null or unmodifiable map makes this line throw,
			// and that exception is logged and rethrown like a query failure.
			paramMap.put("encryptionKey", encryptionKey);
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectEaiAdapterPrameterInfoList", paramMap);
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectEaiAdapterPrameterInfoList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}

	@Override
	public List<Map<String, Object>> selectAdapterInfoList() throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectAdapterInfoList");
			// As in selectEaiAdapterInfoList, the key is the sole scalar parameter of the
			// statement.
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectAdapterInfoList", encryptionKey);
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectAdapterInfoList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}

	@Override
	public List<Map<String, Object>> selectAdapterPrameterInfoList(Map paramMap) throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectAdapterPrameterInfoList");
			// Same key insertion as selectEaiAdapterPrameterInfoList, so the caller's map still
			// carries the key after this call returns.
			paramMap.put("encryptionKey", encryptionKey);
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectAdapterPrameterInfoList", paramMap);
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectAdapterPrameterInfoList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}

	@Override
	public List<Map<String, Object>> selectRunningInterfaceInfoList() throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectRunningInterfaceInfoList");
			// No parameter object is passed, so the statement must select running interfaces
			// without any filter values from the caller.
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectRunningInterfaceInfoList");
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectRunningInterfaceInfoList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}
	@Override
	public Map<String, Object> selectRunningInterfaceInfoByIfId(Map paramMap) throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectRunningInterfaceInfoByIfId");
			// selectOne returns null when no row matches, and MyBatis throws if more than one row
			// comes back, so the mapped query must match at most one row for the given interface
			// id.
			return getSqlSessionTemplate().selectOne(getNamespace() + ".selectRunningInterfaceInfoByIfId", paramMap);
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectRunningInterfaceInfoByIfId :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}
	
	@Override
	public List<Map<String, Object>> selectInterfaceScheduleInfoList(Map paramMap) throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectInterfaceScheduleInfoList");
			// Unlike the adapter parameter queries, this map is passed through untouched, so no
			// encryption key reaches this statement.
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectInterfaceScheduleInfoList", paramMap);
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectInterfaceScheduleInfoList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}

	@Override
	public List<Map<String, Object>> selectAliasInfoList(Map paramMap) throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectAliasInfoList");
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectAliasInfoList", paramMap);
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectAliasInfoList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}

	@Override
	public List<Map<String, Object>> selectCxfBeansInfoList() throws SQLException {
		try {
			LOG.debug("[SystemInitializeProcessorDAOImpl] >> selectCxfBeansInfoList");
			// Runs without a parameter object and yields an empty list when no CXF bean rows
			// exist.
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectCxfBeansInfoList");
		} catch (Exception e) {
			LOG.error("[SystemInitializeProcessorDAOImpl] >> selectCxfBeansInfoList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}

}
