/*
 * Declares the log-summary statistics operations that LogSummaryDAOImpl maps one-to-one onto SQL
 * statements: map-parameter inserts for the mem, eai and proxy variants, parameterless disk and
 * init inserts, int-returning check queries, and an insert keyed by tracking id.
 */
package com.evvirio.eai.server.common.dao.service.util;

import java.sql.SQLException;
import java.util.Map;

/**
 * Class    : LogSummaryDAO
 * Desc     : 로그 요약을 사용할 수 있는 공통 DAO
 * 
 * @FileName : LogSummaryDAO.java
 * @Package  : com.evvirio.eai.server.common.dao.service.util
 *
 */
public interface LogSummaryDAO {
    
    
    /**
     * Interface fields are implicitly public static final; this holds the interface's fully
     * qualified name, which implementations prefix to every statement id.
     */
    static final String NAMESPACE = LogSummaryDAO.class.getName();

    
    public void insertInterface_stat_mem(Map<String, Object> paramMap) throws SQLException;
    public void insertInterface_stat_eai_mem(Map<String, Object> paramMap) throws SQLException;
    public void insertInterface_stat_proxy_mem(Map<String, Object> paramMap) throws SQLException;
    public void insertInterface_stat_disk() throws SQLException;
    public void insertInterface_stat_eai_disk() throws SQLException;
    public void insertInterface_stat_proxy_disk() throws SQLException;
    public int interfaceLog_stat_chk() throws SQLException;
    public void insertInterface_stat_mem_init() throws SQLException;
    public int interfaceLog_stat_eai_chk() throws SQLException;
    public void insertInterface_stat_eai_mem_init() throws SQLException;
    public int interfaceLog_stat_proxy_chk() throws SQLException;
    public void insertInterface_stat_proxy_mem_init() throws SQLException;
    
    public void insertSummaryByTrakingId(Map<String, Object> paramMap) throws SQLException;
    
}
