/*
 * Holds the settings of one evvirio-jdbc-batch endpoint and turns named data sources into Spring
 * JDBC templates and transaction managers. The kind, taken from the URI path and set first,
 * decides which side a data source feeds: for send, polling and multiselect the dataSource
 * parameter fills the source template and manager, while for receive it fills the target pair and
 * srcDataSource fills the source pair. Each data source is looked up as a Spring bean whose name
 * is the parameter plus a "_source" suffix. createProducer builds a new DbBatchProducer on each
 * call.
 */
package com.evvirio.eai.server.component.dbquery.batch;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.service.types.DBInfomationType;
import com.evvirio.eai.server.service.types.QueryStatementType;

import java.util.Map;

import javax.sql.DataSource;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.Producer;
import org.apache.camel.impl.DefaultEndpoint;
import org.apache.camel.spi.Metadata;
import org.apache.camel.spi.UriEndpoint;
import org.apache.camel.spi.UriParam;
import org.apache.camel.spi.UriPath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

@UriEndpoint(firstVersion = "1.0.0", scheme = "evvirio-jdbc-batch", title = "EvviRio DB Batch Camel Component",
        syntax = "evvirio-jdbc-batch:kind", consumerClass = DbBatchConsumer.class, label = "send,receive")
public class DbBatchEndpoint extends DefaultEndpoint {

    /**
     *
     * kind.
     */
    public enum KIND {
        /**
         * Constant names are lowercase so that setKind, which lowercases its input, can match them
         * with valueOf; a kind such as "SEND" therefore resolves to send.
         */
        polling("polling"),
        send("send"),
        receive("receive"),
        multiselect("multiselect");

        private String kind;

        KIND(String kind) {
            this.kind = kind.toLowerCase();
        }
    };
    private static final Logger LOG = LoggerFactory.getLogger(DbBatchEndpoint.class);

    /**
     * Set from the URI remainder through setKind; setDataSource and setSrcDataSource read it, so
     * it has to be set before them.
     */
    @UriPath(enums = "polling,send,receive")
    @Metadata(required = "true")
    private KIND kind;

    /**
     * Bean name prefix of the main data source; the bean looked up is this value plus "_source".
     */
    @UriParam
    @Metadata(required = "true")
    private String dataSource;
    @UriParam
    private String srcDataSource;
    @UriParam
    private String tableName;

    @UriParam
    private boolean verbose = false;
    @UriParam
    private boolean transacted = true;

    @UriParam
    private Map<QueryStatementType, String> queryMap;
    @UriParam
    private Map<DBInfomationType, String> infoMap;

    @UriParam
    private int chunkSize = 0;

    @UriParam
    private String loggingMethod = "00";

    /**
     * Holds the source template for send, polling and multiselect (built from dataSource) and for
     * receive (built from srcDataSource); it stays null until one of those setters runs for a
     * matching kind.
     */
    private NamedParameterJdbcTemplate sourceNpjt;
    /**
     * Built only for the receive kind, from dataSource.
     */
    private NamedParameterJdbcTemplate targetNpjt;

    /**
     * Each transaction manager is built on the same DataSource as the template of the same side,
     * so both work on one connection source.
     */
    DataSourceTransactionManager sourceTransactionManager;
    DataSourceTransactionManager targetTransactionManager;

    /**
     * 생성자
     */
    public DbBatchEndpoint() {
    }

    /**
     *
     * 생성자
     *
     * @param uri
     * @param component
     */
    public DbBatchEndpoint(String uri, DbBatchComponent component) {
        super(uri, component);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.camel.Endpoint#createProducer()
     */
    @Override
    public Producer createProducer() throws Exception {
        return new DbBatchProducer(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.camel.Endpoint#createConsumer(org.apache.camel.Processor)
     */
    @Override
    public Consumer createConsumer(Processor processor) throws Exception {
        return new DbBatchConsumer(this, processor);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.camel.Endpoint#isSingleton()
     */
    @Override
    public boolean isSingleton() {
        // Returning false tells Camel this endpoint instance is not to be shared as a singleton.
        return false;
    }

    public KIND getKind() {
        return kind;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param kind
     */
    public void setKind(String kind) {
        // valueOf throws IllegalArgumentException for any name outside the four constants, and a
        // null kind throws NullPointerException; either one fails endpoint creation.
        this.kind = DbBatchEndpoint.KIND.valueOf(kind.toLowerCase());
    }

    public NamedParameterJdbcTemplate getSourceNpjt() {
        return sourceNpjt;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param npjt
     */
    public void setSourceNpjt(NamedParameterJdbcTemplate npjt) {
        this.sourceNpjt = npjt;
    }

    public NamedParameterJdbcTemplate getTargetNpjt() {
        return targetNpjt;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param npjt
     */
    public void setTargetNpjt(NamedParameterJdbcTemplate npjt) {
        this.targetNpjt = npjt;
    }

    public DataSourceTransactionManager getSourceTransactionManager() {
        return sourceTransactionManager;
    }

    public DataSourceTransactionManager getTargetTransactionManager() {
        return targetTransactionManager;
    }

    public boolean isVerbose() {
        return verbose;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param verbose
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }


    public Map<QueryStatementType, String> getQueryMap() {
        return queryMap;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param queryMap
     */
    public void setQueryMap(Map<QueryStatementType, String> queryMap) {
        this.queryMap = queryMap;
    }

    public Map<DBInfomationType, String> getInfoMap() {
        return infoMap;
    }


    /**
     *
     * 파라미터를 설정한다.
     *
     * @param infoMap
     */
    public void setInfoMap(Map<DBInfomationType, String> infoMap) {
        this.infoMap = infoMap;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param tableName
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param chunkSize
     */
    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public boolean isTransacted() {
        return transacted;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param transacted
     */
    public void setTransacted(boolean transacted) {
        this.transacted = transacted;
    }

    public String getLoggingMethod() {
        return loggingMethod;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param loggingMethod
     */
    public void setLoggingMethod(String loggingMethod) {
        this.loggingMethod = loggingMethod;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param dataSource
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;

        // With kind still null, neither branch runs and only the name is stored, which is why the
        // kind has to be set first.
        if (kind == KIND.send || kind == KIND.polling || kind == KIND.multiselect) {
            // The bean comes from the application context held by CamelHelper; if no DataSource
            // bean has that name, Spring's getBean throws and endpoint creation fails.
            DataSource ds = CamelHelper.getInstance().getContext().getBean(dataSource + "_source", DataSource.class);
            NamedParameterJdbcTemplate jdbcTemplate = new NamedParameterJdbcTemplate(ds);
            this.sourceTransactionManager = new DataSourceTransactionManager();
            this.sourceTransactionManager.setDataSource(ds);
            this.sourceNpjt = jdbcTemplate;
        } else if (kind == KIND.receive) {
            // For receive, this same dataSource name feeds the target template and manager,
            // because the source pair comes from srcDataSource.
            DataSource ds = CamelHelper.getInstance().getContext().getBean(dataSource + "_source", DataSource.class);
            NamedParameterJdbcTemplate jdbcTemplate = new NamedParameterJdbcTemplate(ds);
            this.targetTransactionManager = new DataSourceTransactionManager();
            this.targetTransactionManager.setDataSource(ds);
            this.targetNpjt = jdbcTemplate;
        }
    }

    public String getSrcDataSource() {
        return srcDataSource;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param srcDataSource
     */
    public void setSrcDataSource(String srcDataSource) {
        this.srcDataSource = srcDataSource;

        // Only the receive kind uses a separate source data source; for any other kind the name is
        // stored and nothing is built.
        if (kind == KIND.receive) {
            DataSource ds = CamelHelper.getInstance().getContext().getBean(srcDataSource + "_source", DataSource.class);
            NamedParameterJdbcTemplate jdbcTemplate = new NamedParameterJdbcTemplate(ds);
            this.sourceTransactionManager = new DataSourceTransactionManager();
            this.sourceTransactionManager.setDataSource(ds);
            this.sourceNpjt = jdbcTemplate;
        }
    }
}
