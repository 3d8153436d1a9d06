package com.evvirio.eai.web.management.eaiserver.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.math.BigInteger;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

/**
 * EAI 서버 정보
 */
@Data
@EqualsAndHashCode(callSuper=false)
@Slf4j
public class EaiServerVO extends DefaultVO {

	/** 서버 ID */
	private String svrId;
	/** 호스트명 */
	private String hostNm;
	/** 서버유형코드 */
	private String svrTypeCd;
	/** 서버유형명 */
	private String svrTypeNm;
	/** 서버 Zone타입코드 */
	private String zoneTypeCd;
	/** 서버 Zone타입명 */
	private String zoneTypeNm;
	/** 공인IP주소 */
	private String publicIpAddr;
	/** 사설IP주소 */
	private String privateIpAddr;
	/** 서비스 포트번호 */
	private int svcPortNo;
	/** 서비스IP도메인 */
	private String svcIpDomain;
	/** 연동서버ID */
	private String forewardSvrId;
	/** 연동서버ID */
	private String backwardSvrId;
	/** 서버 CPU 코어 */
	private int cpuCore;
	/** 서버 메모리 용량 */
	private BigInteger memorySz;
	/** 삭제여부 */
	private String delYn;
	/** 중복여부 */
	private String actFlag;
	/** 서비스 유형 */
	private String svcType = "server";

	/**
	 * Calls DefaultVO init on creation; svcType already holds "server" from its field initializer,
	 * which runs before this body.
	 */
	public EaiServerVO() {
		super.init();
	}
}
