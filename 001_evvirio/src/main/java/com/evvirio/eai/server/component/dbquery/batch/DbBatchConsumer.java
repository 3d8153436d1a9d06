/*
 * Consumer side of the batch endpoint; it adds nothing to Camel's DefaultConsumer and only passes
 * the endpoint and processor on.
 */
package com.evvirio.eai.server.component.dbquery.batch;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbBatchConsumer extends DefaultConsumer {
	private static final Logger LOG = LoggerFactory.getLogger(DbBatchConsumer.class);

	public DbBatchConsumer(DbBatchEndpoint endpoint, Processor processor) {
		super(endpoint, processor);
	}

}
