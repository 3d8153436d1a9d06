package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;
import lombok.Data;

/**
 * DevIfPatternVO
 * <p>
 * 설명 : IF 패턴 코드
 * </p>
 * .
 *
 */
@Data
public class DevIfPatternVO extends DefaultVO {

  /*폼 조회 검색 파라미터 */
  private String ifId;    //IF ID
  /*폼 조회 검색 파라미터*/


  /*기본 Table 구조*/
  /**
   * IF 버전
   */
  private String ifVerNo;

  /* 순번 */
  private int seqNo;

  /* 개발모드 구분 코드 */
  private String devModeTypeCd;

  /* IF 유형 */
  private String ifTypeCd;

  /* IF 패턴 */
  private String ifPatternCd;

  /* IF 설명 */
  private String descr;

  /* IF 그룹 코드 */
  private String ifGrpCd;

  /* 원천 시스템 ID */
  private String srcSystemId;

  /* 대상 시스템 ID */
  private String trgtSystemId;

  /* 본문 로깅 여부 */
  private String bodyLoggingYn;

  /* 트랜젝션 풀 사용여부 */
  private String trPoolUseYn;

  /* 최소 풀 구성 수 */
  private int trMin;

  /* 최대 풀 구성 수 */
  private int trMax;

  /* IF 명 */
  private String ifNm;

  /*프로젝트 번호*/
  private int pjtNo;

  /*폴더번호*/
  private int folderNo;

  /*버전 팝업에서 넘길때 필요한 값*/
  private int rule;

  /**
   * Lombok generates these boolean accessors as isXxxChk rather than getXxxChk, so templates or
   * mappers must use that form. As primitives they are false by default, and a missing request
   * parameter also binds as false rather than null.
   */
  private boolean ifGrpCdChk;
  private boolean srcSystemIdChk;
  private boolean trgtSystemIdChk;
  private boolean ifTypeCdChk;
  private boolean ifPatternCdChk;

  /* 글로벌 트랜잭션 사용유무 */
  private String gblTranUseYn;
  /* 메세지 샘플 */
  private String msgSample;
  /* IF 설명 */
  private String ifDescr;
}
