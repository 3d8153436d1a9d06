/*
 * Base Camel consumer for the SAP RFC server endpoint: it passes the endpoint and route processor
 * to Camel's DefaultConsumer and keeps the endpoint, while the subclass does all SAP work.
 */
package com.evvirio.eai.server.component.sap.rfcserver;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcServerBaseConsumer extends DefaultConsumer {
	private static final Logger LOG = LoggerFactory.getLogger(SapRfcServerBaseConsumer.class);
	public static final String SAP_SESSION_CONTEXT_PROPERTY_NAME = "com.evvirio.eai.server.components.sap.rfcserver.sessionContext";

	private SapRfcServerEndpoint endpoint;

	public SapRfcServerBaseConsumer(SapRfcServerEndpoint endpoint, Processor processor) {
		super(endpoint, processor);
		this.endpoint = endpoint;
	}
}
