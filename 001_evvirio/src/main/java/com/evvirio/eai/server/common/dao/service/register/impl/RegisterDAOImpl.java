/*
 * Runs the running-interface lookup declared by RegisterDAO as one mapped statement through the
 * inherited SQL session template. It logs entry at debug level, and on failure logs the exception
 * and rethrows it unchanged.
 */
package com.evvirio.eai.server.common.dao.service.register.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.register.RegisterDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("registerDAO")
public class RegisterDAOImpl extends AbstractDefaultMapper implements RegisterDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(RegisterDAOImpl.class);
	
	public String getNamespace() {
		return NAMESPACE;
	}
	
	@Override
	public List<Map<String, Object>> selectRunningInterfaceInfo(List<String> slctParamList) throws SQLException {
		try {
			LOG.debug("[RegisterDAOImpl] >> selectRunningInterfaceInfo");
			// The whole string list is the parameter object, so the mapped statement must iterate
			// it as a collection; MyBatis exposes a bare List parameter to the mapper under the
			// name list.
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectRunningInterfaceInfo", slctParamList);
		} catch (Exception e) {
			LOG.error("[RegisterDAOImpl] >> selectRunningInterfaceInfo :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}

}
