/*
 * Builds the TO_NUMBER expression, which keeps only the decimal digits of its one argument and
 * returns them as a double. Null input, or nothing parseable left, gives null.
 */
package com.evvirio.eai.server.lib.core.functions.conversion;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TO_NUMBER extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(TO_NUMBER.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 1) {
            throw new ParseException("TO_NUMBER expects 1 argument.");
        }

        Expression arg = args.get(0);

        return ctx -> {
            Object value = arg.evaluate(ctx);
            if (value == null) {
                return null;
            }
            try {
                String double_str = value.toString();
                // The dot and the sign are removed along with everything else, so "12.5" becomes
                // "125" and yields 125.0, and "-7" yields 7.0. A value with no digits leaves an
                // empty string, which throws and ends as null.
                double_str = double_str.replaceAll("[^0-9]", "");
                return Double.valueOf(double_str).doubleValue();
            } catch (Exception e) {
                System.out.println("TO_NUMBER Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
