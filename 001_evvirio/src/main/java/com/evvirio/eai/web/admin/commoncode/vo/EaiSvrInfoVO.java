/*
 * Serializable value object for one server record, with an id, host name, type and zone codes,
 * public and private IP addresses, service port and domain, the ids of its forward and backward
 * servers, CPU cores, memory size and a deletion flag; Lombok generates its accessors, equals,
 * hashCode and toString.
 */
package com.evvirio.eai.web.admin.commoncode.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;
import java.math.BigInteger;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.LoggerFactory;

/**
 * EaiSvrInfoVO Value Object
 */
@EqualsAndHashCode(callSuper=false)
@Data
public class EaiSvrInfoVO extends DefaultVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(EaiSvrInfoVO.class);

	private String svrId;
	private String hostNm;
	private String svrTypeCd;
	private String zoneTypeCd;
	private String publicIpAddr;
	private String privateIpAddr;
	/**
	 * A primitive int, so a missing port is read as 0 rather than null; the same holds for
	 * cpuCore.
	 */
	private int svcPortNo;
	private String svcIpDomain;
	private String forewardSvrId;
	private String backwardSvrId;
	private int cpuCore;
	/**
	 * BigInteger, so memory sizes beyond the long range still fit.
	 */
	private BigInteger memorySz;
	private String delYn;
	
}
