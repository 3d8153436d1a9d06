/*
 * Creates the endpoints of a Camel component. The part of the URI after the scheme becomes the
 * endpoint's kind, and the query parameters go onto the endpoint.
 */
package com.evvirio.eai.server.component.webservice.server;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebServiceServerComponent extends DefaultComponent {
	private static final Logger LOG = LoggerFactory.getLogger(WebServiceServerComponent.class);

	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
		WebServiceServerEndpoint endpoint = new WebServiceServerEndpoint(uri, this);
        endpoint.setKind(remaining);
        // Camel's setProperties binds each parameter to the endpoint setter of the same name, such
        // as wsdlUrl to setWsdlUrl.
        setProperties(endpoint, parameters);
		return endpoint;
	}

}
