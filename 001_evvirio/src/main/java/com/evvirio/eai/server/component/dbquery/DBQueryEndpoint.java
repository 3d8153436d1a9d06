/*
 * Camel endpoint for the evvirio-jdbc-query scheme, whose URI path picks a KIND of query and whose
 * parameters are bound through its setters. Setting dataSource resolves a DataSource bean and
 * builds a NamedParameterJdbcTemplate and a DataSourceTransactionManager over it. The
 * DBQueryProducer made by createProducer can read these through getters. Each createProducer call
 * returns a new producer bound to this endpoint.
 */
package com.evvirio.eai.server.component.dbquery;

import com.evvirio.eai.server.common.util.CamelHelper;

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

/**
 * Represents a EvviRio DBQuery endpoint.
 */
@UriEndpoint(firstVersion = "1.0.0", scheme = "evvirio-jdbc-query", title = "EvviRio DB Query Camel Component",
        syntax = "evvirio-jdbc-query:kind", consumerClass = DBQueryConsumer.class,
        label = "select,update,insert,delete")
public class DBQueryEndpoint extends DefaultEndpoint {
  
    /**
     * Constants are lowercase and each stores its own name, so setKind can lowercase its input and
     * call valueOf: "SELECT" becomes KIND.select.
     */
    public enum KIND {
        select("select"), bulkselect("bulkselect"), chunkselect("chunkselect"),
        update("update"), multiupdate("multiupdate"), multiselect("multiselect"),
        insert("insert"),delete("delete"), insertupdate("insertupdate"), call("call");
        private String kind;
        KIND(String kind) {this.kind = kind;}
        public String getKind(){return kind;}
    }

    private static final Logger LOG = LoggerFactory.getLogger(DBQueryEndpoint.class);

    @UriPath(enums = "select,update,multiupdate,insert,delete")
    @Metadata(required = "true")
    private KIND kind;

    /**
     * Only the bean name prefix; the resolved DataSource object is kept in dataSrc.
     */
    @UriParam
    @Metadata(required = "true")
    private String dataSource;   // ds to use

    /**
     * Defaults to true when the URI omits the parameter.
     */
    @UriParam
    private boolean transacted = true;  // Endpoint transaction setting

    @UriParam
    private boolean verbose;

  
    @UriParam
    private int iMaxSelectCount = 0;  // 1회 SQL에 의해 SELECT 하는 최대 건수
    @UriParam
    private int chunkSize = 0;

    @UriParam
    private String statusColumn = "";
    @UriParam
    private String loggingMethod = "00";

    /**
     * These three are derived together in setDataSource and stay null until it runs.
     */
    private NamedParameterJdbcTemplate npjt;
    private DataSource dataSrc;
    DataSourceTransactionManager dataSourceTransactionManager;

    public DBQueryEndpoint() {
    }

    public DBQueryEndpoint(String uri, DBQueryComponent component) {
        super(uri, component);
    }

    public Producer createProducer() throws Exception {
        return new DBQueryProducer(this);
    }

    public Consumer createConsumer(Processor processor) throws Exception {
        return new DBQueryConsumer(this, processor);
    }

    /**
     * Returning false tells Camel not to treat this endpoint instance as a singleton.
     */
    public boolean isSingleton() {
        return false;
    }

    public KIND getKind() {
        return kind;
    }

    /**
     * Unknown text such as "merge" makes valueOf throw IllegalArgumentException, and a null
     * argument throws NullPointerException at toLowerCase.
     */
    public void setKind(String k) {
        this.kind = KIND.valueOf(k.toLowerCase());
    }

    public NamedParameterJdbcTemplate getNpjt() {
        return npjt;
    }

    public void setNpjt(NamedParameterJdbcTemplate npjt) {
        this.npjt = npjt;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean v) {
        this.verbose = v;
    }

    public DataSource getDataSource() {
        return dataSrc;
    }

    /**
     * Looks up the bean named dataSource + "_source", so "orders" gives "orders_source". It then
     * builds the template and the transaction manager on that same DataSource, so transactions
     * from the manager cover the template's statements. Calling it again replaces all three
     * derived objects.
     */
    public void setDataSource(final String dataSource) {
        this.dataSource = dataSource;
        dataSrc = CamelHelper.getInstance().getContext().getBean(dataSource + "_source", DataSource.class);
        NamedParameterJdbcTemplate npjt = new NamedParameterJdbcTemplate(dataSrc);
        dataSourceTransactionManager = new DataSourceTransactionManager();
        dataSourceTransactionManager.setDataSource(dataSrc); // for transaction support
        this.npjt = npjt;
    }

    public DataSourceTransactionManager getTransactionManager() {
        return this.dataSourceTransactionManager;
    }

    public boolean isTransacted() {
        return transacted;
    }

    public void setTransacted(boolean bTransacted) {
        transacted = bTransacted;
    }
    public int getiMaxSelectCount() {return iMaxSelectCount;}

    public void setIMaxSelectCount(int value) {this.iMaxSelectCount = value;}

    public int getChunkSize() {return chunkSize;}

    public void setChunkSize(int value) {this.chunkSize = value;}

    public String getStatusColumn() {return statusColumn;}

    public void setStatusColumn(String value) {this.statusColumn = value;}

    public String getLoggingMethod() {return loggingMethod;}

    /**
     * Stored exactly as given, with no check; the default is "00".
     */
    public void setLoggingMethod(String method) {loggingMethod = method;}
}
