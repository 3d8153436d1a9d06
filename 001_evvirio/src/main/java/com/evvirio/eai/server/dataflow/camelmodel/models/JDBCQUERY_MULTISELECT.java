/*
 * Builds the Camel XML for a JDBC multi-select step: a route fragment that loads query and
 * select-case lists into headers and calls the evvirio-jdbc-query endpoint, plus Spring bean text
 * that defines those lists. The setters do most of the work: setQueryString starts the bean text,
 * setSelectCaseVal appends to it, and makeMergeIntoQuery replaces it with one rendered MERGE
 * statement. A four-character random suffix, shared by the bean ids and the header references,
 * ties the two outputs together. getUri, getCamelRoute and getBean each require dataSource,
 * queryType and queryString to be set.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see COMPONENTMODEL
 */
public class JDBCQUERY_MULTISELECT  extends COMPONENTMODEL {
	
	private static final Logger LOG = LoggerFactory.getLogger(JDBCQUERY_MULTISELECT.class);	
	
	private static final String  _BEAN_QUERY_STRING_PREFIX_STRING = "<bean id=\"${INTERFACE_ID}-queryString-${QUERY_STRING_SEQUENCE}\" class=\"java.lang.String\">\n"
            																		+ "<constructor-arg>\n"
            																		+ "<value>";
    private static final String  _BEAN_QUERY_STRING_POSTFIX_STRING = "</value>\n"
																												+ "</constructor-arg>\n"
																												+ "</bean>\n";
    /**
     * __SEQUENCE__ is replaced with uuid, while ${INTERFACE_ID} is left in the text as written.
     */
    private static final String  _BEAN_QUERY_STRING_LIST_PREFIX_STRING = "<util:list id=\"${INTERFACE_ID}-queryString-__SEQUENCE__\">\n";
    private static final String  _BEAN_QUERY_STRING_LIST_VALUE_PREFIX_STRING = "<value><![CDATA[";
    private static final String  _BEAN_QUERY_STRING_LIST_VALUE_POSTFIX_STRING = "]]></value>\n";
    private static final String  _BEAN_QUERY_STRING_LIST_POSTFIX_STRING = "</util:list>\n";
  
    private static final String  _BEAN_SELECT_CASE_LIST_PREFIX_STRING = "<util:list id=\"${INTERFACE_ID}-selectCaseVal-__SEQUENCE__\">\n";
    private static final String  _BEAN_SELECT_CASE_LIST_VALUE_PREFIX_STRING = "<value><![CDATA[";
    private static final String  _BEAN_SELECT_CASE_LIST_VALUE_POSTFIX_STRING = "]]></value>\n";
    private static final String  _BEAN_SELECT_CASE_LIST_POSTFIX_STRING = "</util:list>\n";
    
    /**
     * getUri fills in the placeholders. &amp; is used because the URI is placed inside an XML
     * attribute.
     */
    private String  uri = "evvirio-jdbc-query:__QUERY_TYPE__?"
    							+ "dataSource=__DATA_SOURCE__&amp;"
    							+ "transacted=__TRASACTION__&amp;"
    							+ "iMaxSelectCount=__MAX_SELECT_COUNT__&amp;"
    							+ "loggingMethod=__LOGGING_METHOD__&amp;"
    							+ "verbose=__VERBOSE__";
           
    private String dataSource;
    private String queryType;
    private List<String> queryString;
    private List<String> selectCaseVal;
    private String verbose = "true";
    private boolean bodyLogging = true;
    private String loggingMethod = "00";
    private String trasaction = "true";
    private String bean = "";
    private String softwareCode;
    private int iMaxSelectCount = 0;
    
    private SWCD swCd;
    private String schema;
    private String tableName;
    private String columnName;
    private String keyColumnName;
    
    /**
     * The first four hex characters of a random UUID, fixed for each instance, so the list bean
     * ids built by the setters match the ref lookups in getCamelRoute. Four hex characters allow
     * 65,536 values.
     */
    private String uuid = UUID.randomUUID().toString().substring(0, 4);
    
    /**
     * @throw Exception 
     */
    @Override
    public String getUri() throws Exception {
    	
        if(dataSource == null || queryType == null || queryString == null){
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        // queryType only has to be non-null, because the endpoint path is always multiselect.
        String qryType = "multiselect";
        
        // Overwrites the uri field, so no placeholders remain after the first call. Later calls
        // return the same text even if setters change values in between.
        uri = uri.replaceAll("__QUERY_TYPE__", qryType);
        uri = uri.replaceAll("__DATA_SOURCE__", dataSource);
        uri = uri.replaceAll("__VERBOSE__", verbose);
        uri = uri.replaceAll("__TRASACTION__", trasaction);
        // Writes 0 when setiMaxSelectCount was never called or could not parse its input.
        uri = uri.replaceAll("__MAX_SELECT_COUNT__", Integer.toString(iMaxSelectCount));
        uri = uri.replaceAll("__LOGGING_METHOD__", loggingMethod);

        return uri;
    }
    
    /**
     * @throw Exception 
     */
    @Override
    public String getCamelRoute() throws Exception {
        
        if(dataSource == null || queryType == null || queryString == null){
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        // These ref names must equal the util:list ids built in setQueryString and
        // setSelectCaseVal, which use the same uuid.
        String camelRouteString = "<setHeader headerName=\"queryString\"><simple>${ref:${INTERFACE_ID}-queryString-" + uuid +  "}</simple></setHeader>\n";
        camelRouteString += "<setHeader headerName=\"selectCaseVal\"><simple>${ref:${INTERFACE_ID}-selectCaseVal-" + uuid +  "}</simple></setHeader>\n";
        camelRouteString += "<to uri=\"" + getUri() + "\" />\n";
        // Stops the exchange when the PROCESS_STOP exchange property is true after the query call.
        camelRouteString += "<filter><simple>${property.PROCESS_STOP} == true</simple><stop/></filter>\n";
        // Opens a split over the message body without closing it, so the returned text ends inside
        // an open split element.
        camelRouteString += "<split>\n\t<simple>${body}</simple>\n";
        
        return camelRouteString;
    }
    
    /**
     * @throw Exception 
     */
    @Override
    public String getBean() throws Exception {
        if(dataSource == null || queryType == null || queryString == null){
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        // Returns whatever was left by the last call to setQueryString, setSelectCaseVal or
        // makeMergeIntoQuery, or the empty string if none of them ran.
        return bean;
    }
    
    /**
     * @see COMPONENTMODEL#isFrom()
     */
    @Override
    public boolean isFrom() {
        // Matches getCamelRoute, which emits a <to> rather than a <from>.
        return false;
    }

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

    public List<String> getQueryString() {
        return queryString;
    }

    /**
     * Rebuilds bean from scratch and discards any select-case list or merge bean added earlier, so
     * this must be called before setSelectCaseVal. Each query goes into a CDATA value, so
     * characters such as < and & need no escaping. An empty list gives an empty util:list. A null
     * list throws NullPointerException in the loop after the field is already set.
     */
    public void setQueryString(List<String> queryString) {
    	this.queryString = queryString;
    	
    	// starts the bean definition anew
    	bean = "\n";
    	bean += _BEAN_QUERY_STRING_LIST_PREFIX_STRING.replaceAll("__SEQUENCE__", uuid);
		
		for(String query : queryString)
		{
			bean += _BEAN_QUERY_STRING_LIST_VALUE_PREFIX_STRING + query + _BEAN_QUERY_STRING_LIST_VALUE_POSTFIX_STRING   ;
		}
		
		bean += _BEAN_QUERY_STRING_LIST_POSTFIX_STRING;
    }
    
    public List<String> getSelectCaseVal() {
        return selectCaseVal;
    }

    /**
     * Appends to bean rather than resetting it, so a second call adds another list with the same
     * id. A null list throws NullPointerException.
     */
    public void setSelectCaseVal(List<String> selectCaseVal) {
        this.selectCaseVal = selectCaseVal;
        bean += "\n";
        bean += _BEAN_SELECT_CASE_LIST_PREFIX_STRING.replaceAll("__SEQUENCE__", uuid);
        for(String selectCase : selectCaseVal)
        {
            bean += _BEAN_SELECT_CASE_LIST_VALUE_PREFIX_STRING + selectCase + _BEAN_SELECT_CASE_LIST_VALUE_POSTFIX_STRING   ; 
        }
        
        bean += _BEAN_SELECT_CASE_LIST_POSTFIX_STRING;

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

	/**
	 * Resolves the code to SWCD regardless of case, e.g. "oracle" becomes ORACLE. A name outside
	 * the enum throws IllegalArgumentException and null throws NullPointerException. In both cases
	 * softwareCode has already been stored.
	 */
	public void setSoftwareCode(String swCd) {
		this.softwareCode = swCd;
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

	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}
	
	public int getiMaxSelectCount() {
		return iMaxSelectCount;
	}

	public void setiMaxSelectCount(String iMaxSelectCount) {
		try {
			// Parsing through Double accepts decimals and truncates them, e.g. "25.9" becomes 25.
			// Any exception, such as from "abc", leaves the count at 0.
			this.iMaxSelectCount = Double.valueOf(CommonUtils.strNvl(iMaxSelectCount, "0")).intValue();
		}catch(Exception e) {
			this.iMaxSelectCount = 0;
		}
	}

	/**
	 * Replaces bean with a single String bean that holds a rendered MERGE statement, dropping any
	 * lists from setQueryString or setSelectCaseVal. keyColumnName, columnName, schema, tableName
	 * and setSoftwareCode must all be set beforehand.
	 */
	public void makeMergeIntoQuery() throws Exception {
		String mergeIntoQuery = "";
		// Splits on bare commas without trimming, so "ID, NAME" gives "ID" and " NAME". A null
		// value throws here, outside the try, and the exception is not wrapped.
		List<String> keyColumnList =  Arrays.asList(keyColumnName.split(","));
		List<String> columnList = Arrays.asList(columnName.split(","));
		// Builds the qualified name schema.table. A null schema becomes the literal text null.
		String _tableName =  schema + "." + tableName;
		try {
			mergeIntoQuery = generateQueryFrTemplate(_tableName, keyColumnList, columnList, swCd);
			bean = "\n"
	        + "<bean id=\"${INTERFACE_ID}-queryString-${QUERY_STRING_SEQUENCE}\" class=\"java.lang.String\">\n"
	        + "<constructor-arg>\n"
	        + "<value>"
        	+ mergeIntoQuery
	        + "</value>\n"
	        + "</constructor-arg>\n"
	        + "</bean>\n";
		}catch (Exception e) {
			LOG.error("[JDBCQUERY] >> makeMergeIntoQuery > Error! :: {}",CommonUtils.getPrintStackTrace(e));
			// Template and rendering failures, including a null swCd reaching the switch, come out
			// as a RuntimeException that carries the original message.
			throw new RuntimeException("Merge Into Query 생성 실패 >> "+ e.getMessage());
		}
		
	}

	private String generateQueryFrTemplate(String tableName, List<String> keyColumnList, List<String> columnList, SWCD swCd) throws Exception {
		try {
			// Configures and initialises a new engine on every call, loading templates from the
			// classpath.
			VelocityEngine ve = new VelocityEngine();
			ve.setProperty("resource.loader", "classpath");
			ve.setProperty("classpath.resource.loader.class",ClasspathResourceLoader.class.getName());
	        ve.init();
	        Template t = null;
	        switch (swCd) {
	    	case DB2:
	        	t = ve.getTemplate("velocitytemplate/db.db2.mergeinto.template.vm");
	        	break;	
	    	case ORACLE:
	    	// TIBERO shares the Oracle template. UNKNOWN reaches the default branch and is
	    	// rejected.
	    	case TIBERO:
	    		t = ve.getTemplate("velocitytemplate/db.oracle.mergeinto.template.vm");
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
	        
	        // tableName, keyColumnList and columnList are the names the templates read.
	        VelocityContext context = new VelocityContext();
	        context.put("tableName",tableName);
	        context.put("keyColumnList", keyColumnList);
	        context.put("columnList", columnList);
	        
	        StringWriter writer = new StringWriter();
			t.merge(context, writer);
			
			return writer.toString();	
		} catch (Exception e) {
			LOG.error("[JDBCQUERY] >> getVelocityTemplate > Error! :: {}",CommonUtils.getPrintStackTrace(e));
			// Logs the exception and rethrows it unchanged; makeMergeIntoQuery then wraps it.
			throw e;
		}
	}
	
	/**
	 * The database kinds accepted by setSoftwareCode. Each code string equals its constant name.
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
		
		private SWCD(String code) {
			this.code = code;
		}
		
		String getSwCd(){
			return code;
		}
		
	}
}
