/*
 * Holds the per-URI settings for calling one SAP RFC function. The component fills kind and the
 * URI parameters. createProducer builds a SapRfcClientProducer, which reads sapServer,
 * functionName, verbose and loggingMethod on each exchange.
 */
package com.evvirio.eai.server.component.sap.client;

import com.evvirio.eai.server.service.developer.sap.SapServerInfo;
import com.evvirio.eai.server.service.types.SapMetaDataType;

import java.util.Map;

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

@UriEndpoint(
		firstVersion = "1.0.0",
		title = "EvviRio SAP Client Camel Component",
		scheme = "evvirio-sap-client",
		syntax = "evvirio-sap-client:kind",
		consumerClass = SapRfcClientConsumer.class,
		label = "client")
public class SapRfcClientEndpoint extends DefaultEndpoint {
	
	private static final Logger LOG = LoggerFactory.getLogger(SapRfcClientEndpoint.class);

	/**
	 * Set from the URI remainder by SapRfcClientComponent; the only listed value is "client".
	 */
	@UriPath(enums = "client") @Metadata(required = "false") private String kind;
	@UriParam private Map<SapMetaDataType,Object> mappingInfoMap;
	/**
	 * Supplies the JCo destination whose repository looks up the function and on which it runs.
	 */
	@UriParam private SapServerInfo sapServer;
	@UriParam private String functionName;
	/**
	 * When true, the producer logs the response at debug level and passes the flag into request
	 * mapping.
	 */
	@UriParam private boolean verbose = false;
	/**
	 * Passed to ComponentCommonUtils, which decides from it whether request and response logging
	 * happen and in which mode.
	 */
	@UriParam private String loggingMethod = "00";

	public SapRfcClientEndpoint() {
    }

    public SapRfcClientEndpoint(String uri, SapRfcClientComponent component) {
        super(uri, component);
    }

    public Producer createProducer() throws Exception {
        return new SapRfcClientProducer(this);
    }

    public Consumer createConsumer(Processor processor) throws Exception {
        return new SapRfcClientConsumer(this, processor);
    }

    /**
     * Returning false means Camel does not share one instance of this endpoint across lookups of
     * the same URI.
     */
    public boolean isSingleton() {
        return false;
    }

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}
	
	public Map<SapMetaDataType, Object> getMappingInfoMap() {
		return mappingInfoMap;
	}

	public void setMappingInfoMap(Map<SapMetaDataType, Object> mappingInfoMap) {
		this.mappingInfoMap = mappingInfoMap;
	}
	
    public SapServerInfo getSapServer() {
		return sapServer;
	}

	public void setSapServer(SapServerInfo sapServer) {
		this.sapServer = sapServer;
	}
    public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}
}
