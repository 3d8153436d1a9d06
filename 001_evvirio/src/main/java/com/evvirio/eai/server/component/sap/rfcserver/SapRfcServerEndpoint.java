/*
 * Holds the settings of one SAP RFC listener route and, when Camel sets the URI path, writes a JCo
 * server data file from serverProperties. The component applies functionName, serverProperties and
 * the other parameters first and then calls setKind, which builds the server name from client,
 * sysnr, user, gateway service and program ID and writes the file under that name. The consumer
 * later looks the server up by the same name. createConsumer builds a SapRfcServerConsumer, which
 * starts listening at once.
 */
package com.evvirio.eai.server.component.sap.rfcserver;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.component.sap.rfcserver.util.XConnectorSapDestinationProvider;
import com.evvirio.eai.server.component.sap.rfcserver.util.XConnectorSapServerDataProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.Producer;
import org.apache.camel.impl.DefaultEndpoint;
import org.apache.camel.spi.Metadata;
import org.apache.camel.spi.UriEndpoint;
import org.apache.camel.spi.UriParam;
import org.apache.camel.spi.UriPath;
import org.apache.commons.io.FileDeleteStrategy;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The URI has the form evvirio-sap-server:kind. serverProperties and functionName configure the
 * listener, and systemNo and loggingMethod are read per request by the consumer.
 */
@UriEndpoint(firstVersion = "1.0.0", scheme = "evvirio-sap-server", 
title = "EvviRio SAP Server Camel Component", syntax = "evvirio-sap-server:kind", consumerClass = SapRfcServerConsumer.class, label = "server")
public class SapRfcServerEndpoint extends DefaultEndpoint {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcServerEndpoint.class);

	@UriPath(enums = "server")
	@Metadata(required = "false")
	private String kind;      // server

	/**
	 * Keys read in setKind: jco.server.gwhost, jco.server.gwserv, jco.server.progid and
	 * jco.server.connection_count, plus client, sysnr and user for the repository destination
	 * name.
	 */
	@UriParam
	@Metadata(required = "true")
	private Properties serverProperties;

	@UriParam
	private String functionName;

	/**
	 * Read by the consumer on each request and parsed as a number before header mapping, so it
	 * must hold a numeric string.
	 */
	@UriParam
	private String systemNo= "1000000";  // evvirio 너머에 연결할 system 정보

	/**
	 * When true, the consumer's debug log includes the request body.
	 */
	@UriParam
	private boolean verbose = false;

	@UriParam
	private String loggingMethod = "00";

	/**
	 * Name shared by the written server file and the consumer's JCoServerFactory lookup; it stays
	 * "SERVER" when setKind finds functionName or serverProperties unset.
	 */
	private String sapListenerServerName = "SERVER";
	
	private static XConnectorSapServerDataProvider serverDataProvider = null;

	private static XConnectorSapDestinationProvider destinationDataProvider = null;

	public SapRfcServerEndpoint() {
		super();
	}

	public SapRfcServerEndpoint(String uri, SapRfcServerComponent component) {
		super(uri, component);
	}

	@Override
	public Producer createProducer() throws Exception {
		return new SapRfcServerProducer(this);
	}

	@Override
	public Consumer createConsumer(Processor processor) throws Exception {
		return new SapRfcServerConsumer(this, processor);
	}

	/**
	 * Camel keeps one endpoint instance for each URI.
	 */
	@Override
	public boolean isSingleton() {
		return true;
	}

	public String getKind() {
		return kind;
	}

	/**
	 * Writes the server file only if functionName and serverProperties are already set, which
	 * holds when SapRfcServerComponent applies the parameters before calling setKind; called
	 * earlier, it only stores the kind.
	 */
	public void setKind(String kind) {
		this.kind = kind;

		// SAP Server Data 생성
		if(functionName != null && serverProperties != null) {

			try {
				Properties serverProp = new Properties();
				// Properties is a Hashtable, so if one of these four keys is missing its value is
				// null and put throws NullPointerException, reported through the RuntimeException
				// below.
				serverProp.put("jco.server.gwhost", serverProperties.get("jco.server.gwhost"));
				serverProp.put("jco.server.gwserv", serverProperties.get("jco.server.gwserv"));
				serverProp.put("jco.server.progid", serverProperties.get("jco.server.progid"));
				serverProp.put("jco.server.connection_count", serverProperties.get("jco.server.connection_count"));

				// A missing client, sysnr or user becomes the text null in the name instead of
				// failing; for example client 100, sysnr 00 and user U give 100_00_U.
				serverProp.put("jco.server.repository_destination", serverProperties.get("client") 
						+ "_" + serverProperties.get("sysnr")
						+ "_" + serverProperties.get("user"));

				// Continuing the example with gwserv sapgw00 and progid P, the server name is
				// 100_00_U_sapgw00_P; endpoints with the same values share one server.
				sapListenerServerName = String.format("%s_%s_%s", serverProp.getProperty("jco.server.repository_destination", ""), 
						serverProp.getProperty("jco.server.gwserv", ""), 
						serverProp.getProperty("jco.server.progid", ""));

				// Server 설정 파일 생성하기.
				createDataFile(sapListenerServerName, "jcoServer", serverProp);
			} catch(Exception je) {
				throw new RuntimeException("SAP Listening Server를 생성할 수 없습니다. :: " + sapListenerServerName + ", Error :: " + je.getMessage(), je);
			}
		}

	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public Properties getServerProperties() {
		return serverProperties;
	}

	public void setServerProperties(Properties serverProperties) {
		this.serverProperties = serverProperties;
	}

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}


	public String getSystemNo() {
		return systemNo;
	}

	public void setSystemNo(String systemNo) {
		this.systemNo = systemNo;
	}

	public String getSapListenerServerName() {
		return sapListenerServerName;
	}

	public void setSapListenerServerName(String sapListenerServerName) {
		this.sapListenerServerName = sapListenerServerName;
	}

	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}

	/**
	 * Writes the properties to name.suffix in the working directory, replacing any older file;
	 * deletion errors are ignored, and a write error becomes EvviRioEaiServerException naming the
	 * file.
	 */
	private static void createDataFile(String name, String suffix, Properties properties) throws Exception {
		File cfg = new File(name+"."+suffix);
		try {
			FileUtils.deleteQuietly(cfg);
			FileDeleteStrategy.FORCE.delete(cfg);
		}catch(Exception e) {
		}

		try {
			FileOutputStream fso = new FileOutputStream(cfg, false);
			properties.store(fso, "");
			fso.close();
		}catch(Exception e) {
			throw new EvviRioEaiServerException("Unable to create the SAP Server file " + cfg.getName(), EvviRioEaiServerException.SAP_CREATE_SAP_SERVER_PROPERTY_FAIL);
		}
	}

}
