package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

/**
 * recSeqNo is a primitive long, so it reads 0 when unset. Generated equals ignores DefaultVO's
 * fields.
 */
@Data
public class DevDebugMsgVO extends DefaultVO {
    /** 레코드 시퀀스 */
    private long recSeqNo;
    
    /** 요청응답 유형코드 */
    private String reqResTypeCd;
    
    /** 요청응답 유형값 */
    private String reqResTypeVal;
    
    /** 메시지 설명 */
    private String msgDescr;
    
    /** 메시지 property 값 */
    private String msgProperty;
    
    /** 메시지 내용 */
    private String msgContents;
    
    /** I/F ID */
    private String ifId;
    
    /** I/F 버전번호 */
    private String ifVerNo;
}
