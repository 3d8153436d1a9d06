/*
 * Builds a one-argument expression that returns the absolute value of its numeric argument as a
 * Double, or null when the argument is null or not numeric.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ABS extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(ABS.class);

  @Override
  public Expression create(List<Expression> args) throws ParseException {

    // The argument count is checked once, when the call is built, so a wrong count fails parsing
    // instead of evaluation.
    if (args.size() != 1) {
      throw new ParseException("ABS expects 1 argument.");
    }

    final Expression arg = args.get(0);

    return ctx -> {

      Object value = arg.evaluate(ctx);

      if (value == null) return null;

      double res = 0;

      try {
        // The value is parsed from its text, so "-3.5" gives 3.5; text that does not parse prints
        // a message to standard output and yields null.
        res = Math.abs(Double.valueOf(value.toString()));
      }catch(Exception e) {
        System.out.println("ABS Error >> "+e.getMessage());
        return null;
      }

      return res;

    };
  }
}
