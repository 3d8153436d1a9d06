/*
 * Calls an SAP RFC function for each exchange and replaces the body with an
 * InterfaceResponseMessage. The mappingRule and specYaml headers drive ProcessorUtils, which fills
 * the import and table maps from the message. These are written into the JCo function, which runs
 * inside a JCoContext session. Export parameters and tables come back as the payload with result
 * "S". A failure during the call gives result "E" with an empty payload and sets the
 * PROCESSING_INTERFACE_MESSAGE property. Errors raised before the call, such as in mapping,
 * function lookup or table setup, are not caught here and reach Camel.
 */
package com.evvirio.eai.server.component.sap.client;

import com.sap.conn.jco.JCoContext;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoFunction;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.util.ComponentCommonUtils;
import com.evvirio.eai.server.component.util.SapUtils;
import com.evvirio.eai.server.service.developer.sap.SapServerInfo;
import com.evvirio.eai.server.service.processor.ProcessorUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcClientProducer extends DefaultProducer {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcClientProducer.class);

	private SapRfcClientEndpoint endpoint;

	public SapRfcClientProducer(SapRfcClientEndpoint endpoint) {
		super(endpoint);
		this.endpoint = endpoint;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void process(Exchange exchange) throws Exception {

		// Anything that is not an InterfaceRequestMessage is cast to InterfaceResponseMessage to
		// read the total count.
		InterfaceMessage      reqMessage   = exchange.getIn().getBody(InterfaceMessage.class);
		int iTotalCount = 0;
		if(reqMessage instanceof InterfaceRequestMessage) {
			iTotalCount = ((InterfaceRequestMessage)reqMessage).getIfTotCnt();
		} else { 
			iTotalCount = ((InterfaceResponseMessage)reqMessage).getIfTotCnt();
		}

		// mapping rules and spec passed in the message headers
		LinkedList<String> mappingRuleList = new LinkedList<>();
		// The mappingRule header must be a list; if it is missing, addAll throws before any SAP
		// work.
		mappingRuleList.addAll((List<String>)exchange.getIn().getHeader("mappingRule", List.class));
		String spec_yml = (String)exchange.getIn().getHeader("specYaml", String.class);

		Map<String,Object> importMap = new HashMap<>();
		Map<String,Object> changeMap = new HashMap<>();
		Map<String,Object> tableDataMap = new HashMap<>();
		Map<String, Object> sapSpecMap = CommonUtils.parseYamlSpec(spec_yml);
		// Only the "import" and "table" sections of the parsed spec drive the request mapping.
		Map<String, Object> inSpecMap = (Map<String, Object>) sapSpecMap.get("import");
		Map<String, Object> inSpecTableMap = (Map<String, Object>) sapSpecMap.get("table");
		ProcessorUtils.doSapRequestMapping(reqMessage, inSpecMap, inSpecTableMap, importMap, tableDataMap, mappingRuleList, endpoint.isVerbose());
		
		// get SAP Client Function 
		SapServerInfo sap_server = endpoint.getSapServer();
		String functionName = endpoint.getFunctionName();
		JCoDestination destination = sap_server.getDestination();
		JCoFunction function = destination.getRepository().getFunction(functionName);
		
		// Logs imports and tables together as one map; a table whose name matches an import key
		// replaces it in the log.
		if( ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod()) ) {
			Map<String, Object>  logBodyMap = new HashMap<>();
			logBodyMap.putAll(importMap);
			logBodyMap.putAll(tableDataMap);
			ComponentCommonUtils.makeCustomRequestLogMessage(exchange, logBodyMap, ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
		}

		SapUtils.setImportParams(function, importMap);

		Iterator<String> table_iter = tableDataMap.keySet().iterator();
		while(table_iter.hasNext()) {
			String tableName = table_iter.next();
			Object tableData = tableDataMap.get(tableName);
			// A false result throws here, before the try block, so no error response is built and
			// the exception goes to Camel.
			boolean result = SapUtils.setTableDataList(function, tableData, tableName);
			if( !result ) {
				throw new EvviRioEaiServerException(String.format("[%s] Table에 데이터를 넣는데 실패하였습니다.", tableName), EvviRioEaiServerException.SAP_SET_TABLE_VALUE_FAILED);
			}
		}
		
		try {
			// begin and end bracket the call in one stateful session for the destination, and end
			// runs in finally on every path.
			JCoContext.begin(destination);			
			function.execute(destination);

			Map<String,Object> tableList = new HashMap<>();
			// Tables are added after export parameters, so a table and an export with the same
			// name leave the table's data.
			SapUtils.getTableDataList(function, tableList);
			Map<String,Object> resultMap = SapUtils.getExportParams(function);
			resultMap.putAll(tableList);

			// Make Response InterfaceMessage
			InterfaceResponseMessage response_message = new InterfaceResponseMessage(reqMessage);
			response_message.setHeader(reqMessage.getHeader());
			response_message.setIfTotCnt(iTotalCount);
			response_message.setPayload(resultMap);
			// Duration is the time in milliseconds from the request's start_tm to now.
			response_message.setDuration(System.currentTimeMillis() - reqMessage.getStart_tm());
			response_message.setIfResult("S");
			response_message.setIfFailMsg("");

			if( endpoint.isVerbose() ) LOG.debug("[SapRfcClientProducer] >> process :: Response Message Header => " + response_message.getHeader());
			if( endpoint.isVerbose() ) LOG.debug("[SapRfcClientProducer] >> process :: Response Message Payload => " + response_message.getBody());

			// The response goes to the out-message, which replaces the request body for the next
			// route step.
			exchange.getOut().setBody(response_message);
			
			if( ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod()) ) {
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}
		} catch (Exception e) {
			LOG.error("[SapRfcClientProducer] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));

			// Make Response InterfaceMessage
			InterfaceResponseMessage response_message = new InterfaceResponseMessage(reqMessage);
			response_message.setHeader(reqMessage.getHeader());
			response_message.setIfTotCnt(iTotalCount);
			// On error the payload is an empty map, and the response log gets a null body.
			response_message.setPayload(new HashMap<>());
			response_message.setDuration(System.currentTimeMillis() - reqMessage.getStart_tm());
			response_message.setIfResult("E");
			response_message.setIfFailMsg("[X-Connector] - SAP RFC function 호출에 실패하였습니다. :: " + e.getMessage());

			exchange.getOut().setBody(response_message);
			
			if( ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod()) ) {
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String,Object>)null, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}
			// Set only on the error path, so later steps can find the failed response message.
			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", response_message);
		} finally {
			JCoContext.end(destination);
		}
	}
}
