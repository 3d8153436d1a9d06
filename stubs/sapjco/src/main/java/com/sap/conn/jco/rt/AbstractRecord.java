/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoRecord;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in: the values of a record, held in memory by field name. A STRUCTURE or TABLE field
 * holds an empty DefaultStructure or DefaultTable from the start; other fields hold null until
 * set.
 */
public abstract class AbstractRecord implements JCoRecord {

	protected final AbstractMetaData metaData;

	protected AbstractRecord(AbstractMetaData metaData) {
		this.metaData = metaData;
	}

	/** @return the values the record methods read and write (a table's current row) */
	protected abstract Map<String, Object> values();

	/** @return a new set of values for this record's fields */
	protected Map<String, Object> newValues() {
		Map<String, Object> values = new HashMap<>();
		for (int i = 0; i < metaData.getFieldCount(); i++) {
			String type = metaData.getTypeAsString(i);
			if ("TABLE".equals(type)) {
				values.put(metaData.getName(i), new DefaultTable(metaData.getRecordMetaData(i)));
			} else if ("STRUCTURE".equals(type)) {
				values.put(metaData.getName(i), new DefaultStructure(metaData.getRecordMetaData(i)));
			}
		}
		return values;
	}

	private int index(String name) {
		int index = metaData.indexOf(name);
		if (index < 0) {
			throw new IllegalArgumentException("Field " + name + " not a member of " + metaData);
		}
		return index;
	}

	@Override
	public AbstractMetaData getMetaData() {
		return metaData;
	}

	@Override
	public Object getValue(String name) {
		index(name);
		// An unset field gives null here, while JCo gives the field type's initial value.
		return values().get(name);
	}

	@Override
	public String getString(String name) {
		Object value = getValue(name);
		return value == null ? null : value.toString();
	}

	@Override
	public JCoStructure getStructure(String name) {
		return (JCoStructure) getValue(name);
	}

	@Override
	public JCoTable getTable(String name) {
		return (JCoTable) getValue(name);
	}

	@Override
	public void setValue(String name, Object value) {
		index(name);
		// Stored as given and unconverted, while JCo converts the value to the field's type.
		values().put(name, value);
	}

	@Override
	public Iterator<JCoField> iterator() {
		return new Iterator<JCoField>() {
			private int next = 0;

			@Override
			public boolean hasNext() {
				return next < metaData.getFieldCount();
			}

			@Override
			public JCoField next() {
				final int index = next++;
				final Object value = values().get(metaData.getName(index));
				return new JCoField() {
					@Override
					public String getString() {
						return value == null ? null : value.toString();
					}

					@Override
					public String getName() {
						return metaData.getName(index);
					}

					@Override
					public String getDescription() {
						return metaData.getDescription(index);
					}

					@Override
					public JCoTable getTable() {
						return (JCoTable) value;
					}
				};
			}
		};
	}
}
