package com.evvirio.eai.developer.object.vo;

import lombok.Data;

/**
 * Developer Adapter ValueObject 클래스
 */
@Data
public class DevAdapterVO {
    /** 시스템 번호 */
    private int systemNo;
    /** 어댑터 번호 */
    private String adapterNo;
    /** 타입 코드 */
    private String adapterTypeCd;
    /** 어댑터명 */
    private String adapterNm;
    /** 설명 */
    private String adapterDescr;
    /** 상태 코드 */
    private String adapterStatCd;
    /** 상태 일시 */
    private String adapterStatDt;
    /** 소프트웨어 코드 */
    private String swCd;
    /** 소프트웨어 버전 */
    private String swVersion;
    /** 빈ID */
    private String beanId;
    /** 등록 일시 */
    private String regDt;

}
