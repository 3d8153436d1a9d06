/*
 * Resolves each function call of a parsed expression to an Expression. The argument expressions
 * are first adapted with Expression.of. CONDITIONCHECK and CONSTANT return their single argument.
 * Any other name is looked up as a class of exactly that name in the conversion, date, math and
 * string packages, in that order; the first class found is instantiated through its no-argument
 * constructor and builds the call. One shared instance is handed out by getInstance, and it has no
 * mutable fields.
 */
package com.evvirio.eai.server.lib.core.core;

import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import io.atlasmap.expression.FunctionResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the function names of an expression to the library's function classes
 * ({@code lib.core.functions.{conversion,date,math,string}.<NAME>}).
 * CONDITIONCHECK (the condition of an IF block, see GeneralConditionalChecker) and CONSTANT (a fixed
 * value, see GneralTransformationProcessor) return the value of their one argument.
 */
public class DefaultAtlasFunctionResolver implements FunctionResolver {

	private static final String FUNCTIONS_PACKAGE = "com.evvirio.eai.server.lib.core.functions.";
	/**
	 * The order decides ties: a name that exists in both math and string resolves to the math
	 * class.
	 */
	private static final String[] FUNCTION_GROUPS = { "conversion", "date", "math", "string" };

	private static final DefaultAtlasFunctionResolver INSTANCE = new DefaultAtlasFunctionResolver();

	private DefaultAtlasFunctionResolver() {
	}

	public static DefaultAtlasFunctionResolver getInstance() {
		return INSTANCE;
	}

	@Override
	public io.atlasmap.expression.Expression resolve(String name, List<io.atlasmap.expression.Expression> args)
			throws ParseException {
		List<Expression> functionArgs = new ArrayList<>();
		for (io.atlasmap.expression.Expression arg : args) {
			functionArgs.add(Expression.of(arg));
		}

		// CONSTANT(x) evaluates to whatever x evaluates to; zero or two arguments fail parsing
		// here.
		if ("CONDITIONCHECK".equals(name) || "CONSTANT".equals(name)) {
			if (functionArgs.size() != 1) {
				throw new ParseException(name + " expects 1 argument.");
			}
			return functionArgs.get(0);
		}

		for (String group : FUNCTION_GROUPS) {
			Class<?> functionClass;
			try {
				// The name is used case-sensitively as the simple class name, and a missing class
				// just moves on to the next group.
				functionClass = Class.forName(FUNCTIONS_PACKAGE + group + "." + name);
			} catch (ClassNotFoundException e) {
				continue;
			}
			// A class that is found but does not extend BaseFunctionFactory ends the search, so
			// later groups are not tried and the unknown-function error follows.
			if (!BaseFunctionFactory.class.isAssignableFrom(functionClass)) {
				break;
			}
			BaseFunctionFactory factory;
			try {
				// A new factory instance is made for every call, so the class needs an accessible
				// no-argument constructor.
				factory = (BaseFunctionFactory) functionClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new ParseException("Cannot create function " + name + ": " + e);
			}
			return factory.create(functionArgs);
		}
		throw new ParseException("Unknown function: " + name);
	}
}
