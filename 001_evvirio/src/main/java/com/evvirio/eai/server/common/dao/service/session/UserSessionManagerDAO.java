/*
 * Declares removal of expired user sessions and a listing of session values, using the interface
 * name as mapper namespace.
 */
package com.evvirio.eai.server.common.dao.service.session;

import java.sql.SQLException;
import java.util.List;

public interface UserSessionManagerDAO {
	
	String NAMESPACE = UserSessionManagerDAO.class.getName();
	
	void DeleteExpireSession()  throws SQLException;
	List<String> getSessionList() throws SQLException;
}
