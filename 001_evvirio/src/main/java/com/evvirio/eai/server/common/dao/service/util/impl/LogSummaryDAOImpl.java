/*
 * Implements LogSummaryDAO by turning each method into one MyBatis call on the session template
 * inherited from AbstractEaiServerMapper, with the statement id built as getNamespace() plus a dot
 * plus the method name. Every method logs its name at debug and runs its statement. On any
 * exception it logs the text CommonUtils.getPrintStackTrace builds from the exception and rethrows
 * the same exception. The class adds no fields beyond its logger, so nothing here forces an order
 * of calls.
 */
package com.evvirio.eai.server.common.dao.service.util.impl;

import com.evvirio.eai.server.common.dao.AbstractEaiServerMapper;
import com.evvirio.eai.server.common.dao.service.util.LogSummaryDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean logSummaryDAO, so injection by name must use that name.
 */
@Repository("logSummaryDAO")
public class LogSummaryDAOImpl extends AbstractEaiServerMapper implements  LogSummaryDAO{
    
    private static final Logger LOG = LoggerFactory.getLogger(LogSummaryDAOImpl.class);

    /**
     * Returns the interface's NAMESPACE, not this class's name, so mapper statements must be
     * declared under LogSummaryDAO's fully qualified name.
     */
    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    /**
     * Passes paramMap unchanged as the statement parameter, so its keys are the values the
     * insertInterface_stat_mem statement can reference.
     */
    @Override
    public void insertInterface_stat_mem(Map<String, Object> paramMap) throws SQLException{
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_mem");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_mem", paramMap);
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_mem :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Same flow as insertInterface_stat_mem, but runs the insertInterface_stat_eai_mem statement
     * with paramMap.
     */
    @Override
    public void insertInterface_stat_eai_mem(Map<String, Object> paramMap) throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_eai_mem");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_eai_mem", paramMap);
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_eai_mem :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Same flow, using the insertInterface_stat_proxy_mem statement.
     */
    @Override
    public void insertInterface_stat_proxy_mem(Map<String, Object> paramMap) throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_proxy_mem");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_proxy_mem", paramMap);
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_proxy_mem :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Uses the one-argument insert, so the statement gets no parameter object and whatever it
     * writes comes from the SQL alone.
     */
    @Override
    public void insertInterface_stat_disk() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_disk");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_disk");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_disk :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Parameterless insert like insertInterface_stat_disk, run under the eai statement id.
     */
    @Override
    public void insertInterface_stat_eai_disk() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_eai_disk");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_eai_disk");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_eai_disk :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Parameterless insert under the proxy statement id, with the same logging and rethrow.
     */
    @Override
    public void insertInterface_stat_proxy_disk() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_proxy_disk");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_proxy_disk");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_proxy_disk :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * selectOne returns the single result as Object, which is cast to Integer and unboxed to int.
     * With no row, selectOne returns null and the unboxing throws NullPointerException, which the
     * catch logs and rethrows. With more than one row, selectOne throws instead.
     */
    @Override
    public int interfaceLog_stat_chk() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> interfaceLog_stat_chk");
            return (Integer)getSqlSessionTemplate().selectOne(getNamespace()+".interfaceLog_stat_chk");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> interfaceLog_stat_chk :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Parameterless insert under the insertInterface_stat_mem_init id; nothing in this class links
     * it to interfaceLog_stat_chk, so any check-then-init order is up to the caller.
     */
    @Override
    public void insertInterface_stat_mem_init() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_mem_init");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_mem_init");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_mem_init :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Same select-and-unbox path as interfaceLog_stat_chk, so a null result also surfaces as a
     * NullPointerException.
     */
    @Override
    public int interfaceLog_stat_eai_chk() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> interfaceLog_stat_eai_chk");
            return (Integer)getSqlSessionTemplate().selectOne(getNamespace()+".interfaceLog_stat_eai_chk");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> interfaceLog_stat_eai_chk :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Parameterless insert under the insertInterface_stat_eai_mem_init id.
     */
    @Override
    public void insertInterface_stat_eai_mem_init() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_eai_mem_init");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_eai_mem_init");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_eai_mem_init :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Proxy counterpart of interfaceLog_stat_chk, returning the selected value unboxed to int.
     */
    @Override
    public int interfaceLog_stat_proxy_chk() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> interfaceLog_stat_proxy_chk");
            return (Integer)getSqlSessionTemplate().selectOne(getNamespace()+".interfaceLog_stat_proxy_chk");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> interfaceLog_stat_proxy_chk :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Parameterless insert under the insertInterface_stat_proxy_mem_init id.
     */
    @Override
    public void insertInterface_stat_proxy_mem_init() throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertInterface_stat_proxy_mem_init");
            getSqlSessionTemplate().insert(getNamespace()+".insertInterface_stat_proxy_mem_init");
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertInterface_stat_proxy_mem_init :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Inserts paramMap under the insertSummaryByTrakingId id; the id is concatenated from this
     * exact spelling, so renaming the method without renaming the mapper entry breaks the lookup.
     */
    @Override
    public void insertSummaryByTrakingId(Map<String, Object> paramMap) throws SQLException {
        try{
            LOG.debug("[LogSummaryDAOImpl] >> insertSummaryByTrakingId");
            getSqlSessionTemplate().insert(getNamespace()+".insertSummaryByTrakingId", paramMap);
        }catch(Exception e){
            LOG.error("[LogSummaryDAOImpl] >> insertSummaryByTrakingId :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

}
