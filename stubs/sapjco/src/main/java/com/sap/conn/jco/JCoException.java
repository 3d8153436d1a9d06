/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: the checked exception of JCo calls, with the JCo error group and key.
 */
public class JCoException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Error group of a failed connection to the SAP system (JCo's JCO_ERROR_COMMUNICATION). */
	public static final int JCO_ERROR_COMMUNICATION = 102;

	/** Error group of a destination that cannot be resolved or is incomplete. */
	public static final int JCO_ERROR_CONFIGURATION = 121;

	private final int group;
	private final String key;

	public JCoException(int group, String key, String message) {
		super(message);
		this.group = group;
		this.key = key;
	}

	public JCoException(int group, String key, String message, Throwable cause) {
		super(message, cause);
		this.group = group;
		this.key = key;
	}

	@Override
	public String toString() {
		return getClass().getName() + ": (" + group + ") " + key + ": " + getMessage();
	}
}
