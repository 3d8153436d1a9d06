/*
 * Builds a one-argument expression that returns the base-10 logarithm of its argument, or null
 * when the argument evaluates to null.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LOG extends BaseFunctionFactory {

  private static final Logger LOG = LoggerFactory.getLogger(LOG.class);

  @Override
  public Expression create(List<Expression> args) throws ParseException {

    if (args.size() != 1) {
      throw new ParseException("LOG expects 1 argument.");
    }

    final Expression arg = args.get(0);

    return ctx -> {

      Object value = arg.evaluate(ctx);

      if (value == null) return null;

      // LOG(1000) gives 3.0, zero gives -Infinity and negative inputs give NaN; text that does not
      // parse throws NumberFormatException.
      return Math.log10(Double.valueOf(value.toString()));

    };
  }
}
