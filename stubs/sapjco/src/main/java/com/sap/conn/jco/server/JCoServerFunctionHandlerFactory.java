/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

/**
 * Stand-in: what a server asks for the handler of a called function.
 */
public interface JCoServerFunctionHandlerFactory {

	JCoServerFunctionHandler getCallHandler(JCoServerContext serverCtx, String functionName);
}
