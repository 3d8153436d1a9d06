/*
 * Builds the zero-argument CURRENT_DATE expression, which reads the clock at each evaluation, not
 * when the expression is parsed, and returns it as "yyyy-MM-dd HH:mm:ss" text.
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

public class CURRENT_DATE extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(CURRENT_DATE.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 0) {
            throw new ParseException("CURRENT_DATE expects 0 argument.");
        }

        return ctx -> {
            try {
                // A new formatter is made on each evaluation, so no SimpleDateFormat instance is
                // shared between threads evaluating the same expression.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                TimeZone time = TimeZone.getTimeZone("GMT");
                // Fixing the zone to GMT makes the text independent of the server's default zone:
                // a server at GMT+9 still reports GMT wall time.
                sdf.setTimeZone(time);
                return sdf.format(new Date());
            } catch (Exception e) {
                System.out.println("CURRENT_DATE Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
