/*
 * Wraps an incoming servlet request so that parameter values read through it come back escaped
 * instead of raw. Single-value reads replace markup and punctuation characters one by one with
 * HTML entities, then pass the result to WebSecurityUtil.reConvertXssString. Multi-value reads
 * copy the request's array and hand the copy to WebSecurityUtil.convertXSSParams. Neither method
 * keeps state between calls, so each read processes the original parameter again.
 */
package com.evvirio.eai.web.common.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class HTMLTagFilterRequestWrapper extends HttpServletRequestWrapper {

    public HTMLTagFilterRequestWrapper(HttpServletRequest servletRequest) {
        super(servletRequest);
    }

    @Override
    public String[] getParameterValues(String parameter) {
        // A parameter missing from the request yields null here, and null is returned rather than
        // an empty array.
        String[] values = super.getParameterValues(parameter);
        String[] checkValues = null;
        if (values == null) {
            return null;
        }
        // Cloning gives convertXSSParams its own top-level array, so the array held by the wrapped
        // request is not the one passed on; the strings inside are still shared.
        checkValues = (String[]) values.clone();
        checkValues = WebSecurityUtil.convertXSSParams(checkValues);
        return checkValues;
    }

    @Override
    public String getParameter(String parameter) {
        String value = super.getParameter(parameter);

        if (value == null) {
            return null;
        }

        // Each input character is examined once and replaced by its entity, and entities already
        // written to the buffer are never rescanned. For example "f(a)<b>" becomes
        // "f&#40;a&#41;&lt;b&gt;". An input of "&lt;" becomes "&amp;lt;", because the ampersand is
        // escaped too.
        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<':
                    strBuff.append("&lt;");
                    break;
                case '>':
                    strBuff.append("&gt;");
                    break;
                case '(':
                    strBuff.append("&#40;");
                    break;
                case ')':
                    strBuff.append("&#41;");
                    break;
                case '{':
                    strBuff.append("&#123;");
                    break;
                case '}':
                    strBuff.append("&#125;");
                    break;
                case '&':
                    strBuff.append("&amp;");
                    break;
                case '|':
                    strBuff.append("&#124;");
                    break;
                case ':':
                    strBuff.append("&#58;");
                    break;
                case ';':
                    strBuff.append("&#59;");
                    break;
                case 39:  // single quote, '
                    strBuff.append("&#39;");
                    break;
                case 34:  // double quote, "
                    strBuff.append("&quot;");
                    break;
                case '@':
                    strBuff.append("&#64;");
                    break;
                case '#':
                    strBuff.append("&#35;");
                    break;
                case '$':
                    strBuff.append("&#36;");
                    break;
                case '%':
                    strBuff.append("&#37;");
                    break;
                case '?':
                    strBuff.append("&#63;");
                    break;
                case '!':
                    strBuff.append("&#33;");
                    break;
                case '*':
                    strBuff.append("&#42;");
                    break;
                default:
                    strBuff.append(c);
                    break;
            }
        }

        // The fully escaped text, not the raw value, is what reConvertXssString receives, and its
        // return value is what callers see.
        value = strBuff.toString();
        value = WebSecurityUtil.reConvertXssString(value);

        return value;
    }

}
