/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: the function repository of a destination. The program only checks that one is
 * returned; the stand-in never returns one, since it reaches no SAP system.
 */
public interface JCoRepository {
}
