/*
 * Turns wildcard file-name patterns into regular expressions, tests file names against them, and
 * splits CSV text into a map of row maps. makeRegExp first fills the ${yyyy}, ${MM}, ${dd}, ${HH},
 * ${mm}, ${ss} and ${SSS} placeholders with the current time through replaceDateFormat, then
 * rewrites the wildcards. checkFilePattern tests a name against the result. All methods are static
 * and keep no state.
 */
package com.evvirio.eai.server.component.ftp.helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpComponentHelper
{
	private static final Logger LOG = LoggerFactory.getLogger(FtpComponentHelper.class);
	
	/**
	 * An invalid regular expression is caught and reported as false, so callers cannot tell a bad
	 * pattern from a name that does not match; matches() requires the whole name to fit the
	 * pattern.
	 */
	public static boolean checkFilePattern(String fileName, String patternRegExp) throws Exception
	{
		try
		{
			String regex = patternRegExp;
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(fileName);
			boolean b = matcher.matches();
			
		 	return b;
		}
		catch(Exception e)
		{
		 	return false;
		}
	 
	}

	/**
	 * Dates are filled in before wildcards are rewritten; for example *.csv becomes .*[.]csv, and
	 * ? becomes .?, which matches zero or one character.
	 */
	public static String makeRegExp(String origin)
	{
		try
		{
			String regex = origin;
			regex = replaceDateFormat(regex);
			// Dots are escaped before * and ? are rewritten, because otherwise the dots those
			// rewrites insert would be escaped too and .* would turn into [.]*.
			regex = regex.replaceAll("[.]", "[.]");
			regex = regex.replaceAll("[*]", ".*");
			regex = regex.replaceAll("[?]", ".?");
			return regex;
		}
		catch(Exception e)
		{
		 	return origin;
		}
	 
	}
	
	/**
	 * Every field is formatted from the same Date, so all placeholders agree on one instant;
	 * values are zero-padded, e.g. the MM pattern always gives two digits.
	 */
	public static String replaceDateFormat(String origin)
	{
		SimpleDateFormat sdf = new SimpleDateFormat();
		Date current = new Date();
		
		try
		{
			String replaced_str = origin;
			
			sdf.applyPattern("yyyy");
			String year = sdf.format(current);
			sdf.applyPattern("MM");
			String month = sdf.format(current);
			sdf.applyPattern("dd");
			String day = sdf.format(current);
			sdf.applyPattern("HH");
			String hour = sdf.format(current);
			sdf.applyPattern("mm");
			String minute = sdf.format(current);
			sdf.applyPattern("ss");
			String second = sdf.format(current);
			sdf.applyPattern("SSS");
			String ms = sdf.format(current);
			
			replaced_str = replaced_str.replaceAll("[$]\\{yyyy\\}", year);
			replaced_str = replaced_str.replaceAll("[$]\\{MM\\}", month);
			replaced_str = replaced_str.replaceAll("[$]\\{dd\\}", day);
			replaced_str = replaced_str.replaceAll("[$]\\{HH\\}", hour);
			replaced_str = replaced_str.replaceAll("[$]\\{mm\\}", minute);
			replaced_str = replaced_str.replaceAll("[$]\\{ss\\}", second);
			replaced_str = replaced_str.replaceAll("[$]\\{SSS\\}", ms);
			
			return replaced_str;
		}
		catch(Exception e)
		{
		 	return origin;
		}
	}

	/**
	 * Splits on LF or CRLF and on commas, and maps each value to a column name by position. Column
	 * names passed in take precedence over the header row, and with isFirstHeader the first line
	 * is still skipped. The list of row maps is stored under dataName.
	 */
	public static Map<String, Object> parseCsv(String contents, String column[], String dataName, boolean isFirstHeader) throws Exception
	{
		try
		{
			String[] lines = contents.split("\\r?\\n");
			String[] columns = null;
			
			if(column != null && column.length > 0)
			{
				columns = column;
			}
			
			if(isFirstHeader && columns == null)
			{
				String header = lines[0];
				columns = header.trim().split(",");
			}
			
			List<Map<String, Object>> contentsMapList = new ArrayList<Map<String, Object>>();
			
			for(int i=0; i<lines.length; i++)
			{
				if(isFirstHeader && i==0)
				{
					continue;
				}
				
				Map<String, Object> contentMap = new HashMap<String, Object>();
				String line[] = lines[i].trim().split(",");
				for(int l=0; l<line.length; l++)
				{
					// A row with more values than columns throws ArrayIndexOutOfBoundsException,
					// which is printed and rethrown.
					contentMap.put(columns[l], line[l]);
				}
				
				contentsMapList.add(contentMap);
			}
			
			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put(dataName, contentsMapList);
			
			return resultMap;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}
}
