/*
 * Produces a route step that sends the message to the evvirio-rest client endpoint. The service
 * URL, connection pool, SSL context bean id, bypass flag, logging method and verbose flag are
 * written as URI query parameters. getCamelRoute wraps getUri in a to element, and getUri
 * overwrites the uri field with the filled text. All setters must therefore run before the first
 * call, and later changes are not reflected. Only serviceUrl is required.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class REST_CLIENT extends COMPONENTMODEL {
    
    private static final Logger LOG = LoggerFactory.getLogger(REST_CLIENT.class);

    /**
     * Separators are already &amp; because the URI is inserted into an XML attribute by
     * getCamelRoute.
     */
    private String uri = "evvirio-rest:client?serviceUrl=__SERVICE_URL__&amp;connectionPool=__CONNECTION_POOL__&amp;sslContextParameters=__SSL_CTX_PARAM__&amp;byPass=__BYPASS__&amp;loggingMethod=__LOGGING_METHOD__&amp;verbose=__VERBOSE__";
    private String serviceUrl = null; //서비스 URL
    /**
     * Empty by default, so unless it is set the parameter renders with no value, as
     * connectionPool=&amp;.
     */
    private String connectionPool = ""; //Connection Pool
    private String sslContextParameters = ""; //SSL Context Prameter Bean ID
    private String byPass = "true"; //SSL Context ByPass 설정
    private String verbose = "true"; //상세 정보 로깅 여부
    private boolean bodyLogging = true; //body 로깅 여부
    private String loggingMethod = "00"; //로깅메소드
    

    private String bean;

    @Override
    public String getUri() throws Exception {
    	if(this.serviceUrl == null) {
    		throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
    	}
    	
        // Every value goes through escapeXml and so must not be null; for example a serviceUrl of
        // a"b becomes a&quot;b inside the attribute.
        this.uri = this.uri.replace("__SERVICE_URL__", escapeXml(this.serviceUrl));
        this.uri = this.uri.replaceAll("__CONNECTION_POOL__", escapeXml(this.connectionPool));
        this.uri = this.uri.replaceAll("__SSL_CTX_PARAM__", escapeXml(this.sslContextParameters));
        this.uri = this.uri.replaceAll("__BYPASS__", escapeXml(this.byPass));
        this.uri = this.uri.replaceAll("__VERBOSE__", escapeXml(this.verbose));
        this.uri = this.uri.replaceAll("__LOGGING_METHOD__", escapeXml(this.loggingMethod));
        return this.uri;
    }

    /**
     * Replaces <, > and double quotes with their entities, since the text is placed inside a
     * double-quoted XML attribute.
     */
    private static String escapeXml(String value) {
        return value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String getCamelRoute() throws Exception {
    	if(this.serviceUrl == null) {
    		throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
    	}
    	
    	// Calls getUri, which fills the uri field on its first run; after that, both methods keep
    	// returning the same text.
    	String camelRouteString ="<to uri=\"" + getUri() + "\" />\n";
        return camelRouteString;
    }

    @Override
    public String getBean() throws Exception {
    	if(this.serviceUrl == null) {
    		throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
    	}
    	
        return this.bean;
    }

    @Override
    public boolean isFrom() {
        return false;
    }

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getConnectionPool() {
		return connectionPool;
	}

	public void setConnectionPool(String connectionPool) {
		this.connectionPool = connectionPool;
	}

	public String getSslContextParameters() {
		return sslContextParameters;
	}

	public void setSslContextParameters(String sslContextParameters) {
		this.sslContextParameters = sslContextParameters;
	}

	public String getByPass() {
		return byPass;
	}

	public void setByPass(String byPass) {
		this.byPass = byPass;
	}

	public String getVerbose() {
		return verbose;
	}

	public void setVerbose(String verbose) {
		this.verbose = verbose;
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
