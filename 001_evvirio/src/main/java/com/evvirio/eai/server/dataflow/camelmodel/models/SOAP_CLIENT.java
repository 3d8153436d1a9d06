/*
 * Describes a SOAP call step in a Camel route as a to element pointing at an evvirio-ws client
 * endpoint. Setters fill the fields, getUri checks them and writes them into the URI template, and
 * getCamelRoute wraps the result. There is no bean, and the component never starts a route.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SOAP_CLIENT extends COMPONENTMODEL{
	private static final Logger LOG = LoggerFactory.getLogger(SOAP_CLIENT.class);
	
	/**
	 * outputType=json is fixed in the template; the remaining double-underscore tokens are filled
	 * by getUri.
	 */
	private String uri = "evvirio-ws:"
			+ "client?"
			+ "wsdlUrl=__WSDL_URL__&amp;"
			+ "soapAction=__SOAP_ACTION__&amp;"
			+ "soapOperation=__SOAP_OPERATION__&amp;"
			+ "address=__TARGET_ADDRESS__&amp;"
			+ "outputType=json&amp;"
			+ "loggingMethod=__LOGGING_METHOD__&amp;"
			+ "verbose=__VERBOSE__";
	private String wsdlUrl = null;
	private String soapAction = null;
	private String soapOperation = null;
	private String address = null;
	private String outputType = "json";
	private String verbose = "true";
	private boolean bodyLogging = true;

	private String loggingMethod = "00";
	
	@Override
	public String getUri() throws Exception {
		// Requires wsdlUrl and address plus at least one of soapAction or soapOperation; otherwise
		// it throws EvviRioEaiServerException with CAMEL_ROUTER_PARAMETER_FAILED.
		if (wsdlUrl == null || (soapAction == null && soapOperation == null) || address == null) {

			throw new EvviRioEaiServerException(
					"[XConnector] - \ucef4\ud3ec\ub10c\ud2b8 \ud544\uc218 \ud30c\ub77c\ubbf8\ud130\uac00 \ub204\ub77d\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		
		// replaceAll overwrites the uri field, so values are substituted once. Example: soapAction
		// urn:get with soapOperation null yields soapAction=urn:get&amp;soapOperation=&amp;, with
		// the missing one left empty.
		uri = uri.replaceAll("__WSDL_URL__", wsdlUrl);
		// only one of soapAction / soapOperation is required
		uri = uri.replaceAll("__SOAP_ACTION__", soapAction != null ? soapAction : "");
		uri = uri.replaceAll("__SOAP_OPERATION__", soapOperation != null ? soapOperation : "");
		uri = uri.replaceAll("__TARGET_ADDRESS__", address);
		uri = uri.replaceAll("__VERBOSE__", verbose);
		uri = uri.replaceAll("__LOGGING_METHOD__", loggingMethod);
		
		return uri;
		
	}

	@Override
	public String getCamelRoute() throws Exception {

		if (wsdlUrl == null || (soapAction == null && soapOperation == null) || address == null) {

			throw new EvviRioEaiServerException(
					"[XConnector] - \ucef4\ud3ec\ub10c\ud2b8 \ud544\uc218 \ud30c\ub77c\ubbf8\ud130\uac00 \ub204\ub77d\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}

		// Calls getUri, so building the route also performs the substitution; the result is a
		// single to element.
		String camelRouteString = new StringBuilder("<to uri=\"")
				.append(getUri()).append("\" />\n")
				.toString();
		return camelRouteString;
	}

	@Override
	public String getBean() throws Exception {
		// Returns null, which makeCamelRouterAndSpringBeans checks for and then adds nothing to
		// the bean XML.
		return null;
	}

	@Override
	public boolean isFrom() {
		// False: this component never opens a route.
		return false;
	}

	public String getWsdlUrl() {
		return wsdlUrl;
	}

	public void setWsdlUrl(String wsdlUrl) {
		this.wsdlUrl = wsdlUrl;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	public String getSoapOperation() {
		return soapOperation;
	}

	public void setSoapOperation(String soapOperation) {
		this.soapOperation = soapOperation;
	}

	public String getOutputType() {
		return outputType;
	}

	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}

	public String getVerbose() {
		return verbose;
	}

	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}

	public String getLoggingMethod() {
		return loggingMethod;
	}


	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}
}
