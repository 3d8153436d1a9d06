/*
 * Camel endpoint for sap-rfc-server URIs whose path has the form beanId:FUNCTION. setKind splits
 * the path and copies JCo server settings from the Properties bean with that id. It derives a
 * server name from those settings and writes them to a file with that name plus the suffix
 * jcoServer. The consumer passes the same name to JCoServerFactory.getServer, so the file name and
 * the server name must agree. Each createConsumer call builds a consumer that registers its
 * handler at once.
 */
package com.evvirio.eai.server.component.sap_legacy.server;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.Producer;
import org.apache.camel.impl.DefaultEndpoint;
import org.apache.camel.spi.Metadata;
import org.apache.camel.spi.UriEndpoint;
import org.apache.camel.spi.UriPath;
import org.apache.commons.io.FileDeleteStrategy;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UriEndpoint(firstVersion = "1.0.0", scheme = "sap-rfc-server", title = "EvviRio Legacy SAP Server Camel Component", syntax="sap-rfc-server:sapserver:rfcname",
				consumerClass = SapRfcLegacyServerConsumer.class, label = "server")
public class SapRfcLegacyServerEndpoint extends DefaultEndpoint {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcLegacyServerEndpoint.class);
	
	/** endpoint uri path value */
	@UriPath(enums = "server")
	@Metadata(required = "false")
	private String kind;
	
	/** 펑션네임 */
	private String functionName;
	
	/** sap listener server name */
	private String sapListenerServerName = "SERVER";
	
	/** server properties */
	private Properties serverProperties;
	
	/**
	 * SapRfcLegacyServerEndpoint
	 * @param uri
	 * @param component
	 */
	public SapRfcLegacyServerEndpoint(String uri, SapRfcLegacyServerComponent component) {
		super(uri, component);
	}

	/**
	 * createProducer
	 */
	@Override
	public Producer createProducer() throws Exception {
		return new SapRfcLegacyServerProducer(this);
	}

	/**
	 * createConsumer
	 * @param processor
	 * @return
	 */
	@Override
	public Consumer createConsumer(Processor processor) throws Exception {		
		return new SapRfcLegacyServerConsumer(this, processor);
	}

	/**
	 * isSingleton
	 * @return
	 */
	@Override
	public boolean isSingleton() {
		// false tells Camel not to share one instance of this endpoint.
		return false;
	}
	
	/**
	 * getter service name
	 * @return
	 */
	public String getKind() {
		return kind;
	}

	/**
	 * setter RFC Name
	 * @param kind
	 */
	public void setKind(String kind) {
	    this.kind = kind;
	    
	    // The path must contain a colon. For "srvProps:Z_FUNC" the bean id is srvProps and the
	    // function is Z_FUNC; with no colon, props[1] throws.
	    String[] props = kind.split (":");
	    String serverBeanId = props [0];
	    this.functionName = props [1];
	    this.serverProperties = (Properties)CamelHelper.getInstance().getContext().getBean(serverBeanId, Properties.class);
	    
		// If there is no such bean, the server name keeps its default SERVER and no file is
		// written.
		if ((this.functionName != null) && (this.serverProperties != null)) {
			try 
			{
				Properties serverProp = new Properties();
				
				// Properties.put rejects a null value, so each of these four keys must exist in
				// the bean; a missing key ends in the RuntimeException below.
				serverProp.put("jco.server.gwhost", serverProperties.get("jco.server.gwhost"));
				serverProp.put("jco.server.gwserv", serverProperties.get("jco.server.gwserv"));
				serverProp.put("jco.server.progid", serverProperties.get("jco.server.progid"));
				serverProp.put("jco.server.connection_count", serverProperties.get("jco.server.connection_count"));
				// Built as client_sysnr_user, e.g. 100_00_U1; a missing key shows up as the text
				// null.
				serverProp.put("jco.server.repository_destination", serverProperties.get("client") +"_"+ serverProperties.get("sysnr") +"_"+ serverProperties.get("user"));
				
				// Joins the destination, gateway service and program id, e.g. 100_00_U1_3300_P1,
				// which names both the JCo server and its file.
				this.sapListenerServerName = String.format("%s_%s_%s", serverProp.getProperty("jco.server.repository_destination", ""), serverProp.getProperty("jco.server.gwserv", ""), serverProp.getProperty("jco.server.progid", ""));
				
				//Properties 생성
				createDataFile(this.sapListenerServerName, "jcoServer", serverProp);
			} catch(Exception je){
				// setKind runs inside createEndpoint, so this failure stops the endpoint from
				// being created.
				throw new RuntimeException(new StringBuilder("SAP Listening Server를 생성할 수 없습니다. :: ").append(this.sapListenerServerName).append(", Error :: ").append(je.getMessage()).toString(), je);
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

	public String getSapListenerServerName() {
		return sapListenerServerName;
	}

	public void setSapListenerServerName(String sapListenerServerName) {
		this.sapListenerServerName = sapListenerServerName;
	}
	
	/**
	 * Properties파일 생성
	 * @param name
	 * @param suffix
	 * @param properties
	 */
	private static void createDataFile(String name, String suffix, Properties properties) throws Exception {
		// The path is relative, so the file is written to the working directory, e.g.
		// 100_00_U1_3300_P1.jcoServer.
		File cfg = new File(new StringBuilder(String.valueOf(name)).append(".").append(suffix).toString());
		
		// 해당 파일이 존재하면 삭제.
		try{
			// Delete failures are ignored; the stream below opens with append false and overwrites
			// the file anyway.
			FileUtils.deleteQuietly(cfg);
			FileDeleteStrategy.FORCE.delete(cfg);
		}catch(Exception e){}

		try 
		{
			// 해당 파일에 프로퍼티를 담음.
			FileOutputStream fso = new FileOutputStream(cfg, false);
			
			// store writes a header of comment lines before the key=value entries; the header
			// carries no settings.
			properties.store(fso, "");
			fso.close();
		} catch (Exception e) {
			// The failure carries the SAP_CREATE_SAP_SERVER_PROPERTY_FAIL code, and setKind wraps
			// it in a RuntimeException.
			throw new EvviRioEaiServerException(new StringBuilder("Unable to create the SAP Server file ").append(cfg.getName()).toString(), EvviRioEaiServerException.SAP_CREATE_SAP_SERVER_PROPERTY_FAIL);
		}
	}
}
