package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

/**
 * Every field is a String, recSeqNo included, and is null until set.
 */
@Data
public class DevDebugDataVO {
    /** 일련번호 */
    private String recSeqNo;
    
    /** I/F 추적 ID */
    private String ifTrackingId;
    
    /** 디버가용 프로퍼티 JSON */
    private String debugPropertyVal;
    
    /** 디버깅용 Body */
    private String debugExchangeBody;
    
    /** 디버깅용 익셉션 */
    private String debugException;
}
