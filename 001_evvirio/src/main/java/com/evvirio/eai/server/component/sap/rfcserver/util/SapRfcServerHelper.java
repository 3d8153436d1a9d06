/*
 * Copies values from an incoming request body into the interface message's header, following
 * per-system mapping rules cached in CamelHelper. customHeaderMapping resolves a system ID from
 * the system number, saves the body as JSON and the system ID as exchange properties, then walks
 * that system's rule list. Rules whose target starts with "header" either copy a value looked up
 * by path in the body or store the rule's source text as a literal. Any failure is logged and
 * rethrown as EvviRioEaiServerException with REQUEST_BODY_INVALID.
 */
package com.evvirio.eai.server.component.sap.rfcserver.util;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.service.processor.SystemHeaderMappingInfoVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.camel.Exchange;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcServerHelper {
    
    private static final Logger LOG = LoggerFactory.getLogger(SapRfcServerHelper.class);

    public static void customHeaderMapping(Exchange exchange, InterfaceMessage interfaceMessage, int systemNo) throws Exception {
        try {
            String systemId = CamelHelper.getInstance().getCamelComponentDAO().getSystemID(systemNo);
 
            // With no system ID, the original body and the null or empty ID are still recorded as
            // properties, but no header mapping is done.
            if (systemId == null || "".equals(systemId)) {
                exchange.setProperty("ORIGINAL_REQUEST_MSG", new Gson().toJson(interfaceMessage.getBody()));
                exchange.setProperty("CUSTOM_MAPPINNG_SYSTEMID", systemId);
                return;
            }

            ConcurrentHashMap<String, List<SystemHeaderMappingInfoVO>> SystemHeaderMappingInfoListMap = CamelHelper.getInstance().systemHeaderMappingInfoListMap;
            
            // A system with no cached rules returns here, before either exchange property is set.
            if (SystemHeaderMappingInfoListMap.get(systemId) == null) return;
            
            List<SystemHeaderMappingInfoVO> mappingVoList = SystemHeaderMappingInfoListMap.get(systemId);
            
            String exchange_body = new Gson().toJson(interfaceMessage.getBody());
            exchange.setProperty("ORIGINAL_REQUEST_MSG", exchange_body);
            exchange.setProperty("CUSTOM_MAPPINNG_SYSTEMID", systemId);

            Map<String, Object> exchangeBodyMap = interfaceMessage.getBody();
            Map<String, Object> headerMap = new HashMap<String, Object>();
            
            for (SystemHeaderMappingInfoVO mappingVo : mappingVoList) {
                
                SystemHeaderMappingInfoVO.TYPE type = mappingVo.getMappingType();
                
                String sourceElement = mappingVo.getSourceElement();
                // Paths are stored with slashes, so "A/B/C" becomes "A.B.C" before being passed to
                // getValueByDepthKey.
                sourceElement = sourceElement.replaceAll("/", ".");
                
                String targetElement = mappingVo.getTargetElement();
                
                if (targetElement.startsWith("header")) {
                    // The key is everything after the first dot, so "header.IF_ID" gives "IF_ID".
                    // With no dot, indexOf returns -1 and substring(0) keeps the whole "header".
                    String headerKey = targetElement.substring(targetElement.indexOf(".")+1);
                    // ELEMENT rules read the value from the body, with "" as the fallback
                    // argument. Every other type stores the converted source text itself as the
                    // header value.
                    if (type == SystemHeaderMappingInfoVO.TYPE.ELEMENT) { 
                        headerMap.put(headerKey, CommonUtils.getValueByDepthKey(exchangeBodyMap, sourceElement, ""));
                    } else {
                        try {
                            headerMap.put(headerKey, sourceElement);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            
            // Headers are gathered in a separate map and merged only after the loop, so a failure
            // partway through leaves the header untouched. Matching existing keys are overwritten.
            interfaceMessage.getHeader().putAll(headerMap);
        } catch (Exception e) {
            LOG.error("[SapRfcServerHelper] >> headerMapping > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            // The original exception is only logged, and the thrown exception does not carry it as
            // a cause.
            throw new EvviRioEaiServerException("[X-Connector] - Message생성에 실패하였습니다.",EvviRioEaiServerException.REQUEST_BODY_INVALID);
        }
    }
}
