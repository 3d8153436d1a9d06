package com.evvirio.eai.server.lib.core.core;

import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

/**
 * Base of the library's functions: a function class is named as the function is called in an
 * expression and builds the expression of one call from the expressions of its arguments.
 */
public abstract class BaseFunctionFactory {

	/**
	 * The resolver builds a new instance for each call through the no-argument constructor, so
	 * subclasses need one that is accessible.
	 */
	public abstract Expression create(List<Expression> args) throws ParseException;
}
