/*
 * Data bean for one EAI server system's number and ID. Lombok generates the accessors, and
 * equals/hashCode compare only these two fields, not any DefaultVO state.
 */
package com.evvirio.eai.web.management.eaiserver.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

/**
 * EAI 서버 시스템 정보
 */
@Data
@EqualsAndHashCode(callSuper=false)
@Slf4j
public class EAIServerSystemVO  extends DefaultVO {
	private int systemNo;
	private String systemId;
	
	public EAIServerSystemVO() {
		// Runs DefaultVO's init on every construction.
		super.init();
	}
}
