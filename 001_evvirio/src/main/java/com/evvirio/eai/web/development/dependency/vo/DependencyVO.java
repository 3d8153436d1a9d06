package com.evvirio.eai.web.development.dependency.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 의존성정보를 전송하기 위한 VO
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DependencyVO extends DefaultVO implements Serializable {
    /**
     * The logger is declared but no method in this class writes to it, so removing it changes no
     * behaviour here.
     */
    private static final Logger LOG                 = LoggerFactory.getLogger(DependencyVO.class);
    /**
     * Keep this value when fields change only if serialized instances must stay readable across
     * builds.
     */
    private static final long   serialVersionUID    = 1L;
  
    private String ifId;	// IF ID
    private String ifVerNo;	// IF버전번호
    private String devModeTypeCd;	// 개발모드유형코드
    private String ifNm;	// IF명
    private String ifGrpCd;	// IF그룹코드
    private String ifGrpNm;	// IF그룹이름
    private String srcSystemId;	// 소스시스템ID
    private String trgtSystemId;	// 타겟시스템ID
    private String ifTypeCd;	// IF유형코드
    private String ifTypeNm;	// IF유형이름
    private String ifPatternCd;	// IF패턴코드
    private String ifPatternNm;	// IF패턴이름
    private String jsonSrc;	// JSON소스
    private String xmlSrc;	// XML소스
    private String beanScript;	// BEAN 스크립트
    private String ifDiagram;	// IF 다이어그램
    private String useYn;	// 사용여부
    private String uploadedYn;	// 개발코드업로드여부
    private String uploadedDt;	// 개발코드업로드일시

    private String  searchTargetCd;    // 검색대상코드
    private String  tableNm;    // 테이블명
    /**
     * Deserializing JSON that has no keyword list leaves this null, and unknown JSON properties
     * are ignored instead of rejected.
     */
    private String[]  keywordList;    // 키워드 목록

}
