/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoRecordMetaData;
import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: a table held in memory as rows of field values with a cursor (-1 while the table is
 * empty). The record methods read and write the row under the cursor.
 */
public class DefaultTable extends AbstractRecord implements JCoTable {

	private final List<Map<String, Object>> rows = new ArrayList<>();
	private int row = -1;

	public DefaultTable(AbstractMetaData metaData) {
		super(metaData);
	}

	@Override
	protected Map<String, Object> values() {
		if (row < 0) {
			throw new IllegalStateException("Table " + metaData + " is empty");
		}
		return rows.get(row);
	}

	@Override
	public JCoRecordMetaData getRecordMetaData() {
		return metaData;
	}

	@Override
	public int getNumRows() {
		return rows.size();
	}

	@Override
	public void appendRow() {
		rows.add(newValues());
		row = rows.size() - 1;
	}

	@Override
	public void firstRow() {
		row = rows.isEmpty() ? -1 : 0;
	}

	@Override
	public boolean nextRow() {
		if (row + 1 < rows.size()) {
			row++;
			return true;
		}
		return false;
	}

	@Override
	public void setRow(int pos) {
		if (pos < 0 || pos >= rows.size()) {
			throw new IndexOutOfBoundsException("Row " + pos + " of " + rows.size());
		}
		row = pos;
	}
}
