/*
 * Holds one business unit's assignment to an interface group, with its apply start and end dates
 * kept as strings; Lombok generates the accessors.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * equals and hashCode compare only the fields declared here, ignoring inherited DefaultVO state.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class BusinessUnitGroupVO extends DefaultVO {
	private static final Logger LOG = LoggerFactory.getLogger(BusinessUnitGroupVO.class);
	
	private String busiUnitId;
	private String ifGrpCd;
	private String applyStartDt;
	private String applyEndDt;
	private String ifGrpNm;
	
	public BusinessUnitGroupVO() {
		super.init();
	}
}
