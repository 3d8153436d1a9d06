/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

/**
 * Stand-in: a class-based ABAP exception that a server function handler may raise; named in the
 * handler's throws clause only.
 */
public class AbapClassException extends Exception {

	private static final long serialVersionUID = 1L;
}
