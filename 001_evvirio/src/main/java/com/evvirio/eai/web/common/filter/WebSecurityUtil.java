package com.evvirio.eai.web.common.filter;

/**
 * 요청 파라미터의 XSS 변환. HTML 태그와 따옴표는 엔티티로 바꾸고, HTMLTagFilterRequestWrapper가
 * 문자 단위로 바꾼 나머지 특수문자(괄호, @, : 등)는 다시 원래 문자로 되돌린다.
 */
public class WebSecurityUtil {

	/** HTMLTagFilterRequestWrapper가 만든 엔티티 중 되돌릴 것과 그 문자 ("&amp;"는 마지막) */
	private static final String[][] RECONVERT = {
			{ "&#40;", "(" }, { "&#41;", ")" }, { "&#123;", "{" }, { "&#125;", "}" }, { "&#124;", "|" },
			{ "&#58;", ":" }, { "&#59;", ";" }, { "&#64;", "@" }, { "&#35;", "#" }, { "&#36;", "$" },
			{ "&#37;", "%" }, { "&#63;", "?" }, { "&#33;", "!" }, { "&#42;", "*" }, { "&amp;", "&" } };

	/**
	 * The class has only static methods; the constructor is protected so subclasses can still
	 * exist.
	 */
	protected WebSecurityUtil() {
	}

	/**
	 * 값마다 &lt; &gt; " ' 를 엔티티로 바꾼다.
	 *
	 * @param values 파라미터 값
	 * @return 변환된 값 (같은 배열)
	 */
	public static String[] convertXSSParams(String[] values) {
		// Changes the array in place. A null array throws NullPointerException, and null elements
		// are kept.
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				// "&" is replaced first, so the "&" of the entities added next is not escaped
				// again; "<" becomes "&lt;", not "&amp;lt;".
				values[i] = values[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
						.replace("\"", "&quot;").replace("'", "&#39;");
			}
		}
		return values;
	}

	/**
	 * 태그와 따옴표가 아닌 특수문자의 엔티티를 원래 문자로 되돌린다.
	 *
	 * @param value 변환된 값
	 * @return 되돌린 값
	 */
	public static String reConvertXssString(String value) {
		if (value == null) {
			return null;
		}
		String result = value;
		// Table order matters. "&amp;" is undone last, so "&amp;#40;" ends as "&#40;" rather than
		// "(".
		for (String[] pair : RECONVERT) {
			result = result.replace(pair[0], pair[1]);
		}
		return result;
	}
}
