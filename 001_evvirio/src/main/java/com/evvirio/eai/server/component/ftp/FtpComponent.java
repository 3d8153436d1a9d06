package com.evvirio.eai.server.component.ftp;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpComponent extends DefaultComponent {

	private static final Logger LOG = LoggerFactory.getLogger(FtpComponent.class);

	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
		// Creates a new endpoint per URI; parameters are applied first, then the path segment
		// after the scheme becomes the kind.
		FtpEndpoint endpoint = new FtpEndpoint(uri, this);
		setProperties(endpoint, parameters);
		// The kind is the only value taken from the path, so "evvirio-ftp:get" yields "get"; any
		// other value makes the producer do nothing.
		endpoint.setKind(remaining);
		 
		return endpoint;
	}
}
