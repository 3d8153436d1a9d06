/*
 * Builds the configuration for a batch receive step that uses the evvirio-jdbc-batch component. It
 * produces an endpoint URI filled from its settings, a route fragment that sets the infoMap and
 * queryMap headers before sending to that URI, and a util:map bean holding the insert and
 * result-update queries. Callers set the data sources, table name and insert query, then call
 * makeQuery to build the bean before reading it with getBean. ${INTERFACE_ID} and
 * ${RECEIVE_QUERY_MAP_SEQUENCE} stay as placeholders in every output, and the map id and the
 * queryMap header must resolve to the same values.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JDBCBATCHRECEIVE extends COMPONENTMODEL
{
    private static final Logger LOG = LoggerFactory.getLogger(JDBCBATCHRECEIVE.class);
    
    private static final String camelHeaderInfoMap = "<setHeader headerName=\"infoMap\"><simple>${ref:${INTERFACE_ID}-infoMap}</simple></setHeader>\n";
    
    private static final String _RECEIVE_QUERY_MAP_PREFIX_STRING = "<util:map id=\"${INTERFACE_ID}-receiveQueryMap-${RECEIVE_QUERY_MAP_SEQUENCE}\" key-type=\"com.evvirio.eai.server.service.types.QueryStatementType\" value-type=\"java.lang.String\">\n";
    /**
     * CDATA lets SQL hold < and & without escaping, so a query must not contain ]]>; the keys must
     * name constants of QueryStatementType, the map's key type.
     */
    private static final String _RECEIVE_QUERY_MAP_ENTRY_STRING = "<entry key=\"INSERT_DATA\">\n" +
                                                                  "\t<value><![CDATA[\n" + 
                                                                  "\t\t__INSERT_QUERY__\n" + 
                                                                  "\t]]></value>\n" + 
                                                                  "</entry>\n" +
                                                                  "<entry key=\"RESULT_UPDATE\">\n" +
                                                                  "\t<value><![CDATA[\n" + 
                                                                  "\t\t__RESULT_UPDATE_QUERY__\n" + 
                                                                  "\t]]></value>\n" +
                                                                  "</entry>\n";
    private static final String _RECEIVE_QUERY_MAP_POSTFIX_STRING = "</util:map>\n";
    private static final String camelHeaderReceiveQueryMap = "<setHeader headerName=\"queryMap\"><simple>${ref:${INTERFACE_ID}-receiveQueryMap-${RECEIVE_QUERY_MAP_SEQUENCE}}</simple></setHeader>\n"; 
    
    /**
     * &amp; is the XML form of &, since the URI is written inside a uri attribute. With dataSource
     * dsA, srcDataSource dsB, tableName T_RECV and the defaults, getUri yields
     * evvirio-jdbc-batch:receive?dataSource=dsA&amp;srcDataSource=dsB&amp;tableName=T_RECV&amp;loggingMethod=00&amp;verbose=true.
     */
    private String uri = "evvirio-jdbc-batch:receive?dataSource=__DATA_SOURCE__" + 
                                                     "&amp;srcDataSource=__SRC_DATA_SOURCE__" +
                                                     "&amp;tableName=__TABLE_NAME__" + 
                                                     "&amp;loggingMethod=__LOGGING_METHOD__" +
                                                     "&amp;verbose=__VERBOSE__";
    
    private String dataSource;
    private String srcDataSource;
    
    private String verbose = "true";
    
    private boolean bodyLogging = true;
    private String loggingMethod = "00";
    
    /**
     * Stays empty until makeQuery runs; the setters do not rebuild it.
     */
    private String bean = "";
    
    private String tableName;
    private String insertQueryString;
    private String resultUpdateQueryString;

    @Override
    public String getUri() throws Exception
    {
        // Only these four are required; verbose and loggingMethod have defaults, and
        // resultUpdateQueryString is filled by makeQuery.
        if( dataSource == null ||
            srcDataSource == null ||
            insertQueryString == null ||
            tableName == null) 
        {
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
            
        // replaceAll treats the replacement as a regex replacement, so a backslash or dollar sign
        // in these values is interpreted rather than copied; the table name, which may hold a
        // dollar sign, is filled by replace. A null value throws here.
        String URI = uri.replaceAll("__DATA_SOURCE__",     dataSource);
        URI = URI.replaceAll("__SRC_DATA_SOURCE__", srcDataSource);
        URI = URI.replace("__TABLE_NAME__",      tableName);
        URI = URI.replaceAll("__VERBOSE__",         verbose);
        URI = URI.replaceAll("__LOGGING_METHOD__",  loggingMethod);
        
        
        return URI;
    }

    @Override
    public String getCamelRoute() throws Exception
    {
        if( dataSource == null ||
            srcDataSource == null ||
            insertQueryString == null ||
            tableName == null) 
        {
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
            
        String camelRouteString = "";
        
        // infoMap header 추가
        camelRouteString += camelHeaderInfoMap;
        
        // queryMap header 추가
        camelRouteString += camelHeaderReceiveQueryMap;
        
        // getUri repeats the parameter check and fills the placeholders on every call.
        camelRouteString += "<to uri=\"" + getUri() + "\" />\n";
        
        return camelRouteString;
    }

    @Override
    public String getBean() throws Exception
    {
        // The check does not cover makeQuery, so if makeQuery was never called this returns an
        // empty string.
        if( dataSource == null ||
            srcDataSource == null ||
            insertQueryString == null ||
            tableName == null) 
        {
            throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
        
        return bean;
    }

    @Override
    public boolean isFrom()
    {
        return false;
    }
    
    /**
     * Overwrites bean on each call from the current tableName and insertQueryString, so call it
     * after the last setter. With tableName T_RECV the result-update entry holds UPDATE T_RECV
     * SET; a null insertQueryString makes replace throw NullPointerException.
     */
    public void makeQuery()
    {
        resultUpdateQueryString = String.format("UPDATE %s SET ",
                                                tableName);
        
        // 쿼리를 bean에 맞춘다.
        bean = _RECEIVE_QUERY_MAP_PREFIX_STRING;
        
        // replace copies text literally, so $ and \ in SQL survive; because the insert query is
        // substituted first, any __RESULT_UPDATE_QUERY__ inside it would also be replaced.
        bean += _RECEIVE_QUERY_MAP_ENTRY_STRING.replace("__INSERT_QUERY__", insertQueryString).replace("__RESULT_UPDATE_QUERY__", resultUpdateQueryString);
        
        bean += _RECEIVE_QUERY_MAP_POSTFIX_STRING;
    }
    
    public String getDataSource()
    {
        return dataSource;
    }
    
    public void setDataSource(String dataSource)
    {
        this.dataSource = dataSource;
    }
    
    public String getSrcDataSource()
    {
        return srcDataSource;
    }
    
    public void setSrcDataSource(String srcDataSource)
    {
        this.srcDataSource = srcDataSource;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public String getInsertQueryString()
    {
        return insertQueryString;
    }

    public void setInsertQueryString(String insertQueryString)
    {
        this.insertQueryString = insertQueryString;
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
}
