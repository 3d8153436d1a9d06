/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: an RFC function module with its import, export and tables parameter lists.
 */
public interface JCoFunction {

	String getName();

	/**
	 * Calls the function on the SAP system of the destination.
	 *
	 * @throws JCoException when the call fails or the system cannot be reached
	 */
	void execute(JCoDestination destination) throws JCoException;

	/** @return the import parameters, or null when the function has none */
	JCoParameterList getImportParameterList();

	/** @return the export parameters, or null when the function has none */
	JCoParameterList getExportParameterList();

	/** @return the tables parameters, or null when the function has none */
	JCoParameterList getTableParameterList();
}
