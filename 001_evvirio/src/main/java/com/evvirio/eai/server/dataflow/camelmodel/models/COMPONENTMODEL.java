package com.evvirio.eai.server.dataflow.camelmodel.models;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A step in a data flow. Each subclass supplies its Camel endpoint URI, its XML route fragment and
 * its bean definition.
 */
public abstract class COMPONENTMODEL {

	public abstract boolean isFrom();
	public abstract String getUri() throws Exception;
	public abstract String getCamelRoute() throws Exception;
	public abstract String getBean() throws Exception;

	/** The value as XML text or attribute content (&, <, > and " escaped); null stays null */
	protected static String escapeXmlValue(String value) {
		if(value == null) return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Where the word stands whole in the text, searching from fromIndex; -1 if nowhere */
	protected static int indexOfWord(String text, String word, int fromIndex) {
		Matcher matcher = Pattern.compile("\\b" + word + "\\b").matcher(text);
		return fromIndex <= text.length() && matcher.find(fromIndex) ? matcher.start() : -1;
	}

}
