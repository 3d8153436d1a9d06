/*
 * Builds a one-argument expression function that parses the argument's string form as a decimal
 * int and returns it cast to a char; for example, "64" gives '@'.
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CHAR extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(CHAR.class);
	
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() != 1)
        	throw new ParseException("CHAR expects 1 argument.");	
		
        final Expression arg = args.get(0);   
		
		return ctx -> {
			Object value = arg.evaluate(ctx);
			
			if (value == null) return null;
			
			// Non-integer text such as "6.5" throws NumberFormatException and yields null. Values
			// outside 0 to 65535 are not rejected but wrap through the narrowing cast, so 65601
			// becomes 65, which is 'A'.
			try {
				/** JAVA에서 CHAR 변환시 입력된 문자열을 정수로 변환한 뒤 변환함 */
				/** 
				 *  선행조건: 64 등 정수만 입력 받음
				 */
				char res = (char) Integer.parseInt(value.toString());
				return res;
			} catch (Exception e) {
				System.out.println("CHAR Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
