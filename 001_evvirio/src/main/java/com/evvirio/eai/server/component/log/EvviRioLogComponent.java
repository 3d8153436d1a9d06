package com.evvirio.eai.server.component.log;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvviRioLogComponent extends DefaultComponent {

	private static final Logger LOG = LoggerFactory.getLogger(EvviRioLogComponent.class);

	@Override
	protected Endpoint createEndpoint(String uri, String remaining,Map<String, Object> parameters) throws Exception {
		// The path part after the scheme becomes the log type, so "evvirio-log:request" yields
		// REQUEST; an unknown name fails endpoint creation.
		EvviRioLogEndpoint endpoint = new EvviRioLogEndpoint(uri, this);
		endpoint.setLogtype(remaining);
		setProperties(endpoint, parameters);
		return endpoint;
	}

}
