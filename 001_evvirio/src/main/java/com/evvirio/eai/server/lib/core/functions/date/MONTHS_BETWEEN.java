package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Expression factory returning the span from the first "yyyy-MM-dd" date to the second as a Double
 * count of 30-day months; it is negative when the end date is earlier.
 */
public class MONTHS_BETWEEN extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(MONTHS_BETWEEN.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 2) {
            throw new ParseException("MONTHS_BETWEEN expects 2 argument.");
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
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Both dates are parsed in the JVM default zone, so a daylight-saving change
                // between them moves the millisecond difference by an hour; rounding to whole days
                // absorbs it.
                Date startdate = sdf.parse(value1.toString());
                Date enddate = sdf.parse(value2.toString());

                // whole days between the dates, approximated as 30-day months
                double res = Math.round((enddate.getTime() - startdate.getTime()) / (3600.0 * 1000 * 24));

                // The division is done in double, so 45 days gives 1.5.
                return res / 30;
            } catch (Exception e) {
                System.out.println("MONTHS_BETWEEN Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
