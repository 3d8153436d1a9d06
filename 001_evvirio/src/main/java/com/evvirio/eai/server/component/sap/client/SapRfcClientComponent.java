/*
 * Camel component for the evvirio-sap-client scheme: each URI gets a new SapRfcClientEndpoint
 * whose kind is the URI remainder. Any remaining URI parameters are bound to that endpoint's
 * setters.
 */
package com.evvirio.eai.server.component.sap.client;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcClientComponent extends DefaultComponent {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcClientComponent.class);
	
	public SapRfcClientComponent() {
		super();
	}

    @Override
    protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
        SapRfcClientEndpoint endpoint = new SapRfcClientEndpoint(uri, this);
        // The URI remainder becomes the endpoint kind, e.g. "client" in
        // "evvirio-sap-client:client".
        endpoint.setKind(remaining);
        setProperties(endpoint, parameters);
        return endpoint;
    }
}
