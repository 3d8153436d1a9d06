/*
 * Builds the Camel XML for a step that sends the message to a JMS queue. getUri fills a broker id
 * and a queue name into brokerId:queue:queueName, and getCamelRoute wraps that URI in a <to> with
 * send-only options. All three outputs require brokerId and queueName, and getBean always returns
 * the empty string.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see COMPONENTMODEL
 */
public class JMSSEND extends COMPONENTMODEL {
    
    private static final Logger LOG = LoggerFactory.getLogger(JMSSEND.class);    
    
    private String  uri = "__ADAPTER_ID__:queue:__QUEUE_NAME__";
        
    private String brokerId;
    private String queueName;
    private String bean = "";
    
    /**
     *@throw Exception
     */
    @Override
    public String getUri() throws Exception {
        
        if(brokerId == null || queueName == null){
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        // Overwrites uri, so the values are fixed at the first call and later setter changes do
        // not show. For example, broker amq and queue OUT.Q give amq:queue:OUT.Q, to which
        // getCamelRoute appends its options after a ?.
        uri = uri.replaceAll("__ADAPTER_ID__", brokerId)
                .replaceAll("__QUEUE_NAME__", queueName);
        
        return uri;
    }
    
    /**
     *@throw Exception
     */
    @Override
    public String getCamelRoute() throws Exception {
        if(brokerId == null || queueName == null){
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        // InOnly with disableReplyTo makes the send fire-and-forget, so the route does not wait
        // for a reply. &amp; is needed because the URI sits in an XML attribute.
        String camelRouteString = "<to uri=\"" + getUri() + "?exchangePattern=InOnly&amp;disableReplyTo=true" + "\" />\n";
        
        return camelRouteString;
    }
    
    /**
     * @throw Exception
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
        // Matches getCamelRoute, which emits a <to> rather than a <from>.
        return false;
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
     
}
