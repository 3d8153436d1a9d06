/*
 * Declares the adapter and interface-system status operations. There are two parameterless list
 * queries, a single-string lookup keyed by one string argument, and two updates driven by a
 * parameter map.
 */
package com.evvirio.eai.server.common.dao.service.monitoring;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface AdapterStatusCheckDAO {    
    
    String NAMESPACE = AdapterStatusCheckDAO.class.getName();
    
    public List<Map<String, Object>> selectAdapterList() throws SQLException;
    
    public String selectSqlStr(String swCD) throws SQLException;
    
    public void updateAdapterStatus(Map<String, Object> paraMap) throws SQLException;
    
    public List<Map<String, Object>> selectIfSystemList() throws SQLException;
    
    public void updateIfSystemConnStatus(Map<String, Object> paraMap) throws SQLException;
}
