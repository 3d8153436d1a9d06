/*
 * Substitutes "@@name" placeholders in a text with alias values loaded once, at construction, from
 * the DAO held by the CamelHelper singleton. Aliases are applied one after another in list order,
 * and each value is XML-escaped before insertion. Any failure hands back the input unchanged.
 */
package com.evvirio.eai.server.common.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliasReplaceUtils {
	private static final Logger LOG = LoggerFactory.getLogger(AliasReplaceUtils.class);
	
	/**
	 * Starts empty, so if the query throws SQLException, replace still runs and returns its input
	 * untouched.
	 */
	private List<Map<String, Object>> 	devAliasInfoList				= new ArrayList<>();	
	
	/**
	 * The DAO must already be set on CamelHelper. A null DAO raises NullPointerException, which
	 * this catch does not handle, so construction fails.
	 */
	public AliasReplaceUtils(){
		try {
			this.devAliasInfoList = CamelHelper.getInstance().getCamelComponentDAO().selectDevAliasInfoList();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public String replace(String source) {
		
		try {
			if(source != null && !source.isEmpty()) {
				
				String target = source;
				// Replacements are chained, so order matters. With alias AB = x processed before
				// ABC, the text "@@ABC" becomes "xC".
				for(Map<String, Object> alias : devAliasInfoList) {
					// A row missing either key throws here, and the catch below then returns the
					// original source, discarding the aliases already applied.
					String aliasName	= alias.get("ALIAS_NM").toString();
					String aliasValue	= alias.get("ALIAS_VAL").toString();
					target				= this.replaceAliasValue(target, aliasName, aliasValue);
				}
				
				return target;
			} else {
				return source;
			}
		}catch(Exception ex) {
			LOG.error("[AliasReplaceUtils] >> replace > Error! :: {}", CommonUtils.getPrintStackTrace(ex));
			
			return source;
		}
	}
	
	private String replaceAliasValue(String xml, String aliasName, String aliasValue) {
		try {
			// 이미 escape 된 값을 되돌린 뒤 XML 용으로 다시 escape 한다.
			aliasValue = aliasValue.trim().replaceAll("&amp;", "&").replaceAll("&apos;", "'").replaceAll("&gt;", ">").replaceAll("&lt;", "<");
			aliasValue = aliasValue.trim().replaceAll("&", "&amp;").replaceAll("'", "&apos;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
			// The name and the value are quoted, so "$" or "\" in a value and regex characters in a
			// name are taken as they are.
			String replacedXml = xml.replaceAll(Pattern.quote(new StringBuilder().append("@@").append(aliasName.trim()).toString()), Matcher.quoteReplacement(aliasValue));
			
			return replacedXml;
		}catch(Exception ex) {
			// On error only this alias is skipped, and the text passes on to the next alias as it
			// was.
			return xml;
		}
	}
	
	
	
}
