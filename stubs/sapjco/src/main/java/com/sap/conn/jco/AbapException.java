/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: an ABAP exception that a server function handler raises back to the calling SAP
 * system, with its exception key.
 */
public class AbapException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String key;

	public AbapException(String key, String message) {
		super(message);
		this.key = key;
	}

	@Override
	public String toString() {
		return getClass().getName() + ": " + key + ": " + getMessage();
	}
}
