package com.evvirio.eai.server.common.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * Common shape of the request and response messages that pass through an interface route.
 */
public abstract class InterfaceMessage implements Serializable {

	/**
	 * getStart_tm is treated as epoch milliseconds: RestClientProducer subtracts it from
	 * System.currentTimeMillis().
	 */
	private static final long serialVersionUID = 1L;

	/** 메시지 헤더 */
	public abstract Map<String, Object> getHeader();

	/** 메시지 바디 */
	public abstract Map<String, Object> getBody();

	/** 인터페이스 수신시간 */
	public abstract long getStart_tm();
}
