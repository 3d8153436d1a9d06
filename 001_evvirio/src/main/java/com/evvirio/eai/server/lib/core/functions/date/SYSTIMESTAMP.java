/*
 * Supplies a zero-argument expression function that returns the current time as a string with a
 * fixed pattern that includes milliseconds.
 */
package com.evvirio.eai.server.lib.core.functions.date;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SYSTIMESTAMP extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(SYSTIMESTAMP.class);
	
	@Override
	public Expression create(List<Expression> args) throws ParseException {
		if (args.size() != 0) {
			throw new ParseException("SYSTIMESTAMP expects 0 argument.");
		}
		
		return (ctx) -> {
			try {
				// The result has the shape "yyyy-MM-dd HH:mm:ss.SSS", for example a time part like
				// "14:05:09.042", in the JVM default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				Date res = new Date();
				
				return sdf.format(res);
			} catch(Exception e) {
				System.out.println("SYSTIMESTAMP Error >> " + e.getMessage());
				return null;
			}
		};
	}
}
