/*
 * Supplies a one-argument expression function that describes a time zone ID as a "(GMT±h:mm) ID"
 * string built from its raw offset. Unknown IDs return null.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TZ_OFFSET extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(TZ_OFFSET.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 1) {
			throw new ParseException("TZ_OFFSET expects 1 argument.");
		}
		final Expression arg = args.get(0);
		
		return (ctx) -> {
			final Object value = arg.evaluate(ctx);
			if (value == null) return null;
			try {
				boolean chk = false;
				String timezone = value.toString();
				// The ID must exactly match one of the JDK's available IDs, case included. This
				// check is needed because TimeZone.getTimeZone returns GMT for unknown IDs instead
				// of failing.
				String[] tzList = TimeZone.getAvailableIDs();
				
				for(String tz : tzList) {
					if(tz.equals(timezone)) {
						chk = true;
						break;
					}
				}
				
				if(chk) {
					TimeZone tz = TimeZone.getTimeZone(timezone);
					
					// getRawOffset excludes daylight saving. For +5:30 the offset is 19800000 ms,
					// so hours = 5 and minutes = 330 - 300 = 30.
					long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
					long minutes = TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours);
					
					// For a negative offset such as -3:30, hours = -3 and minutes = -210 - (-180)
					// = -30. abs makes this 30, and the sign comes from hours.
					minutes = Math.abs(minutes);
					
					String res = "";
					// Only positive hours get an explicit "+". Negative hours already print their
					// "-" through %d, and zero hours print as "(GMT0:00) ID".
					if(hours > 0) {
						res = String.format("(GMT+%d:%02d) %s", hours, minutes, tz.getID());
					} else {
						res = String.format("(GMT%d:%02d) %s", hours, minutes, tz.getID());
					}

					return res;
				} else {
					return null;
				}
			} catch(Exception e) {
				System.out.println("TZ_OFFSET Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
