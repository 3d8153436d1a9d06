/*
 * Builds a one-argument expression that rounds its argument down to a whole number returned as a
 * double, or returns null for a null argument.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FLOOR extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(FLOOR.class);

  @Override
  public Expression create(List<Expression> args) throws ParseException {

    if (args.size() != 1) {
      throw new ParseException("FLOOR expects 1 argument.");
    }

    final Expression arg = args.get(0);

    return ctx -> {

      Object value = arg.evaluate(ctx);

      if (value == null) return null;

      // Rounds toward negative infinity, so 2.9 gives 2.0 and -2.1 gives -3.0; text that does not
      // parse throws NumberFormatException.
      return Math.floor(Double.valueOf(value.toString()));

    };
  }
}
