/*
 * Builds a one-argument expression function that upper-cases the first character of each
 * space-separated word and leaves the rest of every word as it is, so "hello wORLD" gives "Hello
 * WORLD".
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class INITCAP extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(INITCAP.class);
	
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() != 1)
        	throw new ParseException("INITCAP expects 1 argument.");
		
        final Expression arg = args.get(0);
		
		return ctx -> {
			Object value = arg.evaluate(ctx);
			
			if (value == null) return null;
			
			try {
				// split drops trailing empty tokens, so trailing spaces are lost, while inner runs
				// of spaces survive as empty tokens; "a  b " gives "A  B".
				String[] strary = value.toString().split(" ");
				return firstCharUpper(strary);
			} catch (Exception e) {
				System.out.println("INITCAP Error >> " + e.getMessage());
				return null;
			}
		};
	}
	
	private String firstCharUpper(String[] strary) {
		String result = "";
		try {
			for (String str : strary) {
				result += (str.isEmpty() ? "" : str.substring(0, 1).toUpperCase() + str.substring(1)) + " ";
			}
			
			// Removes the single space appended after the last token. An input made only of spaces
			// splits to no tokens, so this substring throws and the result is null.
			result = result.substring(0, result.length()-1);
		} catch (Exception e) {
			System.out.println("INITCAP Error >> " + e.getMessage());
			return null;
		}
		
		return result;
	}
}
