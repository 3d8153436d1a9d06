/*
 * Spring repository bean named adapterStatusProcessorDAO that returns adapter status rows by
 * running a parameterless list statement under the interface's namespace. Any exception is logged
 * with its stack trace and then rethrown as is, so callers still handle the original failure.
 */
package com.evvirio.eai.server.common.dao.service.processor.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.processor.AdapterStatusProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("adapterStatusProcessorDAO")
public class AdapterStatusProcessorDAOImpl extends AbstractDefaultMapper implements AdapterStatusProcessorDAO {

    private final static Logger LOG = LoggerFactory.getLogger(AdapterStatusProcessorDAOImpl.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public List<Map<String, Object>> selectAdapterStatusInfo() throws SQLException {
        try {
            LOG.debug("[AdapterStatusProcessorDAO] >> selectAdapterStatusInfo");
            // No parameter object is passed; the full id is the interface's qualified name
            // followed by .selectAdapterStatusInfo.
            return getSqlSessionTemplate().selectList(this.getNamespace() + ".selectAdapterStatusInfo");
        }catch(Exception e) {
            LOG.error("[AdapterStatusProcessorDAO] >> selectAdapterStatusInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

}
