/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: holder of the handler factory that picks a function's handler by function name.
 */
public class DefaultServerHandlerFactory {

	/**
	 * Stand-in: keeps one handler per function name.
	 */
	public static class FunctionHandlerFactory implements JCoServerFunctionHandlerFactory {

		private final Map<String, JCoServerFunctionHandler> handlers = new HashMap<>();

		public void registerHandler(String functionName, JCoServerFunctionHandler handler) {
			handlers.put(functionName, handler);
		}

		public void removeHandler(String functionName) {
			handlers.remove(functionName);
		}

		@Override
		public JCoServerFunctionHandler getCallHandler(JCoServerContext serverCtx, String functionName) {
			return handlers.get(functionName);
		}
	}
}
