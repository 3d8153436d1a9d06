package com.evvirio.eai.server.component.rest;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;

/**
 * evvirio-rest:client?serviceUrl=...: the REST client step of a designed interface. Query
 * parameters are bound as endpoint properties.
 */
public class RestClientComponent extends DefaultComponent {

	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
		RestClientEndpoint endpoint = new RestClientEndpoint(uri, this);
		// remaining is the text after "evvirio-rest:", e.g. "client".
		endpoint.setKind(remaining);
		// Parameters left unbound after this make Camel reject the URI.
		setProperties(endpoint, parameters);
		return endpoint;
	}
}
