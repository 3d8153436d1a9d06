/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: marks the start and end of a stateful session on a destination. With no connection to
 * keep open, both do nothing.
 */
public final class JCoContext {

	private JCoContext() {
	}

	public static void begin(JCoDestination destination) {
	}

	public static void end(JCoDestination destination) throws JCoException {
	}
}
