package com.evvirio.eai.web.admin.partner.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * Unknown JSON properties are ignored, so request bodies carrying extra fields still bind.
 */
@Slf4j
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PartnerVO extends DefaultVO implements Serializable {
    
    private static final long serialVersionUID = 1L;

    /**
     * Code fields travel together with their display names, which hold whatever the caller or
     * query sets.
     */
    private String ptnrId;              // 파트너 ID
    private String ifGrpCd;             // 인터페이스 그룹 코드
    private String ifGrpNm;             // 인터페이스 그룹명
    private String ptnrTypeCd;          // 파트너 유형 코드
    private String ptnrTypeNm;          // 파트너 유형명
    private String ptnrNm;              // 파트너명
    private String countryCd;           // 국가 코드
    private String countryNm;           // 국가명
    private String ptnrContactNm;       // 파트너 담당자 명
    private String emailAddr;           // 이메일 주소
    private String mobileNo;            // 휴대전화 번호
    private String telNo;               // 전화번호
    private String ptnrAddr;            // 파트너 주소
    private String ptnrStatCd;          // 파트너 상태 코드
    private String ptnrStatNm;          // 파트너 상태명
    /**
     * The status change time and allowed IP pattern are kept as raw strings, and this class does
     * no parsing or validation of them.
     */
    private String statChgDt;           // 상태 변경 일시
    private String acsblIpMask;         // 허용 IP 패턴

}
