package com.evvirio.eai.server.common.vo.service.auth;

import lombok.Data;

/**
 * 클라이언트 인증정보 VO: 연계시스템(또는 파트너)에 발급된 clientId/clientSecret 과 접근 가능 IP 마스크.
 */
@Data
public class ClientAuthInfoVO {

	/** Client ID */
	private String clientId;
	/** Client Secret */
	private String clientSecret;
	/** 연계시스템 ID */
	private String systemId;
	/** 접근 가능 IP 마스크 (예: 127.0.0.1, 10.0.0.0/8, 콤마 구분) */
	private String acsblIpMask;
}
