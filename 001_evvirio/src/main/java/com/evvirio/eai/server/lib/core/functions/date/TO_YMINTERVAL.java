/*
 * Supplies a one-argument expression function that converts a "years-months" text into a total
 * month count, returned as an Integer.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TO_YMINTERVAL extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(TO_YMINTERVAL.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 1) {
			throw new ParseException("TO_YMINTERVAL expects 1 argument.");
		}
		final Expression arg = args.get(0);
		
		return (ctx) -> {
			final Object value = arg.evaluate(ctx);
			if (value == null) return null;
			try {
				// For example, "2-3" splits into "2" and "3", giving 2 * 12 + 3 = 27.
				String[] resary = value.toString().split("-");
				
				int year = Integer.parseInt(resary[0]) * 12;
				// Input without a hyphen has no resary[1]. That failure, like a non-numeric part,
				// is caught and returns null.
				int mon = Integer.parseInt(resary[1]);
				
				int res = year + mon;
				
				return res;
			} catch(Exception e) {
				System.out.println("TO_YMINTERVAL Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
