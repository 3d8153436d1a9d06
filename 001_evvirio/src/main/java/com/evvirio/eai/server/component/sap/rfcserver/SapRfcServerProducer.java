/*
 * Producer side of the SAP RFC server endpoint: its process method does nothing, so an exchange
 * sent to this endpoint is left unchanged and no SAP call is made.
 */
package com.evvirio.eai.server.component.sap.rfcserver;

import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcServerProducer extends DefaultProducer {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcServerProducer.class);

	private SapRfcServerEndpoint endpoint;

	public SapRfcServerProducer(SapRfcServerEndpoint endpoint) {
		super(endpoint);
		this.endpoint = endpoint;
	}


	@Override
	public void process(Exchange exchange) throws Exception {
		// Do nothing. 
	}
}
