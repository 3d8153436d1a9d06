/*
 * Supplies a three-argument expression function that truncates a date string to a chosen unit. The
 * text is parsed with the pattern in the third argument, fields below the unit named in the second
 * argument are zeroed on a Calendar, and the result is formatted back with the same pattern.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TRUNC_D extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(TRUNC_D.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 3) {
			throw new ParseException("TRUNC_D expects 3 argument.");
		}
		final Expression arg1 = args.get(0);
		final Expression arg2 = args.get(1);
		final Expression arg3 = args.get(2);
		
		return (ctx) -> {
			final Object value1 = arg1.evaluate(ctx);
			final Object value2 = arg2.evaluate(ctx);
			final Object value3 = arg3.evaluate(ctx);
			if (value1 == null || value2 == null || value3 == null) return null;
			
			try {
				// The same formatter is used both to parse and to print, so the output keeps the
				// input's layout.
				SimpleDateFormat sdf = new SimpleDateFormat(value3.toString());

				// Calendar.getInstance and SimpleDateFormat both use the JVM default time zone, so
				// the fields being zeroed match the wall-clock time in the text.
				Calendar cal = Calendar.getInstance();
				Date date = sdf.parse(value1.toString());
				cal.setTime(date);

				// The unit is matched case-insensitively through toUpperCase. Each case zeroes its
				// own field and all smaller ones, for example "hour" turns "13:45:30" under
				// "HH:mm:ss" into "13:00:00". MILLISECOND is not touched by any case.
				switch(value2.toString().toUpperCase()) {
					case "YEAR" :
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.HOUR_OF_DAY, 0);
						cal.set(Calendar.DAY_OF_MONTH, 1);
						// Month index 0 is January in Calendar.
						cal.set(Calendar.MONTH, 0);
					break;
					
					case "MONTH" :
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.HOUR_OF_DAY, 0);
						cal.set(Calendar.DAY_OF_MONTH, 1);
					break;
					
					case "DAY" :
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.HOUR_OF_DAY, 0);
					break;
					
					case "HOUR" :
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MINUTE, 0);
					break;
					
					case "MINUTE" :
						cal.set(Calendar.SECOND, 0);
					break;
					
					// Any other unit name, such as "WEEK", returns null.
					default : return null;
				}
				date = cal.getTime();

				return sdf.format(date);
			} catch(Exception e) {
				System.out.println("TRUNC_D Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
