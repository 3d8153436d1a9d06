/*
 * Runs the two session statements declared by UserSessionManagerDAO through the inherited SQL
 * session template, under the namespace taken from the interface constant. Each method logs entry
 * at debug level, and on any exception logs it and rethrows it unchanged.
 */
package com.evvirio.eai.server.common.dao.service.session.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.session.UserSessionManagerDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("userSessionManagerDAO")
public class UserSessionManagerDAOImpl extends AbstractDefaultMapper implements UserSessionManagerDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(UserSessionManagerDAOImpl.class);
	
	public String getNamespace() {
		return NAMESPACE;
	}
	
	@Override
	public void DeleteExpireSession()throws SQLException {
        try {
            LOG.debug("[UserSessionManagerDAOImpl] >> DeleteExpireSession");
            // The row count returned by delete is discarded, so callers cannot tell how many
            // sessions, if any, were removed.
            getSqlSessionTemplate().delete(getNamespace() + ".DeleteExpireSession");
        } catch (Exception e) {
            LOG.error("[UserSessionManagerDAOImpl] >> DeleteExpireSession :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    @Override
    public List<String> getSessionList() throws SQLException {
        try {
            LOG.debug("[UserSessionManagerDAOImpl] >> getSessionList");
            // The type witness only fixes the compile-time element type; the mapped statement's
            // result type must yield one String per row, or callers hit a ClassCastException when
            // they read elements.
            return getSqlSessionTemplate().<String>selectList(getNamespace() + ".getSessionList");
        } catch (Exception e) {
            LOG.error("[UserSessionManagerDAOImpl] >> getSessionList :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }
}
