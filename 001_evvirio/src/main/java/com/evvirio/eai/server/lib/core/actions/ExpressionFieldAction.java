/*
 * Evaluates a field action's expression against positional arguments. The text is parsed with the
 * default function resolver, and every variable name the evaluator asks for is read as an integer
 * index into args. A null or blank expression returns null without parsing.
 */
package com.evvirio.eai.server.lib.core.actions;

import com.evvirio.eai.server.lib.core.core.DefaultAtlasFunctionResolver;
import com.evvirio.eai.server.lib.expression.ExpressionException;
import com.evvirio.eai.server.lib.model.Expression;
import com.evvirio.eai.server.lib.spi.AtlasActionProcessor;
import com.evvirio.eai.server.lib.spi.AtlasFieldAction;

import java.util.List;

/**
 * ExpressionFieldAction evaluate expression fields
 * 
 *
 */
public class ExpressionFieldAction implements AtlasFieldAction {

    @AtlasActionProcessor
    public static Object process(Expression action, List<Object> args) throws ExpressionException {
        if (action.getExpression() == null || action.getExpression().trim().isEmpty()) {
            return null;
        }
        com.evvirio.eai.server.lib.expression.Expression parsedExpression =
                com.evvirio.eai.server.lib.expression.Expression.parse(action.getExpression(), DefaultAtlasFunctionResolver.getInstance());
        // The lambda runs once for each variable the expression references. For example, variable
        // "1" yields args.get(1), while a non-numeric name or an index out of range becomes
        // ExpressionException("Invalid variable: …").
        return parsedExpression.evaluate(index -> {
            try {
                return args.get(Integer.parseInt(index));
            } catch (Throwable e) {
                throw new ExpressionException("Invalid variable: " + index);
            }
        });
    }
}
