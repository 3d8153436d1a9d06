/*
 * Builds a two-argument expression function that returns the first substring of the input matching
 * a regular expression; for example, "abc123def456" with "\\d+" gives "123".
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class REGEXP_SUBSTR extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(REGEXP_SUBSTR.class);
	
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() != 2)
	    	throw new ParseException("REGEXP_SUBSTR expects 2 argument.");	
		
	    final Expression arg1 = args.get(0);
	    final Expression arg2 = args.get(1);
		
		return ctx -> {
			Object value1 = arg1.evaluate(ctx);
			Object value2 = arg2.evaluate(ctx);
			
			if (value1 == null || value2 == null) return null;
			
			String res = "";
			
			try {
				String str = value1.toString();
				String regex = value2.toString();
				
				// An invalid pattern throws here and is reported as null.
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(str);		// m은 정규표현식 객체
				
				// Only the first match is taken, and when there is none the whole input comes back
				// rather than null or an empty string. Each call also prints a line to stdout for
				// the matched or unmatched case.
				if (m.find()) {
					System.out.println("참");
					res = m.group();
				}
				else {
					System.out.println("거짓");
					res = str;
				}
				
				return res;
			} catch (Exception e) {
				System.out.println("REGEXP_SUBSTR Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
