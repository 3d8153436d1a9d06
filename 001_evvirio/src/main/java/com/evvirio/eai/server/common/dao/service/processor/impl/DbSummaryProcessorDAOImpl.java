/*
 * Spring repository that runs the doSummary statement through the inherited session template's
 * update call, passing the caller's map as parameters. The count returned by update is discarded;
 * errors are logged with their stack trace and rethrown.
 */
package com.evvirio.eai.server.common.dao.service.processor.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.processor.DbSummaryProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("dbSummaryProcessorDAO")
public class DbSummaryProcessorDAOImpl extends AbstractDefaultMapper implements DbSummaryProcessorDAO {

    private final static Logger LOG = LoggerFactory.getLogger(DbSummaryProcessorDAOImpl.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public void doSummary(Map paramMap) throws SQLException {
        try {
            LOG.debug("[DbSummaryProcessorDAOImpl] >> doSummary");
            // Runs through update rather than a select, so the statement is expected to write; the
            // caller's map is passed through as the parameter object.
            getSqlSessionTemplate().update(this.getNamespace() + ".doSummary", paramMap);
        }catch(Exception e) {
            LOG.error("[DbSummaryProcessorDAOImpl] >> doSummary :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

}
