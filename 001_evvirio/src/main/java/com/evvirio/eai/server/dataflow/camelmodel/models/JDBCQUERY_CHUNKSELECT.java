/*
 * Builds the Spring and Camel XML fragments for a chunked select through the evvirio-jdbc-query
 * endpoint: a connector URI, a looping route body and a bean definition. Setters fill the
 * configuration. setQueryString produces a plain String bean, and makeQuery later replaces it with
 * a util:map of three SQL statements derived from the query, the YAML table spec, the status
 * column and the database type. getUri, getCamelRoute and getBean all require dataSource,
 * queryType and queryString to be non-null and throw otherwise. The ${INTERFACE_ID} and
 * ${SEND_QUERY_MAP_SEQUENCE} placeholders are left in the returned text untouched.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Chunked-select component. It emits a looping Camel route that calls the evvirio-jdbc-query
 * endpoint with a per-interface query map bean.
 */
public class JDBCQUERY_CHUNKSELECT extends COMPONENTMODEL {

    /**
     * Used only by the private SQL helpers, which log and swallow their own exceptions.
     */
    private static final Logger LOG = LoggerFactory.getLogger(JDBCQUERY_CHUNKSELECT.class);

    /**
     * ${INTERFACE_ID} stays literal here, while __SEQUENCE__ is replaced by the per-instance uuid
     * in setQueryString, so two instances in one interface get distinct bean ids.
     */
    private static final String _BEAN_QUERY_STRING_PREFIX_STRING = "" +
            "<bean id=\"${INTERFACE_ID}-queryString-__SEQUENCE__\" class=\"java.lang.String\">\n" +
                "<constructor-arg>\n" +
                    "<value>";
    private static final String _BEAN_QUERY_STRING_POSTFIX_STRING = "" +
                    "</value>\n" +
                "</constructor-arg>\n" +
            "</bean>\n";

    /**
     * The map id must match the ref built in camelHeaderSendQueryMap, since the route looks the
     * map up by that same id.
     */
    private static final String _SEND_QUERY_MAP_PREFIX_STRING = ""
            + "<util:map id=\"${INTERFACE_ID}-sendQueryMap-${SEND_QUERY_MAP_SEQUENCE}\" key-type=\"com.evvirio.eai.server.service.types.QueryStatementType\" value-type=\"java.lang.String\">\n";


    /**
     * Each SQL statement is wrapped in CDATA so characters such as < in a generated query need no
     * XML escaping; the keys must be names of QueryStatementType.
     */
    private static final String _SEND_QUERY_MAP_ENTRY_STRING = "<entry key=\"POLLING\">\n"
            + "\t<value><![CDATA[\n"
            + "\t\t__POLLING_QUERY__\n"
            + "\t]]></value>\n"
            + "</entry>\n"
            + "<entry key=\"STATUS_UPDATE\">\n"
            + "\t<value><![CDATA[\n"
            + "\t\t__STATUS_UPDATE_QUERY__\n"
            + "\t]]></value>\n"
            + "</entry>\n"
            + "<entry key=\"SELECT_DATA\">\n"
            + "\t<value><![CDATA[\n"
            + "\t\t__SELECT_DATA_QUERY__\n"
            + "\t]]></value>\n"
            + "</entry>\n";

    private static final String _SEND_QUERY_MAP_POSTFIX_STRING = "</util:map>\n";

    /**
     * At run time the queryMap header holds the map bean, so the endpoint receives all three
     * statements on every loop pass.
     */
    private static final String camelHeaderSendQueryMap = "<setHeader headerName=\"queryMap\"><simple>${ref:${INTERFACE_ID}-sendQueryMap-${SEND_QUERY_MAP_SEQUENCE}}</simple></setHeader>\n";

    /**
     * Ampersands are written as &amp; because the URI is embedded in an XML attribute by
     * getCamelRoute.
     */
    private String uri = "evvirio-jdbc-query:__QUERY_TYPE__?dataSource=__DATA_SOURCE__&amp;transacted=__TRASACTION__&amp;chunkSize=__CHUNK_SIZE__&amp;loggingMethod=__LOGGING_METHOD__&amp;verbose=__VERBOSE__";

    private String dataSource;
    private String queryType;
    private String queryString;
    /**
     * String defaults are written into the URI as given, so verbose, trasaction and loggingMethod
     * go to the endpoint without validation.
     */
    private String verbose = "true";
    private boolean bodyLogging = true;
    private String loggingMethod = "00";
    private String trasaction = "true";
    private String bean = "";
    private String softwareCode;
    /**
     * Row count per chunk; it feeds both the URI parameter and the ROWNUM, TOP, FETCH FIRST or
     * LIMIT bound in the status update.
     */
    private int chunkSize = 2000;
    private SWCD swCd;
    private String yaml;
    private Map<String, Object> yamlSpecMap;
    private String schema;
    private String tableName;
    private String columnName;
    private String statusColumnName;

    /**
     * Four characters of a random UUID, fixed at construction, used only to make the query-string
     * bean id unique.
     */
    private String uuid = UUID.randomUUID().toString().substring(0, 4);

    /**
     * Filled by makeQuery; selectDataQueryString's current value is also read back there, so
     * calling makeQuery twice appends to it.
     */
    private String pollingQueryString = "";
    private String statusUpdateQueryString = "";
    private String selectDataQueryString = "";

    /**
     * Returns the endpoint URI with every placeholder substituted; the query type is always
     * chunkselect, and queryType is only checked for null.
     */
    @Override
    public String getUri() throws Exception {

        if (this.dataSource != null
                && this.queryType != null
                && this.queryString != null
                ) {
            String qryType = "chunkselect";
            // The substitution overwrites the uri field itself, so after the first successful call
            // no placeholders remain and later calls return the same string even if the setters
            // were called since.
            uri = uri.replaceAll("__QUERY_TYPE__", qryType);
            uri = uri.replaceAll("__DATA_SOURCE__", this.dataSource);
            uri = uri.replaceAll("__VERBOSE__", this.verbose);
            uri = uri.replaceAll("__TRASACTION__", this.trasaction);
            uri = uri.replaceAll("__CHUNK_SIZE__", Integer.toString(this.chunkSize));
            uri = uri.replaceAll("__LOGGING_METHOD__", this.loggingMethod);
            return uri;
        }
        throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
    }

    /**
     * Emits the route steps: set interface_id and LOOPING_CONTINUE headers, then inside a doWhile
     * loop set the queryMap header, call the endpoint, and stop the exchange when the PROCESS_STOP
     * header evaluates true.
     */
    @Override
    public String getCamelRoute() throws Exception {
        if (this.dataSource != null
                && this.queryType != null
                && this.queryString != null
                ) {

            String camelRouteString = "";
            camelRouteString = "<setHeader headerName=\"interface_id\"><simple>${INTERFACE_ID}</simple></setHeader>\n"
                                + "<setHeader headerName=\"LOOPING_CONTINUE\"><simple>true</simple></setHeader>\n"
                                + "<loop doWhile=\"true\" >\n";

            // getUri is called here, so it throws the same parameter exception when a required
            // field is null.
            camelRouteString += camelHeaderSendQueryMap
                    + "\t<to uri=\"" + this.getUri() + "\" />\n"
                    + "\t\t<simple>${in.header.LOOPING_CONTINUE}</simple>\n"
                    + "\t\t<filter>\n"
                    + "\t\t\t<simple>${in.header.PROCESS_STOP}</simple>\n"
                    + "\t\t\t<stop/>\n"
                    + "\t\t</filter>\n";

            return camelRouteString;
        }
        throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
    }

    /**
     * Returns whatever bean text was built last, either the String bean from setQueryString or the
     * util:map from makeQuery, so makeQuery must run after setQueryString to take effect.
     */
    @Override
    public String getBean() throws Exception {

        if (this.dataSource != null
                && this.queryType != null
                && this.queryString != null
                ) {
            return this.bean;
        }
        throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
    }

    /**
     * False marks this as a producer step, placed inside a route rather than at its start.
     */
    @Override
    public boolean isFrom() {
        return false;
    }

    public String getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getQueryType() {
        return this.queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getQueryString() {
        return this.queryString;
    }

    /**
     * Rebuilding the bean here discards any map previously produced by makeQuery; the query text
     * is inserted raw into the XML value element.
     */
    public void setQueryString(String queryString) {
        this.queryString = queryString;
        this.bean = "\n"
                + _BEAN_QUERY_STRING_PREFIX_STRING.replaceAll("__SEQUENCE__", this.uuid)
                + queryString
                + _BEAN_QUERY_STRING_POSTFIX_STRING;
    }

    public String getVerbose() {
        return this.verbose;
    }

    public void setVerbose(String verbose) {
        this.verbose = verbose;
    }

    public String getTrasaction() {
        return this.trasaction;
    }

    public void setTrasaction(String trasaction) {
        this.trasaction = trasaction;
    }

    public String getSoftwareCode() {
        return softwareCode;
    }

    /**
     * The code is upper-cased before enum lookup, so "oracle" gives ORACLE; a name outside SWCD
     * makes valueOf throw IllegalArgumentException, and null throws NullPointerException.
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

    public String getStatusColumnName() {
        return statusColumnName;
    }

    public void setStatusColumnName(String statusColumnName) {
        this.statusColumnName = statusColumnName;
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

    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * Parsed through Double so decimal text works and is truncated, for example "1500.9" gives
     * 1500; text that cannot be parsed falls back to 2000.
     */
    public void setChunkSize(String chunkSize) {
        try {
            this.chunkSize = Double.valueOf(CommonUtils.strNvl(chunkSize, "0")).intValue();
        } catch (Exception e) {
            this.chunkSize = 2000;
        }
    }

    public String getYaml() {
        return yaml;
    }

    /**
     * On a parse failure the stack trace is printed and yamlSpecMap keeps its earlier value, which
     * is null if no YAML parsed before.
     */
    public void setYaml(String yaml) {
        this.yaml = yaml;

        try {
            this.yamlSpecMap = CommonUtils.parseYamlSpec(yaml.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires schema, tableName, queryString, swCd and yamlSpecMap all set beforehand; it derives
     * the polling, status-update and data-select statements and stores them in the query map bean.
     */
    public void makeQuery() {
        // An empty table name falls back to the first key of the YAML spec, whose entry must be a
        // map of columns.
        if (tableName.isEmpty()) {
            this.tableName = yamlSpecMap.keySet().toArray()[0].toString();
        }
        Map columnMap = (Map) yamlSpecMap.get(this.tableName);

        // For example schema "APP" and table "ORDERS" give "APP.ORDERS"; an empty schema leaves
        // just the table name.
        String schemaTableFullName = (schema.isEmpty() ? tableName : schema + "." + tableName);

        // The first column of the table's YAML entry serves as the key column in the polling query
        // and the MSSQL and POSTGRESQL subqueries.
        String firstColumn = columnMap.keySet().toArray()[0].toString();
        String statusColumn = this.statusColumnName;

        // When queryString has no WHERE, every statement below falls back to the condition
        // statusColumn = 'R'.
        String whereClause = getWhereClause(this.queryString);

        String pollingQry = "";
        String statusUpdateQry = "";

        // SWCD.UNKNOWN matches no case, leaving the polling query empty.
        switch (this.swCd) {
            case ORACLE:
            case DB2:
            case MSSQL:
            case MYSQL:
            case TIBERO:
            case POSTGRESQL:
                // For example key column ID, table T and no WHERE give "SELECT ID FROM T WHERE
                // STATUS = 'R' ".
                pollingQry = String.format("SELECT %s FROM %s WHERE %s ", firstColumn, schemaTableFullName, (whereClause == null ? statusColumn + " = 'R'" : whereClause));

                break;
        }

        this.pollingQueryString = pollingQry;

        // For UNKNOWN no vendor case below adds a WHERE, so the update keeps only this SET part.
        statusUpdateQry = "UPDATE " + schemaTableFullName + " SET ";

        // Default Status Value Update
        statusUpdateQry += String.format(" %s = :COLUMN_STATUS", statusColumn);

        // Each vendor branch limits the update to at most chunkSize matching rows using its own
        // row-limiting syntax.
        switch (this.swCd) {
            case ORACLE:
            case TIBERO:
                // For example, with chunkSize 2000 this appends " WHERE (STATUS = 'R') AND ROWNUM <=
                // 2000 ".
                statusUpdateQry += String.format(" WHERE (%s) AND ROWNUM <= %d ", (whereClause == null ? statusColumn + " = 'R'" : whereClause), chunkSize);

                break;
            // DB2 rebuilds the statement with alias A and matches rows by RRN against a FETCH
            // FIRST subquery on alias B; only the outer condition gets the A prefix from
            // addTableAlias.
            case DB2:

                statusUpdateQry = "UPDATE " + schemaTableFullName + " A SET ";

                statusUpdateQry += String.format(" A.%s = :COLUMN_STATUS", statusColumn);
                statusUpdateQry += String.format(" WHERE (%s) AND RRN(A) IN ( SELECT RRN(B) FROM %s B WHERE %s FETCH FIRST %d ROWS ONLY )", (whereClause == null ? statusColumn + " = 'R'" : addTableAlias(whereClause, "A")), schemaTableFullName, (whereClause == null ? statusColumn + " = 'R'" : whereClause), chunkSize);
                break;
            // MSSQL has no row limit on UPDATE here, so rows are chosen by key column through a
            // TOP subquery.
            case MSSQL:

                statusUpdateQry += String.format(" WHERE (%s) AND %s IN ( SELECT TOP %d %s FROM %s WHERE %s )", (whereClause == null ? statusColumn + " = 'R'" : whereClause), firstColumn, chunkSize, firstColumn, schemaTableFullName, (whereClause == null ? statusColumn + " = 'R'" : whereClause));
                break;
            // MySQL applies LIMIT directly to the UPDATE and does not parenthesize the condition.
            case MYSQL:
                statusUpdateQry += String.format(" WHERE %s LIMIT %d ", (whereClause == null ? statusColumn + " = 'R'" : whereClause), chunkSize);
                break;
            // PostgreSQL selects up to chunkSize key values in a LIMIT subquery and updates rows
            // whose key is in that set.
            case POSTGRESQL:
                statusUpdateQry += String.format(" WHERE (%s) AND %s IN ( SELECT %s FROM %s WHERE %s LIMIT %d )", (whereClause == null ? statusColumn + " = 'R'" : whereClause), firstColumn, firstColumn, schemaTableFullName, (whereClause == null ? statusColumn + " = 'R'" : whereClause), chunkSize);
                break;
        }

        this.statusUpdateQueryString = statusUpdateQry;

        // With the field at its initial value the inner getSelectClause contributes nothing, so
        // only the status filter " WHERE STATUS = 'P' " remains.
        String dataSelectQry = String.format(" %s WHERE %s = 'P' ", getSelectClause(this.selectDataQueryString), statusColumn);

        // For example "SELECT * FROM T WHERE A = 1" gives "SELECT * FROM T" followed by the 'P'
        // filter, so the user's own condition is dropped from the data select.
        this.selectDataQueryString = getSelectClause(this.queryString) + dataSelectQry;

        // Replaces the String bean from setQueryString with the map definition read by the route
        // header.
        this.bean = _SEND_QUERY_MAP_PREFIX_STRING;

        this.bean += _SEND_QUERY_MAP_ENTRY_STRING.replace("__POLLING_QUERY__", this.pollingQueryString)
                .replace("__STATUS_UPDATE_QUERY__", this.statusUpdateQueryString)
                .replace("__SELECT_DATA_QUERY__", this.selectDataQueryString);

        this.bean += _SEND_QUERY_MAP_POSTFIX_STRING;

    }

    /**
     * Finds the first case-insensitive WHERE in the trimmed query and returns the trimmed text
     * after it; returns null when there is none or the query is null.
     */
    private String getWhereClause(String query) {
        try {
            int whereStartIdx = query.trim().toUpperCase().indexOf("WHERE");

            if (whereStartIdx < 0) {
                return null;
            }

            // Adding 5 skips the keyword itself, so "SELECT * FROM T where A = 1" yields "A = 1".
            String whereClause = query.trim().substring(whereStartIdx + 5).trim();

            return whereClause;

        } catch (Exception e) {
            LOG.error("[JDBCBATCHSEND] >> getWhereClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
        }

        return null;
    }

    /**
     * Returns the trimmed text before the first case-insensitive WHERE, or null if the query is
     * null.
     */
    private String getSelectClause(String query) {
        try {
            int whereStartIdx = query.trim().toUpperCase().indexOf("WHERE");

            if (whereStartIdx < 0) {
                // Without a WHERE the query is returned unchanged and untrimmed.
                return query;
            }

            String whereClause = query.trim().substring(0, whereStartIdx).trim();

            return whereClause;

        } catch (Exception e) {
            LOG.error("[JDBCBATCHSEND] >> getSelectClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
        }

        return null;
    }

    // Prefixes each column referenced in the where clause with the given table alias
    private String addTableAlias(String query, String tableAlias) {
        // Column names are collected from the upper-cased text, while replacements are applied to
        // the query as passed in.
        try {
            String upperQuery = query.toUpperCase();
            String token = "";
            int _and_index = 0;
            int _or_index = 0;
            int _start_index = 0;

            List<String> columnList = new ArrayList<>();

            while (true) {
                // Both connectors are searched for on every pass, and AND is tested first, so a
                // later AND takes precedence over an earlier OR.
                _and_index = indexOfWord(upperQuery, "AND", _start_index + 3);
                _or_index = indexOfWord(upperQuery, "OR", _start_index + 2);

                // Each segment between connectors contributes the first identifier in it, so
                // "STATUS = 'R' AND TYPE = 'X'" collects STATUS and TYPE and becomes "A.STATUS =
                // 'R' AND A.TYPE = 'X'".
                if (_and_index > -1) {
                    String thisPart = upperQuery.substring(_start_index, _and_index);
                    token += thisPart;
                    columnList.add(getColumnName(thisPart));
                    _start_index = _and_index + 3;
                    continue;
                } else if (_or_index > -1) {
                    String thisPart = upperQuery.substring(_start_index, _or_index);
                    columnList.add(getColumnName(thisPart));
                    token += thisPart;
                    _start_index = _or_index + 2;
                } else {
                    // The last segment runs to the end of the clause and ends the loop.
                    String thisPart = upperQuery.substring(_start_index);
                    columnList.add(getColumnName(thisPart));
                    token += thisPart;
                    break;
                }
            }

            for (String col : columnList) {
                // The column name replaces every whole, not yet qualified occurrence in the
                // query.
                query = query.replaceAll("(?<![\\w.])" + Pattern.quote(col) + "(?![\\w.])", tableAlias + "." + col);
            }

            System.out.println("Added Table Alias >> " + query);
            
            return query;
            
        } catch (Exception e) {

            LOG.error("[JDBCBATCHSEND] >> tokenizeWhereClause > Error! :: {}", CommonUtils.getPrintStackTrace(e));
        }

        return query;
    }

    /**
     * Returns the first run of characters not in the delimiter set, ending at the next delimiter;
     * for " STATUS = 'R'" it returns "STATUS".
     */
    private String getColumnName(String queryPart) {
        try {
            int start_index = -1;
            int end_index = -1;

            for (int i = 0; i < queryPart.length(); i++) {
                char c = queryPart.charAt(i);

                // Dots and underscores are not delimiters, so "B.COL" and "MY_COL" are each taken
                // as one name.
                if (c == '(' || c == ')' || c == '|' || c == '[' || c == ']' || c == '`' || c == '~' || c == '!' || c == '@' || c == '#' || c == '$' || c == '%' || c == '^' || c == '&' || c == '*' || c == '-' || c == '+' || c == '=' || c == '\"' || c == '\'' || c == '\\' || c == '|' || c == '\t' || c == ' ' || c == '\n' || c == '\r') {
                    if (start_index > -1) {
                        end_index = i;
                        break;
                    }
                } else {
                    if (start_index == -1) {
                        start_index = i;
                    }
                }
            }

            // If no delimiter follows the name, end_index stays -1, substring throws, and the
            // method logs and returns null.
            String columnName = queryPart.substring(start_index, end_index);
            return columnName;

        } catch (Exception e) {
            LOG.error("[JDBCBATCHSEND] >> getColumnName > Error! :: {}", CommonUtils.getPrintStackTrace(e));
        }

        return null;
    }

    /**
     * Database types that makeQuery switches on; getSwCd returns the same text as the constant
     * name.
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

        String getSwCd() {
            return code;
        }
    }

}
