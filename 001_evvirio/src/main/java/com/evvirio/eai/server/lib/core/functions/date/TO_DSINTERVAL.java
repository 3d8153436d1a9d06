/*
 * Supplies a one-argument expression function that converts a "days hh:mm:ss" text into a total
 * number of seconds, returned as an Integer.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TO_DSINTERVAL extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(TO_DSINTERVAL.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 1) {
			throw new ParseException("TO_DSINTERVAL expects 1 argument.");
		}
		final Expression arg = args.get(0);
		
		return (ctx) -> {
			final Object value = arg.evaluate(ctx);
			if (value == null) return null;
			try {
				// Input must have a space between the day count and the time, e.g. "1 02:03:04"
				// gives 86400 + 7200 + 180 + 4 = 93784.
				String[] resary = value.toString().split(" ");

				int day = Integer.parseInt(resary[0]) * 60 * 60 * 24;	// day to second

				// Without a time part resary[1] does not exist. The resulting
				// ArrayIndexOutOfBoundsException, like a non-numeric field, is caught and returns
				// null.
				String[] timeary = resary[1].split(":");

				int hour = Integer.parseInt(timeary[0]) * 60 * 60;		// hour to second
				int min = Integer.parseInt(timeary[1]) * 60;			// minute to second
				int sec = Integer.parseInt(timeary[2]);
				
				int res = day + hour + min + sec;
				return res;
			} catch(Exception e) {
				System.out.println("TO_DSINTERVAL Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
