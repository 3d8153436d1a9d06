/*
 * Holds the settings of an endpoint in the evvirio-ws-server scheme. It has a required kind path
 * value, declared as client or server, and an optional wsdlUrl query parameter.
 * WebServiceServerComponent fills in both when it resolves a URI, and WebServiceServerProducer
 * reads wsdlUrl.
 */
package com.evvirio.eai.server.component.webservice.server;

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

@UriEndpoint(firstVersion = "1.0.0", scheme = "evvirio-ws-server", title = "EvviRio WebService Server Camel Component", syntax = "evvirio-ws-server", consumerClass = WebServiceServerConsumer.class, label = "server")
public class WebServiceServerEndpoint extends DefaultEndpoint {
    private static final Logger LOG = LoggerFactory.getLogger(WebServiceServerEndpoint.class);
    /**
     * The enums value documents client and server as the allowed kinds. setKind does not check it,
     * so any remaining URI text is stored as it stands.
     */
    @UriPath(enums = "client,server") @Metadata(required = "true")
    private String kind;
    /**
     * WebServiceServerProducer passes this value to WSDLSchemaService.getWsdlParser to load the
     * WSDL that the request is matched against.
     */
    @UriParam
    private String wsdlUrl;

    public WebServiceServerEndpoint() {
    }
    
    public WebServiceServerEndpoint(String uri, WebServiceServerComponent component) {
        super(uri, component);
    }

    @Override
    public Producer createProducer() throws Exception {
        return null;
    }

    @Override
    public Consumer createConsumer(Processor processor) throws Exception {
        return null;
    }

    @Override
    public boolean isSingleton() {
        return false;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getWsdlUrl() {
        return wsdlUrl;
    }

    public void setWsdlUrl(String wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }
}
