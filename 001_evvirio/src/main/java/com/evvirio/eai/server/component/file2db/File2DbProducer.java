/*
 * Loads a text source file into a database table in chunks and reports the outcome as an interface
 * response message on the exchange. process wraps the incoming message in a response and reads the
 * settings File2DbHelper builds from the endpoint. It then streams the file line by line and
 * appends one value part per non-blank line to a single insert statement. Each full chunk runs
 * through the endpoint's JdbcTemplate, falling back to the helper's retry on failure, and a last
 * partial chunk is flushed after the loop. The success or missing-file result goes into the
 * exchange body and the PROCESSING_INTERFACE_MESSAGE property.
 */
package com.evvirio.eai.server.component.file2db;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.file2db.util.File2DbHelper;
import com.evvirio.eai.server.component.util.ComponentCommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultProducer;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * File2DbProducer.
 */
public class File2DbProducer extends DefaultProducer {
	private static final Logger LOG = LoggerFactory.getLogger(File2DbProducer.class);
	
    /**
     * Typed as File2DbEndpoint so process can reach its JdbcTemplate and logging settings.
     */
    private File2DbEndpoint endpoint;
    
    /**
     * 생성자
     * @param endpoint	endpoint
     */
    public File2DbProducer(File2DbEndpoint endpoint) {
            super(endpoint);
            
            this.endpoint = endpoint;
    }

    /* (non-Javadoc)
     * @see org.apache.camel.Processor#process(org.apache.camel.Exchange)
     */
    @Override
    public void process(Exchange exchange) throws Exception {
        LineIterator it = null;
        try {
            // Exchange 객체로 전달된 메시지를 InterfaceMessage로 변환
            InterfaceMessage bodyMsg = exchange.getIn().getBody(InterfaceMessage.class);
            // A body that cannot be converted gives null; an empty request is used so the response
            // still has a message to copy from.
            if (bodyMsg == null) {
                bodyMsg = new InterfaceRequestMessage();
            }
            
            InterfaceResponseMessage responseMsg = new InterfaceResponseMessage(bodyMsg);
            // Tracking id and timestamp are filled only when the incoming message lacks them, so
            // an id already present is kept.
            if (responseMsg.getIfTrackingId() == null || responseMsg.getIfTrackingId().isEmpty()) {
            	responseMsg.setIfTrackingId(UUID.randomUUID().toString());
            }
            
            if (responseMsg.getIfDateTime() == null || responseMsg.getIfDateTime().isEmpty()) {
            	responseMsg.setIfDateTime( new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            }
            
            /********************* ### BELOW LOGIC RELATED TO BUSINESS ### *********************/
            // 소스 정보 설정
            Map<String, Object> propertyMap = File2DbHelper.makeComponentInfo(endpoint);
            
            // A missing key makes toString or the Integer cast throw NullPointerException, which
            // the outer catch puts on the exchange.
            String __filePath = propertyMap.get("SRC_FILE_PATH").toString();
            String __fileName = propertyMap.get("SRC_FILE_NAME").toString();
            String __queryStr = propertyMap.get("TGT_INSERT_QUERY").toString();
            // A chunk size of 0 makes the modulo below throw ArithmeticException on the first
            // line; a chunk size of 5000 gives a retry size of 500.
            int __chunkProcessSize = (Integer) propertyMap.get("TGT_CHUNK_SIZE");

            // Process Start
            long data_size = 0;
            // first_start_ts times the whole run, while start_ts is reset after each chunk so that
            // it times one chunk.
            long first_start_ts = System.currentTimeMillis();
            long start_ts = System.currentTimeMillis();
            long data_process_num = 0;
            
            String insertQueryString = __queryStr;
            // Path and name are joined with a forward slash, so /data and a.csv give /data/a.csv.
            String sourceFileName = String.format("%s/%s", __filePath, __fileName);

            // 처리할 소스파일 읽기
            File srcFile = new File(sourceFileName);
            // A missing file is not raised as an exception: the method returns an error response
            // with result E and a count of 0, and no insert runs.
            if (!srcFile.exists()) {
            	responseMsg.setHeader(bodyMsg.getHeader());
    			responseMsg.setPayload(new HashMap<String, Object>());
    			responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
    			responseMsg.setIfFailMsg( String.format("[%s] - %s" , CommonUtils.strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), "Source File is not exist.") );
    			responseMsg.setIfResult("E");
    			responseMsg.setIfTotCnt(0);
    			
    			if (responseMsg.getIfTrackingId().isEmpty()) {
    				responseMsg.setIfTrackingId( UUID.randomUUID().toString());
    			}

    			exchange.getIn().setBody(responseMsg);
                exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                return;
            }
            
            List<String> lineList = new ArrayList<>();
            // Lines are read lazily in UTF-8 rather than all at once; the iterator is closed in
            // the finally block.
            it = FileUtils.lineIterator(new File(sourceFileName), "UTF-8");
            while (it.hasNext()) {
            	String line = it.nextLine();
            	
            	// Blank and whitespace-only lines are skipped, so they are neither counted nor
            	// inserted.
            	if ( line.trim().equals("")) {
            		continue;
            	}
            	
            	// Raw lines of the current chunk are kept so the retry helper can rebuild the
            	// inserts if the batched statement fails.
            	lineList.add(line);
            	
            	/******** [#1-1] Insert Query String 만들기 ********/
                String value_part = File2DbHelper.makeValuePart(line, propertyMap);
                insertQueryString = insertQueryString + (data_size == 0 ? "" : ",") + value_part;
                data_size++;

                if (data_size % __chunkProcessSize == 0) {
                	/******** [#1-2] Query 실행 ********/
                	try {
                		File2DbHelper.insertBatchJob(endpoint.getJdbcTemplate(), insertQueryString);
                		// The whole chunk is counted only after a successful insert; on failure,
                		// the count added is whatever the retry helper returns.
                		data_process_num += data_size;
                	} catch(Exception e) {
                		LOG.debug( "[File2DbProducer] >> Data Insert중 오류가 발생하여 다시 시도합니다." );
                		// The retry gets a tenth of the chunk size by integer division, so a chunk
                		// size below 10 passes 0.
                		data_process_num += File2DbHelper.insertErrorRetry(propertyMap, lineList, endpoint.getJdbcTemplate(), (__chunkProcessSize/10));
                	}
                	// Resetting the size, the kept lines and the query starts the next chunk from
                	// the bare base query.
                	data_size = 0;
                	lineList.clear();
                	
                	insertQueryString = __queryStr;
                	LOG.debug( "## [" + propertyMap.get("TGT_TABLE_NAME") + "] 경과 시간 = " + (System.currentTimeMillis() - start_ts) + ", 누적시간 = " + (System.currentTimeMillis() - first_start_ts) + ", 처리한 데이터 = " + data_process_num);
                	start_ts = System.currentTimeMillis();
                }
            }

            // Insert Batch Job 실행
            if(data_size > 0) {
            	/******** [#2-2] Query 실행 ********/
            	try {
            		// Flushes the rows left after the last full chunk; when the line count is an
            		// exact multiple of the chunk size, nothing is left and this block is skipped.
            		File2DbHelper.insertBatchJob( endpoint.getJdbcTemplate(), insertQueryString);
            		data_process_num += data_size;
            	} catch(Exception e) {
            		LOG.debug( "[File2DbProducer] >> Data Insert중 오류가 발생하여 다시 시도합니다." );
            		data_process_num += File2DbHelper.insertErrorRetry(propertyMap, lineList, endpoint.getJdbcTemplate(), (__chunkProcessSize/10));
            	}
            	data_size = 0;
            }

            // Process End

            LOG.debug( "## [" + propertyMap.get("TGT_TABLE_NAME") + "] 경과 시간 = " + (System.currentTimeMillis() - start_ts) + ", 처리한 데이터 = " + data_process_num);
            LOG.debug( "## [" + propertyMap.get("TGT_TABLE_NAME") + "] Total 경과 시간 = " + (System.currentTimeMillis() - first_start_ts));
            LOG.debug( "=================== END ===================");

            /******** Process Responses  ********/
            Map<String, Object> resultSetMap = new HashMap<>();
            // The payload reports the target table and the processed count; the same map is
            // JSON-encoded for response logging.
            resultSetMap.put("tableName"		, propertyMap.get("TGT_TABLE_NAME").toString());
            resultSetMap.put("ifMsgCnt"		, data_process_num);

            responseMsg.setHeader(bodyMsg.getHeader());
			responseMsg.setPayload(resultSetMap);
			// Duration is measured from start_ts, which was last reset after the final full chunk.
			responseMsg.setDuration(System.currentTimeMillis() - start_ts);
			responseMsg.setIfFailMsg("");
			responseMsg.setIfResult("S");
			responseMsg.setIfTotCnt((int) data_process_num);
			
			if (responseMsg.getIfTrackingId().isEmpty()) {
				responseMsg.setIfTrackingId( UUID.randomUUID().toString());
			}

			exchange.getIn().setBody(responseMsg);
            
            // 응답로깅 설정
            if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                // ComponentCommonUtils uses the endpoint's loggingMethod to decide whether the
                // response is logged and how.
                ComponentCommonUtils.makeCustomResponseLogMessage(exchange,
                                                                  new Gson().toJson(resultSetMap),
                                                                  ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
            }
            /******** END Process Response  ********/

            exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
            
        } catch (Exception e) {
            LOG.error( "[File2DbProducer] >> process > Error! :: {}", CommonUtils.getPrintStackTrace(e) );
            // Errors are recorded on the exchange rather than rethrown, so Camel's error handling
            // sees them after process returns.
            exchange.setException(e);
        } finally {
            // closeQuietly accepts the null iterator that remains when the method fails or returns
            // before the file is opened.
            LineIterator.closeQuietly(it);
        }
    }
}
