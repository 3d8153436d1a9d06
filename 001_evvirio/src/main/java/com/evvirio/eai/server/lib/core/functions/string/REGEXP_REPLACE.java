/*
 * Builds a three-argument expression function that replaces every match of a regular expression in
 * the input string with a replacement string, returning the input unchanged when nothing matches.
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class REGEXP_REPLACE extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(REGEXP_REPLACE.class);
	
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() != 3)
	    	throw new ParseException("REGEXP_REPLACE expects 3 argument.");	
		
	    final Expression arg1 = args.get(0);
	    final Expression arg2 = args.get(1);
	    final Expression arg3 = args.get(2);
		
		return ctx -> {
			Object value1 = arg1.evaluate(ctx);
			Object value2 = arg2.evaluate(ctx);
			Object value3 = arg3.evaluate(ctx);
			
			if (value1 == null || value2 == null || value3 == null) return null;
			
			String res = "";
			
			try {
				String str = value1.toString();
				String regex = value2.toString();
				String chgstr = value3.toString();
				
				// The find test only decides whether replaceAll runs; "a1b22" with "\\d+" and "#"
				// gives "a#b#". replaceAll reads $ and backslash in the replacement as group
				// references and escapes, and an invalid pattern or a bad group reference is
				// caught and returns null.
				if (Pattern.compile(regex).matcher(str).find())
					res = str.replaceAll(regex, chgstr);
				else
					res = str;
				
				return res;
			} catch (Exception e) {
				System.out.println("REGEXP_REPLACE Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
