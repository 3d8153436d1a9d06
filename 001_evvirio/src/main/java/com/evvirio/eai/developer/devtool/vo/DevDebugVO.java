package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

/**
 * Does not extend DefaultVO. All fields, including devModeTypeCd and breakPoint, are unchecked
 * strings that stay null until set.
 */
@Data
public class DevDebugVO {
    /** source xml */
    private String xmlSrc;
    
    /** break point */
    private String breakPoint;
    
    /** headder 값 */
    private String debugHeader;
    
    /** body 값 */
    private String debugBody;
    
    /** I/F ID */
    private String ifId;
    
    /** I/F 버전번호 */
    private String ifVerNo;
    
    /** 빈 스크립트 */
    private String beanScript;
    
    /** 라우트 ID */
    private String routeId;
    
    /** 사용자 ID */
    private String userId;
    
    /** 디버그 상태 */
    private String devModeTypeCd;
}
