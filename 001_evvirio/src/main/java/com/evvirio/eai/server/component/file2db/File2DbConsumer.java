/*
 * Consumer for the file-to-DB endpoint with no behaviour of its own; Camel's DefaultConsumer
 * receives the endpoint and processor unchanged.
 */
package com.evvirio.eai.server.component.file2db;

import org.apache.camel.Endpoint;
import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * FileToDbConsumer.
 */
public class File2DbConsumer extends DefaultConsumer {
	private static final Logger LOG = LoggerFactory.getLogger(File2DbConsumer.class);
    
    /**
     * 생성자
     * @param endpoint	endpoint
     * @param processor	processor
     */
	public File2DbConsumer(Endpoint endpoint, Processor processor) {
		super(endpoint, processor);
	}

}
