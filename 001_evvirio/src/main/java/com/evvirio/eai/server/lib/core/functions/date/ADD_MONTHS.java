/*
 * Builds the ADD_MONTHS expression from three arguments: a date string, a SimpleDateFormat pattern
 * and a whole number of months. Each evaluation parses the date with the pattern, moves it by that
 * many months through a Calendar in the JVM default zone, and formats it back with the same
 * pattern, so the output keeps the input's shape. A null in any argument gives null.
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

public class ADD_MONTHS extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(ADD_MONTHS.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 3) {
            throw new ParseException("ADD_MONTHS expects 3 argument.");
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
            String indate = value1.toString();

            // The pattern is compiled outside both try blocks, so an invalid pattern sends its
            // IllegalArgumentException to the caller rather than returning null.
            SimpleDateFormat returnsdf = new SimpleDateFormat(value2.toString());

            Date res;
            try{
              res = returnsdf.parse(indate);
             } catch (Exception e) {
                // unparseable input is passed through unchanged
                return indate;
             }
            
            try {
                // A non-integer month count such as "1.5" throws here and yields null, whereas a
                // date that fails to parse is returned as is.
                int aftermonth = Integer.valueOf(value3.toString());
                Calendar cal = Calendar.getInstance();
                cal.setTime(res);
                // Calendar clamps to the last valid day, so 2020-01-31 plus 1 gives 2020-02-29; a
                // negative count moves back.
                cal.add(Calendar.MONTH, aftermonth);

                res = cal.getTime();
                return returnsdf.format(res);
            } catch (Exception e) {
                System.out.println("ADD_MONTHS Error >> " + e.getMessage());
                return null;
            }
        };

    }
}
