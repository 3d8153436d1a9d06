/*
 * Camel component that builds a SapRfcLegacyServerEndpoint for each sap-rfc-server URI.
 */
package com.evvirio.eai.server.component.sap_legacy.server;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcLegacyServerComponent extends DefaultComponent {
	private static final Logger LOG = LoggerFactory.getLogger(SapRfcLegacyServerComponent.class);

	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
		SapRfcLegacyServerEndpoint endpoint = new SapRfcLegacyServerEndpoint(uri, this);
		// setKind runs before setProperties, so URI query options can override the names that
		// setKind derives.
		endpoint.setKind(remaining);
		setProperties(endpoint, parameters);
		
		return endpoint;
	}
}
