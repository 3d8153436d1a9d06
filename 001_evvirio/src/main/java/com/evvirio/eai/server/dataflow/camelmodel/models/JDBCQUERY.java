/*
 * Builds the Camel XML pieces for one JDBC query step: a Spring bean that holds the SQL text, and
 * a route fragment that loads that bean into a queryString header and sends the message to an
 * evvirio-jdbc-query endpoint. Setters fill in the configuration. setQueryString appends a bean
 * definition, while makeMergeIntoQuery replaces the bean text with a merge statement rendered from
 * a Velocity template picked by the database code. getUri, getCamelRoute and getBean each throw
 * until dataSource, queryType and queryString are set. The ${INTERFACE_ID} and
 * ${QUERY_STRING_SEQUENCE} placeholders are not filled here, and the bean id and the header's ref
 * only match when both get the same values.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JDBCQUERY extends COMPONENTMODEL {
	 private static final Logger LOG = LoggerFactory.getLogger(JDBCQUERY.class);
	
	/* QueryString을 Bean으로 만들기 위한 Prefix, Postfix */
	private static final String _BEAN_QUERY_STRING_PREFIX_STRING	 = "<bean id=\"${INTERFACE_ID}-queryString-${QUERY_STRING_SEQUENCE}\" class=\"java.lang.String\">\n<constructor-arg>\n<value><![CDATA[";
	private static final String _BEAN_QUERY_STRING_POSTFIX_STRING	 = "]]></value>\n</constructor-arg>\n</bean>\n";

	/**
	 * Ampersands are written as &amp; because getCamelRoute places this URI inside an XML
	 * attribute.
	 */
	private String uri  = "evvirio-jdbc-query:__QUERY_TYPE__?dataSource=__DATA_SOURCE__&amp;transacted=__TRASACTION__&amp;iMaxSelectCount=__MAX_SELECT_COUNT__&amp;loggingMethod=__LOGGING_METHOD__&amp;verbose=__VERBOSE__";
	
	//property
	private String dataSource;
	private String queryType;
	private String queryString;
	private String verbose = "true";	
	private boolean bodyLogging = true;
	private String trasaction = "true";
	private String bean = "";
	private String softwareCode;
	private int iMaxSelectCount = 0;
	private String loggingMethod = "00";
	private SWCD swCd;
	
	/* Merge Into Query 생성을 위한 컬럼*/
	private String schema;
	private String tableName;
	private String columnName;
	private String keyColumnName;
	
	public JDBCQUERY() {
		super(); 
	}

	@Override
	public String getUri() throws Exception {
		if(dataSource == null ||
		   queryType == null ||
		   queryString == null){
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		/**XEAI 내부적으로 정의되어있는 SQL Script유형으로 변환한다.*/
		String qryType = "select";
		// BULK_SELECT must be tested before SELECT, since a type such as "X_BULK_SELECT" also ends
		// with SELECT. Any unmatched type keeps the default "select".
		if(queryType.endsWith("BULK_SELECT")) { qryType = "bulkselect";    } 
		else if(queryType.endsWith("SELECT")) { qryType = "select";        }
		else if(queryType.endsWith("DIRECT_INPUT")) { qryType = "select";  }
		else if(queryType.endsWith("INSERT")) { qryType = "insert";        }
		else if(queryType.endsWith("INSERT_UPDATE")) { qryType = "insert"; }
		else if(queryType.endsWith("SMPL_UPDATE")) { qryType = "update";   }
		else if(queryType.endsWith("ARR_UPDATE")) { qryType = "multiupdate"; }
		else if(queryType.endsWith("CALL")) { qryType = "call"; }
		
		// The field is overwritten, so once the placeholders are gone a later call returns the
		// first result even if setters ran in between. replaceAll also treats $ and backslash in a
		// value as replacement syntax.
		uri = uri.replaceAll("__QUERY_TYPE__", qryType);
		uri = uri.replaceAll("__DATA_SOURCE__", dataSource);
		uri = uri.replaceAll("__QUERY_STRING__",queryString);
		uri = uri.replaceAll("__VERBOSE__", verbose);
		uri = uri.replaceAll("__TRASACTION__", trasaction);
		uri = uri.replaceAll("__LOGGING_METHOD__", this.loggingMethod);
		uri = uri.replaceAll("__MAX_SELECT_COUNT__", Integer.toString(iMaxSelectCount));
		
		return uri;
	}

	@Override
	public String getCamelRoute() throws Exception {
		if(dataSource == null ||
		   queryType  == null ||
		   queryString == null){
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		
		String camelRouteString = "";
		//queryString은 bean으로 등록된 값을 참조한다.
		camelRouteString += "<setHeader headerName=\"queryString\"><simple>${ref:${INTERFACE_ID}-queryString-${QUERY_STRING_SEQUENCE}}</simple></setHeader>\n";
		camelRouteString += "<to uri=\"" + getUri() + "\" />\n";
		return camelRouteString;		
	}
	
	@Override
	public String getBean() throws Exception{
		if(dataSource == null ||
		   queryType  == null ||
		   queryString == null) {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
		return bean;
	}
		
	@Override
	public boolean isFrom() {
		return false;
	}
	
	
	
	/*
	 * =======================================================================
	 *  SET/GET  
	 * =======================================================================  
	 */
	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}


	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
		// This appends rather than replaces, so the bean text gains one more definition with the
		// same id pattern on each call.
		bean += "\n"+_BEAN_QUERY_STRING_PREFIX_STRING+queryString+_BEAN_QUERY_STRING_POSTFIX_STRING;
	}

	public String getVerbose() {
		return verbose;
	}

	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}
	
	public String getTrasaction() { 
		return trasaction;
	}

	public void setTrasaction(String trasaction) {
		this.trasaction = trasaction;
	}
	
	public String getSoftwareCode() {
		return softwareCode;
	}
	
	public void setSoftwareCode(String swCd) {
		this.softwareCode = swCd;
		// The code is upper-cased before the enum lookup, so "oracle" gives ORACLE. A null code
		// throws on toUpperCase, and a name outside SWCD makes valueOf throw.
		this.swCd = SWCD.valueOf(swCd.toUpperCase());
	}
	
	public String getSchema() {
		return schema;
	}
	public void setSchema(String schema) {
		this.schema = schema;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getKeyColumnName() {
		return keyColumnName;
	}
	
	public void setKeyColumnName(String keyColumnName) {
		this.keyColumnName = keyColumnName;
	}

	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}
	
	
	public int getiMaxSelectCount() {
		return iMaxSelectCount;
	}
	public void setiMaxSelectCount(String iMaxSelectCount) {
		try {
			// Parsing through Double accepts "100.0" as 100 and truncates "12.9" to 12. Any parse
			// failure leaves 0.
			this.iMaxSelectCount = Double.valueOf(CommonUtils.strNvl(iMaxSelectCount, "0")).intValue();
		} catch (Exception e) {
			this.iMaxSelectCount = 0;
		}
	}

	
	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}
	
	public void makeMergeIntoQuery() throws Exception {
		String mergeIntoQuery = "";
		// Names are split on commas without trimming, so "ID, NAME" yields " NAME". A null column
		// field throws here, before the try block, so it is not rewrapped.
		List<String> keyColumnList = Arrays.asList(this.keyColumnName.split(",")); 
		List<String> columnList =  Arrays.asList(this.columnName.split(","));
		// String concatenation turns a null schema into the literal text "null".
		String _tableName = this.schema + "." + this.tableName;
		try {
			mergeIntoQuery = generateQueryFrTemplate(_tableName, keyColumnList, columnList, this.swCd);
			// This replaces the whole bean text and drops every definition appended earlier by
			// setQueryString.
			bean = "\n"+_BEAN_QUERY_STRING_PREFIX_STRING+mergeIntoQuery+_BEAN_QUERY_STRING_POSTFIX_STRING;
		} catch(Exception e) {
			LOG.error("[JDBCQUERY] >> makeMergeIntoQuery > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			// Only the message survives in the rethrown RuntimeException; the full stack trace
			// goes to the log line above.
			throw new RuntimeException("Merge Into Query 생성 실패 >> " + e.getMessage());
		}
	}
	
	private String generateQueryFrTemplate(String tableName, List<String> keyColumnList, List<String> columnList, SWCD swCd) throws Exception {		
		try {
			// A fresh engine is built on each call and loads templates from the classpath.
			VelocityEngine ve = new VelocityEngine();
			ve.setProperty("resource.loader", "classpath");
			ve.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
			ve.init();
	
	        Template t = null;
			// A null swCd, which is the case when setSoftwareCode was never called, makes the
			// switch throw NullPointerException. UNKNOWN reaches the default branch.
			switch(swCd) {
			case ORACLE:
			case TIBERO:
				t = ve.getTemplate("velocitytemplate/db.oracle.mergeinto.template.vm");
				break;
			case DB2:
				t = ve.getTemplate("velocitytemplate/db.db2.mergeinto.template.vm");
				break;
			case MSSQL:
				t = ve.getTemplate("velocitytemplate/db.mssql.mergeinto.template.vm");
				break;
			case MYSQL:
				t = ve.getTemplate("velocitytemplate/db.mysql.mergeinto.template.vm");
				break;
			case POSTGRESQL:
				t = ve.getTemplate("velocitytemplate/db.postgresql.mergeinto.template.vm");
				break;
			default:
				throw new RuntimeException("해당 DataBase를 지원하지 않습니다.");
			}
	
	        // The templates can only use these three names: the qualified table name and the two
	        // column lists.
	        VelocityContext context = new VelocityContext();
	        context.put("tableName", tableName);
	        context.put("keyColumnList", keyColumnList);
	        context.put("columnList", columnList);
	
	        StringWriter writer = new StringWriter();
	        t.merge(context, writer);
	        
	        return writer.toString();
		}catch(Exception e) {
			LOG.error("[JDBCQUERY] >> getVelocityTemplate > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * setSoftwareCode resolves values by constant name through valueOf. Each code string equals
	 * its constant's name.
	 */
	public enum SWCD {
		ORACLE("ORACLE"),
		DB2("DB2"),
		MSSQL("MSSQL"),
		MYSQL("MYSQL"),
		POSTGRESQL("POSTGRESQL"),
		TIBERO("TIBERO"),
		UNKNOWN("UNKNOWN")
		;
		
		private String code;
		SWCD(String code){ this.code = code;}
		String getSwCd() { return code;}
	}
}
