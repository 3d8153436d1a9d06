/*
 * Implements the adapter status checks as thin wrappers over the inherited session template. The
 * two list queries take no parameter, the string lookup passes its argument as the sole parameter,
 * and the two updates pass the caller's map. Every method logs a debug line before its call. On
 * any exception it logs the full stack trace and rethrows the same exception, so nothing is
 * swallowed.
 */
package com.evvirio.eai.server.common.dao.service.monitoring.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.monitoring.AdapterStatusCheckDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("adapterStatusCheckDAO")
public class AdapterStatusCheckDAOImpl extends AbstractDefaultMapper implements AdapterStatusCheckDAO {

    private static final Logger LOG = LoggerFactory.getLogger(AdapterStatusCheckDAOImpl.class);
    
    /**
     * Every statement id below is this value plus a dot and the method's own name, e.g.
     * com.evvirio.eai.server.common.dao.service.monitoring.AdapterStatusCheckDAO.selectAdapterList.
     * Moving or renaming the interface changes them all.
     */
    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public List<Map<String, Object>> selectAdapterList() {
        try{
            LOG.debug("[AdapterStatusCheckDAOImpl] >> selectAdapterList");
            // Called without a parameter object. Each returned row is one map in the list.
            return this.getSqlSessionTemplate().<Map<String, Object>>selectList(getNamespace()+".selectAdapterList");
        } catch (Exception e) {
            LOG.error("[AdapterStatusCheckDAOImpl] >> selectAdapterList :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public String selectSqlStr(String swCD) throws SQLException {
        try{
            LOG.debug("[AdapterStatusCheckDAOImpl] >> selectSqlStr");
            // A null result passes the String cast and is returned as null. A non-string result
            // raises ClassCastException, which the catch logs and rethrows.
            return (String)this.getSqlSessionTemplate().selectOne(getNamespace()+".selectSqlStr", swCD);
        } catch (Exception e) {
            LOG.error("[AdapterStatusCheckDAOImpl] >> selectSqlStr :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public void updateAdapterStatus(Map<String, Object> paraMap) throws SQLException {
        try{
            LOG.debug("[AdapterStatusCheckDAOImpl] >> updateAdapterStatus");
            // The row count returned by update is discarded, so a map that matches no row
            // completes without error.
            this.getSqlSessionTemplate().update(getNamespace()+".updateAdapterStatus", paraMap);
        } catch (Exception e) {
            LOG.error("[AdapterStatusCheckDAOImpl] >> updateAdapterStatus :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public List<Map<String, Object>> selectIfSystemList() throws SQLException {
        try{
            LOG.debug("[AdapterStatusCheckDAOImpl] >> selectIfSystemList");
            return this.getSqlSessionTemplate().<Map<String, Object>>selectList(getNamespace()+".selectIfSystemList");
        } catch (Exception e) {
            LOG.error("[AdapterStatusCheckDAOImpl] >> selectIfSystemList :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public void updateIfSystemConnStatus(Map<String, Object> paraMap) throws SQLException {
        try{
            LOG.debug("[AdapterStatusCheckDAOImpl] >> updateIfSystemConnStatus");
            this.getSqlSessionTemplate().update(getNamespace()+".updateIfSystemConnStatus", paraMap);
        } catch (Exception e) {
            LOG.error("[AdapterStatusCheckDAOImpl] >> updateIfSystemConnStatus :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
}
