package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from the fields below, so
 * renaming a field changes its accessor names too.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DevIfSaveVO extends DefaultVO{
	private String ifId;							// Interface ID
	private String ifVerNo;							// 인터페이스 버전 ID
	private String devModeTypeCd;					// 개발 모드 타입
	private String ifNm;							// 인터페이스 명
	private String ifDescr;							// 인터페이스 설명
	private String bodyLoggingYn;					// 바디 로깅 여부
	private String trPoolUseYn;						// Thread Pool 사용 여부
	/**
	 * Being an int, an unset trMin reads as 0 rather than null; trMax behaves the same.
	 */
	private int trMin;								// Thread Pool Min
	private int trMax;								// Thread Pool Max
	private String jsonSrc;							// Json 메시지
	private String xmlSrc;							// XML 메시지
	private int pjtNo;								// 프로젝트 번호
	private int folderNo;								// 폴더 번호
	private String rfcNmTxt;						// RFC 명
	private String tableNmTxt;						// 테이블 명
	private String searchTargetCd;					// 조회 형태 코드
	private String ifDiagram;						// 인터페이스 다이어그램
	private String ifGrpCd;							// 인터페이스 그룹 코드
	private String ifPatternCd;						// 인터페이스 패턴 코드
	private String msgSample;						// 메시지 샘플
	private String msgType;							// 메시지 타입
	private String wsdlNm;							// wsdl 명
	private String wsdlTypeCd;						// wsdl 타입 코드
	private String inSpec;							// in Spec 명
	private String outSpec;							// Out Spec 명
	private String gblTranUseYn;								// eai global transaction 사용 여부
}
