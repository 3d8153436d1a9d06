package com.evvirio.eai.server.lib.expression;

/**
 * Error while evaluating a mapping expression (an unknown variable, a failing argument).
 */
public class ExpressionException extends io.atlasmap.expression.ExpressionException {

	private static final long serialVersionUID = 1L;

	public ExpressionException(String message) {
		super(message);
	}

	/**
	 * Used by parse and of when wrapping a library exception, so the original stack trace stays in
	 * the cause.
	 */
	public ExpressionException(String message, Throwable cause) {
		super(message, cause);
	}
}
