/*
 * Turns one step of a developer flow view into a typed route component. Callers fill the step's
 * id, links and itemProperty map, then call setItemRouterType with the step's type string. That
 * call picks a KIND, builds the matching COMPONENTMODEL subclass from itemProperty, and records
 * whether the step needs mapping. The result is read back through the Lombok getters, and toString
 * prints a one-line summary for logs. Because setItemRouterType reads itemProperty, the property
 * map must be set before it is called.
 */
package com.evvirio.eai.server.dataflow.camelmodel;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.dataflow.camelmodel.models.COMPONENTMODEL;
import com.evvirio.eai.server.dataflow.camelmodel.models.END;
import com.evvirio.eai.server.dataflow.camelmodel.models.FILE2DB;
import com.evvirio.eai.server.dataflow.camelmodel.models.FTP_CLIENT;
import com.evvirio.eai.server.dataflow.camelmodel.models.IF_FALSE;
import com.evvirio.eai.server.dataflow.camelmodel.models.IF_TRUE;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCBATCHRECEIVE;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCBATCHSEND;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCBATCHSEND_MULTISELECT;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCQUERY;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCQUERY_CHUNKSELECT;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCQUERY_MULTISELECT;
import com.evvirio.eai.server.dataflow.camelmodel.models.JMSRECEIVE;
import com.evvirio.eai.server.dataflow.camelmodel.models.JMSSEND;
import com.evvirio.eai.server.dataflow.camelmodel.models.LIBRARY;
import com.evvirio.eai.server.dataflow.camelmodel.models.LOG;
import com.evvirio.eai.server.dataflow.camelmodel.models.PROCESSBEAN;
import com.evvirio.eai.server.dataflow.camelmodel.models.PROPERTYSET;
import com.evvirio.eai.server.dataflow.camelmodel.models.REST_CLIENT;
import com.evvirio.eai.server.dataflow.camelmodel.models.SAP_CLIENT;
import com.evvirio.eai.server.dataflow.camelmodel.models.SAP_SERVER;
import com.evvirio.eai.server.dataflow.camelmodel.models.SOAP_CLIENT;
import com.evvirio.eai.server.dataflow.camelmodel.models.START;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@SuppressWarnings({ "unchecked" })
public class DeveloperStepViewJsonVO {
	// Ends with a dot, so stripping it leaves a dotted suffix such as "jdbc.query" or
	// "sap.server", which the switch in setItemRouterType compares against.
	private static final String COMPONENT_PREFIX = "com.evvirio.eai.server.component.";
	// Has no trailing dot, so any type string that begins with these characters takes the library
	// branch.
	private static final String LIBRARY_PREFIX = "com.evvirio.eai.server.lib.core.functions";
	@Setter private String id;
	// Each constant carries a lowercase name through the constructor that Lombok generates for the
	// final field.
	@RequiredArgsConstructor
	public enum KIND {
		START("start"),
		END("end"),
		SAPCLIENT("sapclient"),
		SAPSERVER("sapserver"),
		SOAPCLIENT("soapclient"),
		JDBCQUERY("jdbcquery"),
		JDBCBATCHSENDER("jdbcbatchsender"),
		JDBCBATCHRECEIVER("jdbcbatchreceiver"),
		FILE2DB("file2db"),
		RESTCLIENT("restclient"),
		LOG("log"),
		MAPPINGRULE("mappingrule"),
		LIBRARY("library"),
		MAPPINGSOURCE("mappingsource"),
		MAPPINGTARGET("mappingtarget"),
		JMSSEND("jmssend"),
		JMSRECEIVE("jmsreceive"),
		FTPCLIENT("ftpclient"),
		FILE("file"),
		PROPERTYSET("propertyset"),
		PROCESSBEAN("processbean"),
		IF_TRUE("if_true"),
		IF_FALSE("if_false"), 
		UNKNOWN("unknown")
		;
		@Getter private final String name;
	}
	
	// Starts at -1 and changes only through its setter; nothing in this class reads it except
	// toString.
	@Setter private int 								order = -1;
	private String    									itemRouterType;
	// Raw step properties keyed by names such as "dataSource" or "vervose". setItemRouterType
	// reads it, so it must be set first; otherwise every lookup throws a NullPointerException.
	@Setter private Map<String, Object> 				itemProperty;
	@Setter private KIND                                kind;
	@Setter private COMPONENTMODEL						component;
	// Set by each branch of setItemRouterType. It stays false when the type string matches neither
	// prefix.
	private boolean						             	needMapping = false;
	@Setter private Map<String, Object> 				mappingInfoMap = null;
	@Setter private String 								sourceId;
	@Setter private String 								targetId;
	@Setter private List<DeveloperStepViewJsonVO>  	 	subLinkedItemList = null;
	@Setter private DeveloperStepViewJsonVO 			endComponentVo = null;
	@Setter private String 								subRoutineCamelRouter = null;
	
	// Stores the type in lowercase, then fills kind, component and needMapping from itemProperty
	// according to the prefix and suffix of the type. If the string matches neither prefix, only
	// itemRouterType changes and the earlier kind and component stay. A null argument fails on the
	// first line with a NullPointerException that is not wrapped.
	public void setItemRouterType(String itemRouterType) throws Exception {
		this.itemRouterType = itemRouterType.toLowerCase();
		// The prefix test runs on the argument as given, so it is case-sensitive. The suffix taken
		// on the next line is lowercased, so "com.evvirio.eai.server.component.JDBC.Query" yields
		// "jdbc.query".
		if (itemRouterType.startsWith(DeveloperStepViewJsonVO.COMPONENT_PREFIX)) {
			String type = itemRouterType.toLowerCase().substring(DeveloperStepViewJsonVO.COMPONENT_PREFIX.length());
			// Inside this try, every failure becomes the same EvviRioEaiServerException. That
			// includes a missing required key, where toString on null throws, a failed cast, and a
			// non-numeric chunk size.
			try {
				switch(type) {
					case "property": 
					{
						this.kind = KIND.PROPERTYSET;
						PROPERTYSET property_set = new PROPERTYSET();
						// The "properties" value goes through ModelUtils to become the
						// header/property map.
						Map<String, Object> propertyMap = ModelUtils.getMapFromProperties(itemProperty.get("properties"));
						property_set.setPropertyMap(propertyMap);
						property_set.setDefaultHeaderSetting(CommonUtils.strNvl(itemProperty.get("defaultHeaderSetting"), "false"));
						this.component = property_set;
						this.needMapping = false;
						break;
					}
					case "start": 
					{
						this.kind = KIND.START;
						this.needMapping = true;
						START start = new START();
						this.component = start;
						break;
					}
					case "if.true": 
					{
						this.kind = KIND.IF_TRUE;
						IF_TRUE if_true = new IF_TRUE();
						// If no expression is supplied, a fixed default condition is used. The
						// false branch takes no properties at all.
						if_true.setIfConditionExpression(CommonUtils.strNvl(itemProperty.get("ifConditionExpression"),  "${body.T_DATA.DATA} == 'E'"));
						this.component = if_true;
						this.needMapping = true;
						break;
					}
					case "if.false": 
					{
						this.kind = KIND.IF_FALSE;
						IF_FALSE if_false = new IF_FALSE();
						this.component = if_false;
						this.needMapping = true;
						break;
					}
					// No component is built here, so component keeps whatever it held before (null
					// on a fresh object).
					case "mappingrule": 
					{
						this.kind = KIND.MAPPINGRULE;
						this.needMapping = false;
						break;
					}
					case "end": 
					{
						this.kind = KIND.END;
						this.needMapping = false;
						END end = new END();
						// End steps use "11" as the logging method default, while the other
						// components pass "00".
						end.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "11"));
						this.component = end;
						break;
					}
					case "sap.server": 
					{
						this.kind = KIND.SAPSERVER;
						SAP_SERVER sap_listener = new SAP_SERVER();
						// sapServer, functionName and yaml are required here. A missing one throws
						// inside toString and is reported as a missing-parameter error.
						sap_listener.setSapServer(itemProperty.get("sapServer").toString());
						sap_listener.setFunctionName(itemProperty.get("functionName").toString());
						sap_listener.setYamlSpec(itemProperty.get("yaml").toString());
						sap_listener.setSystemNo(CommonUtils.strNvl(itemProperty.get("systemNo"), "1000000"));
						sap_listener.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00")); 
						// The key really is spelled "vervose". Absent gives "true". Present gives
						// "true" only when its text matches "true" in any case, so "TRUE" gives
						// "true" and "yes" gives "false". The same rule is repeated for every
						// component below.
						sap_listener.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						this.component = sap_listener;
						needMapping = true;
						break;
					}
					case "sap.client": 
					{
						this.kind = KIND.SAPCLIENT;
						SAP_CLIENT sap = new SAP_CLIENT();
						sap.setSapServer(itemProperty.get("sapServer").toString());
						sap.setFunctionName(itemProperty.get("functionName").toString());
						sap.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00")); 
						sap.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						this.component = sap;
						this.needMapping = true;
						break;
					}
					case "ftp.client": 
					{
						this.kind = KIND.FTPCLIENT;
						FTP_CLIENT ftp_client = new FTP_CLIENT();
						ftp_client.setFtpServer(itemProperty.get("ftpServer").toString());
						ftp_client.setMethod(itemProperty.get("method").toString());
						ftp_client.setRemoteFolder(itemProperty.get("remoteFolder").toString());
						ftp_client.setRemoteFileName(CommonUtils.strNvl(itemProperty.get("remoteFileName"), ""));
						ftp_client.setLocalFolder(itemProperty.get("localFolder").toString());
						ftp_client.setLocalFileName(CommonUtils.strNvl(itemProperty.get("localFileName"), ""));
						ftp_client.setGetMethod(CommonUtils.strNvl(itemProperty.get("getMethod"), "download"));
						ftp_client.setFirstLineIsHeader(CommonUtils.strNvl(itemProperty.get("firstLineIsHeader"), "false"));
						ftp_client.setYaml(CommonUtils.strNvl(itemProperty.get("yaml"), ""));
						ftp_client.setContentType(CommonUtils.strNvl(itemProperty.get("contentType"), "csv"));
						ftp_client.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
						ftp_client.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						this.component = ftp_client;
						this.needMapping = true;
						break;
					}
					case "ws.client": 
					{
						this.kind = KIND.SOAPCLIENT;
						SOAP_CLIENT soap = new SOAP_CLIENT();
						soap.setWsdlUrl(itemProperty.get("wsdlUrl").toString());
						// soapAction and soapOperation are optional: when absent, their setters
						// are not called at all. wsdlUrl and address are required.
						if (itemProperty.get("soapAction") != null) {
							soap.setSoapAction(itemProperty.get("soapAction").toString());
						}
						if (itemProperty.get("soapOperation") != null) {
							soap.setSoapOperation(itemProperty.get("soapOperation").toString());
						}
						soap.setAddress(itemProperty.get("address").toString());
						soap.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00")); 
						soap.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						this.component = soap;
						this.needMapping = true;
						break;
					}
					case "jdbc.query": 
					{
						this.kind = KIND.JDBCQUERY;
						// A plain JDBCQUERY is always built first and kept when queryType is none
						// of the three special values. queryString is read with toString here, so
						// it must be present even for MLTL_SELECT, which later reads it as a list.
						JDBCQUERY jdbc_query = new JDBCQUERY();
						jdbc_query.setDataSource(itemProperty.get("dataSource").toString());
						jdbc_query.setQueryType(itemProperty.get("queryType").toString());
						jdbc_query.setQueryString(itemProperty.get("queryString").toString());
						jdbc_query.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						// The transaction flag follows the same absent-means-true rule as verbose.
						jdbc_query.setTrasaction(itemProperty.get("transaction") == null ? "true" : (itemProperty.get("transaction").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						jdbc_query.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
						jdbc_query.setiMaxSelectCount(CommonUtils.strNvl(itemProperty.get("limitCnt"), "0")); 
						this.component = jdbc_query;
						// INSERT_UPDATE adds the table, column and key settings to the same
						// object. makeMergeIntoQuery runs only after they are all set.
						if(itemProperty.get("queryType").toString().equalsIgnoreCase("INSERT_UPDATE")) {
							jdbc_query.setSoftwareCode(itemProperty.get("swCd").toString());;
							jdbc_query.setSchema(itemProperty.get("schema").toString());
							jdbc_query.setTableName(itemProperty.get("table").toString());
							jdbc_query.setColumnName(itemProperty.get("column").toString());
							jdbc_query.setKeyColumnName(itemProperty.get("pk").toString());
							jdbc_query.makeMergeIntoQuery();
							this.component = jdbc_query;
						}else if(itemProperty.get("queryType").toString().equalsIgnoreCase("MLTL_SELECT")) {
							JDBCQUERY_MULTISELECT jdbc_multi_query = new JDBCQUERY_MULTISELECT();
							jdbc_multi_query.setDataSource(itemProperty.get("dataSource").toString());
							jdbc_multi_query.setQueryType(itemProperty.get("queryType").toString());
							jdbc_multi_query.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
							jdbc_multi_query.setTrasaction(itemProperty.get("transaction") == null ? "true" : (itemProperty.get("transaction").toString().equalsIgnoreCase("true") ? "true" : "false")); 
							jdbc_multi_query.setiMaxSelectCount(CommonUtils.strNvl(itemProperty.get("limitCnt"), "0")); 
							jdbc_multi_query.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
							jdbc_multi_query.setQueryString((List<String>)itemProperty.get("queryString"));
							jdbc_multi_query.setSelectCaseVal((List<String>)itemProperty.get("selectCaseVal"));
							jdbc_multi_query.setSoftwareCode(itemProperty.get("swCd").toString());;
							jdbc_multi_query.setSchema(itemProperty.get("schema").toString());
							jdbc_multi_query.setTableName(itemProperty.get("table").toString());
							jdbc_multi_query.setColumnName(itemProperty.get("column").toString());
							jdbc_multi_query.setKeyColumnName(itemProperty.get("pk").toString());
							this.component = jdbc_multi_query;
						}else if(itemProperty.get("queryType").toString().equalsIgnoreCase("CHUNK_SELECT")) {
							JDBCQUERY_CHUNKSELECT jdbc_chunk_query = new JDBCQUERY_CHUNKSELECT();
							jdbc_chunk_query.setDataSource(itemProperty.get("dataSource").toString());
							jdbc_chunk_query.setQueryType(itemProperty.get("queryType").toString());
							jdbc_chunk_query.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
							jdbc_chunk_query.setTrasaction(itemProperty.get("transaction") == null ? "true" : (itemProperty.get("transaction").toString().equalsIgnoreCase("true") ? "true" : "false")); 
							// Unlike the batch sender, the chunk size stays a string here, with
							// "2" as its default.
							jdbc_chunk_query.setChunkSize(CommonUtils.strNvl(itemProperty.get("chunkSize"), "2")); 
							jdbc_chunk_query.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
							jdbc_chunk_query.setQueryString(itemProperty.get("queryString").toString());
							jdbc_chunk_query.setYaml(itemProperty.get("yaml").toString());
							jdbc_chunk_query.setSoftwareCode(CommonUtils.strNvl(itemProperty.get("swCd"), "MYSQL"));
							jdbc_chunk_query.setSchema(CommonUtils.strNvl(itemProperty.get("schema"), ""));
							jdbc_chunk_query.setTableName(CommonUtils.strNvl(itemProperty.get("table"), ""));
							jdbc_chunk_query.setColumnName(CommonUtils.strNvl(itemProperty.get("column"), ""));
							jdbc_chunk_query.setStatusColumnName(CommonUtils.strNvl(itemProperty.get("statusColumn"), "IF_STATUS"));
							jdbc_chunk_query.makeQuery();
							this.component = jdbc_chunk_query;
						}
						// Set after the branch, so every jdbc.query variant needs mapping.
						needMapping = true;
						break;
					}
					case "jdbc.batch.sender": 
					{
						this.kind = KIND.JDBCBATCHSENDER;
						// The null check on queryType means a missing value falls into the plain
						// sender instead of failing. Only MLTL_SELECT, in any case, selects the
						// multi-select sender.
						if(itemProperty.get("queryType") != null && itemProperty.get("queryType").toString().equalsIgnoreCase("MLTL_SELECT")) {
							JDBCBATCHSEND_MULTISELECT jdbc_batch_multi_sender = new JDBCBATCHSEND_MULTISELECT();
							jdbc_batch_multi_sender.setDataSource(itemProperty.get("dataSource").toString());
							jdbc_batch_multi_sender.setInfoMap((Map<String, Object>)itemProperty.get("ifColumnInfo"));
							jdbc_batch_multi_sender.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
							// The size is parsed as a double and truncated to an int. "1000.0"
							// gives 1000, "1500.9" gives 1500, and non-numeric text throws
							// NumberFormatException, which is wrapped below.
							jdbc_batch_multi_sender.setChunkSize(Double.valueOf(CommonUtils.strNvl(itemProperty.get("chunkSize"), "1000")).intValue());
							jdbc_batch_multi_sender.setYaml(CommonUtils.strNvl(itemProperty.get("yaml"), ""));
							jdbc_batch_multi_sender.setQueryString((List<String>)itemProperty.get("selectQryString"));
							jdbc_batch_multi_sender.setSelectCaseVal((List<String>)itemProperty.get("selectCaseVal"));
							// The multi-select sender requires swCd, schemaName and tableName,
							// while the plain sender below falls back to defaults for them.
							jdbc_batch_multi_sender.setSoftwareCode(itemProperty.get("swCd").toString());
							jdbc_batch_multi_sender.setSchemaName(itemProperty.get("schemaName").toString());
							jdbc_batch_multi_sender.setTableName(itemProperty.get("tableName").toString());
							jdbc_batch_multi_sender.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
							// makeQuery comes after every setter in both sender variants, so any
							// new field should be set above this call.
							jdbc_batch_multi_sender.makeQuery();
							this.component = jdbc_batch_multi_sender;
						}else {
							JDBCBATCHSEND jdbc_batch_sender = new JDBCBATCHSEND();
							jdbc_batch_sender.setDataSource(itemProperty.get("dataSource").toString());
							// The cast only checks that the value is a Map. A missing ifColumnInfo
							// passes null through without an error.
							jdbc_batch_sender.setInfoMap((Map<String, Object>)itemProperty.get("ifColumnInfo"));
							jdbc_batch_sender.setChunkSize(Double.valueOf(CommonUtils.strNvl(itemProperty.get("chunkSize"), "1000")).intValue());
							jdbc_batch_sender.setTableName(CommonUtils.strNvl(itemProperty.get("tableName"), ""));
							jdbc_batch_sender.setSchemaName(CommonUtils.strNvl(itemProperty.get("schemaName"), ""));
							jdbc_batch_sender.setSelectDataQueryString(CommonUtils.strNvl(itemProperty.get("selectQryString"), ""));
							jdbc_batch_sender.setYaml(CommonUtils.strNvl(itemProperty.get("yaml"), "")); 
							jdbc_batch_sender.setSoftwareCode(CommonUtils.strNvl(itemProperty.get("swCd"), "MYSQL"));
							jdbc_batch_sender.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
							jdbc_batch_sender.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
							jdbc_batch_sender.makeQuery();
							this.component = jdbc_batch_sender;
						}
						needMapping = true;
						break;
					}
					case "jdbc.batch.receiver": 
					{
						this.kind = KIND.JDBCBATCHRECEIVER;
						JDBCBATCHRECEIVE jdbc_batch_receiver = new JDBCBATCHRECEIVE();
						// dataSource, srcDataSource, tableName and insertQryString are all
						// required. makeQuery runs once they are set.
						jdbc_batch_receiver.setDataSource(itemProperty.get("dataSource").toString());
						jdbc_batch_receiver.setSrcDataSource(itemProperty.get("srcDataSource").toString());
						jdbc_batch_receiver.setTableName(itemProperty.get("tableName").toString());
						jdbc_batch_receiver.setInsertQueryString(itemProperty.get("insertQryString").toString());
						jdbc_batch_receiver.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
						jdbc_batch_receiver.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						jdbc_batch_receiver.makeQuery();
						this.component = jdbc_batch_receiver;
						this.needMapping = true;
						break;
					}
					case "file.jdbc": 
					{
						this.kind = KIND.FILE2DB;
						FILE2DB file_to_db = new FILE2DB();
						file_to_db.setDataSource(itemProperty.get("dataSource").toString());
						file_to_db.setSchema(itemProperty.get("schema").toString());
						file_to_db.setTableName(itemProperty.get("table").toString());
						file_to_db.setColumnName(itemProperty.get("column").toString());
						// Same double-then-int parse as the batch sender, with a default of
						// "5000".
						file_to_db.setChunkSize(Double.valueOf(CommonUtils.strNvl(itemProperty.get("chunkSize"), "5000")).intValue());
						file_to_db.setSoftwareCode(itemProperty.get("swCd").toString());
						file_to_db.setFilePath(itemProperty.get("filePath").toString());
						file_to_db.setFileName(itemProperty.get("fileName").toString());
						file_to_db.setDelimiter(itemProperty.get("delimiter").toString());
						file_to_db.setHeaderInfo(itemProperty.get("headerInfo").toString());
						file_to_db.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						file_to_db.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
						this.component = file_to_db;
						// File-to-database steps are built with needMapping false, unlike the
						// other database components.
						this.needMapping = false;
						break;
					}
					case "rest.client": 
					{
						this.kind = KIND.RESTCLIENT;
						REST_CLIENT rest_client = new REST_CLIENT();
						rest_client.setServiceUrl(itemProperty.get("serviceUrl").toString());
						rest_client.setByPass(itemProperty.get("byPass").toString());
						rest_client.setConnectionPool(CommonUtils.strNvl(itemProperty.get("connectionPool"), ""));
						rest_client.setSslContextParameters(CommonUtils.strNvl(itemProperty.get("sslContextParameters"), ""));
						rest_client.setLoggingMethod(CommonUtils.strNvl(itemProperty.get("loggingMethod"), "00"));
						rest_client.setVerbose(itemProperty.get("vervose") == null ? "true" : (itemProperty.get("vervose").toString().equalsIgnoreCase("true") ? "true" : "false")); 
						this.component = rest_client;
						this.needMapping = true;
						break;
					}
					case "log": 
					{
						this.kind = KIND.LOG;
						LOG log = new LOG();
						// Same absent-means-true rule as verbose, but it yields a boolean rather
						// than a string.
						log.setBodyLogging(itemProperty.get("bodyLogging") == null ? true : (itemProperty.get("bodyLogging").toString().equalsIgnoreCase("true") ? true : false)); 
						this.component = log;
						this.needMapping = false;
						break;
					}
					case "jms.send": 
					{
						this.kind = KIND.JMSSEND;
						JMSSEND jms_send = new JMSSEND();
						jms_send.setBrokerId(itemProperty.get("brokerId").toString());
						jms_send.setQueueName(itemProperty.get("queueName").toString());
						this.component = jms_send;
						this.needMapping = false;
						break;
					}
					case "jms.receive": 
					{
						this.kind = KIND.JMSRECEIVE;
						JMSRECEIVE jms_receive = new JMSRECEIVE();
						jms_receive.setBrokerId(itemProperty.get("brokerId").toString());
						jms_receive.setQueueName(itemProperty.get("queueName").toString());
						// selector is required here, even though concurrentCnt below has a "1"
						// default.
						jms_receive.setSelector(itemProperty.get("selector").toString());
						jms_receive.setConcurrentConsumers(CommonUtils.strNvl(itemProperty.get("concurrentCnt"), "1"));
						this.component = jms_receive;
						this.needMapping = true;
						break;
					}
					case "processbean": 
					{
						this.kind = KIND.PROCESSBEAN;
						PROCESSBEAN processBean = new PROCESSBEAN();
						processBean.setBeanMethod(itemProperty.get("processBean").toString());
						this.component = processBean;
						this.needMapping = false;
						break;
					}
					// Unrecognised suffixes get UNKNOWN and leave component unchanged.
					default:
					{
						this.kind = KIND.UNKNOWN;
						this.needMapping = false;
					}
				}
			}catch(Exception e) {
				// The original exception and its message are dropped. Callers see only this fixed
				// message and the CAMEL_ROUTER_PARAMETER_FAILED code.
				throw new EvviRioEaiServerException("[XConnector] - " + "필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
			}
		}else if (itemRouterType.startsWith(DeveloperStepViewJsonVO.LIBRARY_PREFIX)) {
			// This branch is outside the try, so a missing targetNodeName or expressions key
			// escapes as a raw NullPointerException rather than the wrapped server exception.
			LIBRARY library = new LIBRARY();
			String targetNodeName = itemProperty.get("targetNodeName").toString();
			// An empty target node name is replaced by findFirstArgument, so the name changes on
			// every call for the same properties.
			if (targetNodeName.isEmpty()) {
				targetNodeName = findFirstArgument(itemProperty.get("expressions").toString());
			}
			// parentKey is optional and becomes an empty string when absent.
			library.setParentKey(itemProperty.get("parentKey") != null ? itemProperty.get("parentKey").toString() : "");
			library.setTargetNodeName(targetNodeName);
			library.setExpressions(itemProperty.get("expressions").toString());
			this.component = library;
			this.kind = KIND.LIBRARY;
			this.needMapping = false;
		}
	}

	@Override
	public String toString() {
		// The component may be null (for example after mappingrule or an unknown type), or getUri
		// may throw. Either way, the failure is swallowed and the uri prints as empty.
		String component_uri = "";
		try {component_uri = this.component.getUri();} catch(Exception e) { }
		return "DeveloperStepViewJsonVO [id=" + id + ", order=" + order + ", itemRouterType="
				+ itemRouterType + ", component uri=" + component_uri + ", sourceId=" + sourceId + ", kind=" + kind
				+ ", component=" + component +", targetId=" + targetId + "]";
	}

	// The expression is not parsed; a random 8-character name is returned instead.
	private String findFirstArgument(String expression) {
		// Both paths return the first eight characters of a random UUID string, which are the hex
		// digits before its first hyphen, e.g. "3f2a9c1e".
		try {
			return UUID.randomUUID().toString().substring(0, 8);
		} catch(Exception e) {
			return UUID.randomUUID().toString().substring(0, 8);
		}
	}
}
