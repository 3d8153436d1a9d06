/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

/**
 * Stand-in: the states of an RFC server.
 */
public enum JCoServerState {
	STARTED, ALIVE, STOPPED
}
