package com.evvirio.eai.web.admin.partner.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * 파트너 등록/변경 요청: 파트너, 파트너의 사용자(같은 ID), 파트너의 클라이언트 인증 정보. PartnerServiceImpl이
 * 이름이 같은 속성을 PartnerVO, PartnerAuthInfoVO, AuthInfoVO로 복사한다.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PartnerReqVO {

    /**
     * Unknown JSON fields are ignored, so a request may carry more than this form holds. Property
     * names must match the target VOs, because values are copied by name.
     */
    private String ptnrId;              // 파트너 ID (사용자 ID)
    private String ifGrpCd;             // 인터페이스 그룹 코드
    private String ptnrTypeCd;          // 파트너 유형 코드 (D: 파트너 그룹에 속하는 파트너)
    private String ptnrNm;              // 파트너명 (사용자명)
    private String countryCd;           // 국가 코드
    private String ptnrContactNm;       // 파트너 담당자 명
    private String emailAddr;           // 이메일 주소
    private String mobileNo;            // 휴대전화 번호
    private String telNo;               // 전화번호
    private String ptnrAddr;            // 파트너 주소
    private String ptnrStatCd;          // 파트너 상태 코드 (사용자 상태 코드)
    private String acsblIpMask;         // 허용 IP 패턴

    private String clientId;            // 클라이언트 ID
    private String clientSecret;        // 클라이언트 시크릿
    private String userId;              // 클라이언트가 대신하는 사용자 ID
}
