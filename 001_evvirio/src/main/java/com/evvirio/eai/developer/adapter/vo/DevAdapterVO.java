/*
 * Holds one adapter's system and adapter numbers, type, name, description, status, software and
 * bean id, with Lombok-generated accessors.
 */
package com.evvirio.eai.developer.adapter.vo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DevAdapterVO {

	private int systemNo;
	private int adapterNo;    
	private String adapterTypeCd;  
	private String adapterNm;      
	private String adapterDescr;   
	private String adapterStatCd;  
	/**
	 * Dates are plain strings here, so no format is checked.
	 */
	private String adapterStatDt;   
	private String swCd;           
	private String swVersion;      
	
	private String beanId;
	private String regDt;
	
}
