/*
 * Holds the settings parsed from an evvirio-log URI and hands them to the producer or consumer it
 * creates. The path segment picks the log type, and the command and bodyLogging options come from
 * query parameters. Both enum settings are read without regard to case, because the text is
 * upper-cased before the enum lookup.
 */
package com.evvirio.eai.server.component.log;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.Producer;
import org.apache.camel.impl.DefaultEndpoint;
import org.apache.camel.spi.Metadata;
import org.apache.camel.spi.UriEndpoint;
import org.apache.camel.spi.UriParam;
import org.apache.camel.spi.UriPath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UriEndpoint(firstVersion = "1.0.0", scheme = "evvirio-log", title = "EvviRio Log Camel Component", syntax = "evvirio-log:logtype", consumerClass = EvviRioLogConsumer.class, label = "request,response,any")
public class EvviRioLogEndpoint extends DefaultEndpoint {
	
	private static final Logger LOG = LoggerFactory.getLogger(EvviRioLogEndpoint.class);

	@UriPath(enums="request,response,any")
	@Metadata(required = "true")
	private LOGTYPE logtype;

	/**
	 * Has no default, so a URI that omits the command leaves getCommand returning null.
	 */
	@UriParam(enums="start,logging,flush")
	@Metadata(required = "true")
	private COMMAND command;

	/**
	 * Defaults to true, so bodies are added to the log document unless the URI sets
	 * bodyLogging=false.
	 */
	@UriParam
	private boolean bodyLogging = true;

	public static enum COMMAND {
		START("START"), LOGGING("LOGGING"), FLUSH("FLUSH");

		private String command;

		private COMMAND(String command) {
			this.command = command;
		}
		public String getCommand() {
			return this.command;
		}
		public void setCommand(String command) {
			this.command = command;
		}
	}

	public static enum LOGTYPE {
		REQUEST("REQUEST"), RESPONSE("RESPONSE"), ANY("ANY");

		private String logtype;

		private LOGTYPE(String logtype) {
			this.logtype = logtype;
		}
		public String getLogtype() {
			return this.logtype;
		}
		public void setLogtype(String logtype) {
			this.logtype = logtype;
		}
	}

	public EvviRioLogEndpoint() {
	}

	public EvviRioLogEndpoint(String uri, EvviRioLogComponent component) {
		super(uri, component);
	}

	@Override
	public Producer createProducer() throws Exception {
		return new EvviRioLogProducer(this);
	}

	public Consumer createConsumer(Processor processor) throws Exception {
		return new EvviRioLogConsumer(this, processor);

	}

	public boolean isSingleton() {
		return false;
	}

	public LOGTYPE getLogtype() {
		return this.logtype;
	}

	/**
	 * "request" becomes REQUEST. A name outside the three constants makes valueOf throw
	 * IllegalArgumentException, and a null string throws NullPointerException at toUpperCase.
	 */
	public void setLogtype(String logtype) {
		this.logtype = LOGTYPE.valueOf(logtype.toUpperCase());
	}

	public COMMAND getCommand() {
		return this.command;
	}

	/**
	 * Uses the same upper-casing as the log type, so command=flush selects FLUSH; any other name
	 * throws IllegalArgumentException.
	 */
	public void setCommand(String command) {
		this.command = COMMAND.valueOf(command.toUpperCase());
	}

	public boolean isBodyLogging() {
		return this.bodyLogging;
	}

	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}

}
