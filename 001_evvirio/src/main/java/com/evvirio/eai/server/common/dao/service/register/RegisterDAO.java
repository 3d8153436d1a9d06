/*
 * Declares one query for running-interface rows selected by a list of strings, using the interface
 * name as mapper namespace.
 */
package com.evvirio.eai.server.common.dao.service.register;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface RegisterDAO {

	String NAMESPACE = RegisterDAO.class.getName();
	
	List<Map<String, Object>> selectRunningInterfaceInfo(List<String> slctParamList) throws SQLException;
	
}
