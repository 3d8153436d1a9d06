/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: a destination (an SAP system described by jco.client.* properties).
 */
public interface JCoDestination {

	/**
	 * Connects to the SAP system and returns its repository.
	 *
	 * @throws JCoException when the system cannot be reached
	 */
	JCoRepository getRepository() throws JCoException;
}
