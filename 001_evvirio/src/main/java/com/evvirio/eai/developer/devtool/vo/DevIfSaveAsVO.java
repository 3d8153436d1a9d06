/*
 * Carries the fields of a save-as request for an interface, covering the interface key, strategy
 * interface settings, DB source text, project and folder placement, and attribute flags.
 */
package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; by default equals and hashCode ignore
 * the inherited DefaultVO fields.
 */
@Data
public class DevIfSaveAsVO extends DefaultVO {
    private String saveAsType;//저장방식

    // 코어서비스_인터페이스키
    private String ifId;
    private String ifNm;
    private String ifVerNo;

    // 개발도구_전략인터페이스
    private String devModeTypeCd;
    private String ifGrpCd;
    private String ifTypeCd;
    private String ifPatternCd;
    private String srcSystemId;
    private String trgtSystemId;

    // 개발도구_전략인터페이스_DB
    private String jsonSrc;
    private String xmlSrc;

    /**
     * These are primitive ints, so they read as 0 rather than null when unset.
     */
    private int pjtNo;
    private String pjtNm;
    private int folderNo;
    private int rule;

    // 전략인터페이스 속성 정보
    private String newIfId;
    private String newIfVerNo;
    /**
     * These are primitive booleans, so an unset flag reads as false.
     */
    private boolean ifGrpCdChk;
    private boolean srcSystemIdChk;
    private boolean trgtSystemIdChk;
    private boolean ifTypeCdChk;
    private boolean ifPatternCdChk;
    private String msgSample;
    private String msgType;
    private String wsdlNm;
    private String wsdlTypeCd;
    private String inSpec;
    private String outSpec;
    private String ifDescr;
}
