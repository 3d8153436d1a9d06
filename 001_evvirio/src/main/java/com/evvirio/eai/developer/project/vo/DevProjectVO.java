package com.evvirio.eai.developer.project.vo;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over these five fields.
 */
@Data
public class DevProjectVO {
	
	/**
	 * 프로젝트 순번
	 */
	private int pjtNo;
	
	/**
	 * 프로젝트 명
	 */
	private String pjtNm;
	
	/**
	 * 프로젝트 설명
	 */
	private String pjtDescr;
	
	/**
	 * 사용자 ID
	 */
	private String userId;
	
	/**
	 * 공개 여부
	 */
	private String publicYn;
	

}
