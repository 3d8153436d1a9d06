package com.evvirio.eai.server.component.file2db;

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
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 *
 * File2DbEndpoint.
 */
@UriEndpoint(firstVersion = "1.0.0", scheme = "evvirio-file2db", title = "EvviRio File to DB Camel Component",
		 syntax = "evvirio-file2db:kind", consumerClass = File2DbConsumer.class, label = "csv,xml,json")
public class File2DbEndpoint extends DefaultEndpoint {

    /**
     *
     * kind.
     */
    public enum KIND {
        csv("csv"),
        xml("xml"),
        json("json");

        private String kind;

        private KIND(String kind) {
            this.kind = kind;
        }
        
        public String getKind() {
        	return this.kind;
        }
    };
    
    private static final Logger LOG = LoggerFactory.getLogger(File2DbEndpoint.class);
    
    @UriPath(enums = "csv,xml,json")
    @Metadata(required = "true")
    private KIND kind;

    @UriParam
    private String loggingMethod;
    @UriParam
    private boolean verbose = false;
    
    @UriParam
    @Metadata(required = "true")
    private String dataSource;
    @UriParam
    private String sourceFilePath;
    @UriParam
    private String sourceFileName;
    @UriParam
    private String sourceFileDelimiter;
    @UriParam
    private String sourceColumnInfo;
    /**
     * Rows per multi-row insert unless overridden; it must stay positive for the chunking in the
     * producer.
     */
    @UriParam
    private int targetInsertChunkSize = 5000;
    @UriParam
    private String targetTableName;
    @UriParam
    private String targetColumnInfo;
    @UriParam
    private String schema;
    @UriParam
    private String swCd;

    private NamedParameterJdbcTemplate npjt;
    private JdbcTemplate template;
    private DataSource dataSrc;
    
    /**
     * 생성자
     * @param uri	uri
     * @param component	component
     */
    public File2DbEndpoint(String uri, File2DbComponent component) {
        super(uri, component);
    }

    /* (non-Javadoc)
     * @see org.apache.camel.Endpoint#createProducer()
     */
    @Override
    public Producer createProducer() throws Exception {
        return new File2DbProducer(this);
    }

    /* (non-Javadoc)
     * @see org.apache.camel.Endpoint#createConsumer(org.apache.camel.Processor)
     */
    @Override
    public Consumer createConsumer(Processor processor) throws Exception {
        return new File2DbConsumer(this, processor);
    }

    /* (non-Javadoc)
     * @see org.apache.camel.Endpoint#isSingleton()
     */
    @Override
    public boolean isSingleton() {
        // Not a singleton, so each instance resolves its own DataSource and templates.
        return false;
    }

    /**
     * KIND
     * @return KIND Object
     */
    public KIND getKind() {
        return kind;
    }

    /**
     * kind 를 설정한다.
     * @param kind  kind
     */
    public void setKind(String kind) {
        // An unknown kind throws IllegalArgumentException and null throws NullPointerException, so
        // the endpoint is never built.
        this.kind = KIND.valueOf(kind.toLowerCase());
    }

    /**
     * DataSource를 얻는다.
     * @return datasource datasource
     */
    public DataSource getDataSource() {
    	// Returns the resolved DataSource bean, not the name string given to setDataSource.
    	return dataSrc;
    }
    
    /**
     * dataSource를 설정한다.
     * @param dataSource    dataSource
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
        
        // Unlike the batch endpoint, this always resolves the bean, whatever the kind. The bean
        // name is the value plus "_source", e.g. "stage" becomes "stage_source".
        DataSource ds = CamelHelper.getInstance().getContext().getBean(dataSource + "_source", DataSource.class);
        NamedParameterJdbcTemplate jdbcTemplate = new NamedParameterJdbcTemplate(ds);
        // Both templates wrap the same DataSource, so they share its connections and any active
        // transaction on it.
        this.template = new JdbcTemplate();
        this.template.setDataSource(ds);
        
        this.dataSrc = ds;
        this.npjt = jdbcTemplate;
        
    }

    public JdbcTemplate getJdbcTemplate() {
    	return template;
    }

    public NamedParameterJdbcTemplate getNamedParamJdbcTemplate() {
    	return npjt;
    }
    
    /**
     * sourceFilePath를 얻는다.
     * @return sourceFilePath    sourceFilePath
     */
	public String getSourceFilePath() {
		return sourceFilePath;
	}

	/**
	 * sourceFilePath를 설정한다.
	 * @param sourceFilePath    sourceFilePath
	 */
	public void setSourceFilePath(String sourceFilePath) {
		this.sourceFilePath = sourceFilePath;
	}

	/**
	 * sourceFileName을 얻는다.
	 * @return sourceFileName   sourceFileName
	 */
	public String getSourceFileName() {
		return sourceFileName;
	}

	/**
	 * sourceFileName을 설정한다.
	 * @param sourceFileName    sourceFileName
	 */
	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	/**
	 * sourceFileDelimiter를 얻는다.
	 * @return sourceFileDelimiter
	 */
	public String getSourceFileDelimiter() {
		return sourceFileDelimiter;
	}

	/**
	 * sourceFileDelimiter를 설정한다.
	 * @param sourceFileDelimiter   sourceFileDelimiter
	 */
	public void setSourceFileDelimiter(String sourceFileDelimiter) {
		this.sourceFileDelimiter = sourceFileDelimiter;
	}

	/**
	 * sourceColumnInfo를 얻는다.
	 * @return sourceColumnInfo  sourceColumnInfo
	 */
	public String getSourceColumnInfo() {
		return sourceColumnInfo;
	}

	/**
	 * sourceColumnInfo를 설정한다.
	 * @param sourceColumnInfo  sourceColumnInfo
	 */
	public void setSourceColumnInfo(String sourceColumnInfo) {
		this.sourceColumnInfo = sourceColumnInfo;
	}

	/**
	 * targetTableName을 얻는다.
	 * @return targetTableName  targetTableName
	 */
	public String getTargetTableName() {
		return targetTableName;
	}

	/**
	 * targetTableName을 설정한다.
	 * @param targetTableName   targetTableName
	 */
	public void setTargetTableName(String targetTableName) {
		this.targetTableName = targetTableName;
	}

	/**
	 * targetColumnInfo를 얻는다.
	 * @return targetColumnInfo  targetColumnInfo
	 */
	public String getTargetColumnInfo() {
		return targetColumnInfo;
	}

	/**
	 * targetColumnInfo를 설정한다.
	 * @param targetColumnInfo  targetColumnInfo
	 */
	public void setTargetColumnInfo(String targetColumnInfo) {
		this.targetColumnInfo = targetColumnInfo;
	}

	/**
	 * targetInsertChunkSize를 얻는다.
	 * @return targetInsertChunkSize    targetInsertChunkSize
	 */
	public int getTargetInsertChunkSize() {
		return targetInsertChunkSize;
	}

	/**
	 * targetInsertChunkSize를 설정한다.
	 * @param targetInsertChunkSize targetInsertChunkSize
	 */
	public void setTargetInsertChunkSize(int targetInsertChunkSize) {
		this.targetInsertChunkSize = targetInsertChunkSize;
	}

	/**
	 * schema를 얻는다.
	 * @return schema   schema
	 */
	public String getSchema() {
		return schema;
	}

	/**
	 * schema를 설정한다.
	 * @param schema	schema
	 */
	public void setSchema(String schema) {
		this.schema = schema;
	}

	/**
	 * swCd를 얻는다.
	 * @return swCd 	swCd
	 */
	public String getSwCd() {
		return swCd;
	}

	/**
	 * swCd를 설정한다.
	 * @param swCd	swCd
	 */
	public void setSwCd(String swCd) {
		this.swCd = swCd;
	}

    /**
    *
    * @return loggingMethod loggingMethod
    */
    public String getLoggingMethod() {
        return loggingMethod;
    }

    /**
    *
    * 파라미터를 설정한다.
    *
    * @param loggingMethod	loggingMethod
    */
    public void setLoggingMethod(String loggingMethod) {
        this.loggingMethod = loggingMethod;
    }

    /**
     *
     * @return verbose verbose
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     *
     * 파라미터를 설정한다.
     *
     * @param verbose	verbose
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }
}
