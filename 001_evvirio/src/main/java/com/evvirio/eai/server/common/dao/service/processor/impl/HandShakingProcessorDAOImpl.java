/*
 * Spring repository named handShakingProcessorDAO that lists EAI server rows by running the
 * selectEaiServerInfoList statement under the interface's namespace, with no parameters. Errors
 * are logged with stack traces and rethrown unchanged, so nothing is swallowed here.
 */
package com.evvirio.eai.server.common.dao.service.processor.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.processor.HandShakingProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("handShakingProcessorDAO")
public class HandShakingProcessorDAOImpl extends AbstractDefaultMapper implements HandShakingProcessorDAO {

    private final static Logger LOG = LoggerFactory.getLogger(HandShakingProcessorDAOImpl.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }
    
	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> selectEaiServerInfoList() throws SQLException {
		try {
            LOG.debug("[HandShakingProcessorDAOImpl] >> selectEaiServerInfoList");
            // Each element is one row keyed by column name; the statement takes no parameter
            // object.
            return getSqlSessionTemplate().selectList(this.getNamespace() + ".selectEaiServerInfoList");
		}catch(Exception e) {
            LOG.error("[HandShakingProcessorDAOImpl] >> selectEaiServerInfoList :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
	}
}
