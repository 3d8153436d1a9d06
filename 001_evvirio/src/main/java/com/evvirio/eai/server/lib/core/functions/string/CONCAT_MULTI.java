/*
 * Builds an expression function that concatenates the string forms of any number of arguments in
 * order, with null values contributing nothing, so "a", null, 3 gives "a3".
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CONCAT_MULTI extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(CONCAT_MULTI.class);
	
	/**
	 * No arity check is made, so zero arguments evaluate to an empty string.
	 */
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		
		return ctx -> {
			String resultConcatVal = "";
			try {
				List<Object> valList = new ArrayList<>();
				for(Expression exp : args) {
					valList.add(exp.evaluate(ctx));
					// Each argument expression is evaluated again on this line, up to three times
					// per argument per call in total. Any exception drops the partial text and
					// returns null.
					resultConcatVal += (exp.evaluate(ctx) != null ? exp.evaluate(ctx) : "");
				}
			} catch (Exception e) {
				LOG.error("[CONCAT_MULTI] >> create > Error! :: {}", CommonUtils.getPrintStackTrace(e));
				resultConcatVal = null;
			}
			
			return resultConcatVal;
		};
	}
}
