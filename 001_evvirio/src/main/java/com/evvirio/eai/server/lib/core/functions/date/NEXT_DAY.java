/*
 * Builds the NEXT_DAY expression, which parses its one argument as yyyy-MM-dd, adds one calendar
 * day and returns the result in the same format. Null input or an unparseable date gives null.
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

public class NEXT_DAY extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(NEXT_DAY.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 1) {
            throw new ParseException("NEXT_DAY expects 1 argument.");
        }

        Expression arg = args.get(0);

        return ctx -> {
            Object value = arg.evaluate(ctx);
            if (value == null) {
                return null;
            }
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date res;
                // Parsing reads from the start and ignores trailing text, so a value with a time
                // part still parses, and that time is dropped from the result.
                res = sdf.parse(value.toString());

                Calendar cal = Calendar.getInstance();
                cal.setTime(res);
                // Adding to DATE rolls the month and year as needed: 2020-02-28 gives 2020-02-29,
                // and 2020-12-31 gives 2021-01-01. Parsing and formatting share the default zone,
                // so the date is not shifted.
                cal.add(Calendar.DATE, 1);

                res = cal.getTime();
                return sdf.format(res);
            } catch (Exception e) {
                System.out.println("NEXT_DAY Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
