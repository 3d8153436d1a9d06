/*
 * Camel endpoint for the evvirio-rest scheme. Lombok getters and setters let Camel bind the URI
 * options to the fields below. It only creates RestClientProducer instances and refuses to create
 * a consumer.
 */
package com.evvirio.eai.server.component.rest;

import lombok.Getter;
import lombok.Setter;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.Producer;
import org.apache.camel.impl.DefaultEndpoint;
import org.apache.camel.spi.Metadata;
import org.apache.camel.spi.UriEndpoint;
import org.apache.camel.spi.UriParam;
import org.apache.camel.spi.UriPath;

/**
 * The REST client endpoint is configured using URI syntax: <p>
 * evvirio-rest:client?serviceUrl=...&connectionPool=...&sslContextParameters=...&byPass=...&loggingMethod=...&verbose=... <p>
 * connectionPool and sslContextParameters name beans (an HttpClientConnectionManager, Camel
 * SSLContextParameters); byPass trusts any server certificate when neither is given.
 */
@UriEndpoint(  firstVersion = "1.0.0", scheme = "evvirio-rest",
				title = "EvviRio REST Client Camel Component",
				syntax = "evvirio-rest:kind",
				producerOnly = true,
				label = "client")
@Getter
@Setter
public class RestClientEndpoint extends DefaultEndpoint {
	/**
	 * Receives the URI path after the scheme; "client" is the only listed value.
	 */
	@UriPath (enums = "client")
	@Metadata(required = "true")
	private String kind;

	@UriParam
	@Metadata(required = "true")
	private String serviceUrl;
	/**
	 * An empty string means no bean. RestClientProducer checks connectionPool, then
	 * sslContextParameters, then byPass, and uses only the first one that is set.
	 */
	@UriParam
	private String connectionPool = "";
	@UriParam
	private String sslContextParameters = "";
	@UriParam
	private boolean byPass = false;
	/**
	 * Passed as-is to the ComponentCommonUtils logging checks, which decide whether request or
	 * response text is logged.
	 */
	@UriParam
	private String loggingMethod = "00";
	@UriParam
	private boolean verbose = false;

	public RestClientEndpoint(String uri, RestClientComponent component) {
		super(uri, component);
	}

	@Override
	public Producer createProducer() throws Exception {
		return new RestClientProducer(this);
	}

	@Override
	public Consumer createConsumer(Processor processor) throws Exception {
		throw new UnsupportedOperationException("[RestClientEndpoint] >> evvirio-rest only sends requests");
	}

	@Override
	public boolean isSingleton() {
		// Lets Camel reuse this one endpoint instance for its URI.
		return true;
	}
}
