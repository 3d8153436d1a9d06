package com.evvirio.eai.server.component.log;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;

/**
 * Consumer of the evvirio-log endpoint. The component only writes interface log documents from a route
 * (producer); the consumer receives nothing by itself.
 */
public class EvviRioLogConsumer extends DefaultConsumer {

	public EvviRioLogConsumer(EvviRioLogEndpoint endpoint, Processor processor) {
		// No listener or poller is started, so the consumer only goes through DefaultConsumer's
		// lifecycle.
		super(endpoint, processor);
	}
}
