/*
 * Data bean describing one keystore entry. It holds an alias, an IP or domain, code/name pairs for
 * certificate and server kind, a validity value, an organization and a file name. Lombok's
 * equals/hashCode use only these fields.
 */
package com.evvirio.eai.web.management.eaiserver.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

@Data
@EqualsAndHashCode(callSuper=false)
@Slf4j
public class KeystoreVO  extends DefaultVO {

	
	private String aliasNm;
	private String svcIpDomain;
	/**
	 * Each code field is paired with a name field, and this class does not keep the two
	 * consistent.
	 */
	private String certifiTypeCd;
	private String certifiTypeNm;
	private String svrKindCd;
	private String svrKindNm;
	/**
	 * Stored as a String, so any numeric parsing happens wherever it is read.
	 */
	private String validDay;
	private String certifiOrgztn;
	private String keystoreFileNm;
	
	public KeystoreVO() {
		super.init();
	}

}
