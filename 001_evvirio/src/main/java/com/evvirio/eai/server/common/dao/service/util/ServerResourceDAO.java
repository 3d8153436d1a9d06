/*
 * Declares server resource persistence: plain inserts, per-hour and per-day reads that return a
 * single row as a column map, inserts of hourly and daily averages, and a disk-usage insert that
 * takes a list of row maps.
 */
package com.evvirio.eai.server.common.dao.service.util;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface ServerResourceDAO {
    
    static final String NAMESPACE = ServerResourceDAO.class.getName();
    
    public void insertSvrResource(Map<String, Object> paramMap) throws SQLException;
    public Map<String, Object> getSvrResource_per_hour(Map<String, Object> paramMap) throws SQLException;
    public void insertSvrResource_hour_avg(Map<String, Object> paramMap) throws SQLException;
    public Map<String, Object> getSvrResource_per_day(Map<String, Object> paramMap) throws SQLException;
    public void insertSvrResource_daily_avg(Map<String, Object> paramMap) throws SQLException;
    public void insertDiskUsed(List<Map<String, Object>> paramMap) throws SQLException;

}
