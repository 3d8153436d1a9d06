/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

/**
 * Stand-in: an RFC server registered at an SAP gateway under a program ID. The stand-in never
 * returns one (see JCoServerFactory).
 */
public interface JCoServer {

	void start();

	JCoServerState getState();

	String getProgramID();

	JCoServerFunctionHandlerFactory getCallHandlerFactory();

	void setCallHandlerFactory(JCoServerFunctionHandlerFactory factory);

	void addServerErrorListener(JCoServerErrorListener listener);

	void addServerExceptionListener(JCoServerExceptionListener listener);

	void addServerStateChangedListener(JCoServerStateChangedListener listener);
}
