/*
 * Stand-in for SAP JCo 3 (com.sap.conn.jco), which no registry serves: only the members the
 * program calls, written from its callers.
 */
package com.sap.conn.jco;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;

/**
 * Stand-in: resolves a destination by name from the file "&lt;name&gt;.jcoDestination" in the
 * working directory, as JCo's default destination provider does. Reaching the SAP system is
 * where the stand-in stops: the gateway port (33&lt;sysnr&gt; on jco.client.ashost) is tried
 * with a short socket connect; if nothing answers, the call fails with JCO_ERROR_COMMUNICATION
 * as JCo does for an unreachable system; if something answers, it still fails, because the
 * stand-in speaks no RFC.
 */
public final class JCoDestinationManager {

	private static final int CONNECT_TIMEOUT_MILLIS = 3000;

	private JCoDestinationManager() {
	}

	public static JCoDestination getDestination(String destinationName) throws JCoException {
		File file = new File(destinationName + ".jcoDestination");
		if (!file.isFile()) {
			throw new JCoException(JCoException.JCO_ERROR_CONFIGURATION, "JCO_ERROR_CONFIGURATION",
					"Destination " + destinationName + " does not exist");
		}
		final Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		} catch (Exception e) {
			throw new JCoException(JCoException.JCO_ERROR_CONFIGURATION, "JCO_ERROR_CONFIGURATION",
					"Destination " + destinationName + " cannot be read: " + e.getMessage(), e);
		}
		return new JCoDestination() {
			@Override
			public JCoRepository getRepository() throws JCoException {
				// A message-server host is tried here as if it were an application server, unlike
				// JCo, which logs on through the message server.
				String host = props.getProperty("jco.client.ashost", props.getProperty("jco.client.mshost", ""));
				String sysnr = props.getProperty("jco.client.sysnr", "00");
				if (host.isEmpty()) {
					throw new JCoException(JCoException.JCO_ERROR_CONFIGURATION, "JCO_ERROR_CONFIGURATION",
							"Initialization of destination " + destinationName + " failed: no application server host");
				}
				String service = "33" + sysnr;
				try (Socket socket = new Socket()) {
					socket.connect(new InetSocketAddress(host, Integer.parseInt(service)), CONNECT_TIMEOUT_MILLIS);
				} catch (Exception e) {
					throw new JCoException(JCoException.JCO_ERROR_COMMUNICATION, "JCO_ERROR_COMMUNICATION",
							"Connect to SAP gateway failed\nConnection parameters: TYPE=A DEST=" + destinationName
							+ " ASHOST=" + host + " SYSNR=" + sysnr + "\nLOCATION    CPIC (TCP/IP) on local host\nERROR       partner '"
							+ host + ":sapgw" + sysnr + "' not reached (" + e.getMessage() + ")", e);
				}
				throw new JCoException(JCoException.JCO_ERROR_COMMUNICATION, "JCO_ERROR_COMMUNICATION",
						"Connect to SAP gateway failed\nConnection parameters: TYPE=A DEST=" + destinationName
						+ " ASHOST=" + host + " SYSNR=" + sysnr + "\nERROR       this stand-in of JCo speaks no RFC");
			}
		};
	}
}
