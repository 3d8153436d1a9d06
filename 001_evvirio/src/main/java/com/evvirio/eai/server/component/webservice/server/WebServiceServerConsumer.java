package com.evvirio.eai.server.component.webservice.server;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;

/**
 * Consumer of the evvirio-ws-server endpoint. The endpoint hands out neither producer nor
 * consumer; this type only names the consumer class of the endpoint.
 */
public class WebServiceServerConsumer extends DefaultConsumer {

	/**
	 * Adds nothing to DefaultConsumer, so start and stop behave as the Camel default consumer
	 * does.
	 */
	public WebServiceServerConsumer(WebServiceServerEndpoint endpoint, Processor processor) {
		super(endpoint, processor);
	}
}
