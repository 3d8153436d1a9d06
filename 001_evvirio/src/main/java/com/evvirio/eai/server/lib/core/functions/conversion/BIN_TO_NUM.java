/*
 * Builds the BIN_TO_NUM expression, which reads its single argument as a base-2 string and returns
 * the Integer it denotes. Null input or a parse failure gives null.
 */
package com.evvirio.eai.server.lib.core.functions.conversion;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BIN_TO_NUM extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(BIN_TO_NUM.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 1) {
            throw new ParseException("BIN_TO_NUM expects 1 argument.");
        }

        Expression arg = args.get(0);

        return ctx -> {
            Object value = arg.evaluate(ctx);
            if (value == null) {
                return null;
            }
            try {
                // Radix 2 accepts only 0, 1 and a leading sign, so "101" gives 5 and "-101" gives
                // -5. A digit such as "2", or a value beyond the int range, throws and ends as
                // null.
                return Integer.parseInt(value.toString(), 2);
            } catch (Exception e) {
                System.out.println("BIN_TO_NUM Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
