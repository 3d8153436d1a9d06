/*
 * Carries a bean id, SQL code, schema name and type, plus one row as a map.
 */
package com.evvirio.eai.developer.adapter.vo;

import java.util.Map;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DevJdbcInfoVO {

	private String beanId;
	private String sqlCd;
	private String schemaName;
	private String schemaType;
	/**
	 * Values are typed as Object, so readers must cast them.
	 */
	private Map<String, Object> row;
}
