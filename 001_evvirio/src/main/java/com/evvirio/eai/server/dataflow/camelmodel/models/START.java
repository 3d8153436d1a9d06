/*
 * Models the entry step of a flow. When fromComponent is true it opens the route with a from
 * element on a direct endpoint named by the INTERFACE_ID placeholder; otherwise it contributes no
 * route text. It supplies no URI or bean.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class START extends COMPONENTMODEL{

	private static final Logger LOG = LoggerFactory.getLogger(START.class);
	
	private int index = 0;
	private boolean fromComponent = true;
	private boolean bodyLogging = true;
	
	@Override
	public String getUri() throws Exception {
		
		return null;
	}

	@Override
	public String getCamelRoute() throws Exception {
		// Returns an empty string rather than null, so a caller that appends the result adds only
		// a newline.
		String camelRoute = fromComponent ? "<from uri=\"direct:${INTERFACE_ID}\"/>\n" : "";
		return camelRoute;
	}

	@Override
	public String getBean() throws Exception {
		return null;
	}

	@Override
	public boolean isFrom() {
		return false;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isFromComponent() {
		return fromComponent;
	}

	public void setFromComponent(boolean fromComponent) {
		this.fromComponent = fromComponent;
	}

	public boolean isBodyLogging() {
		return bodyLogging;
	}

	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}
}
