/*
 * Builds the ROUND_D expression from a date string, a unit name and a SimpleDateFormat pattern,
 * and rounds the date to the nearest YEAR, MONTH, DAY, HOUR or MINUTE. Each evaluation parses the
 * date with the pattern and truncates the Calendar below the unit. It then adds one unit when the
 * next smaller field is at or past its midpoint, and formats the result with the same pattern.
 * Null arguments, an unknown unit or a parse failure give null.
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

public class ROUND_D extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(ROUND_D.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 3) {
            throw new ParseException("ROUND_D expects 2 argument.");
        }

        Expression arg1 = args.get(0);
        Expression arg2 = args.get(1);
        Expression arg3 = args.get(2);

        return ctx -> {
            Object value1 = arg1.evaluate(ctx);
            Object value2 = arg2.evaluate(ctx);
            Object value3 = arg3.evaluate(ctx);
            if (value1 == null || value2 == null || value3 == null) {
                return null;
            }

            try {
                // The same pattern parses the input and formats the output, so fields the pattern
                // omits are lost. With "yyyy-MM-dd" the time reads as midnight, and DAY rounding
                // always stays on the same day.
                SimpleDateFormat sdf = new SimpleDateFormat(value3.toString());
                // The Calendar and the helper formatters both use the default zone, so the field
                // each helper reads matches the one the Calendar truncates.
                Calendar cal = Calendar.getInstance();
                Date date = sdf.parse(value1.toString());
                cal.setTime(date);

                // truncate below the unit, then round up when the next smaller field is past its half
                String res = "";

                // The unit name matches case-insensitively, so "month" and "MONTH" both work.
                switch (value2.toString().toUpperCase()) {
                    case "YEAR":
                        SimpleDateFormat yearsdf = new SimpleDateFormat("MM");
                        // "MM" gives months 01 to 12, so July onward rounds up: 2020-07-01 becomes
                        // 2021-01-01 and 2020-06-30 becomes 2020-01-01.
                        res = yearsdf.format(date);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        cal.set(Calendar.MONTH, 0);
                        // Truncating before the add makes the add start from the first of the
                        // year, so 2020-09-10 becomes 2020-01-01 and then 2021-01-01.
                        if (Integer.valueOf(res) >= 7) {
                            cal.add(Calendar.YEAR, 1);
                        }
                        break;
                    case "MONTH":
                        SimpleDateFormat monthsdf = new SimpleDateFormat("dd");
                        // Days 16 and later round up to the next month: the 15th stays, the 16th
                        // moves to the 1st of the following month.
                        res = monthsdf.format(date);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        // The day is set to 1 before the month is added, so the 31st moves to the
                        // 1st first and then to the 1st of the next month, without clamping.
                        if (Integer.valueOf(res) >= 16) {
                            cal.add(Calendar.MONTH, 1);
                        }
                        break;
                    case "DAY":
                        SimpleDateFormat daysdf = new SimpleDateFormat("HH");
                        res = daysdf.format(date);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        // An hour of 12 or later rounds up: 11:59 becomes 00:00 of the same day,
                        // and 12:00 becomes 00:00 of the next day.
                        if (Integer.valueOf(res) >= 12) {
                            cal.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        break;
                    case "HOUR":
                        SimpleDateFormat hoursdf = new SimpleDateFormat("mm");
                        res = hoursdf.format(date);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MINUTE, 0);
                        // Thirty minutes or more rounds up: 10:29 becomes 10:00 and 10:30 becomes
                        // 11:00. At 23:30 the add carries into the next day.
                        if (Integer.valueOf(res) >= 30) {
                            cal.add(Calendar.HOUR_OF_DAY, 1);
                        }
                        break;
                    case "MINUTE":
                        SimpleDateFormat minsdf = new SimpleDateFormat("ss");
                        res = minsdf.format(date);
                        cal.set(Calendar.SECOND, 0);
                        // Thirty seconds or more rounds up: 10:15:29 becomes 10:15:00, and
                        // 10:15:30 becomes 10:16:00.
                        if (Integer.valueOf(res) >= 30) {
                            cal.add(Calendar.MINUTE, 1);
                        }
                        break;
                    // An unrecognised unit returns null before any formatting, rather than
                    // returning the input unchanged.
                    default:
                        return null;
                }

                date = cal.getTime();
                return sdf.format(date);
            } catch (Exception e) {
                System.out.println("ROUND_D Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
