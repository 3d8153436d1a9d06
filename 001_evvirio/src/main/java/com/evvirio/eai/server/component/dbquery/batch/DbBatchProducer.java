/*
 * Moves rows from a source database to a target database in chunks, as a Camel producer where each
 * process call runs one step chosen by the endpoint kind. A polling call binds status P and a new
 * tracking ID per chunk into the source status update, and passes the ID list on in a header. Each
 * send call then pops one ID, selects that chunk and puts it in the body as a response message.
 * Receive maps the body, batch-inserts it into the target and writes S or E back to the source
 * rows carrying that ID. Multiselect does the polling, marking and selecting for several
 * '^||^'-separated queries in one call, and its body becomes a list of Camel messages.
 */
package com.evvirio.eai.server.component.dbquery.batch;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.util.ComponentCommonUtils;
import com.evvirio.eai.server.service.processor.GeneralLoggingProcessor;
import com.evvirio.eai.server.service.processor.ProcessorUtils;
import com.evvirio.eai.server.service.processor.system.ScheduleLogger;
import com.evvirio.eai.server.service.types.DBInfomationType;
import com.evvirio.eai.server.service.types.QueryStatementType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.camel.Exchange;
import org.apache.camel.Message;
import org.apache.camel.impl.DefaultMessage;
import org.apache.camel.impl.DefaultProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Camel producer that runs one DB batch step chosen by the endpoint kind: polling marks source
 * rows with tracking IDs, send reads one chunk per call, receive inserts into the target and
 * writes the result back to the source, and multiselect does polling plus send for several queries
 * in one pass. Headers such as infoMap, queryMap, TRACKING_ID_LIST, LOOPING_CONTINUE and
 * PROCESS_STOP carry state between these steps. Fields like strTrackingID and
 * transactionManager are overwritten on every call, so they only hold meaning within a single
 * process run; each call keeps its transaction status in a local variable.
 */
public class DbBatchProducer extends DefaultProducer{
	private static final Logger LOG = LoggerFactory.getLogger(DbBatchProducer.class);
	
	/**
	 * Supplies the source and target templates, the transaction managers, chunk size, table name,
	 * logging method and the verbose and transacted flags that every step reads.
	 */
	private DbBatchEndpoint		endpoint;

	/**
	 * Set from the endpoint at the start of each step, so it always points at the endpoint's
	 * current source template.
	 */
	private NamedParameterJdbcTemplate  source_npjt;
	private NamedParameterJdbcTemplate  target_npjt;
	private Map<QueryStatementType, String> queryMap;
	private Map<DBInfomationType, String>   infoMap;
	
	/**
	 * Polling overwrites this once per chunk, so after a polling call it holds the last chunk's
	 * ID. Send and multiselect set it to the chunk currently being read.
	 */
	private String strTrackingID = null;
	
	/**
	 * Replaced by endpoint.getChunkSize() in polling and multiselect, so the 1000 only holds until
	 * the first of those calls.
	 */
	private int chunkSize = 1000;
	
	// Transaction 적용을 위해...
	private DefaultTransactionDefinition paramTransactionDefinition = new DefaultTransactionDefinition(); 
	/**
	 * Set to the source manager in polling and multiselect and to the target manager in receive,
	 * just before a transaction is opened.
	 */
	private DataSourceTransactionManager transactionManager;
	
	public DbBatchProducer(DbBatchEndpoint endpoint) {
		super(endpoint);
		this.endpoint = endpoint;
	}
	

	/**
	 * Dispatches on the endpoint kind. Any exception that escapes a step is logged with its stack
	 * trace and rethrown to Camel. The multiselect case has no break, but it only falls into
	 * default, which does nothing.
	 */
	@Override
	public void process(Exchange exchange) throws Exception{
		
		try {
			DbBatchEndpoint.KIND kind = endpoint.getKind();

				
			switch(kind) {
				case polling:
					processPOLLING(exchange);
					break;
				case send:
					processSEND(exchange);
					break;
				case receive:
					processRECEIVE(exchange);
					break;
				case multiselect:
					processMULTISELECT(exchange);
				default:
					break;
			} // switch 
		}catch (Exception e) {
			
			LOG.error(
					new StringBuilder("[DbBatchProducer] >> process :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			
			throw e;
		}

	} // End public void process
	
	/**
	 * Runs the polling query, and if it returns rows, runs the status update once per chunk, each
	 * time with a new tracking ID. It then leaves TRACKING_ID_LIST, infoMap, queryMap and
	 * SELECT_KEY headers for the send steps. On no rows or on any error it sets PROCESS_STOP true
	 * and returns without throwing.
	 */
	private void processPOLLING(Exchange exchange) throws Exception{
		TransactionStatus status = null;
		// Polling 쿼리 : Source , 상태업데이트 쿼리 : Source
		try {
			List<Map<String, Object>> pkValList = null;
			
			source_npjt = endpoint.getSourceNpjt(); // Polling Source
			
			// Schedule 사용
			infoMap  = (Map<DBInfomationType, String>) exchange.getIn().getHeader("infoMap", Map.class);
			// Both maps come from headers set before this producer runs. A missing POLLING or
			// STATUS_UPDATE entry fails with a NullPointerException at toString, which lands in
			// the outer catch.
			queryMap = (Map<QueryStatementType, String>)exchange.getIn().getHeader("queryMap", Map.class);
			
			chunkSize = endpoint.getChunkSize();
			
			// Step 1. Tracking ID 생성
			strTrackingID = CommonUtils.getGlobalUId();
			// This header keeps the first ID generated here. The chunk loop below generates fresh
			// IDs, so this value is not among those in TRACKING_ID_LIST. It is what the no-data
			// response reports.
			exchange.getIn().setHeader("TRACKING_ID", strTrackingID); // Send 에 넘겨줌.
			
			String pollingQuery = queryMap.get(QueryStatementType.POLLING).toString();
			String statusUpdateQuery= queryMap.get(QueryStatementType.STATUS_UPDATE).toString();
			
			
			// Step * Polling 쿼리 실행 결과를 리스트로 받아옴

			if(ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())) {
				// No rows have been read yet, so request logging gets a null payload.
				ComponentCommonUtils.makeCustomRequestLogMessage(exchange, (Map)null, ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
			}
			
			// The polling query runs without parameters, and the number of rows it returns decides
			// how many chunks follow.
			pkValList = source_npjt.queryForList(pollingQuery, (Map)null);
			
			if(endpoint.isVerbose()) LOG.info("");
			if(endpoint.isVerbose()) LOG.info("+-[ ( Source ) DB Batch Polling ]---------------------------------");
			if(endpoint.isVerbose()) LOG.info("+ 트래킹 아이디 : "+strTrackingID);

			// With no rows, the step ends the loop (LOOPING_CONTINUE false), stops the route
			// (PROCESS_STOP true), records schedule history, and still reports result S with a
			// count of 0.
			if (pkValList==null || pkValList.size() <= 0) {
				if(endpoint.isVerbose()) LOG.info("+ 데이터 수량       : 0 ");
				if(endpoint.isVerbose()) LOG.info("+ 처리 상태         : 데이터 없음");
				
				exchange.getIn().setHeader("LOOPING_CONTINUE", false);
				
				// [Standard 모듈]
				exchange.getIn().setHeader("PROCESS_STOP", true);
				
				// -------------------------------------------------
				// Scheduling 이력 등록
				// -------------------------------------------------
				new ScheduleLogger().loggingScheduleHistory(exchange);
				// -------------------------------------------------
				
				// POLLING 결과가 없을 때도 Response Result는 S로 설정
				InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));

				// The response is built from whatever InterfaceMessage the body converts to,
				// stamped with the current time and the single tracking ID.
				responseMessage.setIfTotCnt(0);
				responseMessage.setIfResult("S");
				responseMessage.setStart_tm((new Date()).getTime());
				responseMessage.setIfTrackingId(strTrackingID);
				
				if(responseMessage != null) { exchange.getIn().setBody(responseMessage); }
				exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
				
				if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap(), ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
				}
				
				return;
				
			} else {
				int dataSize = pkValList.size();
				if(endpoint.isVerbose()) LOG.info("+ 데이터 수량       : "+dataSize);
				if(endpoint.isVerbose()) LOG.info("+ 처리 상태         : 데이터 발생");

				
				//----------------------------------------------------------
				// Mapping 컨트롤
				//----------------------------------------------------------
				LinkedList<String> mappingRuleList = new LinkedList<String>();
				// Mapping rules are optional here. Without a mappingRule header the body is passed
				// on unmapped.
				if(exchange.getIn().getHeader("mappingRule") != null) {
					mappingRuleList.addAll((List<String>)exchange.getIn().getHeader("mappingRule", List.class));
				}
				
				InterfaceMessage interfaceMessage = exchange.getIn().getBody(InterfaceMessage.class);

				if(interfaceMessage != null) { exchange.getIn().setBody(interfaceMessage); }
				
				// Step 4. Request Mapping
				if(mappingRuleList.size() > 0) {
					String spec_yml = (String) exchange.getIn().getHeader("specYaml", String.class);

					// SPEC에 정의한 쿼리명&테이블명 추출
					Map<String, Object> tableSpecMap = CommonUtils.parseYamlSpec(spec_yml);
					
					// Maps the incoming message according to the spec parsed from the specYaml
					// header, and only when at least one rule exists.
					ProcessorUtils.doRequestMapping(interfaceMessage, tableSpecMap, mappingRuleList, endpoint.isVerbose());
					
					exchange.getIn().setBody(interfaceMessage);
				}
				//----------------------------------------------------------
				
				// Transaction 모드면... Source TM을 생성한다.
				if(endpoint.isTransacted()) {
					// In transacted mode every chunk update below runs in one source transaction,
					// so a failure in any chunk rolls back all of them.
					transactionManager = endpoint.getSourceTransactionManager();
					status = transactionManager.getTransaction( paramTransactionDefinition);
				}
				
				// 데이터 수량을 chunkSize 단위로 나누어, 단위마다 새 Tracking ID로 상태 업데이트한다.
				//----------------------------------------------------------------------------------------
				String txDT = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
				// Rounds the row count up to whole chunks, for example 2500 rows with chunkSize
				// 1000 gives 2 + 1 = 3 iterations. The update query itself decides which rows each
				// call marks; the loop only decides how many calls run and how many IDs are made.
				int iterateNum = (dataSize / chunkSize) + ((dataSize % chunkSize)>0?1:0);
				
				List<String> trackingIdList = new ArrayList<String>();
				
				try {
					List<Map<String, Object>> paramList = new ArrayList<Map<String,Object>>();
					
					for(int i=0; i<iterateNum; i++) {
						// Each chunk gets its own ID, which is bound as COLUMN_TXID together with
						// status P, so each later send call can select exactly the rows stamped
						// with one ID.
						strTrackingID = CommonUtils.getGlobalUId(); // Polling Tracking Uniq ID
						trackingIdList.add(strTrackingID);
					
						Map<String, Object> paramMap = new HashMap<String, Object>();
						paramMap.put(DBInfomationType.COLUMN_TXID.toString(), strTrackingID);
						paramMap.put(DBInfomationType.COLUMN_STATUS.toString(), "P");
						// The time and error columns are bound only when infoMap names a column
						// for them. The time uses the 14-digit yyyyMMddHHmmss form.
						if(infoMap.get(DBInfomationType.COLUMN_TIME) != null)
							paramMap.put(DBInfomationType.COLUMN_TIME.toString(), txDT);
						if(infoMap.get(DBInfomationType.COLUMN_ERR_MSG) != null)
							paramMap.put(DBInfomationType.COLUMN_ERR_MSG.toString(), "");
						
						paramList.add(paramMap);
						
						int updateResult = source_npjt.update(statusUpdateQuery, paramMap);
						
						// An update that touches no rows counts as a failure and jumps to the
						// catch below, which rolls back in transacted mode. Without a transaction,
						// chunks already updated stay marked.
						if(updateResult < 1) {
							System.out.println("== Update Result :: "+updateResult);
							throw new RuntimeException("## DBBatch Update Runtime Error :: Update Size = 0");
						}
					}
					
					// The commit happens only after every chunk's update has succeeded.
					if(endpoint.isTransacted()) {
						transactionManager.commit(status);
					}
				}catch(Exception e) {
					e.printStackTrace();
					LOG.error("[DbBatchProducer] >> processPOLLING > Error! :: {}", CommonUtils.getPrintStackTrace(e));
					
					// After the rollback, PROCESS_STOP is set and the method returns.
					// LOOPING_CONTINUE and the body are left as they were, and the finally block
					// still releases the source connection.
					if(endpoint.isTransacted()) {
						transactionManager.rollback(status); 
					}
					
					exchange.getIn().setHeader("PROCESS_STOP", true);
					
					return;
				}
				
				// The send step consumes this list one ID per call, so its size is the number of
				// send iterations.
				exchange.getIn().setHeader("TRACKING_ID_LIST", trackingIdList);
				
				exchange.getIn().setHeader("infoMap", infoMap);
				exchange.getIn().setHeader("queryMap", queryMap);

				// SELECT_KEY is copied from the interface_id header.
				exchange.getIn().setHeader("SELECT_KEY", exchange.getIn().getHeader("interface_id"));
				
				exchange.getIn().setBody(exchange.getIn().getBody()); // 기존 데이터 설정

				exchange.getIn().setHeader("PROCESS_STOP", false);
			} // if - else 

		}catch(Exception e) {
			// Handles failures outside the chunk loop, such as missing headers or query entries.
			// It stops the loop, builds an E response, sends final logging and returns instead of
			// throwing.
			LOG.error(new StringBuilder("[DbBatchProducer] >> processPOLLING :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			
			// This mean, Exception handling (Error stop mode).
			exchange.getIn().setHeader("LOOPING_CONTINUE", false);
			exchange.getIn().setHeader("PROCESS_STOP", true);
			
			InterfaceResponseMessage interfaceResponseMessage = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));
			// The route id is split at its last underscore, for example "IF001_1" gives id "IF001"
			// and version "1". A route id without an underscore would make substring throw from
			// inside this catch.
			String ifId_Ver = exchange.getUnitOfWork().getRouteContext().getRoute().getId();
			String ifId = ifId_Ver.substring(0, ifId_Ver.lastIndexOf("_")); 
			String ifVer= ifId_Ver.substring(ifId_Ver.lastIndexOf("_") + 1);
			
			// A tracking ID and timestamp are filled in only if the incoming message lacks them,
			// so the error response always carries both.
			if(interfaceResponseMessage.getIfTrackingId() == null || interfaceResponseMessage.getIfTrackingId().isEmpty()) {
				interfaceResponseMessage.setIfTrackingId(UUID.randomUUID().toString());
			}
			if(interfaceResponseMessage.getIfDateTime() == null || interfaceResponseMessage.getIfDateTime().isEmpty()) {
				interfaceResponseMessage.setIfDateTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			}
			interfaceResponseMessage.setIfId(ifId);
			interfaceResponseMessage.setIfVer(ifVer);
			
			interfaceResponseMessage.setIfResult("E");
			interfaceResponseMessage.setIfFailMsg(e.getMessage());
			exchange.getIn().setBody(interfaceResponseMessage);
			
			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", interfaceResponseMessage);

			// 로깅 전송
			GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
			// Final logging runs here because the route is stopped and no later step will log this
			// run.
			logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));
			
			// [Standard 모듈]
			exchange.getIn().setHeader("PROCESS_STOP", true);
			return;
		}finally {
			// Poll 을 위해 가져온 Source DB Connection을 Release 한다.
			DataSourceUtils.releaseConnection(source_npjt.getJdbcTemplate().getDataSource().getConnection(), source_npjt.getJdbcTemplate().getDataSource());
		}
	} // processPOLLING
	
	/**
	 * Reads one chunk per call. It pops the first ID from TRACKING_ID_LIST, selects the rows
	 * stamped with it, and replaces the body with an S response whose payload maps the endpoint
	 * table name to those rows. On a select error it builds an E response and stops the loop.
	 */
	private void processSEND(Exchange exchange) throws Exception{
		InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));
		// Read before the try, so a missing interface_id header throws a NullPointerException
		// straight to process. The value must contain "_v", for example "IF001_v1" splits into
		// "IF001" and "v1".
		String ifId = exchange.getIn().getHeader("interface_id").toString();

		try {
			source_npjt = endpoint.getSourceNpjt();
			
			infoMap  = (Map<DBInfomationType, String>) exchange.getIn().getHeader("infoMap", Map.class);
			queryMap = (Map<QueryStatementType, String>) exchange.getIn().getHeader("queryMap", Map.class);
			
			List<String> trackingIdList = (List<String>)exchange.getIn().getHeader("TRACKING_ID_LIST", List.class);
			
			// An empty or missing list means every chunk has been sent, so the loop ends here
			// without touching the body.
			if(trackingIdList == null || trackingIdList.size() < 1) {
				exchange.getIn().setHeader("LOOPING_CONTINUE", false);
				exchange.getIn().setHeader("PROCESS_STOP", true);
				return;
			}
			
			// remove(0) shortens the list object taken from the header. The shortened list is also
			// written back below.
			strTrackingID = trackingIdList.remove(0);
			
			String selectDataQuery = queryMap.get(QueryStatementType.SELECT_DATA).toString();
			
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.clear();
			paramMap.put(DBInfomationType.COLUMN_TXID.toString(), strTrackingID);
			
			// SELECT_DATA must bind :COLUMN_TXID, since this is the only parameter supplied.
			List<Map<String, Object>> dataMapList = source_npjt.queryForList(selectDataQuery, paramMap);
			
			if(endpoint.isVerbose()) LOG.info("+----------------------------------------------------------------");
			if(endpoint.isVerbose()) LOG.info("+ 데이터 전송");
			if(endpoint.isVerbose()) LOG.info("+ 데이터 수량       : "+dataMapList.size());
			if(endpoint.isVerbose()) LOG.info("+ 처리 상태       : 데이터 송신");
			if(endpoint.isVerbose()) LOG.info("+----------------------------------------------------------------");

			// Any header map carried by the incoming InterfaceMessage is copied onto the response
			// so it survives the body replacement.
			Map<String, Object> headers = null;
			
			if(exchange.getIn().getBody() != null) {
				InterfaceMessage interfaceMessage_send = exchange.getIn().getBody(InterfaceMessage.class);
				headers = interfaceMessage_send.getHeader();
			}
			
			if(headers != null ) { responseMessage.setHeader(headers); }
			
			// Everything before the last "_v" becomes the interface id, and everything after the
			// underscore becomes the version, for example "IF001_v1" gives "IF001" and "v1".
			responseMessage.setIfId(ifId.substring(0, ifId.lastIndexOf("_v")));
			responseMessage.setIfVer(ifId.substring(ifId.lastIndexOf("_v")+1));
			responseMessage.setIfTrackingId(strTrackingID);
			// Send stamps a random UUID as the route id, while multiselect uses the interface id
			// instead.
			responseMessage.setIfRouteId(UUID.randomUUID().toString());
			responseMessage.setIfDateTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			responseMessage.setIfTotCnt(dataMapList.size());
			responseMessage.setStart_tm(System.currentTimeMillis());
			responseMessage.setIfFailMsg("");
			responseMessage.setIfResult("S");
			
			Map<String, Object> payloadMap = new HashMap<String, Object>();
			// The rows go into the payload under the endpoint's table name.
			payloadMap.put(endpoint.getTableName(), dataMapList);
			responseMessage.setPayload(payloadMap);
			
			// -------------------------------------------------------------
			exchange.getIn().setHeader("LOOPING_CONTINUE", true);
			exchange.getIn().setHeader("PROCESS_STOP", false);

			exchange.getIn().setHeader("infoMap", infoMap);
			exchange.getIn().setHeader("queryMap", queryMap);
			exchange.getIn().setHeader("TRACKING_ID_LIST", trackingIdList);
			exchange.getIn().setHeader("TRACKING_ID", strTrackingID);
			exchange.getIn().setHeader("SELECT_KEY", ifId);

			exchange.getIn().setBody(responseMessage);
			
			if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, payloadMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}
			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
		}catch(Exception e) {
			LOG.error(new StringBuilder("[DbBatchProducer] >> processSEND :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			
			// The error response repeats the header copy and id split from the success path. If
			// those fail here too, the exception escapes from the catch to process.
			Map<String, Object> headers = null;
			if(exchange.getIn().getBody() != null) {
				headers = exchange.getIn().getBody(InterfaceMessage.class).getHeader();
			}
			if(headers != null ) { responseMessage.setHeader(headers); }
			
			responseMessage.setIfId(ifId.substring(0, ifId.lastIndexOf("_v")));
			responseMessage.setIfVer(ifId.substring(ifId.lastIndexOf("_v")+1));

			responseMessage.setIfTrackingId(strTrackingID);
			responseMessage.setIfRouteId(UUID.randomUUID().toString());
			responseMessage.setIfDateTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			responseMessage.setIfTotCnt(0);

			responseMessage.setStart_tm(System.currentTimeMillis());

			// An error response has a count of 0 and an empty payload, and it sets PROCESS_STOP to
			// end the loop.
			responseMessage.setIfFailMsg("[X-Connector] - Data Select 오류 발생 >> "+e.getMessage());
			responseMessage.setIfResult("E");
			
			Map<String, Object> payloadMap = new HashMap<String, Object>();
			responseMessage.setPayload(payloadMap);
			
			exchange.getIn().setHeader("LOOPING_CONTINUE", false);
			exchange.getIn().setHeader("PROCESS_STOP", true);
			
			if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
				ComponentCommonUtils.makeCustomResponseLogMessage(exchange, payloadMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
			}
			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
			
			return;
		}finally {
			// 가져온 Source DB Connection을 Release 한다.
			DataSourceUtils.releaseConnection(source_npjt.getJdbcTemplate().getDataSource().getConnection(), source_npjt.getJdbcTemplate().getDataSource());
		}		
	} // processSEND
	
	/**
	 * Inserts one mapped chunk into the target in a single JDBC batch, then records the outcome on
	 * the source rows with that chunk's tracking ID. It writes status S when the batch succeeds
	 * and E with the error message when it fails. Unlike the other steps, unexpected errors are
	 * rethrown after logging.
	 */
	private void processRECEIVE(Exchange exchange) throws Exception{
		TransactionStatus status = null;
		try {
			source_npjt = endpoint.getSourceNpjt();
			target_npjt = endpoint.getTargetNpjt();

			infoMap  = (Map<DBInfomationType, String>) exchange.getIn().getHeader("infoMap", Map.class);
			queryMap = (Map<QueryStatementType, String>) exchange.getIn().getHeader("queryMap", Map.class);
			
			// The TRACKING_ID header read from this map later must be present, or the toString
			// calls in the result update throw.
			Map<String, Object> headers = exchange.getIn().getHeaders();
			
			InterfaceMessage interfaceMessage = exchange.getIn().getBody(InterfaceMessage.class);
			
			// Set up front so that a normal result, whether S or E, keeps the route going.
			exchange.getIn().setHeader("PROCESS_STOP", false);
			
			//----------------------------------------------------------
			// Mapping
			//----------------------------------------------------------
			
			if(ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())) {
				// Request logging reads interfaceMessage.getBody(), so a body that does not
				// convert to InterfaceMessage fails here.
				ComponentCommonUtils.makeCustomRequestLogMessage(exchange, interfaceMessage.getBody(), ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
			}
			
			// interfaceMessage를 SPEC 정의에 따라 먼저 매핑처리한다.
			LinkedList<String> mappingRuleList = new LinkedList<String>();
			// Unlike polling, the mappingRule header is required here, since addAll on a null list
			// throws and is rethrown.
			mappingRuleList.addAll((List<String>)exchange.getIn().getHeader("mappingRule", List.class));
			
			String spec_yml = (String) exchange.getIn().getHeader("specYaml", String.class);

			// yaml에 정의한 테이블명 추출
			Map<String, Object> tableSpecMap = CommonUtils.parseYamlSpec(spec_yml);

			// Maps the incoming message according to the spec parsed from the specYaml header. The
			// rows to insert are then read back out of tableSpecMap.
			ProcessorUtils.doRequestMapping(interfaceMessage, tableSpecMap, mappingRuleList, endpoint.isVerbose());

			// The first key that keySet().toArray() yields picks the table. Its value is used as
			// the list of row maps for the insert, and the other tables in the spec are not
			// inserted.
			List<Map<String, Object>> insertDataMapList = (List<Map<String, Object>>) tableSpecMap.get(tableSpecMap.keySet().toArray()[0].toString());
			
			// Transaction 모드면... Target TM을 생성한다.
			if(endpoint.isTransacted()) {
				// The target transaction covers only the batch insert. The source result update
				// below runs outside it.
				transactionManager = endpoint.getTargetTransactionManager();
				status = transactionManager.getTransaction( paramTransactionDefinition);
			}

			// SPEC의 첫 번째 테이블 데이터를 insert 처리
			boolean insert_fail = false;
			
			int[] affected = null;
			String insert_fail_msg = "";
			
			try {
				// Each row map becomes one batch parameter set for INSERT_DATA, and affected holds
				// one count per row.
				affected = target_npjt.batchUpdate(queryMap.get(QueryStatementType.INSERT_DATA), SqlParameterSourceUtils.createBatch(insertDataMapList.toArray(new Map[0])));
				if(endpoint.isTransacted()) {
					transactionManager.commit(status);
				}
			}catch (Exception e) {
				// An insert failure is caught rather than thrown, so it becomes an E result
				// written back to the source. affected stays null in that case.
				if(endpoint.isTransacted()) {
					transactionManager.rollback(status); 
				}
				insert_fail = true;
				insert_fail_msg = e.getMessage();
			}
			
			// "S" is written only when there was no insert exception and
			// ProcessorUtils.updateResult accepts the batch counts.
			if(!insert_fail && ProcessorUtils.updateResult(affected)) { // all OK
				// Builds the update by appending " column = :KEY" for each infoMap entry with a
				// non-empty column name, comma-separated, then a WHERE on the tracking ID column.
				// For example, {COLUMN_STATUS→STS, COLUMN_TXID→TXID} gives RESULT_UPDATE + " STS =
				// :COLUMN_STATUS , TXID = :COLUMN_TXID WHERE TXID = :COLUMN_TXID".
				String resultUpdateQuery = queryMap.get(QueryStatementType.RESULT_UPDATE);

				
				// 처리 상태 업데이트
				int seq = 0;
				// Column order follows the iteration order of infoMap's key set.
				for(DBInfomationType key : infoMap.keySet()) {
					if(infoMap.get(key) != null && !infoMap.get(key).isEmpty()) {
						resultUpdateQuery += (seq>0?" ," : " ") + infoMap.get(key) + " = :"+key.toString();
						seq++;
					}
				}
				// infoMap must name the COLUMN_TXID column, because it is the only row filter.
				resultUpdateQuery += " WHERE "+infoMap.get(DBInfomationType.COLUMN_TXID)+" = :COLUMN_TXID ";
				
				// The result time uses the 17-digit form with milliseconds, while polling stamps
				// 14 digits.
				String txDT = new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date());
				
				Map<String, Object> paramMap = new HashMap<String, Object>();
				// The TRACKING_ID header is the chunk ID that send set, so only the rows of this
				// chunk are marked.
				paramMap.put(DBInfomationType.COLUMN_TXID.toString(), headers.get("TRACKING_ID").toString());
				paramMap.put(DBInfomationType.COLUMN_STATUS.toString(), "S");
				if(infoMap.get(DBInfomationType.COLUMN_TIME) != null)
					paramMap.put(DBInfomationType.COLUMN_TIME.toString(), txDT);
				if(infoMap.get(DBInfomationType.COLUMN_ERR_MSG) != null)
					paramMap.put(DBInfomationType.COLUMN_ERR_MSG.toString(), "");
				
				// The result update goes to the source template without a transaction here.
				int resultInt = source_npjt.update(resultUpdateQuery, paramMap);
				
				if(endpoint.isVerbose()) LOG.debug("+-[ (Target) DB Batch Insert ]---------------------------------");
				if(endpoint.isVerbose()) LOG.debug("+ S - 성공 : 처리 결과 {} , TXID {}\n", resultInt, headers.get("TRACKING_ID").toString());
				if(endpoint.isVerbose()) LOG.debug("+--------------------------------------------------------------");
				
				// Response Message 처리
				((InterfaceResponseMessage)interfaceMessage).setIfTotCnt(affected.length);
				((InterfaceResponseMessage)interfaceMessage).setIfResult("S");
				((InterfaceResponseMessage)interfaceMessage).setDuration(System.currentTimeMillis()-interfaceMessage.getStart_tm());
				((InterfaceResponseMessage)interfaceMessage).setIfRouteId(exchange.getUnitOfWork().getRouteContext().getRoute().getId());
				
				// Response logging runs with an empty payload map.
				if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap(), ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
				}
				
			}else {
				// The failure branch builds the same update text as the success branch and differs
				// only in the bound status E and error message.
				String resultUpdateQuery = queryMap.get(QueryStatementType.RESULT_UPDATE);
				
				// 처리 상태 업데이트
				int seq = 0;
				for(DBInfomationType key : infoMap.keySet()) {
					if(infoMap.get(key) != null && !infoMap.get(key).isEmpty()) {
						resultUpdateQuery += (seq>0?" ," : " ") + infoMap.get(key) + " = :"+key.toString();
						seq++;
					}
				}
				resultUpdateQuery += " WHERE "+infoMap.get(DBInfomationType.COLUMN_TXID)+" = :COLUMN_TXID ";
				
				String txDT = new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date());
				
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put(DBInfomationType.COLUMN_TXID.toString(), headers.get("TRACKING_ID").toString());
				paramMap.put(DBInfomationType.COLUMN_STATUS.toString(), "E");
				if(infoMap.get(DBInfomationType.COLUMN_TIME) != null)
					paramMap.put(DBInfomationType.COLUMN_TIME.toString(), txDT);
				if(infoMap.get(DBInfomationType.COLUMN_ERR_MSG) != null)
					paramMap.put(DBInfomationType.COLUMN_ERR_MSG.toString(), insert_fail_msg);
				
				int resultInt = source_npjt.update(resultUpdateQuery, paramMap);
				
				if(endpoint.isVerbose()) LOG.debug("+-[ (Target) DB Batch Insert ]---------------------------------");
				if(endpoint.isVerbose()) LOG.debug("+ F - 실패 : 처리 결과 {} , TXID {}\n", resultInt, headers.get("TRACKING_ID").toString());
				if(endpoint.isVerbose()) LOG.debug("+--------------------------------------------------------------");
				
				((InterfaceResponseMessage)interfaceMessage).setIfTotCnt(affected == null ? 0 : affected.length);
				((InterfaceResponseMessage)interfaceMessage).setIfResult("E");
				((InterfaceResponseMessage)interfaceMessage).setIfFailMsg(insert_fail_msg);
				((InterfaceResponseMessage)interfaceMessage).setDuration(System.currentTimeMillis()-interfaceMessage.getStart_tm());
				((InterfaceResponseMessage)interfaceMessage).setIfRouteId(exchange.getUnitOfWork().getRouteContext().getRoute().getId());
				// In the failure branch the body is still returned normally. The E result and fail
				// message travel in the response message.
				if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap(), ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
				}
			}

			// The same object, now filled with the result fields, becomes both the body and the
			// PROCESSING_INTERFACE_MESSAGE property.
			exchange.getIn().setBody(interfaceMessage);
			exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", interfaceMessage);
		}catch(Exception e) {
			LOG.error(new StringBuilder("[DbBatchProducer] >> processRECEIVE :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
						
			// Any error outside the insert, such as a missing header or a failed result update,
			// goes up to process, which logs it again and rethrows it to Camel.
			throw e;
			
		}
	} // processRECEIVE
	
	
	// JDBC BATCH Send - Multi Table Select 기능
	private void processMULTISELECT(Exchange exchange) throws Exception {

	  // Matches the literal separator "^||^". For example, "SELECT a^||^SELECT b" splits into two
	  // queries.
	  String SPLIT_REGEXP = "\\^[|][|]\\^";
	  
		// Polling 쿼리 :: Source , 상태업데이트 쿼리 :: Source
		InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));
		TransactionStatus status = null;
		try {
			source_npjt = endpoint.getSourceNpjt(); // Polling Source
			
			// Schedule 사용
			infoMap  = (Map<DBInfomationType, String>) exchange.getIn().getHeader("infoMap", Map.class);
			// The query map comes from the queryString header here, not queryMap as in the other
			// steps.
			queryMap = (Map<QueryStatementType, String>)exchange.getIn().getHeader("queryString", Map.class);
			
			chunkSize = endpoint.getChunkSize();
			
			List<Map<String, Object>> pollingValueList = new ArrayList<Map<String, Object>>();
			
		// 쿼리 하나씩 폴링/처리 상태 업데이트/SELECT DATA 를 반복 처리한다.
		// 폴링 > 리스트가 0이 아니면 상태 업데이트 후 데이터 select한 걸 body(IF로에 보내줄 Exchange의 Body 메세지)에 넣는다.
			try {
				// All four entries are required. The four split arrays are indexed by the same
				// position, so each needs at least as many parts as the polling list.
				String pollingQuery = queryMap.get(QueryStatementType.POLLING).toString();
				String statusUpdateQuery= queryMap.get(QueryStatementType.STATUS_UPDATE).toString();
				String selectDataQuery = queryMap.get(QueryStatementType.SELECT_DATA).toString();
				String selectCaseValue = queryMap.get(QueryStatementType.SELECT_CASE_VAL).toString();
				
				// 쿼리를 배열로 만든다
				String[] pQry = pollingQuery.split(SPLIT_REGEXP);
				String[] uQry = statusUpdateQuery.split(SPLIT_REGEXP);
				String[] sQry = selectDataQuery.split(SPLIT_REGEXP);
				String[] selCaseVal = selectCaseValue.split(SPLIT_REGEXP);
				
				if(ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomRequestLogMessage(exchange, (Map)null, ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
				}
				
				// Collects one Camel message per query that polled, marked and selected
				// successfully.
				List<Message> bodyList = new ArrayList<Message>();
				// Reused across queries. It is cleared before each data select, and the status
				// fields are put back for the next query's update.
				Map<String, Object> paramMap = new HashMap<String, Object>();
				
				
				// Each query position gets its own tracking ID and, in transacted mode, its own
				// transaction. A failure at one position skips only that position.
				for(int polling=0; polling < pQry.length; polling++) {
					
					// Step 1. Tracking ID 생성 (polling하는 시점이 먼저 와야 함)
					strTrackingID = CommonUtils.getGlobalUId();
					
					// Like polling, each polling query runs without parameters, and a non-empty
					// result is what triggers the mark and select.
					pollingValueList = source_npjt.queryForList(pQry[polling], (Map)null);
					
					if(endpoint.isVerbose()) LOG.info("");
					if(endpoint.isVerbose()) LOG.info("+-[ ( Source ) DB Batch Polling ]---------------------------------");
					if(endpoint.isVerbose()) LOG.info("+ 트래킹 아이디 : "+strTrackingID);
	
					if(pollingValueList != null && pollingValueList.size() > 0) {
						int dataSize = pollingValueList.size();
						
						if(endpoint.isVerbose()) LOG.info("+ 데이터 수량       : "+dataSize);
						if(endpoint.isVerbose()) LOG.info("+ 처리 상태         : 데이터 발생");
			
						// Transaction 모드면... Source TM을 생성한다.
						if(endpoint.isTransacted()) {
							transactionManager = endpoint.getSourceTransactionManager();
							status = transactionManager.getTransaction( paramTransactionDefinition);
						}
						
						// polling 대상의 상태를 업데이트한다.
						try{
							String txDT = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
							
							paramMap.put(DBInfomationType.COLUMN_TXID.toString(), strTrackingID);
							paramMap.put(DBInfomationType.COLUMN_STATUS.toString(), "P");
							if(infoMap.get(DBInfomationType.COLUMN_TIME) != null)
								paramMap.put(DBInfomationType.COLUMN_TIME.toString(), txDT);
							if(infoMap.get(DBInfomationType.COLUMN_ERR_MSG) != null)
								paramMap.put(DBInfomationType.COLUMN_ERR_MSG.toString(), "");
							
							// The update binds the same TXID and status P as polling, but runs
							// once per query with no chunking by chunkSize.
							int updateResult = source_npjt.update(uQry[polling], paramMap);
							
							// An update of zero rows rolls back and skips this query's select,
							// without adding anything to bodyList.
							if(updateResult < 1) {
								System.out.println("== Update Result :: "+updateResult);
								if(endpoint.isTransacted()) {
									transactionManager.rollback(status); 
								}
								// update 성공하지 않았다면 다음 progress로...
								continue;
							}

							if(endpoint.isTransacted()) {
								transactionManager.commit(status);
							}
						}catch(Exception e) {
							if(endpoint.isTransacted()) {
								transactionManager.rollback(status); 
							}
							// exception 발생이면 다음 progress
							continue;
						}
						
						// [ processSEND ]
						try{
							// Each response starts again from the original body, which stays
							// unchanged during the loop.
							responseMessage = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));
							// The status fields are cleared so the data select receives only
							// :COLUMN_TXID.
							paramMap.clear();
							paramMap.put(DBInfomationType.COLUMN_TXID.toString(), strTrackingID);
							
							List<Map<String, Object>> dataMapList = source_npjt.queryForList(sQry[polling], paramMap);
							
							if(endpoint.isVerbose()) LOG.info("+----------------------------------------------------------------");
							if(endpoint.isVerbose()) LOG.info("+ 데이터 전송");
							if(endpoint.isVerbose()) LOG.info("+ 데이터 수량       : "+dataMapList.size());
							if(endpoint.isVerbose()) LOG.info("+ 처리 상태       : 데이터 송신");
							if(endpoint.isVerbose()) LOG.info("+----------------------------------------------------------------");
							
							String ifId = exchange.getIn().getHeader("interface_id").toString();
							Map<String, Object> headers = null;
							
							if(exchange.getIn().getBody() != null) {
								InterfaceMessage interfaceMessage_send = exchange.getIn().getBody(InterfaceMessage.class);
								headers = interfaceMessage_send.getHeader();
							}
							
							if(headers != null ) { responseMessage.setHeader(headers); }
							
							responseMessage.setIfId(ifId.substring(0, ifId.lastIndexOf("_v")));
							responseMessage.setIfVer(ifId.substring(ifId.lastIndexOf("_v")+1));
							responseMessage.setIfTrackingId(strTrackingID);
							// The route id is the full interface_id value, for example "IF001_v1".
							responseMessage.setIfRouteId(ifId);
							responseMessage.setIfDateTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
							responseMessage.setIfTotCnt(dataMapList.size());
							responseMessage.setStart_tm(System.currentTimeMillis());
							responseMessage.setIfFailMsg("");
							responseMessage.setIfResult("S");
							
							Map<String, Object> payloadMap = new HashMap<String, Object>();

							// 항상 JOIN_TABLE 키로 넣는다.
							payloadMap.put("JOIN_TABLE", dataMapList);
							responseMessage.setPayload(payloadMap);
							
							// Each message carries its own TRACKING_ID, and SELECT_KEY is taken
							// from the matching SELECT_CASE_VAL part.
							Message camelMsg = new DefaultMessage(endpoint.getCamelContext());
							camelMsg.setHeader("TRACKING_ID", strTrackingID);
							camelMsg.setHeader("SELECT_KEY", selCaseVal[polling]);
							camelMsg.setBody(responseMessage);
							
							bodyList.add(camelMsg);
							
							exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
						} catch(Exception e) {
							LOG.error("[DbBatchProducer] >> processMULTISELECT > Select Error! :: {}", CommonUtils.getPrintStackTrace(e));
							responseMessage.setIfTrackingId(strTrackingID);
							responseMessage.setIfResult("E");
							responseMessage.setIfFailMsg("[X-Connector] - Data Select 오류 발생 >> "+e.getMessage());
							exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
						}
					}else{
						if(endpoint.isVerbose()) LOG.info("+ 데이터 수량       : 0 ");
						if(endpoint.isVerbose()) LOG.info("+ 처리 상태         : 데이터 없음");
						
						if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
							ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap(), ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
						}
						
						responseMessage = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));
						responseMessage.setIfTotCnt(0);
						responseMessage.setIfResult("S");
						responseMessage.setIfFailMsg("");
						responseMessage.setStart_tm((new Date()).getTime());
						responseMessage.setIfTrackingId(strTrackingID);
						responseMessage.setDuration(0);

						// 폴링 결과가 없었기 때문에 자세한 정보를 제공하기 어려움.
						exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
					}
				} // end of for
				
				// If at least one query produced data, the body becomes the message list and the
				// route continues. Otherwise the route stops and final logging runs here.
				if(bodyList.size() > 0) {
					exchange.getIn().setHeader("PROCESS_STOP", false);
					exchange.getIn().setBody(bodyList);
					
					if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
						Map<String, Object> resultSetMap = new HashMap<String, Object>();
						
						// Response logging keys each message body by its SELECT_KEY, so duplicate
						// keys keep only the last one. Only when logging is on, the processing
						// message ends as the last message in the list.
						for( Message msg: bodyList) {
							resultSetMap.put(msg.getHeader("SELECT_KEY").toString(), ((InterfaceMessage)msg.getBody(InterfaceMessage.class)).getBody());
							// 후속 처리를 위해 마지막 메세지를 Exchange processing 객체에 넣어준다.
							exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", (InterfaceMessage) msg.getBody(InterfaceMessage.class));
						}						
						// The collected map is serialized with Gson, so the log receives JSON text
						// rather than a map.
						ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new Gson().toJson(resultSetMap), ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
					}
				}else {
					exchange.getIn().setHeader("PROCESS_STOP", true);
					
					if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
						ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map) null, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
					}

					// 폴링 결과가 없었기 때문에 자세한 정보를 제공하기 어려움.
					exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
					
					GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
					
					logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));
				}
			}catch(Exception e) {
				LOG.error("[DbBatchProducer] >> processMULTISELECT > Error! :: {}", CommonUtils.getPrintStackTrace(e));
				
				responseMessage.setIfResult("E");
				responseMessage.setIfFailMsg("[X-Connector] - JDBC Batch Send [MULTISELECT] Error >> "+e.getMessage());
				responseMessage.setDuration(0);
				
				exchange.getIn().setHeader("PROCESS_STOP", true);
				exchange.getIn().setBody(responseMessage);
				
				if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
					ComponentCommonUtils.makeCustomResponseLogMessage(exchange, (Map) null, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
				}
				exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
				
				GeneralLoggingProcessor logger = new GeneralLoggingProcessor();

				logger.finalLogging(exchange, exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));
			}									
			
		}catch(Exception e) {
			LOG.error("[DbBatchProducer] >> processMULTISELECT > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			responseMessage.setIfResult("E");
			responseMessage.setIfFailMsg("[X-Connector] - JDBC Batch Send [MULTISELECT] Error >> "+e.getMessage());
			exchange.getIn().setHeader("PROCESS_STOP", true);
			exchange.getIn().setBody(responseMessage);
		} 
		
	} // End of processMULTISELECT


}
