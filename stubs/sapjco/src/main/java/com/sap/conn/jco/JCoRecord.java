/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: what parameter lists, structures and tables share: named field values described by
 * their metadata, and an iterator over the fields.
 */
public interface JCoRecord extends Iterable<JCoField> {

	JCoMetaData getMetaData();

	/** @return the field's value; a nested JCoStructure or JCoTable for such fields */
	Object getValue(String name);

	/** @return the field's value as text, or null when it has none */
	String getString(String name);

	JCoStructure getStructure(String name);

	JCoTable getTable(String name);

	void setValue(String name, Object value);
}
