/*
 * Builds a two-argument expression that returns the remainder of the first argument divided by the
 * second, or null if either argument is null or the divisor is zero.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class REMAINDER extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(REMAINDER.class);

  @Override
  public Expression create(List<Expression> args) throws ParseException {

    if (args.size() != 2) {
      throw new ParseException("REMAINDER expects 2 argument.");
    }

    final Expression arg1 = args.get(0);
    final Expression arg2 = args.get(1);

    return ctx -> {

      Object v1 = arg1.evaluate(ctx);
      Object v2 = arg2.evaluate(ctx);

      if (v1 == null || v2 == null) return null;

      // Parsing happens outside the try, so text that does not parse throws NumberFormatException
      // out of evaluation instead of giving null.
      double num = Double.valueOf(v1.toString());
      double rndOff = Double.valueOf(v2.toString());

      double res = 0;

      try {
        // A plain % by zero would give NaN, so a zero divisor yields null instead; REMAINDER(-7,
        // 3) gives -1.0 because % keeps the sign of the dividend.
        if (rndOff==0) return null;
        res = num % rndOff;
      }catch(Exception e) {
        System.out.println("REMAINDER Error >> "+e.getMessage());
        return null;
      }

      return res;

    };
  }
}
