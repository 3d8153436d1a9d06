package com.evvirio.eai.server.component.log.auditlog;

import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;

/**
 * Consumer of the audit log endpoint. The component only writes audit records from a route
 * (producer); the consumer receives nothing by itself.
 */
public class AuditLogConsumer extends DefaultConsumer {

	public AuditLogConsumer(AuditLogEndpoint endpoint, Processor processor) {
		// No listener or poller is started, so the consumer only goes through DefaultConsumer's
		// lifecycle.
		super(endpoint, processor);
	}
}
