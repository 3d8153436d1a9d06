package com.evvirio.eai.server.component.dbquery;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.impl.DefaultComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EvviRio DBQuery Component.
 * Creates a DBQueryEndpoint whose kind (select, update, insert, delete, ...) is taken from the URI path.
 */
public class DBQueryComponent extends DefaultComponent {
    private static final Logger LOG = LoggerFactory.getLogger(DBQueryComponent.class);

    @Override
    protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
        // The URI path after the scheme becomes the kind; setKind throws IllegalArgumentException
        // when it matches no KIND constant.
        DBQueryEndpoint result = new DBQueryEndpoint(uri, this);
        result.setKind(remaining);
        // Runs after setKind, so query parameters such as dataSource are applied to an endpoint
        // that already has its kind.
        setProperties(result, parameters);
        return result;
    }

}
