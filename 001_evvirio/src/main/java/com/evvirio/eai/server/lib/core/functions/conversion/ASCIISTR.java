/*
 * Builds the ASCIISTR expression, which turns one evaluated argument holding an integer code into
 * a one-character string. The argument count is checked once at parse time, and the conversion
 * runs on each evaluation; null input or a failed conversion gives null.
 */
package com.evvirio.eai.server.lib.core.functions.conversion;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ASCIISTR extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(ASCIISTR.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 1) {
            throw new ParseException("ASCIISTR expects 1 argument.");
        }

        Expression arg = args.get(0);
        return ctx -> {
            Object value = arg.evaluate(ctx);
            if (value == null) {
                return null;
            }
            try {
                // Integer.valueOf accepts only a plain integer string, so "65" gives "A" while
                // "65.0" throws and ends as null. The cast keeps just the low 16 bits of the code.
                char res = (char) Integer.valueOf(value.toString()).intValue();
                return String.valueOf(res);
            } catch (Exception e) {
                System.out.println("ASCIISTR Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
