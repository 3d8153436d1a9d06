/*
 * Listens for SAP RFC calls to one function and runs each call through the Camel route as an InOut
 * exchange. The constructor calls doService, which looks up the JCo server named by the endpoint,
 * registers this consumer as the handler for the endpoint's function in the server's shared
 * handler factory, and starts the server if it is not already running. For each call,
 * handleRequest turns the import parameters and tables into an InterfaceResponseMessage body, runs
 * the route, writes the reply's export parameters and tables back into the JCoFunction, and
 * records the outcome in the PROCESSING_INTERFACE_MESSAGE property. Failures are logged and reach
 * SAP as an AbapException with key ROUTE_EXCEPTION.
 */
package com.evvirio.eai.server.component.sap.rfcserver;

import com.google.gson.Gson;
import com.sap.conn.jco.AbapClassException;
import com.sap.conn.jco.AbapException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.server.DefaultServerHandlerFactory;
import com.sap.conn.jco.server.JCoServer;
import com.sap.conn.jco.server.JCoServerContext;
import com.sap.conn.jco.server.JCoServerContextInfo;
import com.sap.conn.jco.server.JCoServerErrorListener;
import com.sap.conn.jco.server.JCoServerExceptionListener;
import com.sap.conn.jco.server.JCoServerFactory;
import com.sap.conn.jco.server.JCoServerFunctionHandler;
import com.sap.conn.jco.server.JCoServerState;
import com.sap.conn.jco.server.JCoServerStateChangedListener;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.sap.rfcserver.util.SapRfcServerHelper;
import com.evvirio.eai.server.component.util.ComponentCommonUtils;
import com.evvirio.eai.server.component.util.SapUtils;
import com.evvirio.eai.server.service.processor.GeneralLoggingProcessor;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.camel.Exchange;
import org.apache.camel.ExchangePattern;
import org.apache.camel.Message;
import org.apache.camel.Processor;
import org.apache.commons.collections4.map.HashedMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapRfcServerConsumer extends SapRfcServerBaseConsumer implements
		JCoServerFunctionHandler, JCoServerErrorListener, JCoServerExceptionListener, JCoServerStateChangedListener  {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcServerConsumer.class);

	private SapRfcServerEndpoint endpoint;

	/**
	 * Set in doService and possibly shared with consumers of other functions that use the same
	 * server name; doStop reads its handler factory, so doService must have succeeded first.
	 */
	private JCoServer jcoServer = null; 


	/**
	 * Registration and server start happen here at construction, not in doStart, so the listener
	 * is live as soon as Camel creates the consumer; a failure in doService propagates and no
	 * consumer is created.
	 */
	public SapRfcServerConsumer(SapRfcServerEndpoint endpoint, Processor processor) throws Exception{
		super(endpoint, processor);
		this.endpoint = endpoint;

		// Start SapServerConsumer
		try {
			doService();
		} catch(Exception e) {
			throw e;
		}
	}

	@Override
	public SapRfcServerEndpoint getEndpoint() {
		return (SapRfcServerEndpoint) super.getEndpoint();
	}

	@Override
	protected void doStart() throws Exception {
		super.doStart();
	}

	/**
	 * Route stop: this consumer's handler is removed, so a stopped route takes no more SAP calls.
	 * Camel creates a new consumer, which registers again, when the route starts again. A handler
	 * that a newer consumer registered for the same function is kept, and so is the server, which
	 * other functions may share.
	 */
	@Override
	protected void doStop() throws Exception {
		DefaultServerHandlerFactory.FunctionHandlerFactory funcFactory = (DefaultServerHandlerFactory.FunctionHandlerFactory) jcoServer.getCallHandlerFactory();
		// The handler is looked up by function name alone, with a null server context, and
		// compared by identity.
		if (funcFactory.getCallHandler(null, endpoint.getFunctionName()) == this) {
			funcFactory.removeHandler(endpoint.getFunctionName());
		}
		super.doStop();
	}

	@Override
	public void handleRequest(JCoServerContext serverContext, JCoFunction jcoFunction) throws AbapException, AbapClassException {
		try {
			LOG.debug("======================================================================");
			LOG.debug("## SAP RFC Listener Component [{}] Request Call !! ",   jcoFunction.getName());
			LOG.debug("======================================================================");

			// Create exchange instance.
			Exchange exchange = getEndpoint().createExchange(ExchangePattern.InOut);

			// set Properties
			InterfaceResponseMessage interfaceMessage = new InterfaceResponseMessage(null);
			// Each call gets a fresh tracking ID and start time; the result starts as S with an
			// empty failure message and is changed to E only on the copies made in the error
			// paths.
			interfaceMessage.setIfTrackingId(UUID.randomUUID().toString());
			interfaceMessage.setStart_tm(System.currentTimeMillis());     // 시작시간 초기화
			interfaceMessage.setIfResult("S");
			interfaceMessage.setIfFailMsg("");
			interfaceMessage.setBody(new HashedMap());

			// Request 메시지 -> InterfaceMessage로 변환하기
			try {
				// Request body shape: {"import": {parameter name to value}, "table": {table name
				// to rows}}, filled by SapUtils from the function's import parameters and tables.
				Map<String, Object> requestBodyMap = new HashedMap();

				// import Parameter 맵으로 만들기
				Map<String, Object> importMap = new HashedMap();
				Map<String, Object> tableMap = new HashedMap();
				SapUtils.getImportParams(jcoFunction, importMap);
				SapUtils.getTableDataList(jcoFunction, tableMap);

				requestBodyMap.put("import", importMap);
				requestBodyMap.put("table", tableMap);

				interfaceMessage.setBody(requestBodyMap);

				// A JSON snapshot of the request as received, kept as a property apart from the
				// body the route works on.
				exchange.setProperty("ORIGINAL_REQUEST_MSG", new Gson().toJson(requestBodyMap));
				// Whether and how the request is logged is decided from the endpoint's
				// loggingMethod code by ComponentCommonUtils.
				if (ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomRequestLogMessage( exchange
							                                        , requestBodyMap
							                                        , ComponentCommonUtils.isRequestLoggingAdd(
							                                        		endpoint.getLoggingMethod()));
				}

				// Set before header mapping and routing; error paths overwrite it with an E copy
				// and the success path with the route's reply.
				exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", interfaceMessage);

				// XConnector 라우팅하기 위한 Header 정보 setting
				int systemNo = Double.valueOf(CommonUtils.strNvl(endpoint.getSystemNo(), "1000000")).intValue();
				SapRfcServerHelper.customHeaderMapping(exchange, interfaceMessage, systemNo);

			}catch(Exception e) {
				// Every error path takes the same steps: copy the message with result E, the
				// failure text and zero duration, log the response without a body if loggingMethod
				// asks for it, store the copy in PROCESSING_INTERFACE_MESSAGE, run the final
				// general logging, then throw.
				InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(interfaceMessage);
				responseMessage.setIfResult("E");
				responseMessage.setIfFailMsg("[X-Connector] - SAP RFC Listener Error >> "+ e.getMessage());
				responseMessage.setDuration(0L);

				// Exception 발생시 Response Logging
				if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String, Object>)null
																	, ComponentCommonUtils.isResponseLoggingAdd(
							                                        		endpoint.getLoggingMethod()));
				}
				exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);

				// _GENERAL_Logging 하기 (DEBUG/EXCEPTION)
				GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
				logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));
				// This EvviRioEaiServerException is caught by the outer handler and rethrown to
				// SAP as ROUTE_EXCEPTION with this message.
				throw new EvviRioEaiServerException("Fail to convert request to InterfaceMessage", EvviRioEaiServerException.SAP_FUNCTION_LISTEN_DATA_FAILED);
			}

			LOG.debug("======================================================================");
			LOG.debug("## SAP RFC function [{}] Request message => {} ", jcoFunction.getName(), endpoint.isVerbose() ? interfaceMessage.getBody() : "");
			LOG.debug("======================================================================");

			try {
				Message message = exchange.getIn();
				// The route receives the InterfaceResponseMessage itself as the In body, not the
				// raw map.
				message.setBody(interfaceMessage);

				// Runs the route on the calling JCo thread; exceptions thrown out of process are
				// handled in this catch, and exceptions the route records on the exchange are
				// handled below.
				getProcessor().process(exchange);
			} catch(Exception e) {
				InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(interfaceMessage);
				responseMessage.setIfResult("E");
				responseMessage.setIfFailMsg("[X-Connector] - SAP RFC Listener Error >> "+ e.getMessage());
				responseMessage.setDuration(0L);

				// Exception 발생시 Response Logging
				if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String, Object>)null
							, ComponentCommonUtils.isResponseLoggingAdd(
	                                        		endpoint.getLoggingMethod()));
				}
				exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);

				// _GENERAL_Logging 하기 (DEBUG/EXCEPTION)
				GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
				logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));

				throw new AbapException("ROUTE_EXCEPTION", e.getMessage());
			}

			// Get exceptions.
			if (exchange.getException() != null) {
				// 다시 공통으로 돌아 오기 때문에 exception을 여기에서 발생 시키도록 한다.
				InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(interfaceMessage);
				// Reached when the route returned normally but recorded an exception on the
				// exchange; the result is marked E the same way as a thrown failure.
				responseMessage.setIfResult("E");
				responseMessage.setIfFailMsg("[X-Connector] - SAP RFC Listener Error >> "+ exchange.getException().getMessage());
				responseMessage.setDuration(0L);

				// Exception 발생시 Response Logging
				if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String, Object>)null
							, ComponentCommonUtils.isResponseLoggingAdd(
	                                        		endpoint.getLoggingMethod()));
				}
				exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);

				// _GENERAL_Logging 하기 (DEBUG/EXCEPTION)
				GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
				logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));

				throw new AbapException("ROUTE_EXCEPTION", exchange.getException().getMessage());
			}

			// response처리
			Message message = null;
			// The reply may be on Out or on In, and Out wins when present; either way the body is
			// converted to InterfaceResponseMessage by Camel's type conversion.
			if (exchange.hasOut()) {
				message = exchange.getOut();
			} else {
				message = exchange.getIn();
			}
			InterfaceResponseMessage interfaceResponseMessage = message.getBody(InterfaceResponseMessage.class);

			LOG.debug("------------------------ SET Output -----------------------");
			LOG.debug("InterfaceResponseMessage body = {}", interfaceResponseMessage.getBody());

			// Message Body를 SAP 형식으로 변환하기
			try {
				// Export parameters are set from the whole reply body map; table data is written
				// separately in the next step.
				SapUtils.setExportParams(jcoFunction, interfaceResponseMessage.getBody());
			} catch(Exception e) {

				InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(interfaceMessage);
				responseMessage.setIfResult("E");
				responseMessage.setIfFailMsg("[X-Connector] - SAP RFC Listener Error >> "+ e.getMessage());
				responseMessage.setDuration(0L);

				// Exception 발생시 Response Logging
				if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String, Object>)null
							, ComponentCommonUtils.isResponseLoggingAdd(
	                                        		endpoint.getLoggingMethod()));
				}
				exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);

				// _GENERAL_Logging 하기 (DEBUG/EXCEPTION)
				GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
				logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));

				throw new AbapException("ROUTE_EXCEPTION", e.getMessage());
			}

			// table정보 가지고 오기
			try {
				// table정보를 InterfaceResponseMessage에서 가지고 오기
				Map<String, Object> tableDataMap = (Map<String, Object>)interfaceResponseMessage.getBody().get("table");
				// A reply without a "table" entry skips this step; each entry's key names a
				// function table and its value holds the rows for it.
				if(tableDataMap != null) {
					Iterator<String> table_iter = tableDataMap.keySet().iterator();
					while( table_iter.hasNext() ) {
						String tableName = table_iter.next();
						Object tableData = tableDataMap.get(tableName);
						// A false result for any table stops the loop, so later tables are not
						// written and SAP receives ROUTE_EXCEPTION whose message names that table.
						boolean result = SapUtils.setTableDataList(jcoFunction, tableData, tableName);
						if(!result) {
							InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(interfaceMessage);
							responseMessage.setIfResult("E");
							responseMessage.setIfFailMsg("[X-Connector]" + String.format(" - SAP RFC Listener Error >> [%s] Table에 데이터를 넣는데 실패하였습니다.", tableName));
							responseMessage.setDuration(0L);

							// Exception 발생시 Response Logging
							if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
								ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String, Object>)null
										, ComponentCommonUtils.isResponseLoggingAdd(
		                                        		endpoint.getLoggingMethod()));
							}
							exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);

							// _GENERAL_Logging 하기 (DEBUG/EXCEPTION)
							GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
							logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));

							throw new AbapException("ROUTE_EXCEPTION", String.format("[%s] Table에 데이터를 넣는데 실패하였습니다.", tableName));
						}
					}
				}
			}catch(Exception e) {

				InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(interfaceMessage);
				responseMessage.setIfResult("E");
				responseMessage.setIfFailMsg("[X-Connector] - SAP RFC Listener Error >> "+ e.getMessage());
				responseMessage.setDuration(0L);

				// Exception 발생시 Response Logging
				if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map<String, Object>)null
							, ComponentCommonUtils.isResponseLoggingAdd(
	                                        		endpoint.getLoggingMethod()));
				}
				exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);

				// _GENERAL_Logging 하기 (DEBUG/EXCEPTION)
				GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
				logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));

				throw new AbapException("ROUTE_EXCEPTION", e.getMessage());
			}


			// ## Response Logging
			if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
				// Success path: the reply body is logged with the response, and the reply replaces
				// the request in PROCESSING_INTERFACE_MESSAGE.
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, interfaceResponseMessage.getBody()
						, ComponentCommonUtils.isResponseLoggingAdd(
                                        		endpoint.getLoggingMethod()));
			}
			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", interfaceResponseMessage);

			LOG.debug("------------------------ {} Finished!! -----------------------", jcoFunction.getName());

		} catch (Exception e) {
			// Catches everything above, including the AbapExceptions thrown by the inner error
			// paths, and throws a new AbapException with the ROUTE_EXCEPTION key and the same
			// message, so SAP sees one kind of error whatever step failed.
			LOG.error("[SapRfcServerConsumer] >> handleRequest :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new AbapException("ROUTE_EXCEPTION", e.getMessage());
		}
	}

	@Override
	public void serverStateChangeOccurred(JCoServer server, JCoServerState oldState, JCoServerState newState) {
		// Only logs the transition; no state leads to a restart or a new registration.
		LOG.info("Server state changed from :: " + oldState.toString() + " to :: " + newState.toString() + " , program ID = " + server.getProgramID());
		if(newState.equals(JCoServerState.ALIVE)){
			LOG.info("Server ( program ID '" + server.getProgramID() + "' ) is running");
		}

		if(newState.equals(JCoServerState.STOPPED)) {
			LOG.info("############################################");
			LOG.info(" ServerState STOPPED :: " + "SAP Server Stopped!");
			LOG.info("############################################");
		}	
	}

	@Override
	public void serverExceptionOccurred(JCoServer server, String connectionId, JCoServerContextInfo svrCtx, Exception exception) {
		// Only logged; nothing here retries the failed call.
		LOG.error("SAP Server Exception occured on " + server.getProgramID() + ", connection ID = " + connectionId, exception);
	}

	@Override
	public void serverErrorOccurred(JCoServer server, String connectionId, JCoServerContextInfo svrCtx, Error err) {
		LOG.error("Error occured on " + server.getProgramID() + " connection ID = " + connectionId, err);
	}

	public void doService() throws Exception  {
		try {
			// JCoServerFactory resolves the name through JCo's server data, which the endpoint's
			// setKind writes as a file with this name and the suffix jcoServer; getServer throws
			// if the name cannot be resolved.
			jcoServer = JCoServerFactory.getServer(endpoint.getSapListenerServerName());
			DefaultServerHandlerFactory.FunctionHandlerFactory funcFactory = null;
			
			// Reusing the server's existing factory keeps the handlers that other consumers
			// registered on the same server; a new factory is made only when the server has none.
			if(jcoServer.getCallHandlerFactory() != null) {
				funcFactory = (DefaultServerHandlerFactory.FunctionHandlerFactory) jcoServer.getCallHandlerFactory();
			} else {
				funcFactory = new DefaultServerHandlerFactory.FunctionHandlerFactory();
			}

			// Drops any earlier handler for this function; errors from the removal are ignored so
			// that registration still goes ahead.
			try {
				funcFactory.removeHandler(endpoint.getFunctionName());
			} catch(Exception e) {
			}

			funcFactory.registerHandler(endpoint.getFunctionName(), SapRfcServerConsumer.this);
			// Needed when the factory was just created; otherwise the server gets the same object
			// again.
			jcoServer.setCallHandlerFactory(funcFactory);

			// Listeners are added and the server started only when it is neither ALIVE nor
			// STARTED, so on a shared server only the consumer that starts it gets the state,
			// error and exception events, and later consumers just add their handlers.
			if(! (jcoServer.getState() == JCoServerState.ALIVE || jcoServer.getState() == JCoServerState.STARTED) ){
				jcoServer.addServerErrorListener(this);
				jcoServer.addServerExceptionListener(this);
				jcoServer.addServerStateChangedListener(this);
				jcoServer.start();
			}

			LOG.info("------------------------------------------------------------------------");
			LOG.info("[SapRfcServerConsumer] >> SAP RFC Function [{}] Listener Started ... ", endpoint.getFunctionName());
			LOG.info("------------------------------------------------------------------------");

			
		} catch (Exception e) {
			// The stack trace is logged and the exception rethrown so that the constructor fails.
			LOG.error("[SapRfcServerConsumer] >> serve() :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
}
