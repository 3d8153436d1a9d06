/*
 * Records a failed Camel exchange as a row in the debug log. When Camel calls process, the
 * exception it stored under the caught-exception property is rendered as a stack-trace string.
 * That string is written through the shared camel component DAO together with the identifiers held
 * in this object's fields. The identifiers are plain bean properties that have to be set through
 * the setters before process runs, since process reads them as they stand and puts any unset one
 * into the map as null. The object keeps no other state, and every call writes exactly one row.
 */
package com.evvirio.eai.server.debug;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DebugExceptionHandler debug exception handler
 * 
 */
public class DebugExceptionHandler implements Processor {

    private static final Logger LOG = LoggerFactory.getLogger(DebugExceptionHandler.class);

    private String userId;

    private String ifId;

    private String ifVer;

    private String trackingId;

    /**
     * Stored under the ROUTE_ID key of each row, alongside the other four identifiers.
     */
    private String debugRouterID;

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.apache.camel.Processor#process(org.apache.camel.Exchange)
     */
    @Override
    public void process(Exchange exchange) throws Exception {
        // Camel's error handling puts the exception it caught into this exchange property, which
        // is how the handler reaches the failure without receiving it as an argument.
        Exception cause = (Exception) exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class);

        // The keys are the same set that DebugMessageBean writes, so both kinds of entry go
        // through one insertDebugLog shape. Here the property and body columns are empty strings
        // and only DEBUG_EXCEPTION carries data.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("USER_ID", this.userId);
        paramMap.put("IF_ID", this.ifId);
        paramMap.put("IF_VER_NO", this.ifVer);
        paramMap.put("ROUTE_ID", this.debugRouterID);
        paramMap.put("IF_TRACKING_ID", this.trackingId);
        paramMap.put("DEBUG_PROPERTY_VAL", "");
        paramMap.put("DEBUG_EXCHANGE_BODY", "");
        paramMap.put("DEBUG_EXCEPTION", CommonUtils.getPrintStackTrace(cause));

        // Nothing catches an exception from the insert, so a failure while writing the log row
        // propagates out of process to the caller.
        CamelHelper.getInstance().getCamelComponentDAO().insertDebugLog(paramMap);
    }

    /**
     * Method : getUserId
     * 
     * @return userId
     */

    public String getUserId() {
        return userId;
    }

    /**
     * Method : setUserId
     * 
     * @param userId
     */

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Method : getIfId
     * 
     * @return ifId
     */

    public String getIfId() {
        return ifId;
    }

    /**
     * Method : setIfId
     * 
     * @param ifId
     */

    public void setIfId(String ifId) {
        this.ifId = ifId;
    }

    /**
     * Method : getIfVer
     * 
     * @return ifVer
     */

    public String getIfVer() {
        return ifVer;
    }

    /**
     * Method : setIfVer
     * 
     * @param ifVer
     */

    public void setIfVer(String ifVer) {
        this.ifVer = ifVer;
    }

    /**
     * Method : getTrackingId
     * 
     * @return trackingId
     */

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * Method : setTrackingId
     * 
     * @param trackingId
     */

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Method : getDebugRouterID
     * 
     * @return debugRouterID
     */

    public String getDebugRouterID() {
        return debugRouterID;
    }

    /**
     * Method : setDebugRouterID
     * 
     * @param debugRouterID
     */

    public void setDebugRouterID(String debugRouterID) {
        this.debugRouterID = debugRouterID;
    }

}
