/*
 * Declares a single write operation that runs a summary statement with a parameter map and returns
 * nothing.
 */
package com.evvirio.eai.server.common.dao.service.processor;

import java.sql.SQLException;
import java.util.Map;

public interface DbSummaryProcessorDAO {

    public static final String NAMESPACE = DbSummaryProcessorDAO.class.getName();

    public void doSummary(Map paramMap) throws SQLException;

}
