/*
 * Contributes only a route step that sends the message to the evvirio-log endpoint with a logging
 * command. Its URI and bean definition are both empty strings.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LOG extends COMPONENTMODEL  {
    private static final Logger LOG = LoggerFactory.getLogger(LOG.class);

    private String uri = "";
    private String bean = ""; 
    private boolean bodyLogging = true; //body 로깅 여부

    @Override
    public String getUri() throws Exception {
        return uri;
    }

    /**
     * Builds the text fresh on each call, so it always shows the current bodyLogging value; after
     * setBodyLogging(false) it carries bodyLogging=false.
     */
    @Override
    public String getCamelRoute() throws Exception {
        // The ampersand is written as &amp; because the URI is placed inside an XML attribute.
        String camelRoute = "<to uri=\"evvirio-log:response?command=logging&amp;bodyLogging="+this.bodyLogging+"\"/>\n";

        return camelRoute;
    }

    @Override
    public String getBean() throws Exception {
        return bean;
    }

    @Override
    public boolean isFrom() {
        return false;
    }


    public boolean isBodyLogging() {
		return bodyLogging;
	}

	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}
}
