/*
 * Consumer that DBQueryEndpoint.createConsumer builds; it only passes the endpoint and processor
 * to Camel's DefaultConsumer and adds no receiving logic of its own.
 */
package com.evvirio.eai.server.component.dbquery;

import org.apache.camel.Endpoint;
import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBQueryConsumer extends DefaultConsumer {
    private static final Logger LOG = LoggerFactory.getLogger(DBQueryConsumer.class);


    public DBQueryConsumer(Endpoint endpoint, Processor processor) {
        super(endpoint, processor);
    }
}
