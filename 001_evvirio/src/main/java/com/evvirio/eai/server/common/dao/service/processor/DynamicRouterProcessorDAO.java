/*
 * Declares a lookup of one running-interface row, keyed by whatever the caller places in the
 * parameter map.
 */
package com.evvirio.eai.server.common.dao.service.processor;

import java.sql.SQLException;
import java.util.Map;

public interface DynamicRouterProcessorDAO {

    public static final String NAMESPACE = DynamicRouterProcessorDAO.class.getName();

    public Map<String, Object> selectRunningInterfaceInfo(Map paramMap) throws SQLException;

}
