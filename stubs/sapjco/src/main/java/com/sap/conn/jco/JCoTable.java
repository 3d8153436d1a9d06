/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: a table, i.e. rows of one record type with a row cursor. The record methods read and
 * write the row the cursor stands on.
 */
public interface JCoTable extends JCoRecord {

	JCoRecordMetaData getRecordMetaData();

	int getNumRows();

	/** Adds an empty row at the end and moves the cursor onto it. */
	void appendRow();

	/** Moves the cursor to the first row. */
	void firstRow();

	/** Moves the cursor to the next row; false (cursor unmoved) when it stands on the last row. */
	boolean nextRow();

	/** Moves the cursor to the given row. */
	void setRow(int pos);
}
