/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

/**
 * Stand-in: information on the server connection a listener is told about (a parameter type
 * only).
 */
public interface JCoServerContextInfo {
}
