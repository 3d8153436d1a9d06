/*
 * Flattens key/value property entries into one map. The input is either a list of maps, each with
 * "key" and "value", or a single such map, and each becomes a key → value string pair. Any other
 * input, null included, gives an empty map. A repeated key keeps the last value.
 */
package com.evvirio.eai.server.dataflow.camelmodel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModelUtils {
	private static final Logger LOG = LoggerFactory.getLogger(ModelUtils.class);

	/**
	 * properties에 대한 object를 꺼내서 map 형태로 반환한다.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getMapFromProperties(Object properties) throws Exception{
		Map<String, Object> propertyMap = new HashMap<String, Object>();
		try {
			if(properties instanceof List) {

				((List<?>) properties).stream().forEach(item -> {
					Map<String, Object> property = (Map<String, Object>) item;
					// An entry with no "key" or "value" throws NullPointerException, which the
					// catch prints and rethrows.
					propertyMap.put(property.get("key").toString(), property.get("value").toString());
				});

			}else if (properties instanceof Map){

				Map<String, Object> property = (Map<String, Object>) properties;
				propertyMap.put(property.get("key").toString(), property.get("value").toString());

			}
		}catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
		return propertyMap;
	}


}
