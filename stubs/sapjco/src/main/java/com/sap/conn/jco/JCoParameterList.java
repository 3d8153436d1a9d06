/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: the import, export or tables parameters of a function.
 */
public interface JCoParameterList extends JCoRecord {

	JCoListMetaData getListMetaData();
}
