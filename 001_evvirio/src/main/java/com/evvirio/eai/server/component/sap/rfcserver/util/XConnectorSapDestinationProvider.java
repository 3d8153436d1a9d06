package com.evvirio.eai.server.component.sap.rfcserver.util;

/**
 * Destination data provider of the SAP RFC server endpoint. SapRfcServerEndpoint only declares a
 * field of this type and never assigns it: destinations are read from the
 * "&lt;name&gt;.jcoDestination" files that SapServerInfo writes, so this class holds nothing.
 */
public class XConnectorSapDestinationProvider {
}
