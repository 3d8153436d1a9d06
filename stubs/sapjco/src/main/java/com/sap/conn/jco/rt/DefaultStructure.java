/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoStructure;

import java.util.Map;

/**
 * Stand-in: a structure held in memory.
 */
public class DefaultStructure extends AbstractRecord implements JCoStructure {

	private final Map<String, Object> values;

	public DefaultStructure(AbstractMetaData metaData) {
		super(metaData);
		this.values = newValues();
	}

	@Override
	protected Map<String, Object> values() {
		return values;
	}
}
