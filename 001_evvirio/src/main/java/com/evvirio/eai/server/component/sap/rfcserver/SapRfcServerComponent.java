/*
 * Camel component that creates one SapRfcServerEndpoint per URI from its query parameters and the
 * remainder of its path.
 */
package com.evvirio.eai.server.component.sap.rfcserver;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds endpoints for the evvirio-sap-server scheme, using the URI remainder as the kind.
 */
public class SapRfcServerComponent extends DefaultComponent {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcServerComponent.class);

	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
		SapRfcServerEndpoint endpoint = new SapRfcServerEndpoint(uri, this);
		// Parameters must be applied before setKind, because setKind writes the SAP server file
		// only when functionName and serverProperties are already set.
		setProperties(endpoint, parameters);
		endpoint.setKind(remaining);
		return endpoint;
	}
}
