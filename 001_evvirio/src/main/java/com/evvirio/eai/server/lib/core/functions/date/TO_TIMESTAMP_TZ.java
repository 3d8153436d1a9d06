/*
 * Supplies a three-argument expression function that parses a date string with one pattern and
 * formats it with another plus ".SSS". The output is rendered in GMT, while parsing uses the JVM
 * default zone.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TO_TIMESTAMP_TZ extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(TO_TIMESTAMP_TZ.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 3) {
			throw new ParseException("TO_TIMESTAMP expects 3 argument.");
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
				String indate = value1.toString();
				SimpleDateFormat insdf = new SimpleDateFormat(value2.toString());
				// The text is read as local time in the JVM default time zone.
				Date date = insdf.parse(indate);
				
				String retrunfmt = value3.toString() + ".SSS";
				SimpleDateFormat returnsdf = new SimpleDateFormat(retrunfmt);
				// Only the output formatter is switched to GMT, so the printed time shifts by the
				// default zone's offset. For example, with a +09:00 default zone, an input of
				// 10:00 prints as 01:00.000.
				returnsdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				
				return returnsdf.format(date);
			} catch(Exception e) {
				System.out.println("TO_TIMESTAMP Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
