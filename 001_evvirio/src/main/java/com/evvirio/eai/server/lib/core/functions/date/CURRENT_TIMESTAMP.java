/*
 * Builds the zero-argument CURRENT_TIMESTAMP expression, which reads the clock at each evaluation
 * and returns it in GMT as "yyyy-MM-dd HH:mm:ss.SSS" text.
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

public class CURRENT_TIMESTAMP extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(CURRENT_TIMESTAMP.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 0) {
            throw new ParseException("CURRENT_TIMESTAMP expects 0 argument.");
        }

        return ctx -> {
            try {
                // SSS prints milliseconds as three digits, so a time 45 ms past the second ends in
                // ".045". The formatter is created per call, so threads share no instance.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                TimeZone time = TimeZone.getTimeZone("GMT");
                // GMT is set before formatting, so the output does not follow the server's default
                // zone.
                sdf.setTimeZone(time);
                return sdf.format(new Date());
            } catch (Exception e) {
                System.out.println("CURRENT_TIMESTAMP Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
