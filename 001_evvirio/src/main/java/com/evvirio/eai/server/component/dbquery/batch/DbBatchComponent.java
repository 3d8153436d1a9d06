/*
 * Builds evvirio-jdbc-batch endpoints: the URI remainder becomes the endpoint kind, then Camel
 * applies the other URI parameters to the endpoint's setters.
 */
package com.evvirio.eai.server.component.dbquery.batch;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbBatchComponent extends DefaultComponent {
    private static final Logger LOG = LoggerFactory.getLogger(DbBatchComponent.class);

    /*
     * (non-Javadoc)
     *
     * @see org.apache.camel.impl.DefaultComponent#createEndpoint(java.lang.String, java.lang.String, java.util.Map)
     */
    @Override
    protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
        DbBatchEndpoint endpoint = new DbBatchEndpoint(uri, this);
        // Kind must be set before setProperties, because the endpoint's data source setters read
        // the kind to decide which templates to build.
        endpoint.setKind(remaining);

        setProperties(endpoint, parameters);
        return endpoint;
    }

}
