package com.evvirio.eai.server.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evvirio.eai.server.lib.core.core.DefaultAtlasFunctionResolver;
import com.evvirio.eai.server.lib.expression.Expression;
import com.evvirio.eai.server.lib.expression.ExpressionException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Expressions as the interface designer writes them, parsed and evaluated through the library's
 * resolver, one family of functions a test.
 */
class MappingFunctionsTest {

	private static Object eval(String expressionText, Map<String, Object> vars) throws ExpressionException {
		return Expression.parse(expressionText, DefaultAtlasFunctionResolver.getInstance()).evaluate(vars::get);
	}

	private static Map<String, Object> vars(Object... keyValues) {
		Map<String, Object> vars = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			vars.put((String) keyValues[i], keyValues[i + 1]);
		}
		return vars;
	}

	@Test
	void conversion() throws Exception {
		assertEquals("1234.5", eval("NUMBER_TO_CHAR(${amount})", vars("amount", "1,234.50")));
		assertEquals(5, eval("BIN_TO_NUM('101')", vars()));
		// a function of the library inside another one
		assertEquals("A", eval("ASCIISTR(BIN_TO_NUM(${bits}))", vars("bits", "1000001")));
	}

	@Test
	void date() throws Exception {
		assertEquals("2024-02-29", eval("ADD_MONTHS(${day}, 'yyyy-MM-dd', 1)", vars("day", "2024-01-31")));
		assertEquals("2025-01-01", eval("NEXT_DAY(${day})", vars("day", "2024-12-31")));
		assertEquals("2024-05-01 00:00:00",
				eval("TRUNC_D(${ts}, 'month', 'yyyy-MM-dd HH:mm:ss')", vars("ts", "2024-05-17 13:45:12")));
		// rounding goes up from the second half: July 1 for the year, the 16th for the month
		assertEquals("2020-01-01", eval("ROUND_D(${day}, 'YEAR', 'yyyy-MM-dd')", vars("day", "2020-06-30")));
		assertEquals("2021-01-01", eval("ROUND_D(${day}, 'YEAR', 'yyyy-MM-dd')", vars("day", "2020-07-01")));
		assertEquals("2024-05-01", eval("ROUND_D(${day}, 'MONTH', 'yyyy-MM-dd')", vars("day", "2024-05-15")));
		assertEquals("2024-06-01", eval("ROUND_D(${day}, 'MONTH', 'yyyy-MM-dd')", vars("day", "2024-05-16")));
		// a function without arguments
		assertEquals(new SimpleDateFormat("yyyy").format(new Date()), eval("TO_CHAR_D(SYSDATE(), 'yyyy')", vars()));
	}

	@Test
	void math() throws Exception {
		assertEquals(3.14, eval("ROUNDER_N(${x}, 2)", vars("x", 3.14159)));
		assertEquals(1.0, eval("MOD(${a}, 3)", vars("a", "7")));
		assertEquals("3.14", eval("TRUNC_N('3.14159', 2)", vars()));
		// fewer decimal digits than asked for: the value as it is
		assertEquals("3.1", eval("TRUNC_N('3.1', 2)", vars()));
		// values beyond the int range
		assertEquals(3000000000L, eval("TRUNC_N('3000000000.7')", vars()));
		assertEquals(3000000000L, eval("TRUNC_N('3000000123.4', -3)", vars()));
	}

	@Test
	void string() throws Exception {
		assertEquals("Hello Evvi World", eval("INITCAP(${name})", vars("name", "hello evvi world")));
		assertEquals("-c", eval("REPLACE(RIGHT(${s}, 2), 'x', '-')", vars("s", "abxc")));
		// a pattern matching part of the text replaces that part
		assertEquals("ab#cd#", eval("REGEXP_REPLACE(${s}, '[0-9]+', '#')", vars("s", "ab12cd3")));
		// an unknown function name fails at parse time
		assertThrows(ExpressionException.class, () -> eval("NO_SUCH_FUNCTION(${s})", vars()));
	}
}
