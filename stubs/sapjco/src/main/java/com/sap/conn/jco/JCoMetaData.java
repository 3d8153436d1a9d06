/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: the description of a record's fields (name, type, byte length, description), by
 * index.
 */
public interface JCoMetaData {

	/** Type code of a 4-byte integer field. */
	int TYPE_INT = 8;

	int getFieldCount();

	String getName(int index);

	/** @return the type name, e.g. CHAR, INT, STRUCTURE, TABLE */
	String getTypeAsString(int index);

	int getType(String name);

	int getByteLength(int index);

	String getDescription(int index);

	boolean isTable(int index);
}
