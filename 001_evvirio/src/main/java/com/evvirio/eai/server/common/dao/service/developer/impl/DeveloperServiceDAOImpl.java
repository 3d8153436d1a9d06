/*
 * Implements the developer lookups as thin wrappers around the inherited session template. Each
 * method logs a debug line and runs one single-result statement, passing the caller's map as its
 * parameter. It then casts the result to a map. Any exception is logged with its full stack trace
 * and rethrown unchanged, so callers see the same failure the template raised and never get a
 * partial result.
 */
package com.evvirio.eai.server.common.dao.service.developer.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.developer.DeveloperServiceDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("developerServiceDAO")
public class DeveloperServiceDAOImpl  extends AbstractDefaultMapper implements DeveloperServiceDAO {

    private static final Logger LOG = LoggerFactory.getLogger(DeveloperServiceDAOImpl.class);
    
    /**
     * Returns the interface's NAMESPACE,
     * com.evvirio.eai.server.common.dao.service.developer.DeveloperServiceDAO, which is the prefix
     * of all three statement ids below. Renaming or moving the interface changes those ids too.
     */
    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public Map<String, Object> selectSQLDick(Map paramMap) throws SQLException {
        try{
            LOG.debug("[DeveloperServiceDAOImpl] >> selectSQLDick");
            // The statement id is NAMESPACE + ".selectSQLDick". A null result passes the cast and
            // is returned as null. A non-map result throws ClassCastException, which the catch
            // logs and rethrows.
            return (Map<String, Object>)this.getSqlSessionTemplate().selectOne(getNamespace()+".selectSQLDick", paramMap);
        } catch (Exception e) {
            LOG.error("[DeveloperServiceDAOImpl] >> selectSQLDick :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
    @Override
    public Map<String, Object> selectAdapterInfo(Map paramMap) throws SQLException {
        try{
            LOG.debug("[DeveloperServiceDAOImpl] >> selectAdapterInfo");
            return (Map<String, Object>)this.getSqlSessionTemplate().selectOne(getNamespace()+".selectAdapterInfo", paramMap);
        } catch (Exception e) {
            LOG.error("[DeveloperServiceDAOImpl] >> selectAdapterInfo :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
    @Override
    public Map<String, Object> selectAdapterParamsInfo(Map paramMap) throws SQLException {
        try{
            LOG.debug("[DeveloperServiceDAOImpl] >> selectAdapterParamsInfo");
            return (Map<String, Object>)this.getSqlSessionTemplate().selectOne(getNamespace()+".selectAdapterParamsInfo", paramMap);
        } catch (Exception e) {
            LOG.error("[DeveloperServiceDAOImpl] >> selectAdapterParamsInfo :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
}
