/*
 * Holds one interface's basic, policy and management settings as a Lombok @Data bean, which
 * generates each field's getter and setter plus equals, hashCode and toString over these fields
 * only, not inherited ones.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 인터페이스 정보
 */
@Data
public class InterfaceVO extends DefaultVO {

	private static final Logger LOG = LoggerFactory.getLogger(InterfaceVO.class);
	
	// IF 기본
	private String ifId;
	private String ifVerNo;				// 버전
	private String devModeTypeCd;
	private String ifNm;
	private String ifGrpCd;
	private String srcSystemId;
	private String trgtSystemId;
	private String ifTypeCd;			// 연계 구분
	private String ifPatternCd;			// 연계 패턴
	private String ifPatternNm;			// 연계 패턴명
	private String jsonSrc; 
	private String xmlSrc;
	private String beanScript;
	private String ifDiagram;
	
	// IF 정책
	private String bodyLoggingYn;
	private String trPoolUseYn;
	/**
	 * trMin and trMax are primitives, so they read 0 until set, while every String field here
	 * stays null.
	 */
	private int trMin;
	private int trMax;
	
	// IF 관리
	private String useYn;
	private String uploadedYn;
	
	/**
	 * Each new instance runs the inherited init() before use.
	 */
	public InterfaceVO() {
		super.init();
	}
	
	
}
