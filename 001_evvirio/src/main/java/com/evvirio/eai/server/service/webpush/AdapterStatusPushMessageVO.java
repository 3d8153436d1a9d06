/*
 * Wraps a list of status rows as an event. SseEmitters pushes it only to streams whose push type
 * is AdapterStatus. The list is stored as given, so later changes by the caller show through.
 */
package com.evvirio.eai.server.service.webpush;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdapterStatusPushMessageVO implements Serializable {

	private static final long serialVersionUID = 6831360516400710680L;

	private final List<Map<String, Object>> adapterStus;

	public AdapterStatusPushMessageVO(List<Map<String, Object>> adapterStus) {
		super();
		this.adapterStus = adapterStus;
	}

	/**
	 * @return the adapterStus
	 */
	public List<Map<String, Object>> getAdapterStus() {
		return adapterStus;
	}

}
