/*
 * Builds the Spring XML bean definitions and the Camel route fragment for a batch JDBC send step
 * that works from a list of select queries, writing SQL in the syntax of the chosen database.
 * Setters load the table, schema, YAML spec (whose JOIN_TABLE map supplies the key column),
 * database kind and the infoMap of column names, and setInfoMap appends an infoMap util:map to the
 * shared bean text. makeQuery() then turns each query, paired by index with the select-case list,
 * into polling, status-update and data-select SQL, joins each kind with ^||^ and appends one
 * sendQueryMap util:map named with a random four-character suffix. getCamelRoute, getUri and
 * getBean require the data source and the three query strings that makeQuery sets, so makeQuery
 * must run before them; the route refers to the sendQueryMap by that same suffix.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JDBCBATCHSEND_MULTISELECT extends COMPONENTMODEL {

	private static final Logger LOG = LoggerFactory.getLogger(JDBCBATCHSEND_MULTISELECT.class);
	
	
	/**
	 * The ${INTERFACE_ID} placeholder stays in the generated text, since no method of this class
	 * fills it; the id matches the ${ref:...-infoMap} used in camelHeaderInfoMap.
	 */
	private static final String _INFO_MAP_PREFIX_STRING = "<util:map id=\"${INTERFACE_ID}-infoMap\" key-type=\"com.evvirio.eai.server.service.types.DBInfomationType\" value-type=\"java.lang.String\">\n";
	private static final String _INFO_MAP_POSTFIX_STRING = "</util:map>\n";
	/**
	 * __IF_COL__ becomes the infoMap key and __REAL_COL__ its value, one entry per non-blank
	 * value.
	 */
	private static final String _INFO_MAP_ENTRY_STRING = "	<entry key=\"__IF_COL__\" value=\"__REAL_COL__\" />\n";
	/**
	 * makeQuery looks up only COLUMN_STATUS and COLUMN_TXID in infoMap and uses their values as
	 * column names; COLUMN_TXID is also the named parameter of the data select.
	 */
	private static final String _INFO_MAP_COL_TXID = "COLUMN_TXID";
	private static final String _INFO_MAP_COL_STATUS = "COLUMN_STATUS";
	private static final String _INFO_MAP_COL_TIME = "COLUMN_TIME";
	private static final String _INFO_MAP_COL_ERR_MSG = "COLUMN_ERR_MSG";

	private static final String _INFO_MAP_COL_SERIAL = "COLUMN_SERIAL";
	
	//	infoMap 관련 설정	
	private static final String camelHeaderInfoMap = "<setHeader headerName=\"infoMap\"><simple>${ref:${INTERFACE_ID}-infoMap}</simple></setHeader>\n"
		+ "<setHeader headerName=\"interface_id\"><simple>${INTERFACE_ID}</simple></setHeader>\n";
	
	/**
	 * __SEQUENCE__ is replaced by uuid in makeQuery(), giving the bean id that getCamelRoute puts
	 * in the queryString header.
	 */
	private static final String _SEND_QUERY_MAP_PREFIX_STRING = "<util:map id=\"${INTERFACE_ID}-sendQueryMap-__SEQUENCE__\" key-type=\"com.evvirio.eai.server.service.types.QueryStatementType\" value-type=\"java.lang.String\">\n";
	/**
	 * Each CDATA value receives one kind of SQL for all queries, joined with ^||^ in the order of
	 * the query list.
	 */
	private static final String _SEND_QUERY_MAP_ENTRY_STRING = "<entry key=\"POLLING\">\n"
			+ "	<value><![CDATA[\n"
			+ "		__POLLING_QUERY__\n"
			+ "	]]></value>\n"
			+ "</entry>\n"
			+ "<entry key=\"STATUS_UPDATE\">\n"
			+ "	<value><![CDATA[\n"
			+ "		__STATUS_UPDATE_QUERY__\n"
			+ "	]]></value>\n"
			+ "</entry>\n"
			+ "<entry key=\"SELECT_DATA\">\n"
			+ "	<value><![CDATA[\n"
			+ "		__SELECT_DATA_QUERY__\n"
			+ "	]]></value>\n"
			+ "</entry>\n"
			+ "<entry key=\"SELECT_CASE_VAL\">\n"
			+ "	<value><![CDATA[\n"
			+ "		__SELECT_CASE_VAL__\n"
			+ "	]]></value>\n"
			+ "</entry>\n"
			;
	private static final String _SEND_QUERY_MAP_POSTFIX_STRING = "</util:map>\n";
	
	private static final String _BEAN_QUERY_STRING_LIST_PREFIX_STRING = "<util:list id=\"${INTERFACE_ID}-queryString-__SEQUENCE__\">\n";
	private static final String _BEAN_QUERY_STRING_LIST_VALUE_PREFIX_STRING = "  <value><![CDATA[";
	private static final String _BEAN_QUERY_STRING_LIST_VALUE_POSTFIX_STRING = "  ]]></value>\n";
	private static final String _BEAN_QUERY_STRING_LIST_POSTFIX_STRING = "</util:list>\n";	

	private static final String _BEAN_SELECT_CASE_LIST_PREFIX_STRING = "<util:list id=\"${INTERFACE_ID}-selectCaseVal-__SEQUENCE__\">\n";
	private static final String _BEAN_SELECT_CASE_LIST_VALUE_PREFIX_STRING = "  <value><![CDATA[";
	private static final String _BEAN_SELECT_CASE_LIST_VALUE_POSTFIX_STRING = "  ]]></value>\n";
	private static final String _BEAN_SELECT_CASE_LIST_POSTFIX_STRING = "</util:list>\n";
	
	//	sendQueryMap 관련 설정	
	private static final String camelHeaderSendQueryMap = "<setHeader headerName=\"queryMap\"><simple>${ref:${INTERFACE_ID}-sendQueryMap-${SEND_QUERY_MAP_SEQUENCE}}</simple></setHeader>\n";
	
	/**
	 * __KIND__ is filled with multiselect by getCamelRoute.
	 */
	private String uri_prefix = "evvirio-jdbc-batch:__KIND__";
	/**
	 * Parameters are joined with &amp; because the URI ends up inside an XML attribute.
	 */
	private String uri= "?dataSource=__DATA_SOURCE__"
			+ "&amp;tableName=__TABLE_NAME__"
			+ "&amp;chunkSize=__CHUNK_SIZE__"
			+ "&amp;loggingMethod=__LOGGING_METHOD__"
			+ "&amp;verbose=__VERBOSE__"
			;
	private String dataSource;
	private String verbose = "true";
	
	private boolean bodyLogging = true;
	private String loggingMethod = "00";
	
	/**
	 * Accumulates bean XML. setInfoMap and makeQuery() append to it, so calling either twice adds
	 * a second definition with the same id.
	 */
	private String bean = "";

	/**
	 * Default only: makeQuery(String) sets it to 2000 before building the update caps, and getUri
	 * then writes that value.
	 */
	private int chunkSize = 1000;
	private String tableName;
	private String schemaName;
	private String yaml;
	private String softwareCode;
	private String pollingQueryString;
	private String statusUpdateQueryString;
	private String selectDataQueryString;
	/**
	 * Paired by index with selectCaseValList. makeQuery() reads selectCaseValList.get(i) for each
	 * query, so that list must be at least as long.
	 */
	private List<String> queryStringList;
	private List<String> selectCaseValList;
	/**
	 * Maps an interface column key to a real column name, as given to setInfoMap; entries with a
	 * blank value are left out of both the bean and the update SET list.
	 */
	private Map<String, Object> infoMap;
	/**
	 * Parsed from the YAML text; makeQuery(String) takes its key column from the JOIN_TABLE entry.
	 */
	private Map<String, Object> yamlSpecMap;
	private SWCD swCd;
	
	/**
	 * Four characters of a random UUID, fixed per instance; it links the sendQueryMap bean id to
	 * the header reference in getCamelRoute.
	 */
	private String uuid;
	
	public JDBCBATCHSEND_MULTISELECT() {
		super();
		uuid = UUID.randomUUID().toString().substring(0, 4);	
	}
	
	@Override
	public String getUri() throws Exception {
		// replaceAll rewrites the uri field itself. Once the placeholders are filled, later calls
		// find nothing to replace and return the first result. Values are taken as regex
		// replacements, so a '$' or '\' inside them is interpreted; the table name, which may hold
		// '$', is filled by replace.
		if (dataSource != null && pollingQueryString != null && statusUpdateQueryString != null && selectDataQueryString != null)  {
			uri = uri.replaceAll("__DATA_SOURCE__", dataSource);
			uri = uri.replace("__TABLE_NAME__", tableName);
			uri = uri.replaceAll("__VERBOSE__", verbose);
			uri = uri.replaceAll("__CHUNK_SIZE__", chunkSize+"");
			uri = uri.replaceAll("__LOGGING_METHOD__", loggingMethod);
		}
		else {
			// Error code 10121 is raised while the data source or any of the three query strings
			// is unset, which holds until their setters or makeQuery() have run.
			throw new EvviRioEaiServerException ("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", "10121");
		}
		return uri;
	}

	@Override
	public String getCamelRoute() throws Exception {
		if (dataSource != null && pollingQueryString != null && statusUpdateQueryString != null && selectDataQueryString != null)  {
			String camelRouteString = camelHeaderInfoMap;
			// Refers to the sendQueryMap bean that makeQuery() named with this same uuid.
			camelRouteString += "<setHeader headerName=\"queryString\"><simple>${ref:${INTERFACE_ID}-sendQueryMap-"+uuid+"}</simple></setHeader>\n";
			// The filter stops the exchange when the PROCESS_STOP header evaluates to true.
			camelRouteString += "<to uri=\"" + uri_prefix.replace("__KIND__", "multiselect") + getUri() + "\" />\n" +
					"	<filter>\n" + 					
					"		<simple>${in.header.PROCESS_STOP}</simple>\n" + 
					"		<stop/>\n" + 
					"	</filter>\n";
				// Opens a split over the body; the split element is left open in the returned
				// text.
				camelRouteString += "<split>\n" + 
				"	<simple>${body}</simple>\n";
				
			return camelRouteString;
		}
		else {
			throw new EvviRioEaiServerException ("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", "10121");
		}
	}
	
	@Override
	public String getBean() throws Exception {
		// Returns the accumulated bean text, guarded by the same four required values as getUri.
		if (dataSource != null && pollingQueryString != null && statusUpdateQueryString != null && selectDataQueryString != null)
			return bean;
		else {
			throw new EvviRioEaiServerException ("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", "10121");
		}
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

	public List<String> getQueryString() {
		return this.queryStringList;
	}

	public void setQueryString(List<String> queryString) {
		this.queryStringList = queryString;
	}

	public List<String> getSelectCaseVal() {
		return this.selectCaseValList;
	}

	public void setSelectCaseVal(List<String> selectCaseVal) {
		this.selectCaseValList = selectCaseVal;
	}

	/**
	 * Must run before makeQuery(), which reads infoMap. Example: {COLUMN_STATUS=STS,
	 * COLUMN_TIME=""} yields a single entry with key COLUMN_STATUS and value STS. Values go into
	 * the bean untrimmed, while the update queries trim them.
	 */
	public void setInfoMap(Map<String, Object> infoMap) {
		this.infoMap = infoMap;
		
		bean += _INFO_MAP_PREFIX_STRING;
		String entryString;

		Iterator<String> iter = infoMap.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			if (!infoMap.get(key).toString().trim().isEmpty()) {
				entryString = _INFO_MAP_ENTRY_STRING;
				entryString = entryString.replace("__IF_COL__", key);
				entryString = entryString.replace("__REAL_COL__", infoMap.get(key).toString());
				bean += entryString;
			}
		}
		
		bean += _INFO_MAP_POSTFIX_STRING;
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

	/**
	 * On any parse failure the stack trace is printed and yamlSpecMap keeps its previous value,
	 * which is null if nothing was parsed before.
	 */
	public void setYaml(String yaml) {
		this.yaml = yaml;
		try {
			this.yamlSpecMap = CommonUtils.parseYamlSpec(yaml.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getSoftwareCode() {
		return softwareCode;
	}

	public void setSoftwareCode(String swCd) {
		this.softwareCode = swCd;
		// The code is upper-cased before Enum.valueOf, so mssql selects MSSQL; a name outside SWCD
		// throws IllegalArgumentException, and a null code throws NullPointerException.
		this.swCd = SWCD.valueOf(swCd.toUpperCase());
	}

	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}

	public String getVerbose() {
		return verbose;
	}

	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}

	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}

	/*
	 * 쿼리 생성 메소드
	 */
	public void makeQuery() {
		// Needs yamlSpecMap, swCd, infoMap, tableName, schemaName and both lists set first. Two
		// queries give a POLLING value like SELECT ID FROM T WHERE A = 1 ^||^SELECT ID FROM T
		// WHERE B = 2 (with a trailing space).
		String pollingQry = "";
		String updateQry = "";
		String selectQry = "";
		String selectCaseVal = "";
		
		Map<String, Object> resultMap;
		String splitStr = "^||^";
		// Each makeQuery(String) call overwrites the three query-string fields, so after the loop
		// they hold the last query's SQL. With an empty list they stay unset and the
		// required-value checks keep failing, while an empty-valued sendQueryMap is still
		// appended.
		for (int i=0; i<queryStringList.size(); i++) {
			String query = queryStringList.get(i);
			resultMap = makeQuery(query);
			pollingQry += (i>0?splitStr:"") + CommonUtils.strNvl(resultMap.get("POLLING_QRY"), "");
			updateQry += (i>0?splitStr:"") + CommonUtils.strNvl(resultMap.get("UPDATE_QRY"), "");
			selectQry += (i>0?splitStr:"") + CommonUtils.strNvl(resultMap.get("SELECT_QRY"), "");
			selectCaseVal += (i>0?splitStr:"") + selectCaseValList.get(i);
		}
		
		bean += (_SEND_QUERY_MAP_PREFIX_STRING).replace("__SEQUENCE__", uuid);
		
		// querystring replace
		bean += (_SEND_QUERY_MAP_ENTRY_STRING
					.replace("__POLLING_QUERY__", pollingQry)
					.replace("__STATUS_UPDATE_QUERY__", updateQry)
					.replace("__SELECT_DATA_QUERY__", selectQry)
					.replace("__SELECT_CASE_VAL__", selectCaseVal));
		bean += _SEND_QUERY_MAP_POSTFIX_STRING;
		
	}

	/**
	 * Builds the three SQL texts for one query from its SELECT part and its WHERE part, or from
	 * the default status = 'R' condition when there is no WHERE. It stores them in the three
	 * query-string fields and returns them under POLLING_QRY, UPDATE_QRY and SELECT_QRY.
	 */
	public Map<String, Object> makeQuery(String queryString) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		// Only the first key of the JOIN_TABLE map is used, as firstColumn. It is the column
		// selected by polling and the key for MSSQL's TOP and POSTGRESQL's LIMIT subqueries.
		Map columnMap = (Map)yamlSpecMap.get("JOIN_TABLE");
		// An empty schema gives the bare table name; schema S and table T give S.T.
		String schemaTableFullName = schemaName.isEmpty()?tableName:schemaName + "." + tableName;
		
		String firstColumn = columnMap.keySet().toArray()[0].toString();
		String statusColumn = infoMap.get(_INFO_MAP_COL_STATUS).toString();
		String txidColumn = infoMap.get(_INFO_MAP_COL_TXID).toString();
		
		// Fixed row cap used by every dialect below; it replaces whatever setChunkSize stored.
		chunkSize = 2000;

		// Text after the first WHERE, so SELECT A FROM T WHERE TP = 1 gives TP = 1. A null result
		// means no WHERE was found and selects the default condition.
		String whereClause = getWhereClause(queryString);
		
		// polling query
		String pollingQry = "";
		
		// UNKNOWN has no case here, so pollingQry stays an empty string for it.
		switch (swCd) {
		case ORACLE:
		case DB2:
		case MSSQL:
		case MYSQL:
		case TIBERO:
		case POSTGRESQL:
			// With key column ID, table S.T, status column STS and no WHERE, this gives SELECT ID
			// FROM S.T WHERE STS = 'R' followed by a space.
			pollingQry = String.format("SELECT %s FROM %s WHERE %s ", firstColumn, schemaTableFullName , whereClause==null?(statusColumn + " = 'R'"):whereClause);
			break;
		}
		pollingQueryString = pollingQry;
		
		resultMap.put("POLLING_QRY", pollingQry);
		
		// status update query
		String statusUpdateQry = "UPDATE " + schemaTableFullName + " SET ";
		
		int seq = 0;
		// Adds one assignment per non-blank infoMap value, in the map's iteration order, each
		// bound to a named parameter called after its key. STS for COLUMN_STATUS and TXID for
		// COLUMN_TXID give SET  STS = :COLUMN_STATUS, TXID = :COLUMN_TXID.
		Iterator<String> iter = infoMap.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			if (!infoMap.get(key).toString().trim().isEmpty()) {
				statusUpdateQry += String.format((seq==0? "" : ",") + "%s %s = :%s", "", infoMap.get(key).toString().trim(), key);
				seq++;
			}
		}

		// Each dialect caps the update at chunkSize rows in its own way: ROWNUM, RRN, TOP or LIMIT
		// in a subquery, or LIMIT. With no matching case, the update has no WHERE clause.
		switch (swCd) {
		// With the default condition this appends WHERE (STS = 'R') AND ROWNUM <= 2000.
		case ORACLE:
		case TIBERO:
			statusUpdateQry += String.format(" WHERE (%s) AND ROWNUM <= %d "
					, whereClause==null?(statusColumn + " = 'R'"):whereClause
					, chunkSize
			);
			break;
		case DB2:
			// DB2 rebuilds the statement with the outer table aliased A, so the SET columns are
			// qualified with A. A given WHERE clause is also qualified through addTableAlias,
			// while the subquery reads the same table as B and picks its first chunkSize row
			// numbers.
			statusUpdateQry = "UPDATE " + schemaTableFullName + " A SET ";
			
			seq = 0;
			iter = infoMap.keySet().iterator();
			while(iter.hasNext()) {
				String key = iter.next();
				if (!infoMap.get(key).toString().trim().isEmpty()) {
					statusUpdateQry += String.format((seq==0? "" : ",") + "%s A.%s = :%s", "", infoMap.get(key).toString().trim(), key);
					seq++;
				}
			}
			
			statusUpdateQry += String.format(" WHERE (%s) AND RRN(A) IN ( SELECT RRN(B) FROM %s B WHERE %s FETCH FIRST %d ROWS ONLY ) "
					, whereClause==null?(statusColumn + " = 'R'"):addTableAlias(whereClause, "A")
					, schemaTableFullName
					, whereClause==null?(statusColumn + " = 'R'"):whereClause
					, chunkSize
			);
			break;
		case MSSQL:
			// The subquery picks the first chunkSize key values that match the condition, and only
			// rows holding those keys are updated.
			statusUpdateQry += String.format(" WHERE (%s) AND %s IN ( SELECT TOP %d %s FROM %s WHERE %s )"
					, whereClause==null?(statusColumn + " = 'R'"):whereClause
					, firstColumn
					, chunkSize
					, firstColumn
					, schemaTableFullName
					, whereClause==null?(statusColumn + " = 'R'"):whereClause
			);
			break;
		case POSTGRESQL:
			statusUpdateQry += String.format(" WHERE (%s) AND %s IN ( SELECT %s FROM %s WHERE %s LIMIT %d )"
					, whereClause==null?(statusColumn + " = 'R'"):whereClause
					, firstColumn
					, firstColumn
					, schemaTableFullName
					, whereClause==null?(statusColumn + " = 'R'"):whereClause
					, chunkSize
			);
			break;
		case MYSQL:
			// MySQL applies LIMIT directly to the UPDATE, so neither a subquery nor parentheses
			// are used.
			statusUpdateQry += String.format(" WHERE %s LIMIT %d "
				, whereClause==null?(statusColumn + " = 'R'"):whereClause
				, chunkSize) 
			;
		}
		statusUpdateQueryString = statusUpdateQry;
		
		resultMap.put("UPDATE_QRY", statusUpdateQry);
		
		// data select query
		String dataSelectQry = String.format(" %s WHERE %s = :%s ", getSelectClause(queryString), txidColumn, _INFO_MAP_COL_TXID);
		selectDataQueryString = dataSelectQry;
		
		resultMap.put("SELECT_QRY", dataSelectQry);
		
		return resultMap;
	}
	
	/**
	 * Finds the first WHERE case-insensitively anywhere in the trimmed text and returns what
	 * follows it, trimmed. It returns null when there is no WHERE or on any exception, and callers
	 * read null as no WHERE.
	 */
	private String getWhereClause(String query) {
		try {
			int whereStartIdx = query.trim().toUpperCase().indexOf("WHERE");
			if (whereStartIdx < 0) return null;
			String whereClause = query.trim().substring(whereStartIdx+5).trim();
			return whereClause;
		} catch (Exception e) {
			LOG.error("[JDBCBATCHSEND] >> getWhereClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			return null;
		}
	}
	
	/**
	 * Returns the trimmed text before the first WHERE. With no WHERE the query comes back whole
	 * and untrimmed, and an exception gives null.
	 */
	private String getSelectClause(String query) {
		try {
			int whereStartIdx = query.trim().toUpperCase().indexOf("WHERE");
			if (whereStartIdx < 0) return query;
			String whereClause = query.trim().substring(0,whereStartIdx).trim();
			return whereClause;
		} catch (Exception e) {
			LOG.error("[JDBCBATCHSEND] >> getSelectClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			return null;
		}
	}
	
	/**
	 * Splits the upper-cased clause at AND, checked before OR, and takes the first identifier-like
	 * token of each part as a column. Each found column in the original text is then prefixed with
	 * the alias. Example: "STS = 'R' AND TP = 'X'" becomes "A.STS = 'R' AND A.TP = 'X'". Names are
	 * collected in upper case, so only identical upper-case text standing as a whole, not yet
	 * qualified name is replaced, and this includes any occurrence inside literals.
	 */
	private String addTableAlias(String query, String tableAlias) {
		try {
			String upperQuery = query.toUpperCase();
			String part;
			String token = "";
			List<String> columnList = new ArrayList<String>();
			int _and_index = 0;
			int _or_index = 0;

			int _start_index = 0;
			while(true) {
				// The first search starts three characters in, and later ones resume just past the
				// previous separator. AND is matched as bare letters, while OR needs a space on
				// each side.
				_and_index = upperQuery.indexOf("AND", _start_index + 3);
				_or_index = upperQuery.indexOf(" OR ", _start_index + 2);
				
				if (_and_index > -1) {
					part = upperQuery.substring(_start_index, _and_index);
					token += part;
					columnList.add(getColumnName(part));
					_start_index = (_and_index + 3);
				}
				else if (_or_index > -1) {
					part = upperQuery.substring(_start_index, _or_index);
					columnList.add(getColumnName(part));
					token += part;
					// Adding 3 to the index of ' OR ' lands on the space after OR.
					_start_index = (_or_index + 3);
				}
				else {
					part = upperQuery.substring(_start_index);
					columnList.add(getColumnName(part));
					token += part;
					break;
				}
			}
			

			for (String col : columnList) {
				// The lookbehind rejects a word character or dot before the name and the lookahead
				// a word character after it, so TP matches in TP = 1 but not in X.TP or TPX;
				// Pattern.quote keeps the name literal.
				query = query.replaceAll("(?<![\\w.])" + Pattern.quote(col) + "(?!\\w)", tableAlias + "." + col);
			}
			
			System.out.println("Added Table Alias >> " + query);
			return query;
		} catch (Exception e) {
			LOG.error("[JDBCBATCHSEND] >> tokenizeWhereClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			// On an exception, the text is returned with whatever replacements were already made.
			return query;
		}
	}
	
	/**
	 * Returns the first run of non-delimiter characters, so '  STS = 'R'' gives STS. Characters
	 * such as '.', ',', ':', '<' and '>' are not in the delimiter set and stay in the name.
	 */
	private String getColumnName(String queryPart) {
		try {
			int start_index = -1;
			int end_index = -1;
			char c;
			for (int i=0; i<queryPart.length() ; i++) {
				c = queryPart.charAt(i);
				
				if (
					c == '('||
					c == ')'||
					c == '|'||
					c == '['||
					c == ']'||
					c == '`'||
					c == '~'||
					c == '!'||
					c == '@'||
					c == '#'||
					c == '$'||
					c == '%'||
					c == '^'||
					c == '&'||
					c == '*'||
					c == '-'||
					c == '+'||
					c == '='||
					c == '\"'||
					c == '\''||
					c == '\\'||
					c == '|'||
					c == '\t'||
					c == ' '||
					c == '\n'||
					c == '\r'
				) {
					if (start_index > -1) {
						end_index = i;
						break;
					}
				}
				else {
					if (start_index==-1) start_index = i;
				}
			}
			
			// A name that runs to the end of the part leaves end_index at -1, so substring throws
			// and null is returned. A part with no name at all fails the same way.
			String columnName = queryPart.substring(start_index, end_index);
			
			return columnName;
		} catch (Exception e) {
			LOG.error("[JDBCBATCHSEND] >> getColumnName > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			return null;
		}
	}
	
	/**
	 * setSoftwareCode picks the constant by name, and each constant's code string equals that
	 * name.
	 */
	public static enum SWCD {
		ORACLE("ORACLE")
		, DB2("DB2")
		, MSSQL("MSSQL")
		, MYSQL("MYSQL")
		, POSTGRESQL("POSTGRESQL")
		, TIBERO("TIBERO")
		, UNKNOWN("UNKNOWN")
		;
		
		private String code;
		
		private SWCD(String code) {
			this.code = code;
		}
		
		String getSwCd() {
			return this.code;
		}
	}
}
