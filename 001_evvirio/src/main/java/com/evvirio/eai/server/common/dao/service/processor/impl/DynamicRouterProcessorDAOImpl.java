/*
 * Spring repository that looks up one running-interface row with selectOne on the session
 * template, using the caller's map as statement parameters. Exceptions are logged with the full
 * stack trace, then rethrown to the caller.
 */
package com.evvirio.eai.server.common.dao.service.processor.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.processor.DynamicRouterProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("dynamicRouterProcessorDAO")
public class DynamicRouterProcessorDAOImpl extends AbstractDefaultMapper implements DynamicRouterProcessorDAO {

    private final static Logger LOG = LoggerFactory.getLogger(DynamicRouterProcessorDAOImpl.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public Map<String, Object> selectRunningInterfaceInfo(Map paramMap) throws SQLException {
        try {
            LOG.debug("[DynamicRouterProcessorDAOImpl] >> selectRunningInterfaceInfo");
            // The unchecked cast narrows the generic result of selectOne to a column-to-value map;
            // the caller's map supplies the statement's parameters.
            return (Map<String, Object>)getSqlSessionTemplate().selectOne(this.getNamespace() + ".selectRunningInterfaceInfo", paramMap);
        }catch(Exception e) {
            LOG.error("[DynamicRouterProcessorDAOImpl] >> selectRunningInterfaceInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

}
