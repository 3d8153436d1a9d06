/*
 * Supplies a zero-argument expression function that returns the current time as a java.util.Date.
 * The argument count is checked once, when the expression is built.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SYSDATE extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(SYSDATE.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 0) {
			throw new ParseException("SYSDATE expects 0 argument.");
		}
		
		// The Date is created inside the lambda, so each evaluation reads the clock afresh instead
		// of reusing the build time.
		return (ctx) -> {			
			try {
				Date cur_date = new Date();
				
				return cur_date;
			} catch(Exception e) {
				System.out.println("SYSDATE Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
