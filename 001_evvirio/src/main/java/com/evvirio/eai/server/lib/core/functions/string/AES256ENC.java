/*
 * Builds a two-argument expression function that encrypts when evaluated. The first and second
 * arguments are evaluated against the context, converted with toString and passed with the shared
 * IV constant to AES256Utils.encryptAES256WithoutSalt, whose String result is returned.
 */
package com.evvirio.eai.server.lib.core.functions.string;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;
import com.evvirio.eai.server.lib.util.AES256Utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AES256ENC extends BaseFunctionFactory {
	private static final Logger LOG = LoggerFactory.getLogger(AES256ENC.class);
	
	@Override
	public Expression create(final List<Expression> args) throws ParseException {
		if (args.size() != 2)
        	throw new ParseException("AES256ENC expects 2 argument.");
		
        final Expression arg1 = args.get(0);
        final Expression arg2 = args.get(1);
		
		return ctx -> {
			Object value1 = arg1.evaluate(ctx);
			Object value2 = arg2.evaluate(ctx);
			
			if (value1 == null || value2 == null)
				return null;
			
			String encStr = "";
			// A failing encryption prints its stack trace and returns null, the same value a null
			// argument produces, so the two cases look alike downstream.
			try {
				
				encStr = AES256Utils.encryptAES256WithoutSalt(value1.toString(), value2.toString(), AES256Utils.INCHON_SMART_CITY_IV);
				
			} catch (Exception e) {
				e.printStackTrace();
				encStr = null;
			}
			
			return encStr;
		};
	}
}
