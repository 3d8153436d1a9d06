package com.evvirio.eai.server.common.vo.service.auth;

import lombok.Data;

/**
 * 토큰 발급 이력 VO: 클라이언트(clientId/clientSecret)당 한 건으로 발급된 Access/Refresh Token 과
 * 발급일시, 만료일시를 담는다 (TB_TOKEN_ISSUE_MGT).
 */
@Data
public class TokenIssueMgtVO {

	/** Client ID */
	private String clientId;
	/** Client Secret */
	private String clientSecret;
	/** Access Token */
	private String token;
	/** Refresh Token */
	private String refreshToken;
	/** 발급일시 (ISO-8601 UTC 로 저장, "yyyy-MM-dd HH:mm:ss" 로 조회) */
	private String isuueDt;
	/** 만료일시 (ISO-8601 UTC 로 저장, "yyyy-MM-dd HH:mm:ss" 로 조회) */
	private String expireDt;
}
