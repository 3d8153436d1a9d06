/*
 * Serializable wrapper that carries a list of server resource status rows, each a string-keyed
 * map, set once by the constructor and handed back unchanged by the getter.
 */
package com.evvirio.eai.server.service.webpush;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SvrRsrcStatusPushMessageVO implements Serializable {
	private static final long serialVersionUID = 6045501920773852505L;
	private final List<Map<String, Object>> svrRsrcStus;
	
	public SvrRsrcStatusPushMessageVO(final List<Map<String, Object>> svrRsrcStus) {
		this.svrRsrcStus = svrRsrcStus;
	}
	
	public List<Map<String, Object>> getSvrRsrcStus() {
		return this.svrRsrcStus;
	}
}
