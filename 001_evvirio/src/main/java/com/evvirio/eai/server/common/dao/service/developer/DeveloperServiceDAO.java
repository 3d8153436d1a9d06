/*
 * Declares three single-row lookups. Each one takes an untyped parameter map and returns its one
 * result as a string-keyed map.
 */
package com.evvirio.eai.server.common.dao.service.developer;

import java.sql.SQLException;
import java.util.Map;

public interface DeveloperServiceDAO {

    /**
     * Fully qualified interface name. The implementation prefixes it to each statement id.
     */
    String NAMESPACE = DeveloperServiceDAO.class.getName();
    
    public Map<String, Object> selectSQLDick(@SuppressWarnings("rawtypes") Map paramMap) throws SQLException;
    public Map<String, Object> selectAdapterInfo(@SuppressWarnings("rawtypes") Map paramMap) throws SQLException;
    public Map<String, Object> selectAdapterParamsInfo(@SuppressWarnings("rawtypes") Map paramMap) throws SQLException;
    
}
