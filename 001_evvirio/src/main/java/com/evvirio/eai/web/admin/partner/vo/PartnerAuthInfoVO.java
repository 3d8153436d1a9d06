package com.evvirio.eai.web.admin.partner.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 파트너의 클라이언트 인증 정보 (TB_CLIENT_AUTH_INFO의 PTNR_ID 행): 토큰을 받는 클라이언트 ID와 시크릿, 대신하는 사용자.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PartnerAuthInfoVO extends DefaultVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Because callSuper is false, equals and hashCode compare only these four fields and ignore
     * those inherited from DefaultVO.
     */
    private String ptnrId;              // 파트너 ID
    private String clientId;            // 클라이언트 ID
    private String clientSecret;        // 클라이언트 시크릿
    private String userId;              // 사용자 ID
}
