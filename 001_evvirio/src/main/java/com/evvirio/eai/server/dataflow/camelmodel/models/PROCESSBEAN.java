/*
 * Produces a route step that calls the shared COMMON-IfAddtional bean's process method, passing
 * the configured method name as a literal argument. It contributes no bean definition, and getUri
 * only checks that the method name is set before returning an empty string.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PROCESSBEAN extends COMPONENTMODEL {
    private static final Logger LOG = LoggerFactory.getLogger(PROCESSBEAN.class);


    private String uri = "";
    private String beanMethod = null; // 호출할 메소드명

    public String getBeanMethod() {
        return beanMethod;
    }

    public void setBeanMethod(String beanMethod) {
        this.beanMethod = beanMethod;
    }

    @Override
    public String getUri() throws Exception {
    	
    	if(getBeanMethod() == null){
    		throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
    	}	
    	
        return this.uri;

    }

    @Override
    public String getCamelRoute() throws Exception {
    	
        if(getBeanMethod() == null) {
        	throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }

        
        String camelRoute = "<bean ref=\"COMMON-IfAddtional\" method=\"process(*,\'__BEAN_METHOD__\')\"/>\n";
        // For example, beanMethod "check" yields method="process(*,'check')"; the single quotes
        // make the name a string argument.
        String camelRouteString = camelRoute.replaceAll("__BEAN_METHOD__",escapeXml(getBeanMethod()));
        return camelRouteString;
    }

    private static String escapeXml(String value) {
        return value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String getBean() throws Exception {
        return null;
    }

    @Override
    public boolean isFrom() {
        return false;
    }
}
