/*
 * Builds a three-argument expression function that left-pads a string to a target length with a
 * repeated pad string. makePadString builds the pad itself from the number of characters still
 * missing.
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LPAD extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(LPAD.class);

	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() != 3)
			throw new ParseException("LPAD expects 3 arguments.");
	        	
		final Expression arg1 = args.get(0);
		final Expression arg2 = args.get(1);
		final Expression arg3 = args.get(2);
	        
		return ctx -> {
			Object value1 = arg1.evaluate(ctx);
			Object value2 = arg2.evaluate(ctx);
			Object value3 = arg3.evaluate(ctx);
		            
			if (value1 == null || value2 == null || value3 == null) return null;
			
			String res = "";
			
			try {
				String str = value1.toString();
				int len = Integer.valueOf(value2.toString()).intValue();
				String padstr = value3.toString();
				
				// The shortfall is the target length minus the current length. A string already at
				// or past the target is returned whole and never truncated, so "12345" with length
				// 3 stays "12345". For "7", 3, "0", the shortfall of 2 gives "00" and the result
				// is "007".
				res = makePadString(len-str.length(), padstr) + str;
				
				return res;
			} catch (Exception e) {
				System.out.println("LPAD Error >> " + e.getMessage());
				return null;
			}
		};
	}
	
	/**
	 * Repeats padstr as many whole times as fit in len, then appends its leading remainder
	 * characters; len 5 with "xyz" gives quotient 1 and remainder 2, producing "xyzxy".
	 */
	private String makePadString(int len, String padstr) {
		String result = "";
		
		// no padding needed when the string is already long enough
		if (len <= 0) return result;
		
		try {
			int quotient = len/padstr.length();
			int remainder = len%padstr.length();
				
			for (int i = 0; i < quotient; i++)
				result += padstr;
			
			if (remainder != 0) result += padstr.substring(0, remainder);
		} catch (Exception e) {
			System.out.println("LPAD Error >> " + e.getMessage());
			return null;
		}
		
		return result;
	}
	
}
