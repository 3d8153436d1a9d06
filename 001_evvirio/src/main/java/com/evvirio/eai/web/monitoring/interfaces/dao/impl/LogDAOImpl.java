/*
 * Registers the logDAO bean, which adds no queries and reports AccessErrorLogDAO's namespace
 * instead of its own.
 */
package com.evvirio.eai.web.monitoring.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.monitoring.interfaces.dao.AccessErrorLogDAO;
import com.evvirio.eai.web.monitoring.interfaces.dao.LogDAO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("logDAO")
public class LogDAOImpl extends AbstractDefaultMapper implements LogDAO {
    private static final Logger LOG = LoggerFactory.getLogger(LogDAOImpl.class);

    @Override
    public String getNamespace() {
        // Any statement built from this namespace resolves under the access-error-log mapping, not
        // LogDAO's.
        return AccessErrorLogDAO.NAMESPACE;
    }
}
