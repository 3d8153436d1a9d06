package com.evvirio.eai.web.management.ifsystem.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 서비스어댑터 파라미터 정보 VO
 * @Class Name : AdapterParamsVO.java
 * @Description : 서비스어댑터 정보 관리와 관련된 VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AdapterParamsVO extends DefaultVO {

	private final static Logger LOG = LoggerFactory.getLogger(AdapterParamsVO.class);

	/**
	 * Boxed types, so an unset system or adapter number stays null and is not turned into 0.
	 */
	private Integer systemNo;			// 시스템고유번호
	private Integer adapterNo;			// 서비스어댑터고유번호
	private String paramNm;				// 파라메터명
	private String paramVal;			// 파라메터값
	private String swCd;				// 소프트웨어구분코드
	private String swVersion;			// 소프트웨어버전

	/**
	 * init() runs on every construction, before Lombok setters fill any field.
	 */
	public AdapterParamsVO() {
		super.init();
	}
}
