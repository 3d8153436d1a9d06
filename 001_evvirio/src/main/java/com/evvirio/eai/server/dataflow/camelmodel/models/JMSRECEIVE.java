/*
 * Builds the Camel XML that starts a route by consuming a JMS queue. getUri fills a broker id, a
 * queue name and an optional selector into a URI, and getCamelRoute wraps that URI in a <from>
 * followed by a bean call to relayJmsMessageProperty. isFrom returns true to match. brokerId and
 * queueName are required, and no bean text is produced.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see COMPONENTMODEL
 */
public class JMSRECEIVE extends COMPONENTMODEL{
    
    private static final Logger LOG = LoggerFactory.getLogger(JMSRECEIVE.class);
    
    private String  uri = "__ADAPTER_ID__:queue:__QUEUE_NAME____SELECTER_OPTION__";
        
    private String brokerId;
    private String queueName;
    private String selector;
    private String bean = "";
    private String concurrentConsumers = "1";
    
    /**
     * @throw Exception 
     */
    @Override
    public String getUri() throws Exception {
        
        if(brokerId == null || queueName == null){
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        // selector must have been set through setSelector, even with an empty value. If it is
        // still null, replace throws NullPointerException.
        String strSelector = selector;
        // Uses literal replacement, and because uri is overwritten, the values are fixed at the
        // first call. For example, broker amq, queue IN.Q and selector type="A" give
        // amq:queue:IN.Q?selector=type='A'.
        uri = uri.replace("__ADAPTER_ID__", brokerId)
                .replace("__QUEUE_NAME__", queueName)
                .replace("__SELECTER_OPTION__", strSelector)
                .replace("__CONCURRENT_CONSUMERS__", concurrentConsumers);
        
        return uri;
    }
    
    /**
     * @throw Exception 
     */
    @Override
    public String getCamelRoute() throws Exception {
        if(brokerId == null || queueName == null){
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        String camelRouteString = "<from uri=\"" + escapeXmlValue(getUri()) + "\" />\n";
        camelRouteString += "<bean ref=\"COMMON-IfMessageMashaller\" method=\"relayJmsMessageProperty\" />\n";
        
        return camelRouteString;
    }
    
    /**
     * 
     * @throws Exception 
     */
    @Override
    public String getBean() throws Exception {
        if(brokerId == null || queueName == null){
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        return bean;
    }
    
    /**
     * @see COMPONENTMODEL#isFrom()
     */
    @Override
    public boolean isFrom() {
        return true;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        // A null or blank value means no selector and an empty suffix. Otherwise double quotes
        // become single quotes, which JMS selectors use for string literals.
        if(selector == null || selector.trim().isEmpty()){
            this.selector = "";
        }
        else{
            this.selector = "?selector=" + selector.replaceAll("\"", "'");
        }
    }
    
    public String getConcurrentConsumers() {
        return concurrentConsumers;
    }

    public void setConcurrentConsumers(String concurrentConsumers) {
        this.concurrentConsumers = concurrentConsumers;
    }
     
}
