/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: one field of a record, as the record's iterator hands it out.
 */
public interface JCoField {

	/** @return the field's value as text, or null when it has none */
	String getString();

	String getName();

	String getDescription();

	/** @return the field's value when it is a table */
	JCoTable getTable();
}
