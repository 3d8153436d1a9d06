/*
 * Writes a snapshot of an exchange's in-message to the debug log table. The headers are serialized
 * to JSON with Gson, and the body is rendered as text according to its runtime type. Both go
 * through the camel component DAO together with identifiers supplied by the caller. Any exception
 * is logged with its stack trace and then rethrown, so the failure still reaches the route.
 */
package com.evvirio.eai.server.debug;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * component debug message bean
 * 
 */
public class DebugMessageBean {

    private static final Logger LOG = LoggerFactory.getLogger(DebugMessageBean.class);

    /**
     * Method : processDebugMessage
     * 
     * @param exchange
     * @param userId
     * @param ifId
     * @param ifVer
     * @param trackingId
     * @param routerId
     * @throws Exception
     */

    public void processDebugMessage(Exchange exchange, String userId, String ifId, String ifVer,
                    String trackingId, String routerId) throws Exception {

        try {

            Gson gson = new Gson();

            // The whole header map becomes one JSON string, which is stored under
            // DEBUG_PROPERTY_VAL.
            String msgHeader = gson.toJson(exchange.getIn().getHeaders());
            // This toString text is the fallback for body types not matched below. A null body
            // throws a NullPointerException here, which the catch logs and rethrows.
            String msgBody = exchange.getIn().getBody().toString();

            Object exchangeBody = exchange.getIn().getBody();
            // An InterfaceMessage is flattened into a map shaped as {"header": ..., "payload":
            // ...}, so both of its parts are serialized as JSON instead of relying on its
            // toString.
            if (exchangeBody instanceof InterfaceMessage) {

                Map<String, Object> headers = ((InterfaceMessage) exchangeBody).getHeader();
                Map<String, Object> body = ((InterfaceMessage) exchangeBody).getBody();

                Map<String, Object> interfaceMsgMap = new HashMap<String, Object>();
                interfaceMsgMap.put("header", headers);
                interfaceMsgMap.put("payload", body);

                msgBody = gson.toJson(interfaceMsgMap);
            } else if (exchangeBody instanceof String) {
                msgBody = exchangeBody.toString();
            } else if (exchangeBody instanceof Map || exchangeBody instanceof List) {
                msgBody = gson.toJson(exchangeBody);
            }

            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("USER_ID", userId);
            paramMap.put("IF_ID", ifId);
            paramMap.put("IF_VER_NO", ifVer);
            paramMap.put("ROUTE_ID", routerId);
            paramMap.put("IF_TRACKING_ID", trackingId);
            paramMap.put("DEBUG_PROPERTY_VAL", msgHeader);
            paramMap.put("DEBUG_EXCHANGE_BODY", msgBody);
            // The empty exception column marks this as a message entry, as opposed to the rows
            // DebugExceptionHandler writes.
            paramMap.put("DEBUG_EXCEPTION", "");

            CamelHelper.getInstance().getCamelComponentDAO().insertDebugLog(paramMap);

            exchange.getIn().setHeaders(exchange.getIn().getHeaders());
            exchange.getIn().setBody(exchange.getIn().getBody());

        } catch (Exception e) {

            // The message is built from the method name and the full stack trace, and the original
            // exception is rethrown unchanged.
            LOG.error(new StringBuilder("[DebugMessageBean] >> ").append("processDebugMessage").append(" :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            throw e;
        }

    }
}
