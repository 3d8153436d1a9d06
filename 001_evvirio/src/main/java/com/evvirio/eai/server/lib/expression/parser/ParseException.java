package com.evvirio.eai.server.lib.expression.parser;

/**
 * Error while building a function of a mapping expression (wrong number of arguments, unknown name).
 */
public class ParseException extends io.atlasmap.expression.parser.ParseException {

	private static final long serialVersionUID = 1L;

	/**
	 * Message only; the resolver folds any cause into the text.
	 */
	public ParseException(String message) {
		super(message);
	}
}
