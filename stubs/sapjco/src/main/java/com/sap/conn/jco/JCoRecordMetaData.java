/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: the metadata of a structure or of a table's rows.
 */
public interface JCoRecordMetaData extends JCoMetaData {
}
