/*
 * Builds a two-argument expression that returns the remainder of the first argument divided by the
 * second, or null if either argument evaluates to null.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MOD extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(MOD.class);

  @Override
  public Expression create(List<Expression> args) throws ParseException {

    if (args.size() != 2) {
      throw new ParseException("MOD expects 2 argument.");
    }

    final Expression arg1 = args.get(0);
    final Expression arg2 = args.get(1);

    return ctx -> {

      Object v1 = arg1.evaluate(ctx);
      // Both arguments are evaluated before the null check, so both are always evaluated.
      Object v2 = arg2.evaluate(ctx);

      if (v1 == null || v2 == null) return null;

      double num = Double.valueOf(v1.toString());
      double rndOff = Double.valueOf(v2.toString());

      // A zero divisor returns the dividend unchanged, so MOD(5, 0) gives 5.0.
      if (rndOff==0) return num;

      // Java's % keeps the sign of the dividend: MOD(-7, 3) gives -1.0, and MOD(7.5, 2) gives 1.5.
      double res = num % rndOff;

      return res;

    };
  }
}
