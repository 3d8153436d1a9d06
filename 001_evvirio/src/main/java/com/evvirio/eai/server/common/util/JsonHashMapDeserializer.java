/*
 * Converts a Gson JSON object into plain Java values. toMap copies each entry, in input order,
 * into a LinkedHashMap, and toValue converts each value recursively: objects become maps, arrays
 * become lists, JSON null becomes null, numbers become Long or Double, and other primitives become
 * Boolean or String.
 */
package com.evvirio.eai.server.common.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson 의 Map 역직렬화기: JSON 객체를 입력 순서의 LinkedHashMap 으로, 배열을 List 로 바꾸고, 숫자는
 * Gson 기본값인 Double 대신 정수면 Long, 아니면 Double 로 남긴다 (예: 10 은 10.0 이 아닌 10).
 */
public class JsonHashMapDeserializer implements JsonDeserializer<Map<String, Object>> {

	@Override
	public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Gson's getAsJsonObject throws IllegalStateException when the root is not a JSON object,
		// for example a top-level array.
		return toMap(json.getAsJsonObject());
	}

	private Map<String, Object> toMap(JsonObject object) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			map.put(entry.getKey(), toValue(entry.getValue()));
		}
		return map;
	}

	private Object toValue(JsonElement element) {
		// Covers both a missing element and an explicit JSON null.
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonObject()) {
			return toMap(element.getAsJsonObject());
		}
		if (element.isJsonArray()) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement item : (JsonArray) element) {
				list.add(toValue(item));
			}
			return list;
		}
		JsonPrimitive primitive = element.getAsJsonPrimitive();
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		if (primitive.isNumber()) {
			double number = primitive.getAsDouble();
			// Only integral text without a dot becomes Long: "10" gives 10L, while "10.0" gives
			// the Double 10.0. The range test keeps integers that do not fit in a long away from
			// getAsLong.
			if (number == Math.rint(number) && !primitive.getAsString().contains(".") && Math.abs(number) < Long.MAX_VALUE) {
				return primitive.getAsLong();
			}
			return number;
		}
		return primitive.getAsString();
	}
}
