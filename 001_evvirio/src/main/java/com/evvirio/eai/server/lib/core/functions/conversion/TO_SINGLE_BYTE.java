/*
 * Builds the TO_SINGLE_BYTE expression, which takes the first character of its one argument's
 * string form and returns it narrowed to a byte. Null input or an empty string gives null.
 */
package com.evvirio.eai.server.lib.core.functions.conversion;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TO_SINGLE_BYTE extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(TO_SINGLE_BYTE.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 1) {
            throw new ParseException("TO_SINGLE_BYTE expects 1 argument.");
        }

        Expression arg = args.get(0);

        return ctx -> {
            Object value = arg.evaluate(ctx);
            if (value == null) {
                return null;
            }
            try {
                // charAt(0) throws on an empty string, which the catch turns into null; any later
                // characters are ignored.
                char indate = value.toString().charAt(0);
                // The cast keeps the low 8 bits, so "A" gives 65 and a character with code 200
                // gives -56.
                return (byte) indate;
            } catch (Exception e) {
                System.out.println("TO_SINGLE_BYTE Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
