/*
 * Camel component that builds a new SapRfcLegacyClientEndpoint for each URI. The remaining URI
 * path goes to setKind, which resolves the SAP server and function, and the other URI options are
 * then applied as endpoint properties.
 */
package com.evvirio.eai.server.component.sap_legacy.client;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcLegacyClientComponent extends DefaultComponent {
	private static final Logger LOG = LoggerFactory.getLogger(SapRfcLegacyClientComponent.class);

	public SapRfcLegacyClientComponent() {
	}

	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
        SapRfcLegacyClientEndpoint endpoint = new SapRfcLegacyClientEndpoint(uri, this);
        // setKind throws on a bad path or an unknown bean, so endpoint creation fails here, before
        // options are applied.
        endpoint.setKind(remaining);
        setProperties(endpoint, parameters);
		return endpoint;
	}
}
