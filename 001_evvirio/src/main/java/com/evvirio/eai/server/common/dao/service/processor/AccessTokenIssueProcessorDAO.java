/*
 * Declares one query that returns a client's authentication row as a map, looked up by a parameter
 * map.
 */
package com.evvirio.eai.server.common.dao.service.processor;

import java.sql.SQLException;
import java.util.Map;

public interface AccessTokenIssueProcessorDAO {
	
	public static final String NAMESPACE = AccessTokenIssueProcessorDAO.class.getName();
	
	public Map<String, Object> selectClientAuthInfo(Map paramMap) throws SQLException;

}
