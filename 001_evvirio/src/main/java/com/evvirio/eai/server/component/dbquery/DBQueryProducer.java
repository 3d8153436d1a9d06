/*
 * Runs SQL for a Camel route against the endpoint's NamedParameterJdbcTemplate, with the statement
 * style chosen by the endpoint's kind. The multiselect and chunkselect kinds go to their own
 * methods. Every other kind is handled in one switch in process. That switch reads the SQL text
 * from the queryString header, a YAML spec from specYaml, mapping rules from mappingRule and the
 * request InterfaceMessage from the body. ProcessorUtils.doRequestMapping fills the spec maps with
 * body values before they are bound as named parameters. Each outcome of a switch branch is an
 * InterfaceResponseMessage with ifResult "S" or "E". It is stored as the body and as the
 * PROCESSING_INTERFACE_MESSAGE property, with TRACKING_ID and SELECT_KEY headers. Database and
 * mapping errors inside the branches are turned into "E" responses instead of being thrown.
 * Transactions are used only when the endpoint is transacted.
 */
package com.evvirio.eai.server.component.dbquery;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.util.ComponentCommonUtils;
import com.evvirio.eai.server.service.processor.GeneralLoggingProcessor;
import com.evvirio.eai.server.service.processor.ProcessorUtils;
import com.evvirio.eai.server.service.processor.system.ScheduleLogger;
import com.evvirio.eai.server.service.types.DBInfomationType;
import com.evvirio.eai.server.service.types.QueryStatementType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import org.apache.camel.Exchange;
import org.apache.camel.Message;
import org.apache.camel.impl.DefaultMessage;
import org.apache.camel.impl.DefaultProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * The DatabaseQuery producer.
 */
public class DBQueryProducer extends DefaultProducer {
    private static final Logger LOG = LoggerFactory.getLogger(DBQueryProducer.class);
    /**
     * Supplies all configuration read at run time: the kind, the JDBC template and data source,
     * verbosity, logging method, maximum select count, chunk size and the transaction manager.
     */
    private DBQueryEndpoint endpoint;

    /**
     * Each call keeps its transaction status in a local variable, so begin, commit and rollback
     * within one call use the same status.
     */
    private DefaultTransactionDefinition paramTransactionDefinition = new DefaultTransactionDefinition();
    /**
     * Set from the endpoint each time a transacted branch begins. It is an instance field, so
     * calls running on this producer share it, while the status each call commits or rolls back
     * lives in a local variable.
     */
    private DataSourceTransactionManager transactionManager;

    /**
     * Passing the endpoint to DefaultProducer ties this producer to it in Camel; the typed copy
     * kept here gives access to the endpoint's own getters.
     */
    public DBQueryProducer(DBQueryEndpoint endpoint) {
        super(endpoint);
        this.endpoint = endpoint;
    }

    /**
     * Process Interface
     * @param exchange
     * @throws Exception
     */
    public void process(Exchange exchange) throws Exception {
        // The two kinds are dispatched before any header is parsed because they read different
        // headers: multiselect reads a list of queries and chunkselect reads a queryMap. Neither
        // uses the single queryString that the switch below depends on.
        if (this.endpoint.getKind() == DBQueryEndpoint.KIND.multiselect) {
            doProcessMultiWhere(exchange);
            return;
        }
        //ChunkSelect Flow
        if (this.endpoint.getKind() == DBQueryEndpoint.KIND.chunkselect) {
            doProcessChunkSelect(exchange);
            return;
        }
        // Stays null unless a transacted branch opens a transaction. Commit and rollback are
        // guarded by the same isTransacted check, so they run only when this was assigned.
        TransactionStatus status = null;
        NamedParameterJdbcTemplate npjt = this.endpoint.getNpjt();
        /* Request Parameter Setting */
        String queryString = (String)exchange.getIn().getHeader("queryString", String.class);
        // The spec map's first key names the result or target table, and its "WHERE" entry holds
        // the named-parameter values. A missing or empty specYaml gives an empty map. For select
        // that makes the first-key lookup throw, so the result key falls back to getTableName.
        String spec_yml = (String)exchange.getIn().getHeader("specYaml", String.class);
        Map<String, Object> reqSpecMap = (spec_yml != null && !spec_yml.isEmpty())?CommonUtils.parseYamlSpec(spec_yml):new HashMap<String, Object>();
        /* Request Parameterized value Setting */
        InterfaceMessage bodyMsg = (InterfaceMessage)exchange.getIn().getBody(InterfaceMessage.class);
        // A request without an InterfaceMessage body gets an empty request message. Later calls
        // such as getHeader and getStart_tm then have an object to run on.
        if(bodyMsg == null){
            bodyMsg = new InterfaceRequestMessage();
        }
        /* Mapping Rule */
        LinkedList<String> mappingRuleList = new LinkedList<String>();
        // Rules are copied into a new list. Without the header the list is empty and
        // doRequestMapping gets no rules to apply.
        if(exchange.getIn().getHeader("mappingRule") != null)
            mappingRuleList.addAll((List<String>)exchange.getIn().getHeader("mappingRule"));
        /* Query Statement Type Setting */
        DBQueryEndpoint.KIND kind = this.endpoint.getKind();
        /* Result Message Object Setting */
        InterfaceResponseMessage responseMsg = new InterfaceResponseMessage(bodyMsg);
        // The response starts from the request message. A tracking id and a timestamp are filled
        // in only when the request did not carry them; the timestamp has fourteen digits, from
        // year down to second.
        if(responseMsg.getIfTrackingId() == null || responseMsg.getIfTrackingId().isEmpty()){
            responseMsg.setIfTrackingId(UUID.randomUUID().toString());
        }
        if(responseMsg.getIfDateTime() == null || responseMsg.getIfDateTime().isEmpty()){
            responseMsg.setIfDateTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        }
        try{
            String table_name_key = "", procedure_name_key = "";
            Map<String, Object> tableSpec = null;
            Map<String, Object> whereSpec = null;
            switch (kind) {
            case select :
                // The WHERE map is filled in place from the body by the mapping rules. When the
                // spec has no WHERE entry, an empty map is bound instead, so the query runs with
                // no parameter values.
                whereSpec = (Map<String, Object>) reqSpecMap.get("WHERE");
                if (whereSpec != null) {
                    ProcessorUtils.doRequestMapping(bodyMsg, whereSpec, mappingRuleList, endpoint.isVerbose());
                } else {
                    whereSpec = new HashMap<String, Object>();

                }
                LOG.debug(" ##### body => " + bodyMsg.getBody() + ", whereSpec => " + whereSpec
                        + ", mappingRuleList => " + mappingRuleList);

                if (this.endpoint.isVerbose()) {
                    LOG.debug("[DBQueryProducer] >> (SELECT) Select Query => " + queryString + ", Parameters => "
                            + whereSpec);
                }

                if(    ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())){
                    ComponentCommonUtils.makeCustomRequestLogMessage(exchange, bodyMsg.getBody(),ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()) );
                }
                try {
                    // Each row comes back as a map from column name to value. An empty result
                    // gives an empty list and still counts as success with ifTotCnt 0.
                    List<Map<String, Object>> dataMapList = npjt.queryForList(queryString, whereSpec);

                    Map<String, Object> resultSetMap = new HashMap<String, Object>();
                    String resultKey = null;
                    try {
                        // The result key is the spec map's first key in its iteration order. With
                        // an empty spec, toArray()[0] throws and the key comes from the query text
                        // instead. For example, "SELECT * FROM SCH.ORDERS WHERE ..." gives
                        // "ORDERS".
                        resultKey = reqSpecMap.keySet().toArray()[0].toString();
                    } catch (Exception e) {
                        resultKey = getTableName(queryString);
                    }
                    // A maximum of 0 means no limit. With a maximum of 100 and 250 rows, the
                    // payload holds the first 100 rows, but ifTotCnt below still reports 250
                    // because it uses the full list size.
                    int maxSelCnt = this.endpoint.getiMaxSelectCount();
                    if (maxSelCnt != 0 && dataMapList.size() > maxSelCnt) {
                        resultSetMap.put(resultKey, dataMapList.subList(0, maxSelCnt));
                    } else {
                        resultSetMap.put(resultKey, dataMapList);
                    }
                    if (this.endpoint.isVerbose()) {
                        LOG.debug("[DBQueryProducer] >> (SELECT) dataMapList => " + dataMapList);
                    }
                    if (this.endpoint.isVerbose()) {
                        LOG.debug("[DBQueryProducer] >> (SELECT) Result data => " + resultSetMap);
                    }

                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(resultSetMap);
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg("");
                    responseMsg.setIfResult("S");
                    responseMsg.setIfTotCnt(dataMapList.size());

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }

                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    // SELECT_KEY is the interface id and version joined by an underscore, so ifId
                    // "A" with ifVer "1" gives "A_1". Each branch sets it on success and on
                    // failure alike.
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                    if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                        ComponentCommonUtils.makeCustomResponseLogMessage(exchange,new Gson().toJson(dataMapList), ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                    }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);

                    return;

                } catch (DataAccessException dae) {
                    // A DataAccessException is reported rather than thrown. The failure text is
                    // prefixed with the request header's ifReceiver value, or "UNKNOWN" when that
                    // is absent, for example "[RCV] - message". Other exceptions get the fixed
                    // "[X-Connector]" prefix. The method then returns normally with ifResult "E".
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg(String.format("[%s] - %s", CommonUtils
                            .strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), dae.getMessage()));
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }

                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap<>(),ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);

                    return;
                } catch (Exception e) {
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }

                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap<>(),ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);

                    return;
                }
            // Bulk select skips the spec mapping and uses plain JDBC on a connection taken from
            // the template's data source. The SQL is prepared and run without binding any
            // parameters, so it must be complete statement text.
            case bulkselect :
                if(    ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())){
                    ComponentCommonUtils.makeCustomRequestLogMessage(exchange, bodyMsg.getBody(),ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()) );
                }
                Connection connection = null;
                try {
                    DataSource dataSource = npjt.getJdbcTemplate().getDataSource();
                    connection = dataSource.getConnection();
                    PreparedStatement pSt = connection.prepareStatement(queryString);
                    // Auto-commit is turned off and a fetch size of 5000 is set before execution.
                    // Some JDBC drivers honour the fetch size only outside auto-commit mode, and
                    // it lets rows arrive in batches instead of all at once.
                    connection.setAutoCommit(false);
                    pSt.setFetchSize(5000); //한번에 읽는 parameter setting
                    ResultSet resultSet = pSt.executeQuery();
                    ResultSetMetaData metaData = resultSet.getMetaData(); // 여러가지 메타데이터 값을 가져옵니다
                    int sizeOfColumn = metaData.getColumnCount(); //컬럼의 개수를 가져옵니다
                    List<Map<String, Object>> dataMapList = new ArrayList();
                    while (resultSet.next()) { // 한행을읽습니다
                        Map<String, Object> resultMap = new HashMap();
                        for (int indexOfcolumn = 0; indexOfcolumn < sizeOfColumn; indexOfcolumn++) { // 한 행에 있는 컬럼의 수만큼 반복합니다. 컬럼 번호는 1부터 시작합니다
                            // Column numbers start at 1, hence the +1. Values are read back by
                            // column label into a map, so two result columns sharing a name end up
                            // under one key.
                            String column = metaData.getColumnName(indexOfcolumn + 1); // 현재 접근하고 있는 컬럼의 이름을 가져옵니다
                            resultMap.put(column, resultSet.getObject(column));
                        }
                        dataMapList.add(resultMap);
                    }
                    Map<String, Object> resultSetMap = new HashMap<String, Object>();
                    String resultKey = null;
                    try {
                        resultKey = reqSpecMap.keySet().toArray()[0].toString();
                    } catch (Exception e) {
                        resultKey = getTableName(queryString);
                    }
                    // Unlike select, the row list is not trimmed by the endpoint's maximum select
                    // count. Every row read goes into the payload and into ifTotCnt.
                    resultSetMap.put(resultKey, dataMapList);
                    if (this.endpoint.isVerbose()) {
                        LOG.debug("[DBQueryProducer] >> (BULK SELECT) dataMapList[0]  => " + (dataMapList.size() > 0? dataMapList.get(0):"[]"));
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(resultSetMap);
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg("");
                    responseMsg.setIfResult("S");
                    responseMsg.setIfTotCnt(dataMapList.size());
                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                    if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                        ComponentCommonUtils.makeCustomResponseLogMessage(exchange,new Gson().toJson(dataMapList), ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                    }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                } catch (SQLException se) {
                    // This branch handles errors raised by the JDBC calls themselves. Other
                    // failures reach the generic Exception branch with the "[X-Connector]" prefix.
                    // In both cases the finally block below still closes the connection.
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg(String.format("[%s] - %s", CommonUtils
                            .strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), se.getMessage()));
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }

                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                    if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                        ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap<>(),ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                    }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                } catch (Exception e) {
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);
                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                    if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                        ComponentCommonUtils.makeCustomResponseLogMessage(exchange,new HashMap<>(), ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                    }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                } finally {
                    // the connection was taken directly from the data source, so hand it back
                    if (connection != null) {
                        try {
                            connection.close();
                        } catch (SQLException closeError) {
                            LOG.warn("[DBQueryProducer] >> (BULK SELECT) connection close failed :: {}", closeError.getMessage());
                        }
                    }
                }

            // Update runs one statement per row map. When the endpoint is transacted, the
            // transaction is opened before the try, so a failure in mapping as well as in
            // execution leads to a rollback.
            case update :
                if(ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())){
                    ComponentCommonUtils.makeCustomRequestLogMessage(exchange, bodyMsg.getBody(),ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
                }
                if (endpoint.isTransacted()) {
                    transactionManager = endpoint.getTransactionManager();
                    status = transactionManager.getTransaction(paramTransactionDefinition);
                }
                int resultUpdate = 0;
                try {
                    // The WHERE map is filled first and then the whole spec. The table key is the
                    // spec's first key, and its value holds the SET column values once mapping has
                    // run.
                    whereSpec = (Map<String, Object>) reqSpecMap.get("WHERE");
                    ProcessorUtils.doRequestMapping(bodyMsg, whereSpec, mappingRuleList, endpoint.isVerbose());
                    table_name_key = reqSpecMap.keySet().toArray()[0].toString();
                    ProcessorUtils.doRequestMapping(bodyMsg, reqSpecMap, mappingRuleList, endpoint.isVerbose());

                    /**
                     * DB Query에 filtering 조건 및 parameter 설정
                     */
                    if (reqSpecMap.get(table_name_key) instanceof List) {
                        // For a list of rows, row i is paired with WHERE entry i. The two maps are
                        // merged and updated one by one, and the affected counts are added up. For
                        // example, three rows affecting 1, 1 and 0 rows give 2. A WHERE list
                        // shorter than the row list throws an index error, which rolls back.
                        List dataList = (List) reqSpecMap.get(table_name_key);
                        List whereList = (List) reqSpecMap.get("WHERE");
                        for (int i = 0; i < dataList.size(); i++) {
                            tableSpec = (Map<String, Object>) dataList.get(i);
                            Map whereSpecMap = (Map) whereList.get(i);
                            tableSpec.putAll(whereSpecMap);
                            resultUpdate += npjt.update(queryString, tableSpec);
                        }
                    } else {
                        // For a single row, the WHERE values are merged into the row map, so a key
                        // present in both binds the WHERE value.
                        tableSpec = (Map<String, Object>) reqSpecMap.get(table_name_key);
                        tableSpec.putAll(whereSpec);
                        resultUpdate = npjt.update(queryString, tableSpec);
                    }

                    // The commit comes only after every statement of this call has run. A failure
                    // part way through therefore rolls back the earlier rows as well when
                    // transacted.
                    if (endpoint.isTransacted()) {
                        transactionManager.commit(status);
                    }
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt", resultUpdate);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }

                } catch (DataAccessException dae) {
                    if (endpoint.isTransacted()) {
                        transactionManager.rollback(status);
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg(String.format("[%s] - %s", CommonUtils
                            .strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), dae.getMessage()));
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }

                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt", 0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                } catch (Exception e) {
                    if (endpoint.isTransacted()) {
                        transactionManager.rollback(status);
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfTotCnt(0);
                    responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                    responseMsg.setIfResult("E");

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt", 0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                }

                // ifTotCnt is the total number of rows the database reported as updated, not the
                // number of input rows, and the payload is left empty.
                responseMsg.setHeader(bodyMsg.getHeader());
                responseMsg.setPayload(new HashMap<String, Object>());
                responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                responseMsg.setIfTotCnt(resultUpdate);
                responseMsg.setIfFailMsg("");
                responseMsg.setIfResult("S");
                if (responseMsg.getIfTrackingId().isEmpty()) {
                    responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                }
                exchange.getIn().setBody(responseMsg);
                exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                exchange.getIn().setHeader("SELECT_KEY",
                        responseMsg.getIfId() + "_" + responseMsg.getIfVer());

                return;

            // Multiupdate first builds one parameter map per target row from the rules and the
            // spec, and can rewrite the SQL into a row-value IN form. It then runs all maps as a
            // single JDBC batch. Mapping errors return before any transaction is opened.
            case multiupdate :
                List<Map<String,Object>> mappingDataList = new ArrayList<Map<String,Object>>();
                try {
                    if(ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())){
                        ComponentCommonUtils.makeCustomRequestLogMessage(exchange, bodyMsg.getBody(),ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
                    }
                    whereSpec = (Map<String, Object>) reqSpecMap.get("WHERE");
                    // Each rule whose target starts with "mapping.WHERE" adds deep copies of the
                    // WHERE spec, one per element when the body value at the rule's source path is
                    // a List, otherwise one. Copies add up across rules, so two such rules over a
                    // three-element list give six maps.
                    for(String rule : mappingRuleList) {
                        if(rule.startsWith("mapping.WHERE")) {
                            // A rule has the form target=source, and the "payload." prefix is
                            // removed from the source. For example,
                            // "mapping.WHERE.id=payload.items.id" reads the body path "items.id".
                            String frRuleItem = rule.split("=")[1].replaceFirst("payload[.]", "");
                            Object bodyValObj = CommonUtils.getValueByDepthKey(bodyMsg.getBody(), frRuleItem, "");
                            int size = 1;
                            if (bodyValObj instanceof List) {
                                size = ((List)bodyValObj).size();
                            }
                            for (int i = 0; i < size; i++) {
                                Map<String,Object> newCloneMap = (Map<String,Object>)CommonUtils.deepCopy(whereSpec);
                                mappingDataList.add(newCloneMap);
                            }
                        }
                    }
                    for (String rule : mappingRuleList) {
                        String toRuleItem = rule.split("=")[0].replaceFirst("data[.]", "");
                        String frRuleItem = rule.split("=")[1].replaceFirst("payload[.]", "");
                        // The source path is split at its last dot into a key and a parent path.
                        // "items.id" gives key "id" and parent "items". A path with no dot, or one
                        // whose only dot is at position 0, gets an empty parent.
                        String frRuleItemKey = frRuleItem.substring(frRuleItem.lastIndexOf(".")+1);
                        String frRuleItemParentKey = frRuleItem.lastIndexOf(".") <1 ? "" : frRuleItem.substring(0, frRuleItem.lastIndexOf("."));
                        Iterator<String> iter =  whereSpec.keySet().iterator();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            // Only rules whose source key matches a WHERE key, ignoring case,
                            // write values. If the parent is a List, element i's value goes into
                            // map i. If it is a Map, its value goes into map 0. For example, two
                            // items with ids 7 and 9 set the target name to 7 in map 0 and 9 in
                            // map 1.
                            if (frRuleItemKey.equalsIgnoreCase(key)) {
                                Object bodyObject = CommonUtils.getValueByDepthKey(bodyMsg.getBody(), frRuleItemParentKey, "");
                                if (bodyObject instanceof List) {
                                    List frDataList = (List) bodyObject;
                                    for (int lst = 0; lst < frDataList.size(); lst++) {
                                        Object value = ((Map) frDataList.get(lst)).get(frRuleItemKey);
                                        Map<String,Object> targetMap = mappingDataList.get(lst);
                                        targetMap.put(toRuleItem, value);
                                    }
                                } else if (bodyObject instanceof Map) {
                                    Object value = ((Map) bodyObject).get(frRuleItemKey);
                                    Map<String,Object> targetMap = mappingDataList.get(0);
                                    targetMap.put(toRuleItem, value);
                                }
                            }
                        }
                    }

                    table_name_key = reqSpecMap.keySet().toArray()[0].toString();
                    ProcessorUtils.doRequestMapping(bodyMsg, reqSpecMap, mappingRuleList, endpoint.isVerbose());
                    /**
                     * array list
                     */
                    Object columnMappingObj = reqSpecMap.get(table_name_key);
                    // With a list of column maps, element i's columns are merged into parameter
                    // map i. The loop runs over the parameter maps, so the column list must be at
                    // least that long.
                    if (columnMappingObj instanceof List) {

                        List columnMappingList = (List) columnMappingObj;
                        for (int lst = 0; lst < mappingDataList.size(); lst++) {
                            Map<String,Object> itemMap = mappingDataList.get(lst);
                            itemMap.putAll((Map<String,Object>)columnMappingList.get(lst));
                        }

                    }else if (columnMappingObj instanceof Map) { // map
                        /**
                         * 단건인 경우 *
                         */

                        Map<String, String> multiUpdateQueryMap = makeMultiUpdateQuery(queryString);
                        //{UPDATE_CLAUSE=update EAI_PRVODER_INF , WHERE_CLAUSE= WHERE (INF_ID) IN (VALUES (:ifId) )}
                        String updateClause = multiUpdateQueryMap.get("UPDATE_CLAUSE");
                        // With a single column map, the same SET values are bound for every
                        // parameter map, and only the WHERE part differs between batch items.
                        Map<String, Object> paramMap = (Map<String, Object>) columnMappingObj;

                        // the SET values are bound as named parameters of every batch item
                        for (Map<String, Object> itemMap : mappingDataList) {
                            itemMap.putAll(paramMap);
                        }
                        // The SQL is replaced by its SET part plus a row-value IN condition. For
                        // example, "update T set A = :a where ID = :id" becomes "update T set A =
                        // :a  WHERE (ID) IN ( VALUES ( :id ) )".
                        queryString = updateClause + multiUpdateQueryMap.get("WHERE_CLAUSE");
                    }

                }  catch (Exception e) {
                    // This catch covers only the mapping and query-building steps. No transaction
                    // has been opened yet, so there is nothing to roll back.
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfTotCnt(0);
                    responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                    responseMsg.setIfResult("E");

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt", 0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                }
                // The transaction covers only the batch, and it is committed or rolled back as a
                // whole.
                if (endpoint.isTransacted()) {
                    transactionManager = endpoint.getTransactionManager();
                    status = transactionManager.getTransaction(paramTransactionDefinition);
                }
                int[] resultUpdateList;
                try {
                    // Each parameter map becomes one batch item. ifTotCnt below is the length of
                    // the returned array, which is the number of batch items and not the sum of
                    // affected rows. For example, three items that each match nothing still report
                    // 3.
                    resultUpdateList = npjt.batchUpdate(queryString,SqlParameterSourceUtils.createBatch(mappingDataList.toArray(new Map[0])));

                    if (endpoint.isTransacted()) {
                        transactionManager.commit(status);
                    }
                } catch (DataAccessException dae) {
                    if (endpoint.isTransacted()) {
                        transactionManager.rollback(status);
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg(String.format("[%s] - %s", CommonUtils
                            .strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), dae.getMessage()));
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }

                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt", 0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                } catch (Exception e) {
                    if (endpoint.isTransacted()) {
                        transactionManager.rollback(status);
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfTotCnt(0);
                    responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                    responseMsg.setIfResult("E");

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }

                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt", 0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                }

                responseMsg.setHeader(bodyMsg.getHeader());
                responseMsg.setPayload(new HashMap<String, Object>());
                responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                responseMsg.setIfTotCnt(resultUpdateList.length);
                responseMsg.setIfFailMsg("");
                responseMsg.setIfResult("S");
                if (responseMsg.getIfTrackingId().isEmpty()) {
                    responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                }
                exchange.getIn().setBody(responseMsg);
                exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                exchange.getIn().setHeader("SELECT_KEY",
                        responseMsg.getIfId() + "_" + responseMsg.getIfVer());

                if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("ifMsgCnt", resultUpdateList.length);
                    ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                }
                exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                return;

            // Insert is the only branch that takes its rows directly from the request body and
            // sends them in chunks. The spec key lookup and body key lookup here sit outside the
            // inner try, so a failure here goes to the outer catch and is rethrown.
            case insert :
                if(    ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())){
                    ComponentCommonUtils.makeCustomRequestLogMessage(exchange, bodyMsg.getBody(),ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()) );
                }
                table_name_key = reqSpecMap.keySet().toArray()[0].toString();
                /**
                 * insert 다건 처리
                 */
                List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
                // The rows sit under the body's first key. If that key is "ifMsgCnt", the second
                // key is used instead. Both lookups follow the body map's iteration order.
                String bodyMsgTableNameKey = bodyMsg.getBody().keySet().toArray()[0].toString();
                if (bodyMsgTableNameKey.equalsIgnoreCase("ifMsgCnt")) {
                    bodyMsgTableNameKey = bodyMsg.getBody().keySet().toArray()[1].toString();
                }
                Object insertContents = bodyMsg.getBody().get(bodyMsgTableNameKey);

                // A single map becomes one row and a list supplies all its rows. Any other value
                // leaves the list empty, which skips the loop and reports success with ifTotCnt 0.
                if (insertContents instanceof Map) {
                    dataList.add((Map<String, Object>)insertContents);
                } else if (insertContents instanceof List) {
                    dataList.addAll((List)insertContents);
                }
                int dataListSize = dataList.size();

                // One transaction spans all chunks. When it is used, a failure in any chunk rolls
                // back the chunks already sent, because the commit follows the loop.
                if (endpoint.isTransacted()) {
                    transactionManager = endpoint.getTransactionManager();
                    status = transactionManager.getTransaction(paramTransactionDefinition);
                }

                // Rows are taken 5000 at a time, and the sublist clear removes them from the list
                // in place so the loop ends when it is empty. For example, 12345 rows are sent as
                // batches of 5000, 5000 and 2345.
                while (dataList.size()>0) {
                    List<Map<String, Object>> copySubList = null;
                    if (dataList.size() > 4999) {
                        copySubList = new ArrayList<Map<String, Object>>(dataList.subList(0,5000));
                        dataList.subList(0,5000).clear();
                    }else {
                        copySubList = new ArrayList<Map<String, Object>>(dataList.subList(0,dataList.size()));
                        dataList.subList(0,dataList.size()).clear();
                    }

                    // Each chunk is wrapped in its own message, with the request header and the
                    // rows under the same body key. The mapping rules then read only that chunk's
                    // rows.
                    InterfaceResponseMessage interfaceMsg = new InterfaceResponseMessage(null);
                    interfaceMsg.setHeader(bodyMsg.getHeader());
                    Map insertBodyMap = new HashMap<>();
                    insertBodyMap.put(bodyMsgTableNameKey, copySubList);
                    interfaceMsg.setBody(insertBodyMap);
                    int[] affected = new int[]{};
                    try {
                    // The spec is parsed again for each chunk because doRequestMapping fills
                    // reqSpecMap in place. Each chunk therefore starts from the unfilled spec, and
                    // the filled table entry is read back as the batch.
                    reqSpecMap = (spec_yml != null && !spec_yml.isEmpty())?CommonUtils.parseYamlSpec(spec_yml):new HashMap<String, Object>();
                    ProcessorUtils.doRequestMapping(interfaceMsg, reqSpecMap, mappingRuleList, endpoint.isVerbose());
                    List<Map<String, Object>> subList = new ArrayList<Map<String, Object>>();
                    subList.addAll((List)reqSpecMap.get(table_name_key));

                        affected = npjt.batchUpdate(queryString, SqlParameterSourceUtils
                                .createBatch(subList.toArray(new Map[0])));
                    } catch (DataAccessException dae) {
                        if (endpoint.isTransacted()) {
                            transactionManager.rollback(status);
                        }
                        responseMsg.setHeader(bodyMsg.getHeader());
                        responseMsg.setPayload(new HashMap<String, Object>());
                        responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                        responseMsg.setIfFailMsg(String.format("[%s] - %s", CommonUtils
                                .strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), dae.getMessage()));
                        responseMsg.setIfResult("E");
                        responseMsg.setIfTotCnt(0);
                        if (responseMsg.getIfTrackingId().isEmpty()) {
                            responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                        }
                        exchange.getIn().setBody(responseMsg);
                        exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                        exchange.getIn().setHeader("SELECT_KEY",
                                responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                      if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                          Map<String, Object> resultMap = new HashMap<String, Object>();
                          resultMap.put("ifMsgCnt", 0);
                          ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                      }
                        exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                        return;
                    } catch (Exception e) {
                        if (endpoint.isTransacted()) {
                            transactionManager.rollback(status);
                        }
                        responseMsg.setHeader(bodyMsg.getHeader());
                        responseMsg.setPayload(new HashMap<String, Object>());
                        responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                        responseMsg.setIfTotCnt(0);
                        responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                        responseMsg.setIfResult("E");

                        if (responseMsg.getIfTrackingId().isEmpty()) {
                            responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                        }

                        exchange.getIn().setBody(responseMsg);
                        exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                        exchange.getIn().setHeader("SELECT_KEY",
                                responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                      if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                          Map<String, Object> resultMap = new HashMap<String, Object>();
                          resultMap.put("ifMsgCnt", 0);
                          ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                      }
                        exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                        return;
                    }
                }


                if (this.endpoint.isVerbose()) {
                    LOG.debug("[DBQueryProducer] >> (INSERT) Result => true");
                }

                if (endpoint.isTransacted()) {
                    transactionManager.commit(status);
                }

                responseMsg.setHeader(bodyMsg.getHeader());
                responseMsg.setPayload(new HashMap<String, Object>());
                responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                // ifTotCnt reports the number of input rows counted before chunking, not the
                // counts returned by the batches.
                responseMsg.setIfTotCnt(dataListSize);
                responseMsg.setIfFailMsg("");
                responseMsg.setIfResult("S");
                if (responseMsg.getIfTrackingId().isEmpty()) {
                    responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                }

                exchange.getIn().setBody(responseMsg);
                exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                exchange.getIn().setHeader("SELECT_KEY",
                        responseMsg.getIfId() + "_" + responseMsg.getIfVer());
              if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                  Map<String, Object> resultMap = new HashMap<String, Object>();
                  resultMap.put("ifMsgCnt", dataListSize);
                  ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
              }
                exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                return;

            case delete :
                if(    ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())){
                    ComponentCommonUtils.makeCustomRequestLogMessage(exchange, bodyMsg.getBody(),ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()) );
                }
                // The WHERE map is filled before the try and before any transaction opens. A
                // mapping failure here therefore reaches the outer catch and is rethrown rather
                // than reported as "E".
                whereSpec = (Map<String, Object>) reqSpecMap.get("WHERE");
                ProcessorUtils.doRequestMapping(bodyMsg, whereSpec, mappingRuleList, endpoint.isVerbose());

                if (endpoint.isTransacted()) {
                    transactionManager = endpoint.getTransactionManager();
                    status = transactionManager.getTransaction(paramTransactionDefinition);
                }
                int resultDelete = 0;
                try {
                    // A single statement is run with the WHERE values, and the number of deleted
                    // rows becomes ifTotCnt on success.
                    resultDelete = npjt.update(queryString, whereSpec);

                    if (endpoint.isTransacted()) {
                        transactionManager.commit(status);
                    }
                } catch (DataAccessException dae) {
                    if (endpoint.isTransacted()) {
                        transactionManager.rollback(status);
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg(String.format("[%s] - %s", CommonUtils
                            .strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), dae.getMessage()));
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);
                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt", 0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                } catch (Exception e) {
                    if (endpoint.isTransacted()) {
                        transactionManager.rollback(status);
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfTotCnt(0);
                    responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                    responseMsg.setIfResult("E");
                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt", 0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                }

                responseMsg.setHeader(bodyMsg.getHeader());
                responseMsg.setPayload(new HashMap<String, Object>());
                responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                responseMsg.setIfTotCnt(resultDelete);
                responseMsg.setIfFailMsg("");
                responseMsg.setIfResult("S");
                if (responseMsg.getIfTrackingId().isEmpty()) {
                    responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                }
                exchange.getIn().setBody(responseMsg);
                exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                exchange.getIn().setHeader("SELECT_KEY",
                        responseMsg.getIfId() + "_" + responseMsg.getIfVer());
              if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                  Map<String, Object> resultMap = new HashMap<String, Object>();
                  resultMap.put("ifMsgCnt", resultDelete);
                  ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
              }
                exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                return;

            case call :
                if(    ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())){
                    ComponentCommonUtils.makeCustomRequestLogMessage(exchange, bodyMsg.getBody() ,ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
                }
                // The procedure name is the text between "CALL" and the first "(", matched
                // ignoring case. For example, "{call SCH.PROC(:a)}" gives "SCH.PROC". The part
                // before the dot is used as the schema and the part after as the procedure. A name
                // without a dot makes split(...)[1] throw outside the inner try.
                int start_idx = queryString.toUpperCase().indexOf("CALL") + 4;
                int end_idx = queryString.toUpperCase().indexOf("(");
                String pcCallName = queryString.substring(start_idx, end_idx).trim();
                String catalogName = pcCallName.split("[.]")[0];
                String procedureName = pcCallName.split("[.]")[1];

                procedure_name_key = reqSpecMap.keySet().toArray()[0].toString();
                tableSpec = (Map<String, Object>) reqSpecMap.get(procedure_name_key);
                // SimpleJdbcCall is built on the endpoint's DataSource, not on the template. It
                // reads the procedure's parameters from database metadata when it executes.
                SimpleJdbcCall procedureJdbcCall = new SimpleJdbcCall(this.endpoint.getDataSource()).withSchemaName(catalogName)
                        .withProcedureName(procedureName);
                Map<String, Object> inParamMap = new HashMap<String, Object>();
                // Only rules whose target starts with "data." plus the procedure key and whose
                // source starts with "payload" become IN parameters.
                // "data.PRC.P_ID=payload.order.id" binds P_ID to the body value at "order.id": the
                // last target segment is the name, and the source text after its first dot is the
                // path.
                for (String mapping_rule : mappingRuleList) {
                    if (mapping_rule.startsWith("data." + procedure_name_key)
                            && mapping_rule.split("=")[1].startsWith("payload")) {
                        String procd_in_part = mapping_rule.split("=")[0]
                                .substring(mapping_rule.split("=")[0].lastIndexOf(".") + 1);
                        String input_in_part = mapping_rule.split("=")[1]
                                .substring(mapping_rule.split("=")[1].indexOf(".", 0) + 1);
                        inParamMap.put(procd_in_part,
                                CommonUtils.getValueByDepthKey(bodyMsg.getBody(), input_in_part, ""));
                    }
                }
                SqlParameterSource in = new MapSqlParameterSource(inParamMap);
                if (endpoint.isTransacted()) {
                    transactionManager = endpoint.getTransactionManager();
                    status = transactionManager.getTransaction(paramTransactionDefinition);
                }
                Map<String, Object> procedureCallResult = null;
                try {
                    // The returned map holds the procedure's outputs keyed by name. It is stored
                    // under the procedure key in the payload, and ifTotCnt is fixed at 1 whatever
                    // the procedure returned.
                    procedureCallResult = procedureJdbcCall.execute(in);

                    if (endpoint.isTransacted()) {
                        transactionManager.commit(status);
                    }
                } catch (DataAccessException dae) {
                    if (endpoint.isTransacted()) {
                        transactionManager.rollback(status);
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg(String.format("[%s] - %s", CommonUtils
                            .strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), dae.getMessage()));
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);
                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt",0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                } catch (Exception e) {
                    if (endpoint.isTransacted()) {
                        transactionManager.rollback(status);
                    }
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfTotCnt(0);
                    responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                    responseMsg.setIfResult("E");

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }

                    exchange.getIn().setBody(responseMsg);
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY",
                            responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                  if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt",0);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                    return;
                }
                if (this.endpoint.isVerbose()) {
                    LOG.debug("[DBQueryProducer] >> (PROCEDURE CALL) Result => " + procedureCallResult);
                }
                Map<String, Object> resultPayloadMap = new HashMap<String, Object>();
                resultPayloadMap.put(procedure_name_key, procedureCallResult);

                responseMsg.setPayload(resultPayloadMap);
                responseMsg.setHeader(bodyMsg.getHeader());
                responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                responseMsg.setIfTotCnt(1);
                responseMsg.setIfFailMsg("");
                responseMsg.setIfResult("S");
                if (responseMsg.getIfTrackingId().isEmpty()) {
                    responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                }
                exchange.getIn().setBody(responseMsg);
                exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                exchange.getIn().setHeader("SELECT_KEY",
                        responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())){
                      Map<String, Object> resultMap = new HashMap<String, Object>();
                      resultMap.put("ifMsgCnt",1);
                      ComponentCommonUtils.makeCustomResponseLogMessage(exchange, resultMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                  }
                exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                return;
            // A kind not listed here returns without building a response, leaving the body and
            // headers as they arrived.
            default :
                return;
            }
        }catch (Exception e) {
            // This catch gets failures raised outside the per-branch try blocks, such as spec
            // parsing, the insert key lookup, call-name parsing and delete mapping. They are
            // printed and rethrown to Camel.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * ChunkSelect Process
     * @param exchange
     * @throws Exception
     */
    private void doProcessChunkSelect(Exchange exchange) throws Exception {

        // Chunk select runs a polling query. If it finds rows, it marks them with status "P"
        // through a status update query, then hands over to doChunkSelectSend to read the marked
        // rows. Which steps stop the flow is signalled through the LOOPING_CONTINUE and
        // PROCESS_STOP headers. The queryMap header must hold the POLLING, STATUS_UPDATE and
        // SELECT_DATA statements.
        NamedParameterJdbcTemplate source_npjt = this.endpoint.getNpjt();
        try {
            /* Request Parameter Setting */
            Map<QueryStatementType, String> queryMap = (Map)exchange.getIn().getHeader("queryMap", Map.class);

            endpoint.getChunkSize();
            // The tracking id set here as a header marks this polling round. doChunkSelectSend
            // later puts a separately generated id into the response.
            String strTrackingID = CommonUtils.getGlobalUId();

            exchange.getIn().setHeader("TRACKING_ID", strTrackingID);
            List<Map<String, Object>> selectValList = null;
            // Both statements must be present in queryMap, or toString on a null entry throws into
            // the outer catch. The polling query is run without parameter values.
            String pollingQuery = queryMap.get(QueryStatementType.POLLING).toString();
            String statusUpdateQuery = queryMap.get(QueryStatementType.STATUS_UPDATE).toString();
            if(    ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())){
                ComponentCommonUtils.makeCustomRequestLogMessage(exchange, (Map)null ,ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()) );
            }

            // Common Select Statement -> Source
            selectValList = source_npjt.queryForList(pollingQuery, (Map<String, Object>) null);

            if (this.endpoint.isVerbose())
                LOG.info("");
            if (this.endpoint.isVerbose())
                LOG.info("+-[ ( Source ) DB Chunk Size Polling ]---------------------------------");
            if (this.endpoint.isVerbose())
                LOG.info("+ 트래킹 아이디 : " + strTrackingID);
            // No rows ends the round as a success. Looping stops, the schedule history is written
            // and a response with a count of 0 becomes the body, so later steps still find a
            // message.
            if (selectValList == null || selectValList.size() <= 0) {
                if (this.endpoint.isVerbose())
                    LOG.info("+ 데이터 수량       : 0 ");
                if (this.endpoint.isVerbose())
                    LOG.info("+ 처리 상태         : 데이터 없음");

                exchange.getIn().setHeader("LOOPING_CONTINUE", false);
                exchange.getIn().setHeader("PROCESS_STOP", true);

                // 스케줄 로그 기록
                ScheduleLogger s = new ScheduleLogger();
                s.loggingScheduleHistory(exchange);

                // Polling 데이터가 0건이어도 BODY 값은 set 해 놓는다.
                InterfaceResponseMessage responseMessage = new InterfaceResponseMessage((InterfaceMessage)exchange.getIn()
                        .getBody(InterfaceMessage.class));
                responseMessage.setIfTotCnt(0);
                responseMessage.setIfResult("S");
                responseMessage.setStart_tm(new Date().getTime());
                responseMessage.setIfTrackingId(strTrackingID);

                if (responseMessage != null)
                    exchange.getIn().setBody(responseMessage);
                exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);

                if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod()) ){
                    ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap<>(),ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                }

                return;
              }
            int dataSize = selectValList.size();

            if (this.endpoint.isVerbose())
                LOG.info("+ 데이터 수량       : " + dataSize);
            if (this.endpoint.isVerbose())
                LOG.info("+ 처리 상태         : 데이터 발생");

            /* Mapping Rule */
            LinkedList<String> mappingRuleList = new LinkedList<String>();
            if(exchange.getIn().getHeader("mappingRule") != null)
                mappingRuleList.addAll((Collection<? extends String>)exchange.getIn().getHeader("mappingRule", List.class));

            /* Request Parameterized value Setting */
            InterfaceMessage interfaceMessage = (InterfaceMessage)exchange.getIn().getBody(InterfaceMessage.class);
            if (interfaceMessage != null)
                exchange.getIn().setBody(interfaceMessage);
            /* Mapping Rule - Request */
            if (mappingRuleList.size() > 0) {
                // The spec is parsed and applied only when mapping rules exist. The filled values
                // end up in the body message, not in the status update parameters.
                String spec_yml = (String)exchange.getIn().getHeader("specYaml", String.class);
                Map<String, Object> tableSpecMap = CommonUtils.parseYamlSpec(spec_yml);


                ProcessorUtils.doRequestMapping(interfaceMessage, tableSpecMap, mappingRuleList, this.endpoint.isVerbose());

                exchange.getIn().setBody(interfaceMessage);
            }

            TransactionStatus status = null;
            if (this.endpoint.isTransacted()) {
                this.transactionManager = this.endpoint.getTransactionManager();
                status = this.transactionManager.getTransaction(this.paramTransactionDefinition);
            }

            try {

                List<Map<String, Object>> paramList = new ArrayList<>();
                Map<String, Object> paramMap = new HashMap<String, Object>();
                // The status update binds the parameter named by DBInfomationType.COLUMN_STATUS to
                // "P". doChunkSelectSend later selects with the same name and value, which is how
                // the two queries meet.
                paramMap.put(DBInfomationType.COLUMN_STATUS.toString(), "P");
                paramList.add(paramMap);

                // Status Update Statement -> Source
                int updateResult = source_npjt.update(statusUpdateQuery, paramMap);

                // Zero updated rows is treated as an error. The throw lands in the catch below,
                // which rolls back when transacted, sets PROCESS_STOP and returns without changing
                // the body.
                if (updateResult < 1) {
                    System.out.println("== Update Result :: " + updateResult);
                    throw new RuntimeException("## ChunkSize Select Status Update Runtime Error :: Update Size = 0");
                }

                if (this.endpoint.isTransacted()) {
                    this.transactionManager.commit(status);
                }
            } catch (Exception e) {
                e.printStackTrace();

                LOG.error("[DBQueryProducer] >> doProcessChunkSelect > Error! :: {}", CommonUtils.getPrintStackTrace(e));

                if (this.endpoint.isTransacted()) {
                    this.transactionManager.rollback(status);
                }
                exchange.getIn().setHeader("PROCESS_STOP", Boolean.valueOf(true));
                return;
            }
            // 데이터 송신(실행)
            exchange.getIn().setHeader("SELECT_KEY", exchange.getIn().getHeader("interface_id"));
            exchange.getIn().setBody(exchange.getIn().getBody());
            // PROCESS_STOP is cleared only after the status update has committed, and then the
            // marked rows are sent.
            exchange.getIn().setHeader("PROCESS_STOP", Boolean.valueOf(false));
            doChunkSelectSend(exchange, queryMap);
        } catch (Exception e) {
            // Any error not handled above stops looping and builds an "E" response. Its interface
            // id and version come from the route id split at the last underscore: "IF001_v1" gives
            // "IF001" and "v1". A route id without an underscore makes that split throw.
            LOG.error("[DBQueryProducer] >> doProcessChunkSelect :: Error > " + CommonUtils.getPrintStackTrace(e));
            exchange.getIn().setHeader("LOOPING_CONTINUE", false);
            exchange.getIn().setHeader("PROCESS_STOP", true);

            InterfaceResponseMessage interfaceResponseMessage = new InterfaceResponseMessage(((InterfaceMessage)exchange.getIn().getBody(InterfaceMessage.class)));
            String ifId_Ver = exchange.getUnitOfWork().getRouteContext().getRoute().getId();
            String ifId = ifId_Ver.substring(0, ifId_Ver.lastIndexOf("_"));
            String ifVer = ifId_Ver.substring(ifId_Ver.lastIndexOf("_") + 1);

            if (interfaceResponseMessage.getIfTrackingId() == null || interfaceResponseMessage.getIfTrackingId().isEmpty()) {
                interfaceResponseMessage.setIfTrackingId(UUID.randomUUID().toString());
            }

            if (interfaceResponseMessage.getIfDateTime() == null || interfaceResponseMessage.getIfDateTime().isEmpty()) {
              interfaceResponseMessage.setIfDateTime((new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()));
            }
            interfaceResponseMessage.setIfId(ifId);
            interfaceResponseMessage.setIfVer(ifVer);
            interfaceResponseMessage.setIfResult("E");
            interfaceResponseMessage.setIfFailMsg(e.getMessage());
            exchange.getIn().setBody(interfaceResponseMessage);
            exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", interfaceResponseMessage);

            // Final logging runs here with the ROUTER_LOGGING_OPTION property, because this path
            // stops the route's processing.
            GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
            logger.finalLogging(exchange, (String)exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));
            exchange.getIn().setHeader("PROCESS_STOP", true);
            return;
        } finally {
            DataSourceUtils.releaseConnection(source_npjt.getJdbcTemplate().getDataSource().getConnection(), source_npjt.getJdbcTemplate().getDataSource());
        }
    }

    /**
     * Reads the rows marked "P" with the SELECT_DATA query and builds a success response. The
     * payload holds the rows under the table name parsed from that query. LOOPING_CONTINUE is set
     * true so another round can follow. Errors are logged and rethrown to the outer catch in
     * doProcessChunkSelect.
     */
    private void doChunkSelectSend(Exchange exchange, Map<QueryStatementType, String> queryMap) throws Exception {
        NamedParameterJdbcTemplate source_npjt = this.endpoint.getNpjt();
        InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(((InterfaceMessage) exchange.getIn().getBody(InterfaceMessage.class)));
        String ifId = exchange.getIn().getHeader("interface_id").toString();
        try {
            String selectDataQuery = queryMap.get(QueryStatementType.SELECT_DATA).toString();

            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.clear();
            paramMap.put(DBInfomationType.COLUMN_STATUS.toString(), "P");
            // The same status name and value as the status update in doProcessChunkSelect select
            // the rows that update marked.
            List<Map<String, Object>> dataMapList = source_npjt.queryForList(selectDataQuery, paramMap);

            if (this.endpoint.isVerbose())
                LOG.info("+----------------------------------------------------------------");
            if (this.endpoint.isVerbose()) {
                LOG.info("+ 데이터 전송");
            }
            if (this.endpoint.isVerbose())
                LOG.info("+ 데이터 수량       : " + dataMapList.size());
            if (this.endpoint.isVerbose())
                LOG.info("+ 처리 상태       : 데이터 송신");
            if (this.endpoint.isVerbose()) {
                LOG.info("+----------------------------------------------------------------");
            }
            Map<String, Object> headers = null;
            if (exchange.getIn().getBody() != null) {
                headers = ((InterfaceMessage) exchange.getIn().getBody(InterfaceMessage.class))
                        .getHeader();
            }
            if(headers != null)
            responseMessage.setHeader(headers);
            // The interface_id header is split at its last "_v". "IF001_v1" gives ifId "IF001" and
            // ifVer "v1", since the version keeps the "v". A header without "_v" makes substring
            // throw, which is rethrown.
            responseMessage.setIfId(ifId.substring(0, ifId.lastIndexOf("_v")));
            responseMessage.setIfVer(ifId.substring(ifId.lastIndexOf("_v") + 1));
            responseMessage.setIfTrackingId(CommonUtils.getGlobalUId());
            responseMessage.setIfRouteId(UUID.randomUUID().toString());
            responseMessage.setIfDateTime((new SimpleDateFormat("yyyyMMddHHmmss"))
                    .format(new Date()));
            responseMessage.setIfTotCnt(dataMapList.size());
            responseMessage.setStart_tm(System.currentTimeMillis());
            responseMessage.setIfFailMsg("");
            responseMessage.setIfResult("S");
            Map<String, Object> payloadMap = new HashMap<>();
            // The payload key comes from the FROM clause of SELECT_DATA. A query without FROM
            // gives a null key, which a HashMap accepts.
            payloadMap.put(getTableName(selectDataQuery), dataMapList);
            responseMessage.setPayload(payloadMap);
            exchange.getIn().setHeader("LOOPING_CONTINUE",Boolean.valueOf(true));
            exchange.getIn().setHeader("PROCESS_STOP", Boolean.valueOf(false));
            exchange.getIn().setHeader("SELECT_KEY", ifId);
            exchange.getIn().setBody(responseMessage);

            if(ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod()) ){
                ComponentCommonUtils.makeCustomResponseLogMessage(exchange, payloadMap, ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
            }
            exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMessage);
        } catch (Exception e) {
            LOG.error("[DBQueryProducer] >> doChunkSelectSend > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * multiselect Interface Call
     * @param exchange
     * @throws Exception
     */
    private void doProcessMultiWhere(Exchange exchange) throws Exception {
        // Multiselect runs several parameterless queries, pairing each by index with a case value
        // from the selectCaseVal header. Every non-empty result becomes its own Camel Message
        // tagged with SELECT_KEY. These messages replace the body as a list. When no query returns
        // rows, PROCESS_STOP is set as an exchange property and final logging runs.
        try {
            NamedParameterJdbcTemplate npjt = this.endpoint.getNpjt();
            /*
             * Request Parameter Setting
             */
            List<String> queryStringList = (List<String>) exchange.getIn().getHeader("queryString", List.class);
            List<String> selectCaseValList = (List<String>) exchange.getIn().getHeader("selectCaseVal", List.class);
            /*
             * Request Parameterized value Setting
             */
            InterfaceMessage bodyMsg = (InterfaceMessage) exchange.getIn().getBody(InterfaceMessage.class);
            if (bodyMsg == null) {
                bodyMsg = new InterfaceRequestMessage();
            }
            /*
             * Mapping Rule
             */
            LinkedList<String> mappingRuleList = new LinkedList<String>();
            if (exchange.getIn().getHeader("mappingRule") != null) {
                mappingRuleList.addAll((List<String>) exchange.getIn().getHeader("mappingRule"));
            }

            /*
             * Result Message Object Setting
             */
            InterfaceResponseMessage responseMsg = new InterfaceResponseMessage(bodyMsg);
            if (responseMsg.getIfTrackingId() == null || responseMsg.getIfTrackingId().isEmpty()) {
                responseMsg.setIfTrackingId(UUID.randomUUID().toString());
            }
            if (responseMsg.getIfDateTime() == null || responseMsg.getIfDateTime().isEmpty()) {
                responseMsg.setIfDateTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            }
            if (ComponentCommonUtils.isRequestLogging(endpoint.getLoggingMethod())) {
                ComponentCommonUtils.makeCustomRequestLogMessage(exchange, bodyMsg.getBody(),
                        ComponentCommonUtils.isRequestLoggingAdd(endpoint.getLoggingMethod()));
            }
            List<Message> bodyList = new ArrayList<>();
            for (int i = 0; i < queryStringList.size(); i++) {
                String queryString = queryStringList.get(i);
                // The case list must be at least as long as the query list. A shorter one throws
                // here, outside the per-query try, and ends the whole method through the outer
                // catch.
                String selectCaseValue = selectCaseValList.get(i);
                // A fresh response is built for each query, so one query's failure text or count
                // does not carry over to the next.
                responseMsg = new InterfaceResponseMessage(bodyMsg);
                 try {
                    List<Map<String, Object>> dataMapList = npjt.queryForList(queryString, new HashMap<>());
                    Map<String, Object> resultSetMap = new HashMap<String, Object>();
                    // The result key is taken from the query's FROM clause, since multiselect has
                    // no spec map.
                    String resultKey = getTableName(queryString);
                    resultSetMap.put(resultKey, dataMapList);
                    // Only non-empty results are collected. An empty result or a failed query
                    // writes its response to the exchange body instead, but the collected list
                    // replaces that body at the end if any query returned rows.
                    if(dataMapList.size()>0) {

                        if (this.endpoint.isVerbose()) {
                            LOG.debug("[DBQueryProducer] >> (doProcessMultiWhere) dataMapList => " + dataMapList);
                        }
                        if (this.endpoint.isVerbose()) {
                            LOG.debug("[DBQueryProducer] >> (doProcessMultiWhere) Result data => " + resultSetMap);
                        }

                        responseMsg.setHeader(bodyMsg.getHeader());
                        responseMsg.setPayload(resultSetMap);
                        responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                        responseMsg.setIfFailMsg("");
                        responseMsg.setIfResult("S");
                        responseMsg.setIfTotCnt(dataMapList.size());

                        if (responseMsg.getIfTrackingId().isEmpty()) {
                            responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                        }

                        // Each result becomes a new Message with its own SELECT_KEY header.
                        // TRACKING_ID and INTERFACE_ID are set on the exchange itself, so the last
                        // collected query's values remain.
                        Message camelMsg = new DefaultMessage(endpoint.getCamelContext());
                        camelMsg.setHeader("SELECT_KEY", selectCaseValue);
                        exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                        exchange.getIn().setHeader("INTERFACE_ID", responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                        camelMsg.setBody(responseMsg);
                        bodyList.add(camelMsg);
                        if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                            ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new Gson().toJson(resultSetMap),
                                    ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                        }
                    }else{
                        responseMsg.setHeader(bodyMsg.getHeader());
                        responseMsg.setPayload(new HashMap<String, Object>());
                        responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                        responseMsg.setIfFailMsg("");
                        responseMsg.setIfResult("S");
                        responseMsg.setIfTotCnt(0);

                        if (responseMsg.getIfTrackingId().isEmpty()) {
                            responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                        }
                        exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                        exchange.getIn().setHeader("SELECT_KEY", responseMsg.getIfId()+"_"+responseMsg.getIfVer());
                        exchange.getIn().setBody(responseMsg);
                        if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                            ComponentCommonUtils.makeCustomResponseLogMessage(exchange,
                                    new Gson().toJson(resultSetMap),
                                    ComponentCommonUtils.isResponseLoggingAdd( endpoint.getLoggingMethod()));
                        }
                    }

                } catch (DataAccessException dae) {
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg(String.format("[%s] - %s",
                            CommonUtils.strNvl(bodyMsg.getHeader().get("ifReceiver"), "UNKNOWN"), dae.getMessage()));
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY", responseMsg.getIfId()+"_"+responseMsg.getIfVer());
                    exchange.getIn().setBody(responseMsg);
                    if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                        ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap<>(),
                                ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                    }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                } catch (Exception e) {
                    responseMsg.setHeader(bodyMsg.getHeader());
                    responseMsg.setPayload(new HashMap<String, Object>());
                    responseMsg.setDuration(System.currentTimeMillis() - bodyMsg.getStart_tm());
                    responseMsg.setIfFailMsg("[X-Connector] - " + e.getMessage());
                    responseMsg.setIfResult("E");
                    responseMsg.setIfTotCnt(0);

                    if (responseMsg.getIfTrackingId().isEmpty()) {
                        responseMsg.setIfTrackingId(UUID.randomUUID().toString());
                    }
                    exchange.getIn().setHeader("TRACKING_ID", responseMsg.getIfTrackingId());
                    exchange.getIn().setHeader("SELECT_KEY", responseMsg.getIfId() + "_" + responseMsg.getIfVer());
                    exchange.getIn().setBody(responseMsg);
                    if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                        ComponentCommonUtils.makeCustomResponseLogMessage(exchange, new HashMap<>(),
                                ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                    }
                    exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                }
            }
            // PROCESS_STOP is set as an exchange property here, not as a header as in the chunk
            // select path.
            if (bodyList.size() > 0) {
                exchange.setProperty("PROCESS_STOP", false);
                exchange.getIn().setBody(bodyList);
                if (ComponentCommonUtils.isResponseLogging(endpoint.getLoggingMethod())) {
                    Map<String,Object> resultSetMap = new HashMap<>();
                    // The logged map is keyed by SELECT_KEY, so two messages with the same case
                    // value keep only the later body. PROCESSING_INTERFACE_MESSAGE is set in this
                    // loop only when response logging is on, and it ends as the last collected
                    // message.
                    for(Message msg : bodyList) {
                        resultSetMap.put(msg.getHeader("SELECT_KEY").toString(), msg.getBody(InterfaceMessage.class).getBody());
                        exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", msg.getBody(InterfaceMessage.class));
                    }
                    ComponentCommonUtils.makeCustomResponseLogMessage(exchange,
                            new Gson().toJson(resultSetMap),
                            ComponentCommonUtils.isResponseLoggingAdd(endpoint.getLoggingMethod()));
                }
            } else {
                // With nothing collected, the property holds the last query's response, and final
                // logging runs with the ROUTER_LOGGING_OPTION property.
                exchange.setProperty("PROCESS_STOP", true);
                exchange.setProperty("PROCESSING_INTERFACE_MESSAGE", responseMsg);
                GeneralLoggingProcessor logger = new GeneralLoggingProcessor();
                logger.finalLogging(exchange, (String) exchange.getProperty("ROUTER_LOGGING_OPTION", String.class));
            }
        } catch (Exception e) {
            // Errors are only logged here, and the exchange continues with whatever body and
            // headers were set before the failure.
            LOG.error("[DBQueryProducer] >> doProcessMultiWhere > Error! :: {}", CommonUtils
                    .getPrintStackTrace(e));
        }
    }

    /**
     * Multi Update Set Parameter for Convert To Query
     * @param query
     * @return
     * @throws Exception
     */
    private Map<String,String> makeMultiUpdateQuery( String  query ) throws Exception {
        try{
            //update EAI_PRVODER_INF  set INF_REQ_PARAM = :infRequestParam where INF_ID = :ifId
            //update EAI_PRVODER_INF  set INF_REQ_PARAM = :infRequestParam,INF_RES_DATA = :infResponseData where INF_ID = :ifId and INF_SEQ = :infSeq
            int whereIndex = query.toUpperCase().indexOf("WHERE");
            String updateClause =  query.substring( 0, whereIndex );

            // Skipping six characters passes over "WHERE" and the single character after it.
            String whereClause = query.substring(whereIndex+6);

            // The conditions are split on the word "and" in either case, matched only as a
            // separate word between whitespace.
            String[] col_items = whereClause.split("(?i)\\s+and\\s+");

            List<String> colsList = new ArrayList<String>();
            List<String> conditionColsList = new ArrayList<String>();
            for( String column : col_items ){
                //"INF_ID = :ifId"
                String cols = column.split("=")[0].trim();

                // Each condition must contain "="; the left side is the column and the right side
                // the parameter. A condition without "=" makes index [1] throw, which is logged
                // and rethrown to the multiupdate branch.
                String condition_cols = column.split("=")[1].trim();

                colsList.add(cols);
                conditionColsList.add(condition_cols);
            }

            //( INF_ID,INF_SEQ ) IN ( VALUES (:infId,:infSeq) )
            String whereQuery = " WHERE (";

            // Columns and parameters are joined in the same order. For example, "INF_ID = :ifId
            // and INF_SEQ = :infSeq" gives " WHERE (INF_ID,INF_SEQ) IN ( VALUES ( :ifId,:infSeq )
            // )".
            int seq = 0;
            for( String clist : colsList ){
                seq++;

                whereQuery+=( seq>1 ? ","+clist : clist );
            }

            whereQuery+= ") IN ( VALUES ( ";
            seq=0;
            for( String condlist : conditionColsList ){
                seq++;

                whereQuery+=( seq>1 ? ","+condlist : condlist );
            }
            whereQuery+=" ) )";

            String QueryString = updateClause+whereQuery;

            // The caller reads UPDATE_CLAUSE and WHERE_CLAUSE. FULL_QUERY is the two joined.
            Map<String,String> queryMap = new HashMap<String,String>();
            queryMap.put("UPDATE_CLAUSE", updateClause);
            queryMap.put("WHERE_CLAUSE", whereQuery);
            queryMap.put("FULL_QUERY", QueryString);

            return queryMap;
        }catch(Exception e){
            LOG.error("[DBQueryProducer] >> makeMultiUpdateQuery :: Error > " + CommonUtils.getPrintStackTrace(e));

            throw e;
        }
    }

    /**
     * FROM절이 있는경우 테이블 명을 파싱하여 결과 반환한다.
     * @param queryString
     * @return tbleName
     * @throws Exception
     */
    private String getTableName(String queryString) throws Exception{
        try{
            // The table name is the text between the first FROM and the first WHERE. If that text
            // contains a dot, the part after the first dot is returned. For example, "SELECT *
            // FROM SCH.ORDERS o WHERE x = 1" returns "ORDERS o", because an alias stays attached.
            String tableName = "";

            // Both positions are found case-insensitively on the trimmed text. The substring below
            // is cut from that same trimmed text.
            queryString = queryString.trim();
            int fromStartIdx = queryString.trim().toUpperCase().indexOf("FROM");
            int whereStartIdx = queryString.trim().toUpperCase().indexOf("WHERE");

            // A WHERE that is missing, or found at position 0, makes the cut run to the end of the
            // text.
            if( whereStartIdx < 1 ) whereStartIdx = queryString.length();
            // Returns null when there is no FROM at all. The callers then use null as the map key.
            if( fromStartIdx < 0 ) return null;
            String tbNm = queryString.substring(fromStartIdx+"FROM".length(),whereStartIdx);
            String[] tbNames = tbNm.split("[.]");

            if( tbNames.length >1  ){
                tableName = tbNames[1].trim();
            }else{
                tableName = tbNames[0].trim();
            }
            return tableName;
        }catch(Exception ex){
            // Any failure in the parse is logged and gives null rather than an exception, so
            // callers continue with a null key.
            LOG.error("[DBQueryProducer] >> getTableName > Error! :: {}", CommonUtils.getPrintStackTrace(ex));
            return null;
        }
    }

}
