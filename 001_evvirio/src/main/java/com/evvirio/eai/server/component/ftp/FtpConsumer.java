package com.evvirio.eai.server.component.ftp;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;

/**
 * Consumer of the evvirio-ftp endpoint. The component only gets and puts files from a route
 * (producer); the consumer receives nothing by itself.
 */
public class FtpConsumer extends DefaultConsumer {

	public FtpConsumer(FtpEndpoint endpoint, Processor processor) {
		// No listener or poller is started, so the consumer only goes through DefaultConsumer's
		// lifecycle.
		super(endpoint, processor);
	}
}
