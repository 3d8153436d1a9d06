/*
 * Carries one backup record of an interface definition. It holds the backup set number, user, time
 * and server, a copy of the interface's identity, source and target systems, type and pattern, and
 * its JSON, XML, script and diagram sources. It also holds the logging and transaction pool
 * settings and a backup start and end date pair. Lombok's @Data supplies getters, setters and
 * toString.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
public class InterfaceBackupVO extends DefaultVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceBackupVO.class);
	
	private int backupSetNo;			// 백업SET번호
	private String backupUserId;		// 백업사용자ID
	private String backupDt;			// 백업일시
	private String backupSvrId;			// 백업서버ID
	private String ifId;				// 인터페이스ID
	private String ifVerNo;				// 인터페이스버전번호
	private String devModeTypeCd;		// 개발모드구분코드
	private String ifNm;				// 인터페이스명
	private String ifGrpCd;				// 인터페이스그룹코드
	private String srcSystemId;			// 소스시스템ID
	private String trgtSystemId;		// 대상시스템ID
	private String ifTypeCd;			// 인터페이스유형코드
	private String ifPatternCd;			// 인터페이스패턴코드
	private String jsonSrc;				// JSON소스
	private String xmlSrc;				// XML소스
	private String beanScript;			// Bean스크립트
	private String ifDiagram;			// 인터페이스다이어그램
	private String bodyLoggingYn;		// Body로깅여부
	private String trPoolUseYn;			// 트랜젝션풀여부
	/**
	 * These limits are primitive ints, so they read 0, never null, when no value was set.
	 */
	private int trMin;					// 트랜젝션수(최소)
	private int trMax;					// 트랜젝션수(최대)
	private String gblTranUseYn;		// GBL트랜젝션여부
	private String msgSample;			// 전문샘플
	private String backupStartDt;		// 백업시작일시
	private String backupEndDt;			// 백업종료일시
	private String rfcNmTxt;			// RFC명내용
	private String tableNmTxt;			// 테이블명내용
}
