package com.evvirio.eai.server.component.sap.rfcserver.util;

/**
 * Server data provider of the SAP RFC server endpoint. SapRfcServerEndpoint only declares a field
 * of this type and never assigns it: server settings are read from the "&lt;name&gt;.jcoServer"
 * files that the endpoint writes, so this class holds nothing.
 */
public class XConnectorSapServerDataProvider {
}
