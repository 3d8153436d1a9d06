/*
 * Holds one business unit's assignment to a single interface, with its apply period, pattern code,
 * and group, status and type each kept as a code plus display-name string pair.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper=false)
public class BusinessUnitInterfaceVO extends DefaultVO {
	private static final Logger LOG = LoggerFactory.getLogger(BusinessUnitInterfaceVO.class);
	
	private String busiUnitId;
	private String ifId;
	private String applyStartDt;
	private String applyEndDt;
	private String ifPatternCd;
	private String ifNm;
	private String ifGrpCd;
	private String ifGrpNm;
	private String ifStatCd;
	private String ifStatNm;
	private String ifTypeCd;
	private String ifTypeNm;
	
	/**
	 * Runs the inherited init() on every new instance before any field is set.
	 */
	public BusinessUnitInterfaceVO() {
		super.init();
	}
}
