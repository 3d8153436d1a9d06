/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.rt;

import com.sap.conn.jco.JCoListMetaData;
import com.sap.conn.jco.JCoParameterList;

import java.util.Map;

/**
 * Stand-in: a parameter list held in memory.
 */
public class DefaultParameterList extends AbstractRecord implements JCoParameterList {

	private final Map<String, Object> values;

	public DefaultParameterList(AbstractMetaData metaData) {
		super(metaData);
		this.values = newValues();
	}

	@Override
	protected Map<String, Object> values() {
		return values;
	}

	@Override
	public JCoListMetaData getListMetaData() {
		return metaData;
	}
}
