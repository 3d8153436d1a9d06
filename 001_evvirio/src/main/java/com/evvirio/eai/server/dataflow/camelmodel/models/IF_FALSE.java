/*
 * Emits a route fragment that closes an open when branch and opens an otherwise branch, so its
 * text fits only after a fragment that left a when element open, such as the one IF_TRUE builds.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IF_FALSE extends COMPONENTMODEL
{
    @SuppressWarnings("unused")
    private static final Logger LOG = LoggerFactory.getLogger(IF_FALSE.class);

    @Override
    public String getUri() throws Exception
    {
        return null;
    }

    @Override
    public String getCamelRoute() throws Exception
    {
        String camelRoute = "";
        
        camelRoute +=  "\t</when>\n";
        camelRoute +=  "\t<otherwise>\n";
        
        return camelRoute;
    }

    @Override
    public String getBean() throws Exception
    {
        return null;
    }

    @Override
    public boolean isFrom()
    {
        return false;
    }
    
}
