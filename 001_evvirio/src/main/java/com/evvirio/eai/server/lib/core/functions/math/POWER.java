/*
 * Builds a two-argument expression that raises the first argument to the power of the second,
 * returning null if either argument evaluates to null.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POWER extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(POWER.class);

  @Override
  public Expression create(List<Expression> args) throws ParseException {

    if (args.size() != 2) {
      throw new ParseException("POWER expects 2 argument.");
    }

    final Expression arg1 = args.get(0);
    final Expression arg2 = args.get(1);

    return ctx -> {

      Object v1 = arg1.evaluate(ctx);
      Object v2 = arg2.evaluate(ctx);

      if (v1 == null || v2 == null) return null;

      // Both values are parsed from their text, so numbers and numeric strings both work; text
      // that does not parse throws NumberFormatException.
      double num1 = Double.valueOf(v1.toString());
      double num2 = Double.valueOf(v2.toString());

      // POWER(2, 10) gives 1024.0, while a negative base with a fractional exponent gives NaN.
      double res = Math.pow(num1,num2);

      return res;

    };
  }
}
