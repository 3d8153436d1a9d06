package com.evvirio.eai.web.management.ifsystem.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <PRE>
 * <pre>
 *     서비스어댑터 정보 저장/수정를 위한 데이터 구조를 정의
 *     TS_SYSTEM, TS_ADAPTER, TS_ADAPTER_PARAMS
 * </pre>
 *
 * @ClassName AdapterSaveVO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AdapterSaveVO extends DefaultVO {

	private final static Logger LOG = LoggerFactory.getLogger(AdapterSaveVO.class);
	private int systemNo;					// 시스템고유번호
	private int adapterNo;					// 서비스어댑터고유번호
	/**
	 * Primitive ints default to 0 when unset, so 0 cannot be told apart from a missing number.
	 */
	private int sortOrderNo;
	private String adapterTypeCd;			// 서비스어댑터유형코드
	private String adapterTypeNm;			// 서비스어댑터유형명
	private String adapterNm;				// 서비스어댑터명
	private String adapterDescr;			// 서비스어댑터설명
	private String adapterStatCd;			// 운영상태
	private String adapterStatNm;
	private String adapterStatDt;			// 운영일자
	private String swCd;					// 소프트웨어구분코드
	private String swVersion;				// 소프트웨어버전
	private String beanId;					// Bean ID
	private String beanScript;				// Bean 스크립트
	private String useYn;					// 사용여부
	private String delYn;					// 삭제여부
	private String encKey;					// 암호화키

	/**
	 * Names and values sit in two separate lists. Nothing here makes them the same length or pairs
	 * them by index.
	 */
	private List<String> paramNm;	// 어댑터파라미터명
	private List<String> paramVal;	// 어댑터파라미터 값

	private String systemId;				// 시스템ID
	private String systemTypeCd;			// 시스템유형코드
	private String systemTypeNm;			// 시스템유형명
	private String systemDescr;				// 시스템설명

	/* 검색조건 */
	private String srchSystemTypeCd;		// 시스템유형코드
	private String srchSystemId;			// 시스템ID
	private String srchAdapterTypeCd;		// 서비스어댑터유형코드
	private String srchAdapterStatCd;		// 서비스어댑터상태코드

	/**
	 * equals and hashCode ignore DefaultVO fields (callSuper = false), so two objects differing
	 * only there compare equal.
	 */
	public AdapterSaveVO() {
		super.init();
	}
}
