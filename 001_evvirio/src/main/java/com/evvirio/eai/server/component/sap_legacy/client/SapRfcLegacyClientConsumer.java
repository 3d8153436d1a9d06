/*
 * Camel consumer for the SAP legacy client endpoint. It keeps a reference to its endpoint and adds
 * no behaviour beyond what DefaultConsumer provides.
 */
package com.evvirio.eai.server.component.sap_legacy.client;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcLegacyClientConsumer extends DefaultConsumer {

    private static final Logger LOG = LoggerFactory.getLogger(SapRfcLegacyClientConsumer.class);

    private SapRfcLegacyClientEndpoint endpoint;

    public SapRfcLegacyClientConsumer(SapRfcLegacyClientEndpoint endpoint, Processor processor) {
        super(endpoint, processor);
        this.endpoint = endpoint;
    }
}
