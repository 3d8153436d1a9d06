/*
 * Produces a route step that sends the message to the evvirio-sap-client endpoint. The SAP adapter
 * bean, the RFC function, the logging method and the verbose flag are passed as URI parameters.
 * getUri and getCamelRoute both require sapServer and functionName. getBean returns null, so this
 * step adds no bean definition. getUri stores the filled text back into the uri field, so the
 * setters must run before the first call.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SAP_CLIENT extends COMPONENTMODEL {
    
    private static final Logger LOG = LoggerFactory.getLogger(SAP_CLIENT.class);

    /**
     * The # before the adapter id is Camel's syntax for looking up an object in the registry by
     * that id, so sapServer holds a bean id rather than an address.
     */
    private String uri = "evvirio-sap-client:client?sapServer=#__SAP_ADAPTER_BEAN_ID__&amp;functionName=__FUNCTION_NAME__&amp;loggingMethod=__LOGGING_METHOD__&amp;verbose=__VERBOSE__";
    private String sapServer = null; //Sap Adapter 정보
    private String functionName = null; //Sap RFC - Function 명
    private String verbose = "true"; //정확한 실행절차 및 정보 로깅
    private boolean bodyLogging = true; //body 로깅 여부
    private String loggingMethod = "00"; //상세 로깅 메소드
    
    @Override
    public String getUri() throws Exception {
        if(this.sapServer == null || this.functionName == null)  {
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",
                    EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        // Each value is escaped for the double-quoted attribute and must not be null; for example
        // a functionName of A<B becomes A&lt;B.
        this.uri = this.uri.replaceAll("__SAP_ADAPTER_BEAN_ID__", escapeXml(this.sapServer));
        this.uri = this.uri.replaceAll("__FUNCTION_NAME__", escapeXml(this.functionName));
        this.uri = this.uri.replaceAll("__VERBOSE__", escapeXml(this.verbose));
        this.uri = this.uri.replaceAll("__LOGGING_METHOD__", escapeXml(this.loggingMethod));
        
        return this.uri;
    }

    private static String escapeXml(String value) {
        return value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String getCamelRoute() throws Exception {
        if(this.sapServer == null || this.functionName == null) {
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",
                    EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        // Wraps the result of getUri, which repeats the check for the required parameters.
        String camelRouteString ="<to uri=\"" + getUri() + "\" />\n";
        return camelRouteString;
    }

    @Override
    public String getBean() throws Exception {
        return null;
    }

    @Override
    public boolean isFrom() {
        return false;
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
