/*
 * Declares no queries, only a namespace equal to its class name.
 */
package com.evvirio.eai.web.monitoring.interfaces.dao;

public interface LogDAO {
    String NAMESPACE = LogDAO.class.getName();
}
