/*
 * Implements ServerResourceDAO on the session template from AbstractDefaultMapper, a different
 * base class from the one LogSummaryDAOImpl uses. Each method maps to the statement getNamespace()
 * plus a dot plus its own name. Each method logs its name at debug and runs one insert or
 * selectOne. On failure it logs the stack trace text and rethrows the same exception.
 */
package com.evvirio.eai.server.common.dao.service.util.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.util.ServerResourceDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean serverResourceDAO.
 */
@Repository("serverResourceDAO")
public class ServerResourceDAOImpl extends AbstractDefaultMapper implements ServerResourceDAO {

    private static final Logger LOG = LoggerFactory.getLogger(ServerResourceDAOImpl.class);

    /**
     * Returns ServerResourceDAO's NAMESPACE, so statements are looked up under the interface's
     * fully qualified name.
     */
    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public void insertSvrResource(Map<String, Object> paramMap) throws SQLException {
        try{
            LOG.debug("[ServerResourceDAOImpl] >> insertSvrResource");
            getSqlSessionTemplate().insert(getNamespace()+".insertSvrResource", paramMap);
        }catch(Exception e){
            LOG.error("[ServerResourceDAOImpl] >> insertSvrResource :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * The unchecked cast assumes the statement's result type is a map. selectOne yields null when
     * no row matches, and that null is returned as is; it throws when more than one row comes
     * back.
     */
    @Override
    public Map<String, Object> getSvrResource_per_hour(Map<String, Object> paramMap) throws SQLException {
        try{
            LOG.debug("[ServerResourceDAOImpl] >> getSvrResource_per_hour");
            return (Map<String, Object>)getSqlSessionTemplate().selectOne(getNamespace()+".getSvrResource_per_hour", paramMap);
        }catch(Exception e){
            LOG.error("[ServerResourceDAOImpl] >> getSvrResource_per_hour :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Writes paramMap as given; nothing here computes the averages, so the map or the SQL must
     * supply them.
     */
    @Override
    public void insertSvrResource_hour_avg(Map<String, Object> paramMap) throws SQLException {
        try{
            LOG.debug("[ServerResourceDAOImpl] >> insertSvrResource_hour_avg");
            getSqlSessionTemplate().insert(getNamespace()+".insertSvrResource_hour_avg", paramMap);
        }catch(Exception e){
            LOG.error("[ServerResourceDAOImpl] >> insertSvrResource_hour_avg :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Same single-row map read as getSvrResource_per_hour, under the per-day id; callers must
     * handle a null return.
     */
    @Override
    public Map<String, Object> getSvrResource_per_day(Map<String, Object> paramMap) throws SQLException {
        try{
            LOG.debug("[ServerResourceDAOImpl] >> getSvrResource_per_day");
            return (Map<String, Object>)getSqlSessionTemplate().selectOne(getNamespace()+".getSvrResource_per_day", paramMap);
        }catch(Exception e){
            LOG.error("[ServerResourceDAOImpl] >> getSvrResource_per_day :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    @Override
    public void insertSvrResource_daily_avg(Map<String, Object> paramMap) throws SQLException {
        try{
            LOG.debug("[ServerResourceDAOImpl] >> insertSvrResource_daily_avg");
            getSqlSessionTemplate().insert(getNamespace()+".insertSvrResource_daily_avg", paramMap);
        }catch(Exception e){
            LOG.error("[ServerResourceDAOImpl] >> insertSvrResource_daily_avg :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * The whole list goes to MyBatis as one parameter object, which MyBatis exposes to the
     * statement as list. One call therefore runs one statement over all rows, and an empty list
     * still runs it.
     */
    @Override
    public void insertDiskUsed(List<Map<String, Object>> paramMap) throws SQLException {
        try{
            LOG.debug("[ServerResourceDAOImpl] >> insertDiskUsed");
            getSqlSessionTemplate().insert(getNamespace()+".insertDiskUsed", paramMap);
        }catch(Exception e){
            LOG.error("[ServerResourceDAOImpl] >> insertDiskUsed :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

}
