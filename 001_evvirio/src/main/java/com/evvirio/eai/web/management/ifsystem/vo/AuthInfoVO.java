package com.evvirio.eai.web.management.ifsystem.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

/**
 * Client authentication of an interface system or a partner: the client id and secret a caller
 * gets its token with, the addresses it may call from, and the user it acts for.
 */
@Data
public class AuthInfoVO extends DefaultVO {

    /** 인터페이스 시스템 ID */
    private String systemId;

    /** 연계 방향 코드 (IB: inbound) */
    private String conDirectTypeCd;

    /** 사용자 ID */
    private String userId;

    /** 클라이언트 ID */
    private String clientId;

    /** 클라이언트 시크릿 */
    private String clientSecret;

    /** 접근 가능 아이피 */
    private String acsblIpMask;

    /** 사용 여부 */
    private String useYn;

    /** 저장 구분 (INSERT / UPDATE) */
    private String actFlag;
}
