/*
 * Spring repository that fetches one client authentication row through the session template
 * inherited from AbstractDefaultMapper, naming the statement as NAMESPACE plus a statement id.
 * Failures are logged with the full stack trace and rethrown unchanged, so callers still see the
 * original exception.
 */
package com.evvirio.eai.server.common.dao.service.processor.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.processor.AccessTokenIssueProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("accessTokenIssueProcessorDAO")
public class AccessTokenIssueProcessorDAOImpl extends AbstractDefaultMapper implements AccessTokenIssueProcessorDAO {

	private final static Logger LOG = LoggerFactory.getLogger(AccessTokenIssueProcessorDAOImpl.class);
	
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public Map<String, Object> selectClientAuthInfo(Map paramMap) throws SQLException {
        try {
            LOG.debug("[AccessTokenIssueProcessorDAOImpl] >> selectClientAuthInfo");
            // The statement id is selectCliAuthInfo, not the method name, so the mapper must
            // define that exact id under this namespace; selectOne yields a single row as a map.
            return getSqlSessionTemplate().selectOne(this.getNamespace() + ".selectCliAuthInfo", paramMap);
        }catch(Exception e) {
            LOG.error("[AccessTokenIssueProcessorDAOImpl] >> selectClientAuthInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
	}

}
