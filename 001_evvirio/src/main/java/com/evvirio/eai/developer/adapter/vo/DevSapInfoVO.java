/*
 * Carries a bean id, group name, input and function names, and adapter type code.
 */
package com.evvirio.eai.developer.adapter.vo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DevSapInfoVO {

	private String beanId;
	private String grpName;
	private String inputFuncName;
	private String funcName;
	private String adapterTypeCd;
	
}
