/*
 * Serializable value object that carries one system record's fields as plain Strings, with Lombok
 * generating accessors, toString and equality.
 */
package com.evvirio.eai.web.monitoring.topology.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * callSuper=true makes equals and hashCode also compare the DefaultVO state, so two objects with
 * equal own fields still differ if inherited fields differ.
 */
@Getter  @Setter @ToString @EqualsAndHashCode(callSuper=true)
public class IfSystemInfoVO extends DefaultVO implements Serializable {

	private static final long serialVersionUID = -1259131575851183707L;

	/**
	 * Runs DefaultVO's init before any field here is set.
	 */
	public IfSystemInfoVO() {
		super.init();
	}

	/**
	 * Every field is an unchecked String, and Lombok setters accept null.
	 */
	private String selYn;
	private String systemNo;
	private String ifGrp;
	private String ifGrpCd;
	private String ifGrpNm;
	private String systemId;
	private String systemIdSelf;
	private String svcIpDomain;
	private String protocol;
	private String protocolCd;
	private String protocolNm;
	private String systemType;
	private String systemTypeCd;
	private String systemTypeNm;
	private String zoneType;
	private String zoneTypeCd;
	private String zoneTypeNm;
	private String userId;
	private String majorProcTask;
	private String svcPortInfo;
	private String ptnrId;
	private String systemDescr;
	private String fwOpenComplYn;
	private String DelYn;

}
