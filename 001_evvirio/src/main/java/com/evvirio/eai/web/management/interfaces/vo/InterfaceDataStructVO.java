package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interface Data Structure value object
 * 
 * Holds one field definition of an interface data structure.
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class InterfaceDataStructVO extends DefaultVO implements Serializable {

	/**
	 * Stays 1L while the field list is compatible, so serialized instances keep deserializing;
	 * bump it when fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so the logger is not part of the serialized state or the Lombok equals, hashCode and
	 * toString output.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceDataStructVO.class);
	
	// 레코드일련번호 레코드시퀀스번호
	private int recSeqNo;

	// 인터페이스ID
	private String ifId;

	// 인터페이스버전번호 인터페이스버전
	private String ifVerNo;

	// INOUT구분 송신(OUT),수신(IN) 구분
	private String inoutFlg;

	// 필드명
	private String fldNm;

	// 값유형코드 필드 값 유형 코드
	private String valTypeCd;

	// 필수여부
	private String mandatoryYn;

	// 필드설명 필드 설명
	private String fldDesc;

	// 최소길이 필드 최소길이
	private int fldMinLen;

	// 필드최대길이 필드 최대길이
	private int fldMaxLen;

	// 소숫점최대길이 소숫점 최대길이
	private int fldFloatMaxLen;

	// 필드샘플값 필드 샘플값
	private String fldSmplVal;

	// 정규표현식 정규표현식
	private String regExp;

	// 필드유형코드
	private String typeCdId;

	// 필드순서 필드순서
	private int fldSortOrd;

	// 삭제여부 삭제여부
	private String delYn;

	// 필드구분자 필드구분자
	private String preFix;

}
