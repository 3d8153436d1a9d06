/*
 * Builds a truncation function that drops digits instead of rounding, evaluating its argument
 * expressions against the context on each call. With one argument, the value is truncated to a
 * whole number. With two, the second argument is the number of decimal places to keep if positive,
 * or the number of integer digits to zero if negative. A null argument or a parse failure yields
 * null.
 */
package com.evvirio.eai.server.lib.core.functions.math;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TRUNC_N extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(TRUNC_N.class);
	
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() > 2 || args.size() == 0)
        	throw new ParseException("TRUNC_N expects 1~2 argument.");
		
		/**
		 * 1개의 인자를 truncate하는 경우
		 */
		if (args.size() == 1) {
			final Expression arg1 = args.get(0);   
			return ctx -> {
				Object value1 = arg1.evaluate(ctx);
				
				if (value1 == null) return null;
				
				try {
					// Casting to long drops the fraction toward zero, so "-3.7" gives -3.
					return (long) Double.valueOf(value1.toString()).doubleValue();
				} catch (Exception e) {
					System.out.println("TRUNC_N Error >> " + e.getMessage());
					return null;
				}
			};
		}
		else {
			final Expression arg1 = args.get(0);
			final Expression arg2 = args.get(1);
			
			return ctx -> {
				Object value1 = arg1.evaluate(ctx);
				Object value2 = arg2.evaluate(ctx);
				
				if (value1 == null || value2 == null) return null;
				
				try {
					int num = Integer.valueOf(value2.toString()).intValue();
					
					if (num > 0) {
						String[] dateary = value1.toString().split("\\.");
						
						String int_num = dateary[0];
						// Keeps at most num fraction characters, so "3.14159" with 2 gives "3.14",
						// returned as a String.
						String demical = dateary.length > 1 ? dateary[1].substring(0, Math.min(num, dateary[1].length())) : "";
						
						String res = demical.isEmpty() ? int_num : int_num + "." + demical;
						
						return res;
					}
					else if (num < 0) {
						String[] dateary = value1.toString().split("\\.");
						
						String int_num = dateary[0];
						
						// Integer division and then multiplication zero the low digits, so 12345
						// with -2 gives 123 * 100 = 12300.
						long res = ( Long.valueOf(int_num).longValue() / (long) Math.pow(10, Math.abs(num)) ) * (long) Math.pow(10, Math.abs(num));
						
						return res;
					}
					else return value1.toString();
				} catch (Exception e) {
					System.out.println("TRUNC_N Error >> " + e.getMessage());
					return null;
				}
			};
		}
	}
}
