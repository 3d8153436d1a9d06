/*
 * Camel endpoint whose URI path has the form "serverBeanId:functionName". setKind splits that
 * path, fetches the named SapServerInfo bean from the application context through CamelHelper, and
 * keeps the function name. The producer reads both values through the getters when it runs. Every
 * call to createProducer or createConsumer returns a new instance bound to this endpoint.
 */
package com.evvirio.eai.server.component.sap_legacy.client;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.service.developer.sap.SapServerInfo;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.Producer;
import org.apache.camel.impl.DefaultEndpoint;
import org.apache.camel.spi.Metadata;
import org.apache.camel.spi.UriEndpoint;
import org.apache.camel.spi.UriPath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UriEndpoint(scheme = "sap-rfc-client", title = "EvviRio Legacy SAP Client Camel Component", syntax = "sap-rfc-client:sapserver:rfcname", consumerClass = SapRfcLegacyClientConsumer.class, firstVersion = "1.0.0", label = "client")
public class SapRfcLegacyClientEndpoint extends DefaultEndpoint {

    private static final Logger LOG = LoggerFactory.getLogger(SapRfcLegacyClientEndpoint.class);
    
    // URL의 "SAP서버 빈 ID:RFC 이름" 부분
    @UriPath(enums = "client")
    @Metadata(required = "false")
    private String kind;

    // sap_server 정보 매핑
    private SapServerInfo sapServer = null;

    // Rfc function name
    private String functionName;

    public SapRfcLegacyClientEndpoint(String uri, SapRfcLegacyClientComponent component) {
        super(uri, component);
    }

    public Producer createProducer() throws Exception {
        return new SapRfcLegacyClientProducer(this);
    }

    public Consumer createConsumer(Processor processor) throws Exception {
        return new SapRfcLegacyClientConsumer(this, processor);
    }

    /**
     * Returning false marks the endpoint as not a singleton to Camel.
     */
    public boolean isSingleton() {
        return false;
    }

    public String getKind() {
        return kind;
    }

    /*
     * URL에서 SAP설정정보와 RFC이름을 분리해서 셋팅.
     */
    public void setKind(String kind) {
        this.kind = kind;
        // "sapDev:BAPI_X" gives bean ID "sapDev" and function "BAPI_X". Any further
        // colon-separated parts are ignored.
        String[] props = kind.split(":");
        String serverBeanId = props[0];
        this.functionName = props[1];

        if (this.functionName != null) {
            try {
                // The bean must exist with type SapServerInfo. A lookup failure is wrapped with
                // the bean ID so the route fails at endpoint creation rather than on the first
                // message.
                SapServerInfo sapServer = CamelHelper.getInstance().getContext().getBean(serverBeanId, SapServerInfo.class);
                this.sapServer = sapServer;
            } catch (Exception je) {
                throw new RuntimeException("SAP Adapter 정보를 얻을 수 없습니다. :: " + serverBeanId + ", Error :: " + je.getMessage(), je);
            }
        } else {
            throw new RuntimeException("Function Name & SAP Adapter 정보가 잘못되었습니다. Adapter ID = " + serverBeanId + ", Function Name " + this.functionName);
        }
    }

    /**
     * Stays null until setKind has resolved the server bean.
     */
    public SapServerInfo getSapServer() {
        return this.sapServer;
    }

    public String getFunctionName() {
        return this.functionName;
    }
}
