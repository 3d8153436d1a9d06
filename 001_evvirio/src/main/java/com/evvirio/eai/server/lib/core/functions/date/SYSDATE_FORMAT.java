/*
 * Supplies a one-argument expression function that formats the current time with a
 * SimpleDateFormat pattern. The pattern comes from the argument, which is evaluated on each call.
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

public class SYSDATE_FORMAT extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(SYSDATE_FORMAT.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 1) {
			throw new ParseException("SYSDATE_FORMAT expects 1 argument.");
		}
		final Expression arg1 = args.get(0);
		
		return (ctx) -> {
			final Object value1 = arg1.evaluate(ctx);
			// A null pattern yields null without reading the clock.
			if (value1 == null) return null;
			try {
				// The pattern is the argument's toString(). An invalid pattern throws
				// IllegalArgumentException here, which the catch turns into null.
				SimpleDateFormat sdf = new SimpleDateFormat(value1.toString());
				Date cur_date = new Date();
				// The time is formatted in the JVM default time zone.
				return sdf.format(cur_date);
			} catch(Exception e) {
				System.out.println("SYSDATE_FORMAT Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
