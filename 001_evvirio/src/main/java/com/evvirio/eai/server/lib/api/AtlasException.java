package com.evvirio.eai.server.lib.api;

/**
 * Error of an {@link AtlasContext} operation.
 */
public class AtlasException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries a message only; there is no constructor that takes a cause.
	 */
	public AtlasException(String message) {
		super(message);
	}
}
