/*
 * Supplies a two-argument expression function that renders a Date value as text. The first
 * argument must evaluate to a java.util.Date and the second to a SimpleDateFormat pattern.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TO_CHAR_D extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(TO_CHAR_D.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 2) {
			throw new ParseException("TO_CHAR_D expects 2 argument.");
		}
		final Expression arg1 = args.get(0);
		final Expression arg2 = args.get(1);
		
		return (ctx) -> {
			final Object value1 = arg1.evaluate(ctx);
			final Object value2 = arg2.evaluate(ctx);
			// Both arguments are evaluated before the null check, so a null in either position
			// returns null.
			if (value1 == null || value2 == null) return null;
			
			try {
				// A non-Date first value, such as a date already held as a String, fails this cast
				// with ClassCastException and yields null.
				Date input_date = (Date) value1;
				
				SimpleDateFormat insdf = new SimpleDateFormat(value2.toString());				
				
				return insdf.format(input_date);
			} catch(Exception e) {
				System.out.println("TO_CHAR_D Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
