/*
 * Builds a two-argument expression function that returns at most the last n characters of the
 * first argument's string form, with n taken from the second argument parsed as an int.
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RIGHT extends BaseFunctionFactory {
    private static final Logger LOG = LoggerFactory.getLogger(RIGHT.class);
    
    @Override
    public Expression create(final List<Expression> args) throws ParseException {
    	if (args.size() != 2)
        	throw new ParseException("RIGHT expects 2 argument.");
        
        final Expression arg1 = args.get(0);
        final Expression arg2 = args.get(1);
        
        
        return ctx -> {
            Object value1 = arg1.evaluate(ctx);
            Object value2 = arg2.evaluate(ctx);
            
            if  (value1 == null || value2 == null)
            	return null;
            
            try {
	            	String str = value1.toString();
	            	int str_len = str.length();
	            	int lenParam = Integer.valueOf(value2.toString()).intValue();
	             	// A count at or above the length returns the whole string; otherwise the start
	             	// index is length minus n, so "abcdef" with 2 starts at 4 and gives "ef". A
	             	// negative count pushes the start past the end, substring throws, and the
	             	// catch returns null without logging.
	             	if (str_len <= lenParam) return str;
	            	else return str.substring(str.length() - lenParam, str.length());
            }
            catch (Exception e) {
            	return null;
            }
        };
	}
}
