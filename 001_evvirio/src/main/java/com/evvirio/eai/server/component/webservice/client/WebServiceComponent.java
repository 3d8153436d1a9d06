/*
 * Camel component that creates a WebServiceEndpoint for each URI, keeping the part after the
 * scheme as the endpoint's kind and applying the URI parameters to it.
 */
package com.evvirio.eai.server.component.webservice.client;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;

public class WebServiceComponent extends DefaultComponent {

	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
		WebServiceEndpoint endpoint = new WebServiceEndpoint(uri, this);
		endpoint.setKind(remaining);
        setProperties(endpoint, parameters);
		return endpoint;
	}

}
