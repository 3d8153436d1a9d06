/*
 * Holds one row of a list view as plain strings; Lombok's @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

/**
 * 개발변환 소스 관리 목록 View
 */
@Data
public class DevIfSrcViewVO {
	private String ifId;
	private String ifVerNo;
	private String devModeTypeCd;
	private String step;
	private String mapping;
	private String bodyLoggingYn;
	private String trPoolUseYn;
	/**
	 * Kept as text like trMax, so no numeric parsing or range check happens here.
	 */
	private String trMin;
	private String trMax;
	private String viewType;
	private String xmlSrc;
	private String beanSrc;
	
}
