/*
 * Builds evvirio-file2db endpoints, taking the URI remainder as the file kind (csv, xml or json)
 * and then letting Camel apply the other URI parameters to the endpoint.
 */
package com.evvirio.eai.server.component.file2db;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * FileToDbComponent.
 */
public class File2DbComponent extends DefaultComponent {
    private static final Logger LOG = LoggerFactory.getLogger(File2DbComponent.class);

    /* (non-Javadoc)
     * @see org.apache.camel.impl.DefaultComponent#createEndpoint(java.lang.String, java.lang.String, java.util.Map)
     */
    @Override
    protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters)
    		throws Exception {
        File2DbEndpoint endpoint = new File2DbEndpoint(uri, this);
        // setKind lowercases the remainder before the enum lookup, so "CSV" works but an unknown
        // kind throws.
        endpoint.setKind(remaining);
        setProperties(endpoint, parameters);    	
        return endpoint;
    }
}
