/*
 * Converts between JSON text, maps and XML through org.json, and turns numbers into plain decimal
 * strings. The JSON/XML methods parse into an org.json JSONObject and render it, logging any
 * failure through CommonUtils before rethrowing it unchanged. getDouble2StringGson builds a Gson
 * that writes Doubles as strings without exponent notation. convertNum2StringInMap does the same
 * in place on a nested map tree, so numbers come out as text either way.
 */
package com.evvirio.eai.server.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;
import org.json.XML;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConverterUtils {

	private static final Logger LOG = LoggerFactory.getLogger(ConverterUtils.class);
	/**
	 * An XML declaration line; the conversion methods here return XML without it.
	 */
	public static final String XML_PREFIX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * Protected, so only subclasses and same-package code can create an instance; every member is
	 * static.
	 */
	protected ConverterUtils() {

	}

	public static String ConvertJson2Xml(String json) throws Exception {
		try {
			JSONObject jsonObj = new JSONObject(json);
			String xmlString = XML.toString(jsonObj);
			return xmlString;
		} catch (Exception e) {
			LOG.error("[ConverterUtils] >> ConvertJson2Xml :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw e;
		}
	}

	public static String ConvertMap2Xml(Map<String, Object> map) throws Exception {
		try {
			// The map goes through Gson to JSON text first, so org.json only ever sees plain JSON
			// values.
			String jsonString = new Gson().toJson(map);

			JSONObject jsonObj = new JSONObject(jsonString);
			String xmlString = XML.toString(jsonObj);
			return xmlString;
		} catch (Exception e) {
			LOG.error("[ConverterUtils] >> ConvertMap2Xml :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw e;
		}
	}

	public static String ConvertXml2Json(String xml) throws Exception {
		try {
			JSONObject jsonObj = XML.toJSONObject(xml);

			return jsonObj.toString();
		} catch (Exception e) {
			LOG.error("[ConverterUtils] >> ConvertXml2Json :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw e;
		}
	}

	public static Gson getDouble2StringGson() throws Exception {
		try {
			// Serializes Double values as plain decimal strings instead of scientific notation
			Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
				@Override
				public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
					// Whole values go through long, so 3.0 gives "3". Fractional values use
					// BigDecimal.valueOf, so 1.5E-7 gives "0.00000015". NaN fails both equality
					// tests and is written as a number.
					if (src == src.longValue()) {
						return new JsonPrimitive(new BigDecimal(src.longValue()).toPlainString());
					} else if (src == src.doubleValue()) {
						return new JsonPrimitive(BigDecimal.valueOf(src.doubleValue()).stripTrailingZeros().toPlainString());
					} else {
						return new JsonPrimitive(src);
					}
				}
			}).create();

			return gson;
		} catch (Exception e) {
			LOG.error("[ConverterUtils] >> getDouble2StringGson :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw e;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void convertNum2StringInMap(Map<String, Object> map) {
		try {
			// Only existing keys are overwritten, which leaves the key set being iterated
			// unchanged.
			Iterator<String> iter = map.keySet().iterator();

			while (iter.hasNext()) {
				String key = iter.next();
				Object val = map.get(key);
				if (val instanceof Map) {
					convertNum2StringInMap((Map) val);
				} else if (val instanceof List) {
					List list = (List) val;
					ListIterator<Object> list_iter = list.listIterator();
					while (list_iter.hasNext()) {
						Object list_val = list_iter.next();
						if (list_val instanceof Map) {
							convertNum2StringInMap((Map) list_val);
						} else if (list_val instanceof Double) {
							list_iter.set(BigDecimal.valueOf((Double) list_val).stripTrailingZeros().toPlainString());
						}
					}
				} else if (val instanceof Double) {
					// stripTrailingZeros before toPlainString turns 100.0 into "100" and 2.50 into
					// "2.5".
					map.put(key, BigDecimal.valueOf((Double) val).stripTrailingZeros().toPlainString());
				} else if (val instanceof Long) {
					map.put(key, new BigDecimal((long) val).toPlainString());
				} else if (val instanceof Integer) {
					map.put(key, new BigDecimal((int) val).toPlainString());
				}
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
