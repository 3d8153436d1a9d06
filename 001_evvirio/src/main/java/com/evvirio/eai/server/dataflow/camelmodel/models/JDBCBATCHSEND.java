/*
 * Builds the Spring XML beans and the Camel route text for a JDBC batch send step. Setters collect
 * the data source, table, schema, YAML column spec, software code and info map. setInfoMap appends
 * an info-map bean to the accumulated bean text, and makeQuery derives polling, status-update and
 * data-select SQL in the dialect of the software code, then appends them as a second map bean.
 * getUri fills the endpoint query-string placeholders, and getCamelRoute wires a polling endpoint
 * followed by a send endpoint inside a loop, with headers that reference both beans. makeQuery
 * dereferences the YAML spec, schema, table, software code, info map and select query, so all of
 * them must be set before it runs.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JDBCBATCHSEND extends COMPONENTMODEL {
	private static final Logger	LOG	= LoggerFactory.getLogger(JDBCBATCHSEND.class);
	// INFO_MAP 정보
	private static final String _INFO_MAP_PREFIX_STRING = 
			"<util:map id=\"${INTERFACE_ID}-infoMap\" key-type=\"com.evvirio.eai.server.service.types.DBInfomationType\" value-type=\"java.lang.String\">\n";
	private static final String _INFO_MAP_POSTFIX_STRING = "</util:map>\n";
	/**
	 * The key is the info-map key and the value is the real column name. The value is written
	 * untrimmed here, but makeQuery trims it when building the UPDATE.
	 */
	private static final String _INFO_MAP_ENTRY_STRING = "\t<entry key=\"__IF_COL__\" value=\"__REAL_COL__\" />\n";
	/**
	 * makeQuery looks up the info map by the TXID and STATUS keys, and the select query binds the
	 * TXID key as its named parameter.
	 */
	private static final String  _INFO_MAP_COL_TXID = "COLUMN_TXID";
	private static final String  _INFO_MAP_COL_STATUS = "COLUMN_STATUS";
	private static final String  _INFO_MAP_COL_TIME = "COLUMN_TIME";
	private static final String  _INFO_MAP_COL_ERR_MSG = "COLUMN_ERR_MSG";
	private static final String  _INFO_MAP_COL_SERIAL = "COLUMN_SERIAL";
	/**
	 * The ref must name the same id that _INFO_MAP_PREFIX_STRING gives the util:map, or the header
	 * cannot resolve the bean.
	 */
	private static final String camelHeaderInfoMap = "<setHeader headerName=\"infoMap\"><simple>${ref:${INTERFACE_ID}-infoMap}</simple></setHeader>\n"
			+ "<setHeader headerName=\"interface_id\"><simple>${INTERFACE_ID}</simple></setHeader>\n";
	// SEND_QUERY_MAP 정보
	private static final String _SEND_QUERY_MAP_PREFIX_STRING = 
		    "<util:map id=\"${INTERFACE_ID}-sendQueryMap-${SEND_QUERY_MAP_SEQUENCE}\" key-type=\"com.evvirio.eai.server.service.types.QueryStatementType\" value-type=\"java.lang.String\">\n";
	/**
	 * CDATA lets the SQL keep characters such as < and & without XML escaping. makeQuery fills the
	 * three placeholders with String.replace.
	 */
	private static final String _SEND_QUERY_MAP_ENTRY_STRING = 
			"<entry key=\"POLLING\">\n" + 
			"\t<value><![CDATA[\n" + 
			"\t\t__POLLING_QUERY__\n" + 
			"\t]]></value>\n"+ 
			"</entry>\n"+ 
			"<entry key=\"STATUS_UPDATE\">\n" + 
			"\t<value><![CDATA[\n" + 
			"\t\t__STATUS_UPDATE_QUERY__\n" + 
			"\t]]></value>\n"+ 
			"</entry>\n"+ 
			"<entry key=\"SELECT_DATA\">\n" + 
			"\t<value><![CDATA[\n" + 
			"\t\t__SELECT_DATA_QUERY__\n" + 
			"\t]]></value>\n"+ 
			"</entry>\n";
	private static final String _SEND_QUERY_MAP_POSTFIX_STRING = 	"</util:map>\n";
	/**
	 * The referenced id must match the id built in _SEND_QUERY_MAP_PREFIX_STRING, including the
	 * sequence placeholder.
	 */
	private static final String camelHeaderSendQueryMap = "<setHeader headerName=\"queryMap\"><simple>${ref:${INTERFACE_ID}-sendQueryMap-${SEND_QUERY_MAP_SEQUENCE}}</simple></setHeader>\n";
	
	/**
	 * getCamelRoute replaces __KIND__ with "polling" or "send", which gives two endpoints that
	 * share one query string.
	 */
	private String uri_prefix	
	= "evvirio-jdbc-batch:__KIND__";

	/**
	 * Written with &amp; because the URI is placed inside an XML attribute.
	 */
	private String uri = "?dataSource=__DATA_SOURCE__&amp;tableName=__TABLE_NAME__&amp;chunkSize=__CHUNK_SIZE__&amp;loggingMethod=__LOGGING_METHOD__&amp;verbose=__VERBOSE__";
	private String	dataSource;
	private String 	verbose = "true";

	@SuppressWarnings("unused")
	private boolean	bodyLogging	= true;
	private String  loggingMethod = "00";
	/**
	 * Holds the XML text that getBean returns. It starts empty, and setInfoMap and makeQuery each
	 * append to it.
	 */
	private String bean = "";
	private int chunkSize = 1000;
	
	private String tableName;
	private String schemaName;
	private String yaml;
	private String softwareCode;
	private String pollingQueryString;
	private String statusUpdateQueryString;
	private String selectDataQueryString;
	private Map<String, Object> infoMap;
	private Map<String, Object> yamlSpecMap; 
	/**
	 * Only setSoftwareCode sets this field. If it is still null, makeQuery throws on its first
	 * switch.
	 */
	private SWCD swCd;

	@Override
	public String getUri() throws Exception {
		if (this.dataSource == null || this.pollingQueryString == null || this.statusUpdateQueryString == null || this.selectDataQueryString == null) {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		// Fills the placeholders in the field itself, so later calls find none left and return the
		// same text. String.replaceAll reads '$' and '\' in a value as group references, so the
		// table name, which may hold '$', is filled by replace. tableName must be non-null here,
		// because the null check above does not cover it.
		this.uri = this.uri.replaceAll("__DATA_SOURCE__", this.dataSource);
		this.uri = this.uri.replace("__TABLE_NAME__", this.tableName);
		this.uri = this.uri.replaceAll("__VERBOSE__", this.verbose);
		this.uri = this.uri.replaceAll("__CHUNK_SIZE__", this.chunkSize + "");
		this.uri = this.uri.replaceAll("__LOGGING_METHOD__", this.loggingMethod);
		
		
		
		return this.uri;
	}

	@Override
	public String getCamelRoute() throws Exception {
		if (this.dataSource == null || this.pollingQueryString == null || this.statusUpdateQueryString == null || this.selectDataQueryString == null) {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		String camelRouteString = ""; 
		camelRouteString += camelHeaderInfoMap;
		camelRouteString += camelHeaderSendQueryMap;
		
		// Polling runs once before the loop. getUri is called twice, but the second call finds no
		// placeholders left.
		camelRouteString += "<to uri=\"" + uri_prefix.replace("__KIND__", "polling") + this.getUri() + "\" />\n";
		// A true PROCESS_STOP header ends the exchange before any send happens.
		camelRouteString += "\t<filter>\n"
				+  "\t\t<simple>${in.header.PROCESS_STOP}</simple>\n"
				+ "\t\t<stop/>\n"
				+	"\t</filter>\n";
		// The loop condition is the literal true, so in the emitted text only the PROCESS_STOP
		// filter inside the loop stops it.
		camelRouteString += "<setHeader headerName=\"LOOPING_CONTINUE\"><simple>true</simple></setHeader>\n"
				+ "<loop doWhile=\"true\" >\n";
		camelRouteString += "\t<to uri=\"" + uri_prefix.replace("__KIND__", "send") + this.getUri() + "\" />\n";
		camelRouteString += "\t\t<simple>${in.header.LOOPING_CONTINUE}</simple>\n"
				+ "\t\t<filter>\n"
				+  "\t\t\t<simple>${in.header.PROCESS_STOP}</simple>\n"
				+ "\t\t\t<stop/>\n"
				+	"\t\t</filter>\n";
		return camelRouteString;
	}

	@Override
	public String getBean() throws Exception {
		if (this.dataSource == null || this.pollingQueryString == null || this.statusUpdateQueryString == null || this.selectDataQueryString == null) {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		// The result is empty unless setInfoMap or makeQuery has already run.
		return this.bean;
	}

	@Override
	public boolean isFrom() {
		return false;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}


	public void setPollingQueryString(String pollingQueryString) {
		this.pollingQueryString = pollingQueryString;
	}
	
	public void setStatusUpdateQueryString(String statusUpdateQueryString) {
		this.statusUpdateQueryString = statusUpdateQueryString;
	}
	
	public void setSelectDataQueryString(String selectDataQueryString) {
		this.selectDataQueryString = selectDataQueryString;
	}

	public void setInfoMap(Map<String, Object> infoMap) {
		this.infoMap = infoMap;
		
		// Each call appends a new map with the same bean id, so calling it twice puts two maps
		// into the bean text.
		this.bean += _INFO_MAP_PREFIX_STRING;
		Iterator<String> iter = infoMap.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			// Entries whose value trims to empty are skipped, and a null value throws here. For
			// example, {COLUMN_TXID:"TX_ID", COLUMN_TIME:""} yields a single entry,
			// COLUMN_TXID=TX_ID.
			if(infoMap.get(key).toString().trim().isEmpty()) continue;
			this.bean += _INFO_MAP_ENTRY_STRING.replace("__IF_COL__", key).replace("__REAL_COL__", infoMap.get(key).toString());
		}
		this.bean += _INFO_MAP_POSTFIX_STRING;
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getYaml() {
		return yaml;
	}

	public void setYaml(String yaml) {
		this.yaml = yaml;
		try {
			// A null or unparsable YAML is caught and printed here, and yamlSpecMap keeps its
			// earlier value, null on the first call. makeQuery then fails at its column lookup.
			yamlSpecMap = CommonUtils.parseYamlSpec(yaml.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getSoftwareCode() {
		return softwareCode;
	}

	public void setSoftwareCode(String swCd) {
		this.softwareCode = swCd;
		// Upper-casing makes the match case-insensitive. A name outside SWCD throws
		// IllegalArgumentException, and a null argument throws NullPointerException.
		this.swCd = SWCD.valueOf(swCd.toUpperCase());
	}

	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}
	
	

	/**
	 * @return the verbose
	 */
	public String getVerbose() {
		return verbose;
	}

	/**
	 * @param verbose the verbose to set
	 */
	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}
	
	/**
	 * @return the loggingMethod
	 */
	public String getLoggingMethod() {
		return loggingMethod;
	}

	/**
	 * @param loggingMethod the loggingMethod to set
	 */
	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}

	public void makeQuery() {
		String pollingQry;
		String statusUpdateQry;
		String dataSelectQry;
		
		// The YAML spec is keyed by table name, and its value maps column names. A missing table
		// gives null here, and the next lines then throw.
		Map<String, String> columnMap = (Map<String, String>) this.yamlSpecMap.get(this.tableName);
		// A null schema throws here. For schema "HR" and table "EMP" the name is "HR.EMP", while
		// an empty schema gives "EMP".
		String schemaTableFullName = this.schemaName.isEmpty() ? this.tableName : this.schemaName + "." + this.tableName;
		// The first key in the map's iteration order serves as the key column for polling and for
		// the MSSQL and PostgreSQL subqueries. An empty map throws ArrayIndexOutOfBoundsException.
		String firstColumn = columnMap.keySet().toArray()[0].toString();
		String statusColumn = this.infoMap.get(_INFO_MAP_COL_STATUS).toString();
		String txidColumn = this.infoMap.get(_INFO_MAP_COL_TXID).toString();
		// This overrides any value from setChunkSize. The value is baked into the UPDATE, and
		// getUri reports 2000 if it is called afterwards.
		this.chunkSize = 2000;
		
		// A null result means the select query has no WHERE. Each query below then falls back to
		// statusColumn = 'R'.
		String whereClause = this.getWhereClause(this.selectDataQueryString);
		
		pollingQry = "";
		// For UNKNOWN the polling query stays "", which is non-null, so the required-parameter
		// checks still pass.
		switch(swCd) {
		case ORACLE:
		case DB2:
		case MSSQL:
		case MYSQL:
		case TIBERO:
		case POSTGRESQL:
			// Example: with first column ID, table HR.EMP, no WHERE and status column STAT, this
			// gives "SELECT ID FROM HR.EMP WHERE STAT = 'R' ".
			pollingQry = String.format("SELECT %s FROM %s WHERE %s ",
					firstColumn,
					schemaTableFullName,
					whereClause == null ? statusColumn + " = 'R'" : whereClause
					);
			break;
			case UNKNOWN: default:
			break;
		}
		this.pollingQueryString = pollingQry;
		
		
		
		statusUpdateQry = "UPDATE " + schemaTableFullName + " SET ";
		int seq = 0;
		Iterator<String> iter = this.infoMap.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			if(infoMap.get(key).toString().trim().isEmpty()) continue;
			// Each non-empty entry becomes "column = :key". For {COLUMN_STATUS:"STAT",
			// COLUMN_TXID:"TX_ID"} this builds "UPDATE HR.EMP SET  STAT = :COLUMN_STATUS, TX_ID =
			// :COLUMN_TXID", in the map's iteration order.
			statusUpdateQry += String.format("%s %s = :%s", seq == 0 ? "" : ",", infoMap.get(key).toString().trim(), key);
			seq++;
		}
		// Each dialect limits the update to chunkSize rows in its own syntax. UNKNOWN gets no
		// WHERE clause at all.
		switch(swCd) {
		case ORACLE:
		case TIBERO:
			statusUpdateQry += String.format(" WHERE (%s) AND ROWNUM <= %d ",
					whereClause == null ? statusColumn + " = 'R'" : whereClause,
					chunkSize
					);
			break;
		case DB2:
			// DB2 rebuilds the SET list from scratch with alias A, because its subquery also names
			// the table A.
			statusUpdateQry = "UPDATE " + schemaTableFullName + " A SET ";
			seq = 0;
			iter = this.infoMap.keySet().iterator();
			while(iter.hasNext()) {
				String key = iter.next();
				if(infoMap.get(key).toString().trim().isEmpty()) continue;
				statusUpdateQry += String.format("%s A.%s = :%s", seq == 0 ? "" : ",", infoMap.get(key).toString().trim(), key);
				seq++;
			}
			// Rows are matched by RRN(A) from a subquery limited by FETCH FIRST. A user WHERE gets
			// the alias through addTableAlias, but the default status condition is left unaliased.
			statusUpdateQry += String.format(" WHERE (%s) AND RRN(A) IN ( SELECT RRN(A) FROM %s A WHERE %s FETCH FIRST %d ROWS ONLY )",
					whereClause == null ? statusColumn + " = 'R'" : addTableAlias(whereClause, "A"),
					schemaTableFullName,
					whereClause == null ? statusColumn + " = 'R'" : addTableAlias(whereClause, "A"),
					chunkSize
					);
			break;
		case MSSQL:	// SELECT TOP N KEYCOLUMN FORM TABLE 유의할 것 upper case로
			statusUpdateQry += String.format(" WHERE (%s) AND %s IN ( SELECT TOP %d %s FROM %s WHERE %s )",
					whereClause == null ? statusColumn + " = 'R'" : whereClause,
					firstColumn,
					chunkSize,
					firstColumn,
					schemaTableFullName,
					whereClause == null ? statusColumn + " = 'R'" : whereClause
					);
			break;
		case MYSQL:
			// MySQL takes LIMIT on the UPDATE itself, so no subquery is built and the WHERE is not
			// parenthesized.
			statusUpdateQry += String.format(" WHERE %s LIMIT %d ",
					whereClause == null ? statusColumn + " = 'R'" : whereClause,
					chunkSize
					);
			break;
		case POSTGRESQL:
			// Rows are limited by a subquery on firstColumn with LIMIT, with the same WHERE
			// applied both outside and inside.
			statusUpdateQry += String.format(" WHERE (%s) AND %s IN ( SELECT %s FROM %s WHERE %s LIMIT %d )",
					whereClause == null ? statusColumn + " = 'R'" : whereClause,
					firstColumn,
					firstColumn,
					schemaTableFullName,
					whereClause == null ? statusColumn + " = 'R'" : whereClause,
					chunkSize
					);
			break;
		case UNKNOWN: default:
			break;
		}
		
		this.statusUpdateQueryString = statusUpdateQry;
		
		
		// The select keeps the user query up to its first WHERE and adds a TXID condition. "SELECT
		// * FROM EMP WHERE STAT='R'" with TXID column TX_ID gives " SELECT * FROM EMP WHERE TX_ID
		// = :COLUMN_TXID ".
		dataSelectQry = String.format(" %s WHERE %s = :%s ",
				this.getSelectClause(this.selectDataQueryString),
				txidColumn,
				_INFO_MAP_COL_TXID
				);
		// This overwrites the input, so a second makeQuery call would read the TXID condition as
		// its WHERE.
		this.selectDataQueryString = dataSelectQry;
		
		
		// The info map precedes the query map in the bean text only if setInfoMap ran before this.
		this.bean += _SEND_QUERY_MAP_PREFIX_STRING;
		this.bean += _SEND_QUERY_MAP_ENTRY_STRING
				.replace("__POLLING_QUERY__", this.pollingQueryString)
				.replace("__STATUS_UPDATE_QUERY__", this.statusUpdateQueryString)
				.replace("__SELECT_DATA_QUERY__", this.selectDataQueryString);
		this.bean += _SEND_QUERY_MAP_POSTFIX_STRING;
		
	}
	
	private String getWhereClause(String query) {
		try {
			// The first "WHERE" anywhere is found case-insensitively, including inside a name or a
			// subquery. A null query throws here and returns null, just as a query with no WHERE
			// does.
			int whereStartIdx = query.trim().toUpperCase().indexOf("WHERE");
			if(whereStartIdx < 0) return null;
			String whereClause = query.trim().substring(whereStartIdx + "WHERE".length()).trim();
			
			return whereClause;
			
		} catch(Exception e) {
			LOG.error("[JDBCBATCHSEND] >> getWhereClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			return null;
		}
		
	}
	
	private String getSelectClause(String query) {
		try {
			int whereStartIdx = query.trim().toUpperCase().indexOf("WHERE");
			// With no WHERE the query comes back as given, untrimmed. Otherwise the result is the
			// trimmed text before the first WHERE.
			if(whereStartIdx < 0) return query;
			String whereClause = query.trim().substring(0, whereStartIdx).trim();
			
			return whereClause;
			
		} catch(Exception e) {
			LOG.error("[JDBCBATCHSEND] >> getSelectClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			return null;
		}
	}
	
	/**
	 * Splits the clause at AND, then OR, and prefixes each found column with the alias. For
	 * example, "STAT = 'R' AND TYPE = 'X'" gives "A.STAT = 'R' AND A.TYPE = 'X'". Names come from
	 * the upper-cased text, so only upper-case spellings in the query are replaced, and only where
	 * they stand as whole, not yet qualified names. On any error, the query is returned unchanged.
	 */
	private String addTableAlias(String query, String tableAlias) {
		
		try {
			String upperQuery = query.toUpperCase();
			
	        String token = "";
	        List<String> columnList = new ArrayList<String>();
	
	        int _and_index = 0;
	        int _or_index = 0;
	        int _start_index = 0;
			while(true) {
				// AND is taken before OR whenever any AND remains. For "X = 1 OR Y = 2 AND Z = 3",
				// the first part runs to the AND and yields the single column X.
				_and_index = indexOfWord(upperQuery, "AND", _start_index + 3);
				_or_index = indexOfWord(upperQuery, "OR", _start_index + 2);
				
				if(_and_index > -1) {
					String thisPart = upperQuery.substring(_start_index, _and_index);
					token += thisPart;
					columnList.add(this.getColumnName(thisPart));
					_start_index = _and_index + 3;
					
				} else if(_or_index > -1) {
					String thisPart = upperQuery.substring(_start_index, _or_index);
					columnList.add(this.getColumnName(thisPart));
					token += thisPart;
					_start_index = _or_index + 2;
					
				} else {
					String thisPart = upperQuery.substring(_start_index);
					columnList.add(this.getColumnName(thisPart));
					token += thisPart;
					break;
				}
			}
	        // Pattern.quote matches the column literally. A null column from getColumnName throws
	        // here, so the catch returns the query unchanged.
	        for(String col : columnList) query = query.replaceAll("(?<![\\w.])" + Pattern.quote(col) + "(?![\\w.])", tableAlias + "." + col);
	        System.out.println("Added Table Alias >> " + query);

		} catch(Exception e) {
			LOG.error("[JDBCBATCHSEND] >> tokenizeWhereClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
		}
		return query;
	}
	
	private String getColumnName(String queryPart) {
		try {
			int start_index = -1;
			int end_index = -1;
			
			// The first run of characters outside the delimiter set is returned. For " (STAT =
			// 'R')" the run starts at S and ends at the following space, which gives "STAT".
			// Commas, dots and < or > are not delimiters.
			for(int i = 0; i < queryPart.length(); i++) {
				char c = queryPart.charAt(i);
				
				if(   c == '(' || c == ')' || c == '|'
				   || c == '[' || c == ']'
				   || c == '`'
				   || c == '~' || c == '!' || c == '@' || c == '#' || c == '$' || c == '%' || c == '^'
				   || c == '&' || c == '*' || c == '-' || c == '+' || c == '='
				   || c == '"' || c == '\''
				   || c == '\\' || c == '|'
				   || c == '\t' || c == ' '
				   || c == '\n' || c == '\r') {
					if(start_index > -1) {
						end_index = i;
						break;
					}
					
				} else {
					if(start_index == -1) start_index = i;
				}
			}
			
			// If the run reaches the end with no delimiter after it, or the part holds no name,
			// end_index is still -1. The substring then throws, and the method returns null.
			String columnName = queryPart.substring(start_index, end_index);
			
			return columnName;
			
		} catch(Exception e) {
			LOG.error("[JDBCBATCHSEND] >> getColumnName > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			return null;
		}
	}
	
	/**
	 * Software codes that drive the dialect switches in makeQuery. For UNKNOWN the polling query
	 * is empty and the UPDATE gets no WHERE.
	 */
	public enum SWCD {
		ORACLE("ORACLE"),
		DB2("DB2"),
		MSSQL("MSSQL"), 
		MYSQL("MYSQL"),
		POSTGRESQL("POSTGRESQL"),
		TIBERO("TIBERO"),
		UNKNOWN("UNKNOWN");
		
		private String code;		
		SWCD(String code) {
			this.code = code;
		}
		
		String getSwCd() {
			return this.code;
		}
	}
	
}
