package com.evvirio.eai.server.component.webservice.client;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;

/**
 * Consumer of the web service client endpoint. The component only calls a web service from a route
 * (producer); the consumer receives nothing by itself.
 */
public class WebServiceConsumer extends DefaultConsumer {

	/**
	 * Only hands endpoint and processor to DefaultConsumer; this class starts no listener or
	 * polling of its own.
	 */
	public WebServiceConsumer(WebServiceEndpoint endpoint, Processor processor) {
		super(endpoint, processor);
	}
}
