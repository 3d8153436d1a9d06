/*
 * Builds a one-argument expression that returns the arc sine, in radians, of its argument, or null
 * when the argument is null, not numeric or outside the function's domain.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ASIN extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(ASIN.class);

  @Override
  public Expression create(List<Expression> args) throws ParseException {

    if (args.size() != 1) {
      throw new ParseException("ASIN expects 1 argument.");
    }

    final Expression arg = args.get(0);

    return ctx -> {

      Object value = arg.evaluate(ctx);

      // A null argument passes through as null, without any attempt to parse it.
      if (value == null) return null;

      try {
        // Inputs outside [-1, 1] give null instead of NaN, so -2 gives null while 1 gives about
        // 1.5708, which is pi/2.
        if (Double.valueOf(value.toString())>1) return null;
        if (Double.valueOf(value.toString())<-1) return null;
      }catch(Exception e) {
        System.out.println("ASIN Error >> "+e.getMessage());
        return null;
      }

      return Math.asin(Double.valueOf(value.toString()));

    };
  }
}
