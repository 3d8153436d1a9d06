/*
 * Builds a one-argument expression function that returns the numeric char code of the first
 * character of the argument's string form, boxed as an Integer; for example, "AB" gives 65.
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ASCII extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(ASCII.class);
	
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() != 1)
	    	throw new ParseException("ASCII expects 1 argument.");	
		
	    final Expression arg = args.get(0);   
		
		return ctx -> {
			Object value = arg.evaluate(ctx);
			
			if (value == null) return null;
			
			// An empty string makes charAt(0) throw, which is caught, printed to stdout and
			// reported as null. Only the first UTF-16 unit is read, so any later characters are
			// ignored.
			try {
				/** JAVA에서 ASCII 변환시 입력된 문자열에서 첫 문자열만 변환함 */
				int res = (int) value.toString().charAt(0);
				return res;
			} catch (Exception e) {
				System.out.println("ASCII Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
