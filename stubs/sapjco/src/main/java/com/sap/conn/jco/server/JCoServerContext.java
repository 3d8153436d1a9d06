/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

/**
 * Stand-in: the context of a call the server handles (a parameter type only).
 */
public interface JCoServerContext extends JCoServerContextInfo {
}
