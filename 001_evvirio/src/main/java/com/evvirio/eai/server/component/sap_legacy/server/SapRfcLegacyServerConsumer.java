/*
 * Receives RFC calls from SAP through a JCo server and runs each one through a Camel route. The
 * constructor finds the JCo server by the endpoint's derived name and registers this object as the
 * handler for one function name in that server's shared handler factory. It starts the server only
 * if the server is not already ALIVE or STARTED. For each call, handleRequest turns the parameters
 * into XML, sends it through the route as InOut, and writes the export and table parameters back
 * from the reply. doStop removes the handler only while it is still this object's.
 */
package com.evvirio.eai.server.component.sap_legacy.server;

import com.google.gson.Gson;
import com.sap.conn.jco.AbapClassException;
import com.sap.conn.jco.AbapException;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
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
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.component.util.SapUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.util.Iterator;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.ExchangePattern;
import org.apache.camel.Message;
import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultConsumer;
import org.apache.commons.collections4.map.HashedMap;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance is both the handler for a single function name and the error, exception and state
 * listener of the server, if this instance is the one that starts it.
 */
public class SapRfcLegacyServerConsumer extends DefaultConsumer implements JCoServerFunctionHandler, JCoServerErrorListener, JCoServerExceptionListener, JCoServerStateChangedListener {

	private static final Logger LOG = LoggerFactory.getLogger(SapRfcLegacyServerConsumer.class);

	/** component endpoint */
	private SapRfcLegacyServerEndpoint endpoint;
	
	/** jco listener server */
	private JCoServer jcoServer = null;
	
	/*
	 * 컨스트럭터
	 */
	public SapRfcLegacyServerConsumer(SapRfcLegacyServerEndpoint endpoint, Processor processor) throws Exception {
		super(endpoint, processor);
		this.endpoint = endpoint;
		
		try {
			// Registration and server start happen in the constructor, so SAP calls can reach
			// handleRequest as soon as the endpoint creates this consumer, before Camel starts it.
			doService();
		} catch (Exception e) {
			throw e;
		}
	}	

	/*
	 * Route stop: this consumer's handler is removed, so a stopped route takes no more SAP calls.
	 * Camel creates a new consumer, which registers again, when the route starts again. A handler
	 * that a newer consumer registered for the same function is kept, and so is the server, which
	 * other functions may share.
	 */
	@Override
	protected void doStop() throws Exception {
		DefaultServerHandlerFactory.FunctionHandlerFactory funcFactory = (DefaultServerHandlerFactory.FunctionHandlerFactory) jcoServer.getCallHandlerFactory();
		if (funcFactory.getCallHandler(null, this.endpoint.getFunctionName()) == this) {
			funcFactory.removeHandler(this.endpoint.getFunctionName());
		}
		super.doStop();
	}

	/*
	 * SAP 호출에 대한 응답
	 */
	@Override
	public void handleRequest(JCoServerContext serverContext, JCoFunction jcoFunction) throws AbapException, AbapClassException {
		try{
			LOG.debug("======================================================================");
			LOG.debug("## [SapRfcLegacyServerConsumer] SAP RFC Listener Component [{}] Request Call !! ", jcoFunction.getName());
			LOG.debug("======================================================================");
			
			// InOut, so the route's reply can be read back and turned into export and table
			// parameters.
			Exchange exchange = getEndpoint().createExchange(ExchangePattern.InOut);
			String exchangeBodyXmlString = "";
			
			try {
				/*
				 * JCO RFC parameter to Map
				 */
				Map<String, Object> requestBodyMap = new HashedMap();
				Map<String, Object> importMap = new HashedMap();
				Map<String, Object> tableMap = new HashedMap();		

				SapUtils.getImportParams(jcoFunction, importMap);

				SapUtils.getTableDataList(jcoFunction, tableMap);
				// Import parameters and table parameters share one map, so a table with the same
				// name as an import parameter replaces that entry here.
				importMap.putAll(tableMap);
				// Wrapping under the function name, e.g. {Z_FUNC: {...}}, makes the function name
				// the XML root element. The reply is read from the same key, so the route's reply
				// must keep that root.
				requestBodyMap.put(jcoFunction.getName(), importMap);

				/* JSON Map to XML Doc */
				exchangeBodyXmlString = WSDLSchemaService.convertMap2Xml(requestBodyMap,1);
				
			} catch (Exception e) {
				// The cause is not kept. Because this is not an AbapException, the outer catch
				// only logs it and handleRequest returns to SAP without an error.
				throw new Exception("Fail to convert request to InterfaceMessage");
			}
			
			LOG.debug("======================================================================");
			LOG.debug("## [SapRfcLegacyServerConsumer] SAP RFC function [{}] Request message => {} ", jcoFunction.getName(), exchangeBodyXmlString);
			LOG.debug("======================================================================");

			Message message;
			try {
				message = exchange.getIn();
				message.setBody(exchangeBodyXmlString);
				
				// processor를 통해 exchange를 체인의 다음 프로세서로 보냄 
				getProcessor().process(exchange);
				
			} catch (Exception e) {
				// Route failures become an ABAP exception, which the outer catch logs and passes
				// on to SAP.
				throw new AbapException("ROUTE_EXCEPTION", e.getMessage());
			}

			// A route failure that is recorded on the exchange instead of thrown becomes the same
			// ROUTE_EXCEPTION.
			if (exchange.getException() == null) {
				// The reply is the Out message when the route set one; otherwise it is the In
				// message, which the route may have changed in place.
				if (exchange.hasOut() == true) {
					message = exchange.getOut();
				}
				else
				{
					message = exchange.getIn();
				}
			}
			else
			{
				throw new AbapException("ROUTE_EXCEPTION",exchange.getException().getMessage());
			}
			
			    /*
				 * Output 값 설정
				 */
				try {
					// KEEP_STRINGS keeps a value such as 007 as the string "007" instead of the
					// number 7, so leading zeros in SAP fields survive the JSON step.
					JSONObject xmlJSONObj = XML.toJSONObject(message.getBody(String.class), XMLParserConfiguration.KEEP_STRINGS); 
					String xmlJSONObjString = xmlJSONObj.toString();
					// Gson yields nested maps, and lists wherever XML.toJSONObject met a repeated
					// element, such as several table rows.
					Map bodyMap = new Gson().fromJson(xmlJSONObjString, Map.class);
					// Takes the part under the function-name root; a reply with any other root
					// gives null here.
					Map dataPartMap = (Map) bodyMap.get(jcoFunction.getName());
					
					LOG.debug("------------------------ SET Output -----------------------");
					LOG.debug("InterfaceResponseMessage body = {}", message.getBody());
					
					try {
						SapUtils.setExportParams(jcoFunction, dataPartMap);
					}catch(Exception e ) {
						throw new AbapException("ROUTE_EXCEPTION",e.getMessage());
					}
					    
					/* output data */
					try {
						// A table is written back only when the reply has an entry with that
						// table's name; other tables are not written here.
						JCoParameterList tableParamList = jcoFunction.getTableParameterList();
						if ( tableParamList != null) {
							Iterator<JCoField> iter = tableParamList.iterator();
							
							// Lop all parameter
							while (iter.hasNext()) {
								JCoField field = iter.next();
								// The field's name is used as the key into the reply map.
								String strTableName = field.getName();
								
								if (dataPartMap.get(strTableName) != null) {
									boolean result = SapUtils.setTableDataList(jcoFunction, dataPartMap.get(strTableName), strTableName);

									// A false result is only logged, and handling goes on with the
									// next table.
									if (result) {				
										LOG.debug("[SapRfcLegacyServerConsumer] >> handleRequest >  SET Output :: {} Table insert success.", strTableName);
									} else {
										LOG.debug("[SapRfcLegacyServerConsumer] >> handleRequest >  SET Output :: {} Table에 데이터를 넣는데 실패하였습니다.", strTableName);
									}							
								}
							}
						}
					} catch (Exception e) {
						throw new AbapException("ROUTE_EXCEPTION",e.getMessage());
					}
				} catch (Exception e) {
					// Output errors are logged and returned to SAP as an ABAP exception.
					LOG.error("[SapRfcLegacyServerConsumer] >> handleRequest > Set Output Data Error! :: {}", CommonUtils.getPrintStackTrace(e));
					// An AbapException from the inner steps is rethrown as it is and other
					// exceptions are wrapped, so SAP gets one ROUTE_EXCEPTION that carries the
					// first message.
					throw (e instanceof AbapException) ? (AbapException) e : new AbapException("ROUTE_EXCEPTION", e.getMessage());
				}
		} catch (Exception e) {
			LOG.error("[SapRfcLegacyServerConsumer] >> handleRequest > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			// Only an AbapException reaches SAP; any other exception ends here after logging, and
			// the call returns normally.
			if (e instanceof AbapException) {
				throw (AbapException) e;
			}
		}
	}

	/*
	 * SAP RFC 리스너 설정 및 리스너 시작
	 */
	public void doService() throws Exception {
		try {
			// This is the name the endpoint derived in setKind and used to name its property file.
			this.jcoServer = JCoServerFactory.getServer(this.endpoint.getSapListenerServerName());

			// 핸들러팩토리를 참조하여 funcFactory 설정 
			DefaultServerHandlerFactory.FunctionHandlerFactory funcFactory = null;
			// Reusing the server's factory keeps the handlers that other consumers registered for
			// other functions on the same server.
			if(jcoServer.getCallHandlerFactory() != null) {
				funcFactory = (DefaultServerHandlerFactory.FunctionHandlerFactory) jcoServer.getCallHandlerFactory();
			} else {
				funcFactory = new DefaultServerHandlerFactory.FunctionHandlerFactory();
			}
			// 기존 funcFactory에 기록되어 있던 핸들러 제거 후 재등록 
			try {
				// Removing first lets a new consumer for the same function replace an older
				// consumer's handler; any exception from the removal is ignored.
				funcFactory.removeHandler(this.endpoint.getFunctionName());
			} catch (Exception e) {
				// Do nothing..
			}
			// funcFactory에 endpoint의 펑션네임을 참조하여 핸들러 등록하기 
			funcFactory.registerHandler(this.endpoint.getFunctionName(), this);
			jcoServer.setCallHandlerFactory(funcFactory);

			// Only the consumer that starts the server adds listeners, so a server shared by
			// several functions gets one set of listeners and is not started twice.
			if (jcoServer.getState() != JCoServerState.ALIVE && jcoServer.getState() != JCoServerState.STARTED) {
				jcoServer.addServerErrorListener(this);
				jcoServer.addServerExceptionListener(this);
				jcoServer.addServerStateChangedListener(this);

				this.jcoServer.start();
			}

			LOG.info("------------------------------------------------------------------------");
			LOG.info("[SapRfcLegacyServerConsumer] >> SAP RFC Function [{}] Listener Started ... ", this.endpoint.getFunctionName());
			LOG.info("------------------------------------------------------------------------");

		} catch (Exception e) {
			LOG.error(new StringBuilder("[SapRfcLegacyServerConsumer] >> serve() :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			// Rethrowing makes the constructor fail, and with it createConsumer for this endpoint.
			throw e;
		}
	}

	/*
	 * SAP 호출 ERROR listener
	 */
	@Override
	public void serverErrorOccurred(JCoServer server, String connectionId, JCoServerContextInfo svrCtx, Error err) {
		// The Error is passed as the throwable argument, so its stack trace is logged.
		LOG.error(new StringBuilder(" [SapRfcLegacyServerConsumer] Error occured on ").append(server.getProgramID()).append(" connection ID = ").append(connectionId).toString(), err);
	}

	/*
	 * SAP 호출 EXCEPTION listener
	 */
	@Override
	public void serverExceptionOccurred(JCoServer server, String connectionId, JCoServerContextInfo svrCtx, Exception exception) {
		LOG.error(new StringBuilder(" [SapRfcLegacyServerConsumer] SAP Server Exception occured on ").append(server.getProgramID()).append(", connection ID = ").append(connectionId).toString(), exception);
	}

	/*
	 * SAP 호출 state 변화에따 callback listener
	 */
	@Override
	public void serverStateChangeOccurred(JCoServer server, JCoServerState oldState, JCoServerState newState) {
		LOG.info(new StringBuilder("Server state changed from :: ").append(oldState.toString()).append(" to :: ").append(newState.toString()).append(" , program ID = ").append(server.getProgramID()).toString());
		// Only ALIVE and STOPPED get an extra log; every state change is already logged on the
		// line above.
		if (newState.equals(JCoServerState.ALIVE) == true) {
			LOG.info(new StringBuilder("Server ( program ID '").append(server.getProgramID()).append("' ) is running").toString());
		}
		if (newState.equals(JCoServerState.STOPPED) == true) {
			LOG.info("############################################");
			LOG.info(" [SapRfcLegacyServerConsumer] ServerState STOPPED :: SAP Server Stopped!");
			LOG.info("############################################");
		}
	}

}
