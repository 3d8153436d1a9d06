/*
 * Builds the NUMTODSINTERVAL expression from an integer amount and a unit name. On each evaluation
 * it returns the current time moved by that amount, as "yyyy-MM-dd HH:mm:ss" in GMT. The unit
 * picks the Calendar field to add to; an unknown unit, a non-integer amount, or null in either
 * argument gives null.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NUMTODSINTERVAL extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(NUMTODSINTERVAL.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 2) {
            throw new ParseException("NUMTODSINTERVAL expects 2 argument.");
        }

        Expression arg1 = args.get(0);
        Expression arg2 = args.get(1);

        return ctx -> {
            Object value1 = arg1.evaluate(ctx);
            Object value2 = arg2.evaluate(ctx);
            if (value1 == null || value2 == null) {
                return null;
            }

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The Calendar works in the JVM default zone, but the output is always rendered in
                // GMT, so the text does not depend on the server's zone.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

                // current time shifted by the given amount of the given unit
                Calendar cal = Calendar.getInstance();

                // Units match case-insensitively, so "hour" and "HOUR" both work. A negative
                // amount moves back: -30 with "MINUTE" gives half an hour ago.
                switch (value2.toString().toUpperCase()) {
                    case "HOUR":
                        // Integer.valueOf rejects "1.5" with a NumberFormatException, which the
                        // catch turns into null.
                        cal.add(Calendar.HOUR, Integer.valueOf(value1.toString()));
                        break;
                    case "MINUTE":
                        cal.add(Calendar.MINUTE, Integer.valueOf(value1.toString()));
                        break;
                    case "SECOND":
                        cal.add(Calendar.SECOND, Integer.valueOf(value1.toString()));
                        break;
                    case "DAY":
                        // DATE moves the local calendar day, so across a daylight-saving change in
                        // the default zone one day can span 23 or 25 hours of elapsed time.
                        cal.add(Calendar.DATE, Integer.valueOf(value1.toString()));
                        break;
                    // Returning here skips the formatting, so an unrecognised unit such as "WEEK"
                    // gives null rather than the unchanged current time.
                    default:
                        return null;
                }

                Date date = cal.getTime();
                return sdf.format(date);

            } catch (Exception e) {
                System.out.println("NUMTODSINTERVAL Error >> " + e.getMessage());
                return null;
            }

        };
    }
}
