/*
 * Builds the Camel XML for a route that starts at an evvirio-sap-server endpoint. Setters fill the
 * fields, getUri writes them into the URI template, getCamelRoute wraps that URI in a from element
 * followed by a header and a log step, and getBean returns the bean XML that setYamlSpec
 * accumulates. All three getters require sapServer and functionName. The header's ref expression
 * names the same INTERFACE_ID-yamlSpec-YAML_SPEC_SEQUENCE id that setYamlSpec gives its bean, so
 * the route reads that YAML text.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SAP_SERVER extends COMPONENTMODEL{
	
	private static final Logger LOG = LoggerFactory.getLogger(SAP_SERVER.class);
	
	/**
	 * The "&amp;" separators are XML-escaped because this URI is embedded in an XML route
	 * attribute, not used as a plain URI.
	 */
	private String uri = "evvirio-sap-server:"
			+ "server?"
			+ "serverProperties=#__SAP_ADAPTER_BEAN_ID__&amp;"
			+ "functionName=__FUNCTION_NAME__&amp;"
			+ "systemNo=__SYSTEM_NO__&amp;"
			+ "loggingMethod=__LOGGING_METHOD__&amp;"
			+ "verbose=__VERBOSE__";
	
	/**
	 * INTERFACE_ID and YAML_SPEC_SEQUENCE stay unresolved here and must match the bean id in
	 * _BEAN_YAML_SPEC_PREFIX_STRING.
	 */
	private String camelRoute = "<setHeader headerName=\"specYaml\">"
			+ "<simple>${ref:${INTERFACE_ID}-yamlSpec-${YAML_SPEC_SEQUENCE}}</simple>"
			+ "</setHeader>\n";
	
	private String sapServer = null;
	private String functionName = null;
	private String verbose = "true";
	private String yamlSpec = null;
	private String systemNo = "1000000";
	private String beanId = "";
	private String bean = "";
	private String loggingMethod = "00";
	
	private static final String _BEAN_YAML_SPEC_PREFIX_STRING = "<bean id=\"${INTERFACE_ID}-yamlSpec-${YAML_SPEC_SEQUENCE}\""
			+ " class=\"java.lang.String\">\n"
			+ "<constructor-arg>\n"
			+ "<value>";
	private static final String _BEAN_YAML_SPEC_POSTFIX_STRING = "</value>\n"
			+ "</constructor-arg>\n"
			+ "</bean>\n";

	@Override
	public String getUri() throws Exception {
		// Throws EvviRioEaiServerException with CAMEL_ROUTER_PARAMETER_FAILED if either required
		// field is null; the other values fall back to their field defaults.
		if (sapServer == null || functionName == null) {

			throw new EvviRioEaiServerException(
					"[XConnector] - \ucef4\ud3ec\ub10c\ud2b8 \ud544\uc218 \ud30c\ub77c\ubbf8\ud130\uac00 \ub204\ub77d\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		
		// replaceAll rewrites the uri field itself, so the placeholders are filled on the first
		// call and later calls return that text unchanged, even after a setter runs. It also reads
		// '$' and '\' in a value as replacement syntax.
		uri = uri.replaceAll("__SAP_ADAPTER_BEAN_ID__", sapServer);
		uri = uri.replaceAll("__FUNCTION_NAME__", functionName);
		uri = uri.replaceAll("__SYSTEM_NO__", systemNo);
		uri = uri.replaceAll("__VERBOSE__", verbose);
		uri = uri.replaceAll("__LOGGING_METHOD__", loggingMethod);
		
		return uri;
	}

	@Override
	public String getCamelRoute() throws Exception {
		if (sapServer == null || functionName == null) {
			throw new EvviRioEaiServerException(
					"[XConnector] - \ucef4\ud3ec\ub10c\ud2b8 \ud544\uc218 \ud30c\ub77c\ubbf8\ud130\uac00 \ub204\ub77d\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		
		String camelRouteString = new StringBuilder("<from uri=\"")
				.append(getUri()).append("\" />\n").append(camelRoute.replace("__BEAN_ID__", beanId))
				.append("<to uri=\"evvirio-log:request?command=start\"/>")
				.toString();
		// The returned fragment is from first, then the header setup, then the log step.
		
		return camelRouteString;
	}

	@Override
	public String getBean() throws Exception {
		if (sapServer == null || functionName == null) {

			throw new EvviRioEaiServerException(
					"[XConnector] - \ucef4\ud3ec\ub10c\ud2b8 \ud544\uc218 \ud30c\ub77c\ubbf8\ud130\uac00 \ub204\ub77d\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		
		// Empty until setYamlSpec is called.
		return bean;
	}

	@Override
	public boolean isFrom() {
		return true;
	}

	public String getYamlSpec() {
		return yamlSpec;
	}

	public void setYamlSpec(String yamlSpec) {
		this.yamlSpec = yamlSpec;
		// Appends instead of replacing: each call adds a newline and another String bean whose
		// constructor argument is the raw yamlSpec text, so two calls give two beans with the same
		// id template.
		bean +=  "\n";
		bean += _BEAN_YAML_SPEC_PREFIX_STRING.replace("__BEAN_ID__", beanId) + yamlSpec + _BEAN_YAML_SPEC_POSTFIX_STRING;
	}

	public String getSapServer() {
		return sapServer;
	}

	public void setSapServer(String sapServer) {
		this.sapServer = sapServer;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getVerbose() {
		return verbose;
	}

	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}

	public String getSystemNo() {
		return systemNo;
	}

	public void setSystemNo(String systemNo) {
		this.systemNo = systemNo;
	}

	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}
}
