package com.evvirio.eai.developer.resource.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * XSLT 개별 전문 생성 /배치전문
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class XsltDevelopVO extends DefaultVO implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String with no validation, so any of them can be null after binding;
     * unknown JSON properties are dropped rather than failing deserialization.
     */
    private String xsltFileNm;  /* XSLT 파일명 */
    private String srcSystemId; /* 원시스템 ID */
    private String trgtSystemId;  /* 목적시스템 ID */
    private String xmlSrc;      /* XSLT 소스 */
    private String resourceType; /* 리소스 타입 */
    private String deployCmdCd;  /* 배포 명령어 코드 */
    private String deployCmdNm;  /* 배포 명령어       */    
    private String deployYn;     /* 배포여부 */
    private String fileName;     /* 파일명 */
    private String status;       /* 상태      */

}
