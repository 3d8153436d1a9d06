/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

/**
 * Stand-in: told of errors on a server connection.
 */
public interface JCoServerErrorListener {

	void serverErrorOccurred(JCoServer server, String connectionId, JCoServerContextInfo serverContext, Error error);
}
