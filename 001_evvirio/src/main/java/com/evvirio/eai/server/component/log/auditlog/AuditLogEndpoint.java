/*
 * Holds the URI options of one audit-log endpoint and creates the producer or consumer bound to
 * it. The component fills log, logtype and command from the URI query through setProperties, and
 * the producer reads them on every exchange to decide what it records and whether it sends or
 * prints.
 */
package com.evvirio.eai.server.component.log.auditlog;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.Producer;
import org.apache.camel.impl.DefaultEndpoint;

public class AuditLogEndpoint extends DefaultEndpoint {

	boolean log = false;		//Enable File Log Writing Flag
	String logtype = "request";		// request or response 
	String command = "logging";		// start , finish , logging

	public AuditLogEndpoint() {
	}

	public AuditLogEndpoint(String uri, AuditLogComponent component) {
		super(uri, component);
	}
	
	
	
	@Override
	public Producer createProducer() throws Exception {
		return  new AuditLogProducer(this);
	}

	@Override
	public Consumer createConsumer(Processor processor) throws Exception {
		return new AuditLogConsumer(this, processor);
	}

	/**
	 * Returning false marks the endpoint as non-singleton, so Camel does not keep one shared
	 * instance for it.
	 */
	@Override
	public boolean isSingleton() {
		return false;
	}

	public boolean isLog() {
		return log;
	}

	public void setLog(boolean log) {
		this.log = log;
	}

	public String getLogtype() {
		return logtype;
	}

	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

}
