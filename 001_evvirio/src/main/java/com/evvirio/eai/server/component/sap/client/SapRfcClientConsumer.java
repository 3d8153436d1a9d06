/*
 * Consumer for the SAP client endpoint; it only hands the endpoint and processor to
 * DefaultConsumer and adds no receiving logic.
 */
package com.evvirio.eai.server.component.sap.client;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcClientConsumer extends DefaultConsumer {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcClientConsumer.class);
	
	private SapRfcClientEndpoint endpoint;

	public SapRfcClientConsumer(SapRfcClientEndpoint endpoint, Processor processor) {
        super(endpoint, processor);
        this.endpoint = endpoint;
	}
}
