/*
 * Producer that the endpoint's createProducer returns; it keeps its endpoint, and its process
 * method leaves each exchange unchanged.
 */
package com.evvirio.eai.server.component.sap_legacy.server;

import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcLegacyServerProducer extends DefaultProducer {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcLegacyServerProducer.class);

	private SapRfcLegacyServerEndpoint endpoint;

	public SapRfcLegacyServerProducer(SapRfcLegacyServerEndpoint endpoint) {
		super(endpoint);
		this.endpoint = endpoint;
	}

	@Override
	public void process(Exchange exchange) throws Exception {

	}	

}
