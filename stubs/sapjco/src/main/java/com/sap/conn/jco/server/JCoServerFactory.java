/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco.server;

import com.sap.conn.jco.JCoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;

/**
 * Stand-in: resolves a server by name from the file "&lt;name&gt;.jcoServer" in the working
 * directory, as JCo's default server data provider does, and registers it at the SAP gateway
 * (jco.server.gwhost, jco.server.gwserv as "sapgw&lt;nn&gt;" = port 33&lt;nn&gt; or a port
 * number). That is where the stand-in stops: the gateway port is tried with a short socket
 * connect; if nothing answers, the call fails with JCO_ERROR_COMMUNICATION as JCo does for an
 * unreachable gateway; if something answers, it still fails, because the stand-in speaks no RFC.
 */
public final class JCoServerFactory {

	private static final int CONNECT_TIMEOUT_MILLIS = 3000;

	private JCoServerFactory() {
	}

	/**
	 * Never returns a server and always throws, while JCo's getServer returns one and contacts the
	 * gateway only on start().
	 */
	public static JCoServer getServer(String serverName) throws JCoException {
		File file = new File(serverName + ".jcoServer");
		if (!file.isFile()) {
			throw new JCoException(JCoException.JCO_ERROR_CONFIGURATION, "JCO_ERROR_CONFIGURATION",
					"Server configuration for " + serverName + " is not available");
		}
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		} catch (Exception e) {
			throw new JCoException(JCoException.JCO_ERROR_CONFIGURATION, "JCO_ERROR_CONFIGURATION",
					"Server configuration for " + serverName + " cannot be read: " + e.getMessage(), e);
		}
		String host = props.getProperty("jco.server.gwhost", "");
		String service = props.getProperty("jco.server.gwserv", "");
		String progId = props.getProperty("jco.server.progid", "");
		int port;
		try {
			port = service.startsWith("sapgw") ? Integer.parseInt("33" + service.substring(5)) : Integer.parseInt(service);
		} catch (NumberFormatException e) {
			port = -1;
		}
		if (host.isEmpty() || port < 0) {
			throw new JCoException(JCoException.JCO_ERROR_CONFIGURATION, "JCO_ERROR_CONFIGURATION",
					"Server configuration for " + serverName + " has no usable gateway (gwhost=" + host + ", gwserv=" + service + ")");
		}
		String reason;
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
			reason = "this stand-in of JCo speaks no RFC";
		} catch (Exception e) {
			reason = "partner '" + host + ":" + service + "' not reached (" + e.getMessage() + ")";
		}
		throw new JCoException(JCoException.JCO_ERROR_COMMUNICATION, "JCO_ERROR_COMMUNICATION",
				"Connect to SAP gateway failed\nConnection parameters: TYPE=A GWHOST=" + host + " GWSERV=" + service
				+ " PROGRAM_ID=" + progId + "\nERROR       " + reason);
	}
}
