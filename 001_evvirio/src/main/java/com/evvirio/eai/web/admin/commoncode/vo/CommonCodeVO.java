/*
 * Carries both search parameters and result rows for the common-code statements; Lombok @Data
 * generates accessors, toString, equals and hashCode, and callSuper=false makes equality ignore
 * every DefaultVO field.
 */
package com.evvirio.eai.web.admin.commoncode.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 명    칭 : CommonCodeVO
 * 설    명 : 공통코드 조회시 사용되는 VO
 */
@Data @EqualsAndHashCode(callSuper=false)
public class CommonCodeVO 
	extends DefaultVO 
	implements Serializable {
	
	private static final Logger LOG = LoggerFactory.getLogger(CommonCodeVO.class);

	private static final long serialVersionUID = 1L;
	private String codeId;
	private String langCd;
	private String codeNm;
	private String codeDescr;
	private String delYn;
	private String codeVal;
	private String codeValNm;
	/**
	 * As a primitive int, sortOrderNo is 0 when never set and can never be null.
	 */
	private int sortOrderNo;
	private String defaultYn;
	private	String filterCond1Str;
	private	String filterCond2Str;	
	private	String filterCond3Str;
}
