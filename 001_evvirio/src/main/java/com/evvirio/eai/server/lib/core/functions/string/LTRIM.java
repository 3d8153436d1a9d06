/*
 * Builds an expression function that strips a leading part of a string. With one argument it
 * removes leading whitespace; with two it removes repeated occurrences of a literal prefix given
 * as the second argument.
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LTRIM extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(LTRIM.class);
	
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() > 2 || args.size() == 0)
        	throw new ParseException("LTRIM expects 1~2 argument.");
		
		if (args.size() == 1) {
			final Expression arg1 = args.get(0);
			    
			return ctx -> {
				Object value1 = arg1.evaluate(ctx);
				    	
				if (value1 == null) return null;
				
				String res = "";
				
				String str = value1.toString();
				// The anchored pattern matches only the whitespace run at the start, so inner and
				// trailing whitespace are kept; "  a b " gives "a b ".
				String regex = "^\\s+";
				
				try {
					res = str.replaceAll(regex, "");
					return res;
				} catch (Exception e) {
					System.out.println("LTRIM Error >> " + e.getMessage());
					return null;
				}
			};
		}
		else {
			final Expression arg1 = args.get(0);
			final Expression arg2 = args.get(1);
		        
			return ctx -> {
				Object value1 = arg1.evaluate(ctx);
				Object value2 = arg2.evaluate(ctx);
		            
				if (value1 == null || value2 == null) return null;
				
				String res = "";
				
				String str = value1.toString();
				// Despite the variable name, the second argument is compared literally with
				// startsWith and is not compiled as a pattern.
				String regex = value2.toString();
				
				// The isEmpty check is required because every string starts with the empty string,
				// so an empty prefix would otherwise loop forever. For example, "ababc" with "ab"
				// strips twice and gives "c".
				try {
					// strip the literal prefix repeatedly
					while (!regex.isEmpty() && str.startsWith(regex)) { str = str.substring(regex.length()); }
				} catch (Exception e) {
					System.out.println("LTRIM Error >> " + e.getMessage());
					return null;
				}
				
				res = str;
				
				return res;
			};
		}
	}
}
