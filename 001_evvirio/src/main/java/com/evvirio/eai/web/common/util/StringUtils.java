package com.evvirio.eai.web.common.util;

public class StringUtils {
	/**
	 * String 값의 Null 값 점검
	 * 
	 * @param value 
	 * @return True : 공백, False : 데이터 있음
	 */
	public static boolean isNull(final  String value) {
		// Whitespace-only strings count as empty, so "  " gives true.
		return (value == null ? true : "".equals(value.trim()));
	}
}
