package com.evvirio.eai.server.dataflow.camelmodel.models;

/**
 * A step in a data flow. Each subclass supplies its Camel endpoint URI, its XML route fragment and
 * its bean definition.
 */
public abstract class COMPONENTMODEL {

	public abstract boolean isFrom();
	public abstract String getUri() throws Exception;
	public abstract String getCamelRoute() throws Exception;
	public abstract String getBean() throws Exception;

}
