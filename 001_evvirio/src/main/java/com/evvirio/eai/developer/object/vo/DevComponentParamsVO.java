package com.evvirio.eai.developer.object.vo;

import lombok.Data;

/**
 * Developer Param ValueObject 클래스
 */
@Data
public class DevComponentParamsVO {
    
    /** 컴포넌트 아이디 */
    private String componentId;
    /** 파라미터명 */
    private String paramNm;
    /** 순번 */
    private int seqNo;
    /** 표시텍스트 */
    private String labelTxt;
    /** TAG유형 */
    private String tagTypeCd;
    /** 설정값유형 */
    private String valTypeCd;
    /** 파라미터유형 */
    private String paramTypeCd;
    /** 표시여부 */
    private String displayYn;
    /** 필수여부 */
    private String mandatoryYn;
    /** Default값 */
    private String defaultVal;
    /** 설명 */
    private String paramDesc;
    /** 파라미터값 */
    private String paramValList;
    
}
