/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: the function repository of a destination. The stand-in never returns one, since it
 * reaches no SAP system.
 */
public interface JCoRepository {

	/**
	 * Returns the function of that name with its parameter lists.
	 *
	 * @throws JCoException when the repository cannot be read from the SAP system
	 */
	JCoFunction getFunction(String functionName) throws JCoException;
}
