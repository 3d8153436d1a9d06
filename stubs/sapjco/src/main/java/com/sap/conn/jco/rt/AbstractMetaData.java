/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoListMetaData;
import com.sap.conn.jco.JCoRecordMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: the one metadata class of the stand-in, for parameter lists, structures and table rows
 * alike (concrete here, despite its name). Fields are added in order with their type name, byte
 * length and description; a STRUCTURE or TABLE field also carries the metadata of its records.
 */
public class AbstractMetaData implements JCoListMetaData, JCoRecordMetaData {

	/** JCo type codes by type name; getType answers -1 for a name not listed. */
	private static final Map<String, Integer> TYPE_CODES = new HashMap<>();

	static {
		TYPE_CODES.put("CHAR", 0);
		TYPE_CODES.put("DATE", 1);
		TYPE_CODES.put("BCD", 2);
		TYPE_CODES.put("TIME", 3);
		TYPE_CODES.put("BYTE", 4);
		TYPE_CODES.put("NUM", 6);
		TYPE_CODES.put("FLOAT", 7);
		TYPE_CODES.put("INT", TYPE_INT);
		TYPE_CODES.put("STRUCTURE", 17);
		TYPE_CODES.put("STRING", 29);
		TYPE_CODES.put("TABLE", 99);
	}

	private final String name;
	private final List<String> names = new ArrayList<>();
	private final List<String> types = new ArrayList<>();
	private final List<Integer> lengths = new ArrayList<>();
	private final List<String> descriptions = new ArrayList<>();
	private final List<AbstractMetaData> recordMetaData = new ArrayList<>();

	public AbstractMetaData(String name) {
		this.name = name;
	}

	/**
	 * Adds a field.
	 *
	 * @param recordMetaData the metadata of the field's records for a STRUCTURE or TABLE field,
	 *        else null
	 */
	public AbstractMetaData add(String fieldName, String type, int byteLength, String description, AbstractMetaData recordMetaData) {
		names.add(fieldName);
		types.add(type);
		lengths.add(byteLength);
		descriptions.add(description);
		this.recordMetaData.add(recordMetaData);
		return this;
	}

	/** @return the metadata of the records of a STRUCTURE or TABLE field, else null */
	public AbstractMetaData getRecordMetaData(int index) {
		return recordMetaData.get(index);
	}

	/** @return the index of the field, or -1 */
	public int indexOf(String fieldName) {
		return names.indexOf(fieldName);
	}

	@Override
	public int getFieldCount() {
		return names.size();
	}

	@Override
	public String getName(int index) {
		return names.get(index);
	}

	@Override
	public String getTypeAsString(int index) {
		return types.get(index);
	}

	@Override
	public int getType(String fieldName) {
		int index = indexOf(fieldName);
		if (index < 0) {
			throw new IllegalArgumentException("Field " + fieldName + " not a member of " + name);
		}
		// Type names missing from the table, such as INT1, INT2 or XSTRING, give -1 here, whereas
		// JCo has a code for each.
		return TYPE_CODES.getOrDefault(types.get(index), -1);
	}

	@Override
	public int getByteLength(int index) {
		return lengths.get(index);
	}

	@Override
	public String getDescription(int index) {
		return descriptions.get(index);
	}

	@Override
	public boolean isTable(int index) {
		return "TABLE".equals(types.get(index));
	}

	@Override
	public String toString() {
		return name;
	}
}
