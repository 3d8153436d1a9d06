/*
 * Declares a parameterless query that returns adapter status rows as column-to-value maps.
 */
package com.evvirio.eai.server.common.dao.service.processor;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface AdapterStatusProcessorDAO {

    public static final String NAMESPACE = AdapterStatusProcessorDAO.class.getName();

    public List<Map<String, Object>> selectAdapterStatusInfo() throws SQLException;

}
