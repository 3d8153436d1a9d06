package com.evvirio.eai.server.lib.expression;

import com.evvirio.eai.server.lib.core.core.DefaultAtlasFunctionResolver;

import io.atlasmap.expression.ExpressionContext;

/**
 * A mapping expression: the functions of the library return it, {@link #parse} builds it from the
 * text the interface designer writes (e.g. {@code UPPER(${field})}), and the caller evaluates it
 * against a context that resolves the {@code ${name}} variables.
 */
@FunctionalInterface
public interface Expression extends io.atlasmap.expression.Expression {

	/**
	 * Narrows the thrown type so callers handle this library's ExpressionException only.
	 */
	@Override
	Object evaluate(ExpressionContext ctx) throws ExpressionException;

	/**
	 * Parses the expression text with the given resolver (atlas-expression grammar).
	 */
	static Expression parse(String expressionText, DefaultAtlasFunctionResolver functionResolver) throws ExpressionException {
		try {
			return of(io.atlasmap.expression.Expression.parse(expressionText, functionResolver));
		} catch (io.atlasmap.expression.ExpressionException e) {
			throw new ExpressionException(e.getMessage(), e);
		}
	}

	/**
	 * Adapts an atlas-expression expression to this type.
	 */
	static Expression of(io.atlasmap.expression.Expression expression) {
		// Already of this type: it is returned as is and not wrapped a second time.
		if (expression instanceof Expression) {
			return (Expression) expression;
		}
		return ctx -> {
			try {
				return expression.evaluate(ctx);
			} catch (ExpressionException e) {
				// Rethrown unchanged, so an inner error is not wrapped again.
				throw e;
			} catch (io.atlasmap.expression.ExpressionException e) {
				throw new ExpressionException(e.getMessage(), e);
			}
		};
	}
}
