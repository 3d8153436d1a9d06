/*
 * Builds the NUMTOYMINTERVAL expression from an integer amount and a unit of MONTH or YEAR. On
 * each evaluation it returns the current time moved by that amount, as "yyyy-MM-dd HH:mm:ss" in
 * GMT. A null argument, an unknown unit, or a non-integer amount gives null.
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

public class NUMTOYMINTERVAL extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(NUMTOYMINTERVAL.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 2) {
            throw new ParseException("NUMTOYMINTERVAL expects 2 argument.");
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
                // The Calendar adds in the JVM default zone, while this formatter always prints
                // GMT wall time.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

                // current time shifted by the given amount of the given unit
                Calendar cal = Calendar.getInstance();

                // Only MONTH and YEAR are recognised, case-insensitively; anything else returns
                // null from the default branch without formatting.
                switch (value2.toString().toUpperCase()) {
                    case "MONTH":
                        // Month arithmetic clamps the day: run on the 31st with 1 MONTH, the
                        // result lands on the last day of a shorter following month.
                        cal.add(Calendar.MONTH, Integer.valueOf(value1.toString()));
                        break;
                    case "YEAR":
                        // Adding a year from 29 February lands on 28 February of a non-leap year;
                        // a negative amount moves back.
                        cal.add(Calendar.YEAR, Integer.valueOf(value1.toString()));
                        break;
                    default:
                        return null;
                }

                Date date = cal.getTime();
                return sdf.format(date);

            } catch (Exception e) {
                System.out.println("NUMTOYMINTERVAL Error >> " + e.getMessage());
                return null;
            }

        };
    }
}
