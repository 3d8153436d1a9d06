package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * callSuper=false keeps inherited DefaultVO fields out of equals and hashCode, so collections
 * deduplicate by these fields alone.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class BusinessUnitPartnerVO extends DefaultVO {
	private static final Logger LOG = LoggerFactory.getLogger(BusinessUnitPartnerVO.class);
	
	private String busiUnitId;		// BU Id
	private String ptnrId;			// Partner Id
	private String applyStartDt;	// 적용 시작일자
	private String applyEndDt;		// 적용 종료일자
	private String ifId;			// IF ID
	private String ifNm;			// IF 명
	private String ifGrpCd;			// IF 그룹 코드
	private String ifGrpNm;			// IF 그룹 명
	private String ifStatCd;		// IF 상태 코드
	private String ifStatNm;		// IF 상태 명

	/**
	 * Runs DefaultVO init() so inherited defaults are set when the object is built.
	 */
	public BusinessUnitPartnerVO() {
		super.init();
	}

}
