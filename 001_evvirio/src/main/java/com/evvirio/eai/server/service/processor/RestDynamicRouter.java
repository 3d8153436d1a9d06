/*
 * Chooses the Camel endpoint for an incoming REST call. resolve first finds the sender's system
 * ID, either from the SystemID header or by matching the request URI against CamelHelper's
 * per-system URI mapping. It then checks that the caller's credentials fit that system, copies the
 * mapped target host, port, path and protocol into exchange properties, and returns "direct:" plus
 * the mapped interface ID. Any failure is stored as the exchange's caught exception, and the
 * message goes to the error-handler endpoint instead. An exchange property marks the router as
 * used, so a second call on the same exchange ends routing.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.auth.ClientAuthChecker;
import com.evvirio.eai.server.service.auth.vo.AuthorizationInfoVO;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.camel.Exchange;
import org.apache.camel.Properties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RestDynamicRouter {
    private static final Logger LOG = LoggerFactory.getLogger(RestDynamicRouter.class);
    @Autowired
    private ClientAuthChecker authChecker;
    /**
     * Endpoint returned on any resolution failure; the exception that caused it is left in the
     * CamelExceptionCaught property for that route to read.
     */
    private static final String FOR_ERROR_DYNAMIC_ROUTING = "direct:DYNAMIC_ROUTING_ERROR_HANDLER";
    /**
     * REST 서비스에 대한 동적 라우팅 처리
     */
    public String resolve(Exchange exchange, @Properties Map<String, Object> properties) throws Exception {
        // Camel's dynamic router calls this method again after each endpoint it returns and stops
        // only when it gets null, so the marker set below limits each exchange to one routed
        // endpoint, whether that is a target or the error handler.
        if (properties.get("DYNAMIC_ROUTER_INVOKED") != null) {
            // Avoid endless routing loop.
            return null;
        }

        exchange.setProperty("DYNAMIC_ROUTER_INVOKED", 1);
        try {
            exchange.setProperty("DYNAMIC_ROUTER_INVOKED", 1);
            LOG.debug("-------------------------- XConnector Rest Dynamic Router -------------------------");
            // The raw servlet request supplies both the SystemID header and the credentials read
            // later.
            HttpServletRequest servletRequest = exchange.getIn().getHeader(Exchange.HTTP_SERVLET_REQUEST, HttpServletRequest.class);
            LOG.debug("[RestDynamicRouter] >> resolve ::  header = " + exchange.getIn().getHeaders());
            LOG.debug("[RestDynamicRouter] >> resolve ::  SystemID = " + exchange.getIn().getHeader("SystemID"));
            LOG.debug("------------------------------------------------------------------------------");
            // Copy of every HTTP header, passed to each transaction-log call below so that failed
            // requests are recorded with their headers.
            Map<String, Object> httpHeaderMap = new HashMap<String, Object>();
            Enumeration<String> httpHeaderNames = servletRequest.getHeaderNames();
            while (httpHeaderNames.hasMoreElements()) {
                String httpHeaderKey = (String) httpHeaderNames.nextElement();
                httpHeaderMap.put(httpHeaderKey, servletRequest.getHeader(httpHeaderKey));
            }

            // This path is used both to find the system ID and as the lookup key into that
            // system's URI mapping.
            String remainUrl = exchange.getIn().getHeader(Exchange.HTTP_URI).toString(); // 단순 URI부분만
            String systemID = servletRequest.getHeader("SystemID");

            // Without a SystemID header, this scans each system's URI map and takes the first
            // system that has a URI equal to the request path, ignoring case. The map's iteration
            // order decides which system wins when two share a URI. If nothing matches, systemID
            // stays empty and the final else throws.
            if(systemID==null || systemID.equals("")) {

                CamelHelper.getInstance();
                ConcurrentHashMap<String, Map<String, Object>> metaInfo = CamelHelper.ifUriMappingInfoListMap;
                Iterator<String> iter = metaInfo.keySet().iterator();
                boolean keyFind = false;
                while(iter.hasNext()) {
                    String key = iter.next();
                    Map<String, Object> uriMap = metaInfo.get(key);
                    keyFind = false;
                    Iterator<String> uriIterator = uriMap.keySet().iterator();
                    while(uriIterator.hasNext()) {
                        String uri = uriIterator.next();
                        if(uri.equalsIgnoreCase(remainUrl)) {
                            keyFind = true; systemID = key; break;
                        }
                    }

                    if(keyFind) {
                    	break;
                    }
                }
            }

            //===== 전문에 SystemID 기재되어 있을 경우
            if(systemID!=null && !systemID.equals("")) {
                AuthorizationInfoVO authVo = null;
                Map<String, Object> clientInfoMap = null;

                try {
                    authVo = CommonUtils.getAuthInfo(servletRequest);
                    // A request with no credentials is let through only when its system is
                    // registered with AUTH_TYPE_CD NONE.
                    if(authVo.getMethod()==AuthorizationInfoVO.AUTHMETHOD.NONE) {
                        CamelHelper.getInstance();
                        ConcurrentHashMap<String, Map<String, Object>> authMetaMap = CamelHelper.basicAuthInfoMap;
                        Map<String, Object> ifSysAuthInfoMap = authMetaMap.get(systemID.toUpperCase());
                        if(!ifSysAuthInfoMap.get("AUTH_TYPE_CD").toString().equalsIgnoreCase("NONE")) {
                            throw new EvviRioEaiServerException("요청하신 SystemID [" + systemID + "]는 무인증 시스템이 아닙니다.", EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL);
                        }
                    } else {
                        // With credentials, the authenticated client must belong to the requested
                        // system; for example, credentials issued to system A sent with SystemID B
                        // are logged under message.text.005 and rejected.
                        clientInfoMap = authChecker.checkAuthorization(authVo);

                        if(!clientInfoMap.get("SYSTEM_ID").toString().equalsIgnoreCase(systemID)) {
                            String originalMsg =  exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
                            CamelHelper.getInstance().txLog("", "message.text.005", originalMsg, httpHeaderMap);
                            throw new EvviRioEaiServerException("요청하신 Sender System의 ID/PWD 가 일치하지 않습니다.", EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL);
                        }
                    }
                }catch(EvviRioEaiServerException iex) {
                    String originalMsg =  (String)exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
                    CamelHelper.getInstance().txLog(iex.getMessage()+"", "message.text.006", originalMsg, httpHeaderMap);
                    throw iex;
                }

                //===== URI 경로를 이용하여 TARGET 정보 매핑
                CamelHelper.getInstance();
                Map<String, Object> uriMappingMap = (Map<String, Object>)CamelHelper.ifUriMappingInfoListMap.get(systemID);

                String targetInterfaceId = "IF_REST_DYNAMIC_v001";
                if(uriMappingMap!=null) {
                    // The lookup key is the request path as received, so it must match the stored
                    // URI exactly, unlike the case-insensitive search above.
                    Map<String, Object> mappingInfo = (Map<String, Object>)uriMappingMap.get(remainUrl);
                    exchange.setProperty("targetHost", mappingInfo.get("TGT_HOST").toString());
                    exchange.setProperty("targetPort", mappingInfo.get("TGT_PORT").toString());
                    String tgtCtxUri = mappingInfo.get("TGT_CTX_URI").toString();
                    // Strips one leading slash, e.g. "/orders/v1" becomes "orders/v1", so a stored
                    // path with or without the slash gives the same property value.
                    exchange.setProperty("targetServiceUrl", tgtCtxUri.startsWith("/")?tgtCtxUri.substring(1):tgtCtxUri);
                    exchange.setProperty("targetProtocol", mappingInfo.get("TGT_PROTOCOL").toString().toLowerCase());
                    targetInterfaceId = mappingInfo.get("TGT_IF_ID").toString().trim();
                    return "direct:" + targetInterfaceId;
                }
                else {
                    String originalMsg =  (String)exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
                    CamelHelper.getInstance().txLog("", "message.text.001", originalMsg, httpHeaderMap);
                    throw new EvviRioEaiServerException("전문 HTTP Header에 SystemID가 없습니다. 확인 바랍니다."
                            , EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL);
                }
            }
            else {
                throw new Exception("URI에 해당하는 SYSTEM ID를 찾을 수 없습니다.");
            }
        } catch (Exception e) {
            LOG.error("[RestDynamicRouter] >> route :: Error > " + CommonUtils.getPrintStackTrace(e));

            // Project exceptions are kept as thrown; anything else is wrapped with the
            // DYNAMIC_ROUTE_RESOLVE_FAIL code and its message appended, so the error route always
            // receives an EvviRioEaiServerException.
            if (e instanceof EvviRioEaiServerException) {
                exchange.setProperty("CamelExceptionCaught", e);
            } else {
                exchange.setProperty("CamelExceptionCaught", new EvviRioEaiServerException("해당 인터페이스를 라우팅 할 수 없습니다. " + e.getMessage(), EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL));
            }

            return FOR_ERROR_DYNAMIC_ROUTING;
        }
    }
}
