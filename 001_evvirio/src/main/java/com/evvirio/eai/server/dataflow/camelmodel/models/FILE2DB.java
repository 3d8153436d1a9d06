package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads a source file into a database table. The URI template has placeholders filled from the
 * fields, and its & is written as &amp; so the URI can be embedded in route XML.
 */
public class FILE2DB extends COMPONENTMODEL {
	private static final Logger LOG = LoggerFactory.getLogger(FILE2DB.class);
	
	private String uri = "evvirio-file2db:csv?dataSource=__DATA_SOURCE__&amp;schema=__SCHEMA__&amp;targetTableName=__TARGET_TABLE_NAME__&amp;targetColumnInfo=__TARGET_COLUMN_INFO__&amp;targetInsertChunkSize=__INSERT_CHUNK_SIZE__&amp;swCd=__SOFTWARE_CODE__&amp;sourceFilePath=__SOURCE_FILE_PATH__&amp;sourceFileName=__SOURCE_FILE_NAME__&amp;sourceFileDelimiter=__SOURCE_FILE_DELIMITER__&amp;sourceColumnInfo=__SOURCE_COLUMN_INFO__&amp;loggingMethod=__LOGGING_METHOD__&amp;verbose=__VERBOSE__";
	
	// 연계할 Data Source ID
	private String dataSource;
	// Header 설정
	private String verbose = "true";
	// 로깅 설정
	private boolean bodyLogging = true;
	
	/* For JAVA */
	private String bean = "";
	private String softwareCode; // == JDBCQUERY.SWCD
	private int chunkSize = 0;	// chunk size
    private String loggingMethod = "00"; // 로깅 설정

    private JDBCQUERY.SWCD swCd;

    // for Target
    private String schema; // target 스키마
    private String tableName; // target 테이블 명
    private String columnName; // target 컬럼 명 columnName1:columnType1,columnName2:columnType2,...

    // for Source
    private String filePath; // 원천 파일 경로
    private String fileName; // 원천 파일 명
    private String delimiter; // 원천 파일 delimiter
    private String headerInfo; // 원천 파일 컬럼 명 columnName1:columnType1,columnName2:columnType2,...


	@Override
	public String getUri() throws Exception {
		// Only dataSource, swCd, tableName and columnName are checked. schema, softwareCode,
		// filePath, fileName, delimiter and headerInfo must also be non-null, or replace throws
		// NullPointerException.
		if (dataSource != null && swCd != null && tableName != null && columnName != null) {
			String camelUri = uri;
			
			// Data Source
			camelUri = camelUri.replace("__DATA_SOURCE__", dataSource);
			
			// for Target
			camelUri = camelUri.replace("__SCHEMA__", schema);
			camelUri = camelUri.replace("__TARGET_TABLE_NAME__", tableName);
			camelUri = camelUri.replace("__TARGET_COLUMN_INFO__", columnName);
			// chunkSize defaults to 0, which writes targetInsertChunkSize=0.
			camelUri = camelUri.replaceAll("__INSERT_CHUNK_SIZE__", Integer.toString(chunkSize));

			camelUri = camelUri.replace("__SOFTWARE_CODE__", softwareCode);

			// for Source
			camelUri = camelUri.replace("__SOURCE_FILE_PATH__", filePath);
			camelUri = camelUri.replace("__SOURCE_FILE_NAME__", fileName);
			camelUri = camelUri.replace("__SOURCE_FILE_DELIMITER__", delimiter);
			camelUri = camelUri.replace("__SOURCE_COLUMN_INFO__", headerInfo);
			
			// Option
			camelUri = camelUri.replace("__VERBOSE__", verbose);
			camelUri = camelUri.replace("__LOGGING_METHOD__", loggingMethod);
			
			return camelUri;
			
		}else {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
	}

	@Override
	public String getCamelRoute() throws Exception {
		
		// getUri repeats this check, so a missing parameter fails with the same exception code,
		// 10121.
		if (dataSource != null && swCd != null && tableName != null && columnName != null) {

			String camelRouteString = "<to uri=\"" + getUri() + "\" />\n";
			
			return camelRouteString;
			
		}else {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}

	}

	@Override
	public String getBean() throws Exception {
		
		if (dataSource != null && swCd != null && tableName != null && columnName != null) {
			
			return bean;
			
		}else {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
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

	public String getVerbose() {
		return verbose;
	}

	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}

	public boolean isBodyLogging() {
		return bodyLogging;
	}

	public void setBodyLogging(boolean bodyLogging) {
		this.bodyLogging = bodyLogging;
	}

	public String getSoftwareCode() {
		return softwareCode;
	}

	/**
	 * valueOf throws IllegalArgumentException for a name that is not a SWCD constant, and
	 * NullPointerException for null. This setter is the only place swCd is set.
	 */
	public void setSoftwareCode(String softwareCode) {
		this.softwareCode = softwareCode;
		swCd = JDBCQUERY.SWCD.valueOf(softwareCode); /* JDBC Object Type : JDBCQUERY.SWCD */
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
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

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getHeaderInfo() {
		return headerInfo;
	}

	public void setHeaderInfo(String headerInfo) {
		this.headerInfo = headerInfo;
	}
	
	
}
