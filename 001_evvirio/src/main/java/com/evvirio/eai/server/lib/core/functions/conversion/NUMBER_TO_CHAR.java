/*
 * Builds the NUMBER_TO_CHAR expression, which reduces its one argument to digits and dots and
 * returns that number as a plain decimal string without exponent notation. A value containing a
 * dot goes through double and any other through int; null input or any failure gives null.
 */
package com.evvirio.eai.server.lib.core.functions.conversion;

import com.evvirio.eai.server.lib.core.core.BaseFunctionFactory;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.parser.ParseException;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NUMBER_TO_CHAR extends BaseFunctionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(NUMBER_TO_CHAR.class);

    @Override
    public Expression create(List<Expression> args) throws ParseException {

        if (args.size() != 1) {
            throw new ParseException("NUMBER_TO_CHAR expects 1 argument.");
        }

        Expression arg = args.get(0);
        return ctx -> {
            Object value = arg.evaluate(ctx);
            if (value == null) {
                return null;
            }
            try {
                String double_str = value.toString();
                // Every other character is dropped, including signs and separators, so "-1,234.50"
                // becomes "1234.50".
                double_str = double_str.replaceAll("[^0-9.]", "");
                String res = double_str;
                // The dot decides the path: "1234.50" is read as double 1234.5 and printed
                // "1234.5", while "007" is read as int 7 and printed "7". An empty remainder, two
                // dots, or an integer past the int range throws and ends as null.
                if(double_str.indexOf(".")>-1){
                    double res_dou =  Double.valueOf(double_str);
                    res = BigDecimal.valueOf(res_dou).toPlainString();
                }else{
                    int res_int =  Integer.valueOf(double_str);
                    res = BigDecimal.valueOf(res_int).toPlainString();
                }

                return res;
            } catch (Exception e) {
                System.out.println("NUMBER_TO_CHAR Error >> " + e.getMessage());
                return null;
            }
        };
    }
}
