package com.evvirio.eai.server.lib.model;

/**
 * The expression text of an expression field action.
 */
public class Expression {

	/**
	 * Null until set; there is no default text.
	 */
	private String expression;

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
}
