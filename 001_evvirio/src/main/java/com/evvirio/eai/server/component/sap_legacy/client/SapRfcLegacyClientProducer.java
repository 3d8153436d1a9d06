/*
 * Camel producer that calls an SAP RFC function through JCo using an XML request body, then
 * replaces the body with XML built from the function's results. process turns the XML into a map
 * and fills import parameters and matching tables from the element named after the function. It
 * executes the call inside a JCo context, then collects export parameters and tables under the
 * function name again and renders them with WSDLSchemaService.convertMap2Xml.
 */
package com.evvirio.eai.server.component.sap_legacy.client;

import com.google.gson.Gson;
import com.sap.conn.jco.JCoContext;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.component.util.SapUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.server.service.developer.sap.SapServerInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Message;
import org.apache.camel.impl.DefaultProducer;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcLegacyClientProducer extends DefaultProducer {

    private static final Logger LOG = LoggerFactory.getLogger(SapRfcLegacyClientProducer.class);
    private SapRfcLegacyClientEndpoint endpoint;

    public SapRfcLegacyClientProducer(SapRfcLegacyClientEndpoint endpoint) {
        super(endpoint);
        this.endpoint = endpoint;
    }

    @Override
    public void process(Exchange exchange) throws Exception {
        try {
            
            SapServerInfo sap_server = this.endpoint.getSapServer();
            String functionName = this.endpoint.getFunctionName();
            JCoDestination destination = sap_server.getDestination();
            JCoFunction function = destination.getRepository().getFunction(functionName);

            Message message = null;
            // The response is written back into the same message the request was read from, which
            // is the out message when one exists.
            if (exchange.hasOut()) {
                message = exchange.getOut();
            } else {
                message = exchange.getIn();
            }
                        
            String exchangeBodyMessage = message.getBody(String.class);

            // KEEP_STRINGS keeps leaf values as text, so <BAPI_X><ID>007</ID></BAPI_X> becomes
            // {"BAPI_X":{"ID":"007"}} instead of turning ID into the number 7.
            JSONObject xmlJSONObj = XML.toJSONObject(exchangeBodyMessage, XMLParserConfiguration.KEEP_STRINGS);
            String xmlJSONObjString = xmlJSONObj.toString();
            
            Map<String, Object> bodyMap = new Gson().fromJson(xmlJSONObjString, Map.class);
            // The request's root element must be named exactly like the RFC function, because only
            // the content under that key is used as input.
            Map<String, Object> dataPartMap = (Map<String, Object>) bodyMap.get(functionName);
            
            SapUtils.setImportParams(function, dataPartMap);

            JCoParameterList tableParamList = function.getTableParameterList();

            // Table 예외처리
            if (tableParamList != null) {
                Iterator<JCoField> iter = tableParamList.iterator();
                while (iter.hasNext()) {
                    JCoField field = iter.next();
                    // Each table field's name is taken from the field, and only tables
                    // present in the input are filled.
                    String strTableName = field.getName();
                    // Each table field's name is looked up in the input, and only the tables
                    // present there are filled.
                    if (dataPartMap.get(strTableName) != null) {
                        SapUtils.setTableDataList(function, dataPartMap.get(strTableName), strTableName);
                    }
                }
            }

            // begin and end bracket the call so it runs in a stateful JCo context, and the finally
            // block ends the context even when execute throws.
            JCoContext.begin(destination);
            try {
                function.execute(destination);
            } finally {
                JCoContext.end(destination);
            }

            Map<String, Object> resultTableMap = new HashMap<String, Object>();
            SapUtils.getTableDataList(function, resultTableMap);

            Map<String, Object> resultMap = SapUtils.getExportParams(function);
            // Table results are merged over the export parameters, so a table with the same name
            // as an export parameter replaces that parameter.
            resultMap.putAll(resultTableMap);

            Map<String, Object> exportDataMap = new HashMap<String, Object>();
            exportDataMap.put(functionName, resultMap);

            String resultXmlString = WSDLSchemaService.convertMap2Xml(exportDataMap, 1);

            message.setBody(resultXmlString);

        } catch (Exception e) {
            LOG.error("[SapRfcLegacyClientProducer] >> process > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            // The exception is rethrown unchanged after logging, so Camel's error handling sees
            // the original failure.
            throw e;
        }
    }
}
