/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

import com.sap.conn.jco.AbapClassException;
import com.sap.conn.jco.AbapException;
import com.sap.conn.jco.JCoFunction;

/**
 * Stand-in: handles a function that the SAP system calls on the server.
 */
public interface JCoServerFunctionHandler {

	void handleRequest(JCoServerContext serverContext, JCoFunction function) throws AbapException, AbapClassException;
}
