package com.evvirio.eai.server.component.log.auditlog;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;

public class AuditLogComponent extends DefaultComponent {
	
	/**
	 * Log component 는 Endpoint 생성을 담당한다.
	 * camel Environment 에서 등록하고 uri 에 등록한 값으로 component를 적용한다.
	 */
	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
		
		// The remaining part of the uri is ignored; only the query parameters configure the
		// endpoint.
		AuditLogEndpoint endpoint = new AuditLogEndpoint(uri,this);
		// Parameters such as log, logtype and command are bound onto the endpoint's setters by
		// name.
		setProperties(endpoint, parameters);
		
		return endpoint;
	}
	

}
