/*
 * Builds a two-argument expression that rounds the first argument to the number of decimal places
 * set by the second, or returns null if either is null or does not parse.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ROUNDER_N extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(ROUNDER_N.class);

  @Override
  public Expression create(List<Expression> args) throws ParseException {

    if (args.size() != 2) {
      throw new ParseException("ROUNDER_N expects 2 argument.");
    }

    final Expression arg1 = args.get(0);
    final Expression arg2 = args.get(1);

    return ctx -> {

      Object v1 = arg1.evaluate(ctx);
      Object v2 = arg2.evaluate(ctx);

      // Either argument being null short-circuits to null before any parsing.
      if (v1 == null || v2 == null) return null;

      try {
        // The place count is truncated to an int, so 2.9 means 2, and a negative count rounds to
        // the left of the point: (1234, -2) gives 1200.0.
        int rndNum = Double.valueOf(v2.toString()).intValue();
        double rndOff = Math.pow(10, rndNum);

        // The value is scaled, rounded to the nearest long and scaled back, so (3.14159, 2) goes
        // 314.159, then 314, then 3.14.
        double res = Math.round(Double.valueOf(v1.toString()) * rndOff) / rndOff;
        return res;
      }catch(Exception e) {
        System.out.println("ROUNDER_N Error >> "+e.getMessage());
        return null;
      }

    };
  }
}
