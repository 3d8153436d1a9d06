/*
 * Turns a condition expression into a String bean that holds it and a route fragment that calls
 * the common condition checker, then opens a choice whose when branch stays open for a later
 * fragment to close. Both share a per-instance id, and getCamelRoute and getBean throw until the
 * expression is set.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IF_TRUE extends COMPONENTMODEL
{
    @SuppressWarnings("unused")
    private static final Logger LOG = LoggerFactory.getLogger(IF_TRUE.class);

    /**
     * Wraps the expression as a Spring bean of type java.lang.String built from its constructor
     * argument; __UUID__ is replaced per instance, while ${INTERFACE_ID} is left in the text.
     */
    private static final String _BEAN_CONDITION_EXPRESSION_PREFIX_STRING 
                                = "<bean id=\"${INTERFACE_ID}-ConditionChecker_Expression-__UUID__\" class=\"java.lang.String\">\n" +
                                  "<constructor-arg>\n" + 
                                  "<value>";
    
    private static final String _BEAN_CONDITION_EXPRESSION_POSTFIX_STRING 
                                = "</value>\n" + 
                                  "</constructor-arg>\n" + 
                                  "</bean>\n";
    
    
    private String uri = ""; 
    private String bean = "";
    
    private String verbose = "true";
    
    private String ifConditionExpression = null;
    /**
     * First four hex digits of a random UUID with its dashes removed, e.g. 3fa8; it is fixed for
     * the life of the instance, so the bean id, the ref in the route and the property name agree.
     */
    private String uuid = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 4);

    @Override
    public String getUri() throws Exception
    {
        return "";
    }

    @Override
    public String getCamelRoute() throws Exception
    {
        if(ifConditionExpression == null) {
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        String camelRoute = "";
        // The ref argument resolves the expression bean by the id built in
        // setIfConditionExpression, and the quoted third argument names the exchange property that
        // the when test below reads.
        camelRoute += "<bean ref=\"COMMON-ConditionChecker\" method=\"conditionChecker(*, ${ref:${INTERFACE_ID}-ConditionChecker_Expression-"+uuid+"}, '${INTERFACE_ID}-IF_CONDITION-"+uuid+"')\"/>\n";
        camelRoute +=  "<choice>\n";
        camelRoute +=  "\t<when>\n";
        camelRoute +=  "\t\t<simple>${property.${INTERFACE_ID}-IF_CONDITION-"+uuid+"} == true</simple>\n";

        return camelRoute;
    }

    @Override
    public String getBean() throws Exception
    {
        if(ifConditionExpression == null) {
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        return bean;
    }

    @Override
    public boolean isFrom()
    {
        return false;
    }
    
    public String getIfConditionExpression()
    {
        return ifConditionExpression;
    }
    
    public void setIfConditionExpression(String ifConditionExpression)
    {
        this.ifConditionExpression = ifConditionExpression;
        // The bean text is built only here, so getBean returns an empty string if the expression
        // was never set; the expression is inserted as escaped text inside the value element.
        this.bean = (_BEAN_CONDITION_EXPRESSION_PREFIX_STRING.replaceAll("__UUID__", this.uuid)) + 
                    escapeXmlValue(ifConditionExpression) + 
                    _BEAN_CONDITION_EXPRESSION_POSTFIX_STRING;
    }
    
}
