package com.evvirio.eai.server.component.file2db.util;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.component.file2db.File2DbEndpoint;
import com.evvirio.eai.server.dataflow.camelmodel.models.JDBCQUERY;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class File2DbHelper {
	// Logger
	private static final Logger LOG = LoggerFactory.getLogger(File2DbHelper.class);

	
	@SuppressWarnings("deprecation")
	public static Map<String,Object> makeComponentInfo(File2DbEndpoint endpoint) throws Exception {
		Map<String,Object> propertyMap = new HashMap<>();
		try {
			// Working Path
			propertyMap.put("WORKING_PATH", System.getProperty("server.tmpdir", "/tmp"));
			// 소스
			// - 소스 파일 경로
			propertyMap.put("SRC_FILE_PATH", endpoint.getSourceFilePath());
			// - 소스 파일명
			propertyMap.put("SRC_FILE_NAME", endpoint.getSourceFileName());
			// - 소스 파일 구분자
			propertyMap.put("SRC_DELIMITER", endpoint.getSourceFileDelimiter());
			// - 소스 컬럼
			String[] srcCols = endpoint.getSourceColumnInfo().split(",");
			List<String> srcColList = new ArrayList<>();
			for(String srcCol:srcCols) {
				srcColList.add(srcCol.trim());
			}
			propertyMap.put("SRC_COL_LIST", srcColList);
			
			// 타겟
			// - 대상 테이블명
			propertyMap.put("TGT_TABLE_NAME", endpoint.getTargetTableName());
			// - 대상 테이블 컬럼
			String[] tgtCols = endpoint.getTargetColumnInfo().split(",");
			List<String> tgtColList = new ArrayList<>();
			for(String tgtCol:tgtCols) {
				tgtColList.add(tgtCol.trim());
			}
			propertyMap.put("TGT_COLUMN", tgtColList);
			// - 타겟 insert query
			propertyMap.put("TGT_INSERT_QUERY", String.format("INSERT INTO %s.%s (%s) VALUES ", endpoint.getSchema(), endpoint.getTargetTableName(), endpoint.getTargetColumnInfo()));
			// - 타겟 데이터 chunk 사이즈
			propertyMap.put("TGT_CHUNK_SIZE", endpoint.getTargetInsertChunkSize());
			// - 타겟 SW코드
			propertyMap.put("TGT_SWCD", endpoint.getSwCd());
			
			// DataSource 정보 할당
			Map<String,Integer> srcDataTypeMap = new HashMap<>();
			DataSource dataSource = endpoint.getDataSource();
			try (Connection connection = dataSource.getConnection()) {
			
			PreparedStatement pSt = connection.prepareStatement(new StringBuilder().append("SELECT * FROM ").append(endpoint.getTargetTableName()).toString());
			pSt.setFetchSize(1);
			
			ResultSet resultSet = pSt.executeQuery();
			
			// 타겟 데이터 테이블 컬럼 정보 할당
			ResultSetMetaData metaData = resultSet.getMetaData();
			int sizeOfColumn = metaData.getColumnCount();
			for(int i=0; i<sizeOfColumn; i++) {
				int colType = metaData.getColumnType(i+1);
				String colName = metaData.getColumnName(i+1);
				srcDataTypeMap.put(colName, colType);
			}
			propertyMap.put("TGT_DATATYPE", srcDataTypeMap);
			
			// 해당 테이블의 메타를 이용하여 pk 조회
			DatabaseMetaData dbMeta = connection.getMetaData();
			ResultSet schemaRs = dbMeta.getTables(null, null, endpoint.getTargetTableName(),null);
			String catalogName = schemaRs.next() ? schemaRs.getString("TABLE_CAT") : null;
			
			// 조회된 카탈로그 명을 기준으로 pk 조회
			ResultSet primaryKeyRs = dbMeta.getPrimaryKeys(catalogName,null,endpoint.getTargetTableName());
			List<String> pkColsList = new ArrayList<>();
			while( primaryKeyRs.next() ){
				String pkColumnName = primaryKeyRs.getString("COLUMN_NAME");
			    pkColsList.add(pkColumnName);
			}
			// PK 컬럼 정보 할당
			propertyMap.put("TGT_PK_COLUMN", pkColsList);
			propertyMap.put("TGT_UPSERT_QUERY", makeUpsertQuery(propertyMap));
			
			// 리소스 정리
			// - 메타 정보 조회용 객체 빈환
			resultSet.close();
			pSt.close();
			
			// - 관련 객체 반환
			schemaRs.close();
			primaryKeyRs.close();
			connection.close();
			}
			
			// 에러로그 파일명 생성을 위한 query time stamp yyyyMMddHHmmss
			String process_tm = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			
			// 에러로그 처리를 위한 struct 생성 
			String ErrorLoggingPath = String.format("%s/error",propertyMap.get("WORKING_PATH").toString());
			
			String ErrorLoggingFileName = String.format("%s.%s.ERRORLINE",propertyMap.get("SRC_FILE_NAME").toString(),process_tm);
			
			propertyMap.put("ErrorLoggingPath", ErrorLoggingPath);
			propertyMap.put("ErrorLoggingFileName", ErrorLoggingFileName);
			
			return propertyMap;
			
		}catch(Exception e) {
			LOG.error("[File2DbHelper] >> makeComponentInfo > Error! :: {}",CommonUtils.getPrintStackTrace(e));
			throw e;
		}
		
	}
	
	
	
	/**
	 * @methodName makeValuePart
	 * @fnctDescription
	 * @param line
	 * @param propertyMap
	 * @return String value_part
	 * @throws Exception
	 */
	public static String makeValuePart(String line, Map<String,Object> propertyMap) throws Exception {
		try {
			Map<String, Integer> dataTypeMap = (Map<String, Integer>) propertyMap.get("TGT_DATATYPE");
			List<String> srcColumnList = (List<String>) propertyMap.get("SRC_COL_LIST");
			List<String> tgtColumnList = (List<String>) propertyMap.get("TGT_COLUMN");
			
			String srcDelimiter = propertyMap.get("SRC_DELIMITER").toString();
			
			String delimiter = Pattern.quote(srcDelimiter);
			String[] fields = line.split(delimiter,srcColumnList.size());
			
			Map<String, String> srcValueMap = new HashMap<>();
			
			for(int f = 0 ; f < fields.length; f ++){
				if(!srcColumnList.get(f).equalsIgnoreCase("DUMMY")) {
					String field = "";
					
					int dataType = Types.VARCHAR;
					try {
						dataType = dataTypeMap.get(srcColumnList.get(f));
					}catch(Exception e) {
						//.... ignore
					}
					
					switch(dataType){
					case Types.CHAR:
					case Types.VARCHAR:
					case Types.LONGVARCHAR:
					case Types.NCHAR:
					case Types.NVARCHAR:
					case Types.LONGNVARCHAR:
					case Types.BINARY:
					case Types.VARBINARY:
					case Types.LONGVARBINARY:
					case Types.BLOB:
					case Types.CLOB:
						field = fields[f].replace("'", "''").replace("\n", "");
						srcValueMap.put(srcColumnList.get(f), new StringBuilder().append("'").append(field).append("'").toString());
						break;
					case Types.DATE :
					case Types.TIME : 
					case Types.TIMESTAMP :
					default: // 그 외 타입도 문자열 리터럴로 처리
						field = fields[f].replace("'", "''");
						srcValueMap.put(srcColumnList.get(f), new StringBuilder().append("'").append(field).append("'").toString());
						
						break;
					case Types.INTEGER :
					case Types.SMALLINT :
					case Types.TINYINT :
					case Types.BIGINT :
					case Types.FLOAT :
					case Types.REAL :
					case Types.DOUBLE :
					case Types.NUMERIC :
					case Types.DECIMAL :
					case Types.BIT :
						if(fields[f] == null || fields[f].equals("")) {
							srcValueMap.put(srcColumnList.get(f),"NULL");
						}else if(fields[f].matches("[+-]?[0-9A-Za-z.]+")) {
							srcValueMap.put(srcColumnList.get(f),fields[f]);
						}else {
							srcValueMap.put(srcColumnList.get(f), new StringBuilder().append("'").append(fields[f].replace("'", "''")).append("'").toString());
						}
						
						break;
					}
					
				}
				
			}
			
			// 첫번째 부분의 query 를 생성 
			String value_part = "(";
			
			for(int t = 0; t < tgtColumnList.size() ; t ++) {
				value_part += new StringBuilder().append((t == 0 ? "" : ",")).append(srcValueMap.get(tgtColumnList.get(t))).toString();
			}
					
			value_part += ")";
					
			return value_part;
		}catch(Exception e) {
			LOG.error("[File2DbHelper] >> makeValuePart > Error! :: {}",CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * @methodName makeValuePartMap
	 * @fnctDescription
	 * @param line
	 * @param propertyMap
	 * @return Map valuePartMap
	 * @throws Exception
	 */
	public static Map<String,Object> makeValuePartMap(String line, Map<String,Object> propertyMap) throws Exception {
		try {
			List<String> srcColumnList = (List<String>) propertyMap.get("SRC_COL_LIST");
			List<String> tgtColumnList = (List<String>) propertyMap.get("TGT_COLUMN");
			
			String srcDelimiter = propertyMap.get("SRC_DELIMITER").toString();
			
			String delimiter = Pattern.quote(srcDelimiter);
			String[] fields = line.split(delimiter,srcColumnList.size());
			
			Map<String, String> srcValueMap = new HashMap<>();
			
			for(int f = 0 ; f < fields.length; f ++){
				if(!srcColumnList.get(f).equalsIgnoreCase("DUMMY")) {
					srcValueMap.put(srcColumnList.get(f), fields[f]);
				}
				
			}
			
			// 타겟 컬럼 기준 값 맵 생성 
			Map<String,Object> valuePartMap = new HashMap<>();
			
			for(int t = 0; t < tgtColumnList.size() ; t ++) {
				valuePartMap.put(tgtColumnList.get(t), srcValueMap.get(tgtColumnList.get(t)));
			}
					
			return valuePartMap;
		}catch(Exception e) {
			LOG.error("[File2DbHelper] >> makeValuePartMap > Error! :: {}",CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * @methodName makeUpsertQuery
	 * @fnctDescription 
	 * @param propertyMap
	 * @return
	 * @throws Exception
	 */
	public static String makeUpsertQuery(Map<String,Object> propertyMap) throws Exception {
		try {
			List<String> tgtColumnList = (List<String>) propertyMap.get("TGT_COLUMN");
			List<String> pkColumnList = (List<String>) propertyMap.get("TGT_PK_COLUMN");
			String softwareCode = propertyMap.get("TGT_SWCD").toString();
			
			List<String> onlyColList = new ArrayList<>();
			onlyColList.addAll(tgtColumnList);
			
			for(String keys:pkColumnList) {
				onlyColList.remove(keys);
			}
			System.out.println(onlyColList);
			JDBCQUERY.SWCD swCd = JDBCQUERY.SWCD.valueOf(softwareCode);
			
			String upsertQuery = generateQueryFrTemplate(propertyMap.get("TGT_TABLE_NAME").toString(), pkColumnList, onlyColList, swCd);
			System.out.println(upsertQuery);
			return upsertQuery;
		}catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	/**
	 * 에러 라인을 에러 로그 파일(ErrorLoggingPath/ErrorLoggingFileName)에 계속해서 쓰여지게 함
	 * @methodName writeErrorLines
	 * @fnctDescription 
	 * @param line
	 * @param propertyMap
	 */
	public static void writeErrorLines(String line,Map<String,Object> propertyMap) {
		try {
			// 첫번째로 경로가 없을 경우 생성 
			File dir = new File(propertyMap.get("ErrorLoggingPath").toString());
			if(!dir.exists()) {
				dir.mkdirs();
			}
			
			// fileName 이 동일한 case 가 있을 경우를 대비하여 append 처리 
			FileWriter fw = new FileWriter(new StringBuilder().append(propertyMap.get("ErrorLoggingPath").toString()).append("/").append(propertyMap.get("ErrorLoggingFileName").toString()).toString(),true);
			fw.write(new StringBuilder().append(line).append("\n").toString());
			fw.close();
		}catch(Exception e) {
			LOG.error("[File2DbHelper] >> writeErrorLines > Error! :: {}",CommonUtils.getPrintStackTrace(e));
		}
		
		
	}
	
	/**
	 * 해당 value part 에 대해서 벌크성으로 insert 처리
	 * @methodName insertBatchJob
	 * @fnctDescription 
	 * @param template
	 * @param queryString
	 * @throws Exception 
	 */
	public static void insertBatchJob(JdbcTemplate template, final String queryString) throws Exception {
		try {
			template.update(queryString);
		}catch(Exception e) {
			String msg = CommonUtils.getPrintStackTrace(e);
			LOG.error((msg.length()<150?msg:(new StringBuilder().append(msg.substring(0,150)).append(" ...").toString())));
			throw e;
		}
	}
	
	
	/**
	 * batch Insert 도중 에러가 발생한 데이터에 대하여 chunk 사이즈를 낮추어 insert 시도 
	 * 줄이는 정책은 일단 기존 사이즈의 /10 만큼 
	 *  ex   10_000/10 > 1000 씩 insert 시도함 > Query 장애
	 *              1000/10 > 100 씩 insert 시도함 > Query 장애
	 *              100/10 >  10 씩 insert 시도함 > Query 장애
	 *              10/10 > 1 씩 insert 시도 > Query 장애 
	 *              1 씩 insert 시도 할때 장애가 나게 되면 해당 라인이 장애 라인
	 *              해당 라인은 에러 라인으로 따로 적어서 나중에 투입하게끔 할 수 있도록 구성
	 *              
	 * @methodName insertErrorRetry
	 * @fnctDescription 
	 * @param propertyMap
	 * @param lineList
	 * @param template
	 * @param chunkSize 
	 * @return 적재 건수 (오류 시 0)
	 */
	
	public static int insertErrorRetry(Map<String,Object> propertyMap, List<String> lineList, JdbcTemplate template, int chunkSize) {
		int data_size = 0; 
		int data_process_num = 0;
		if(chunkSize == 0) {
			chunkSize = 1;
		}
		
		List<String> retryLines = new ArrayList<>();
		
		try {
			String queryString = propertyMap.get("TGT_INSERT_QUERY").toString();
			String insertQueryString = queryString;
			
			for(String line:lineList) {
				// 라인이 space, tab 일 경우 스킵 
				if(line.trim().equals("")) continue;
				
				retryLines.add(line);
				
				String value_part = File2DbHelper.makeValuePart(line, propertyMap);
				
				insertQueryString += new StringBuilder().append((data_size == 0 ? "" : ",")).append(value_part).toString();
				
				if(++data_size % chunkSize == 0) {
					try {
						// Insert_ batch job
						insertBatchJob(template,insertQueryString);
						
						// 실제 적재 카운트 
						data_process_num += data_size;
						
					}catch(Exception e) {
						// 또다시 에러가 발생하면 재귀적용 
						// 위에 적재 실패한 데이터를 다시 재시도에 활용 
						if(chunkSize == 1) {
							// chunk 1사이즈 일 경우 에러 라인 
							File2DbHelper.writeErrorLines(line,propertyMap);
							
							Map<String,Object> valuePartMap = makeValuePartMap(line,propertyMap);
							
							String upsertQuery = propertyMap.get("TGT_UPSERT_QUERY").toString();
							NamedParameterJdbcTemplate npjt = new NamedParameterJdbcTemplate(template.getDataSource());
							try {
								npjt.update(upsertQuery, valuePartMap);
							}catch(Exception ue) {
								// 에러 라인으로 이미 기록됨 : 다음 라인 계속 적재
								LOG.error("[File2DbHelper] >> insertErrorRetry > Upsert Error! :: {}", ue.getMessage());
							}
							
						}else {
							int retryIterationNum = chunkSize/10;
							retryIterationNum = (retryIterationNum == 0 ? 1:retryIterationNum);
							
							LOG.debug((new StringBuilder().append("[insertErrorRetry] >> Data Insert중 오류가 발생하여 다시 시도합니다. > chunk size=").append(retryIterationNum).toString()));
							data_process_num += insertErrorRetry(propertyMap,retryLines,template,retryIterationNum);
						}
					}finally {
						data_size = 0;
						retryLines.clear();
						insertQueryString = queryString;
					}
				}
				
			}// line for 문 끝
			
			if(data_size > 0) {
				try {
					// Insert_batch job
					insertBatchJob(template,insertQueryString);
						
					// 실제 적재 카운트 
					data_process_num += data_size;
						
				}catch(Exception e) {
					// 또다시 에러가 발생하면 재귀적용 
					// 위에 적재 실패한 데이터를 다시 재시도에 활용 
					if(chunkSize == 1) {
						// chunk 1사이즈 일 경우 에러 라인 
						File2DbHelper.writeErrorLines(retryLines.get(0),propertyMap);
							
						Map<String,Object> valuePartMap = makeValuePartMap(retryLines.get(0),propertyMap);
						
						String upsertQuery = propertyMap.get("TGT_UPSERT_QUERY").toString();
						NamedParameterJdbcTemplate npjt = new NamedParameterJdbcTemplate(template.getDataSource());
						try {
							npjt.update(upsertQuery, valuePartMap);
						}catch(Exception ue) {
							// 에러 라인으로 이미 기록됨 : 다음 라인 계속 적재
							LOG.error("[File2DbHelper] >> insertErrorRetry > Upsert Error! :: {}", ue.getMessage());
						}
						
					}else {
						int retryIterationNum = chunkSize/10;
						retryIterationNum = (retryIterationNum == 0 ? 1:retryIterationNum);
							
						LOG.debug((new StringBuilder().append("[insertErrorRetry] >> Data Insert중 오류가 발생하여 다시 시도합니다. > chunk size=").append(retryIterationNum).toString()));
						data_process_num += insertErrorRetry(propertyMap,retryLines,template,retryIterationNum);
					}
				}finally {
					data_size = 0;
				}
			}
			
			return data_process_num;
		}catch(Exception e) {
			String msg = CommonUtils.getPrintStackTrace(e);
			LOG.error((msg.length()<150?msg:(new StringBuilder().append(msg.substring(0,150)).append(" ...").toString())));
			return 0;
		}
	}
	
	private static String generateQueryFrTemplate(String tableName, List<String> keyColumnList, List<String> columnList, JDBCQUERY.SWCD swCd) throws Exception {
		try {
			// VelocityEngine을 생성합니다.
	        VelocityEngine ve = new VelocityEngine();

	        // 벨로시티 템플릿 파일의 경로를 설정합니다.
	        ve.setProperty("resource.loader", "classpath");
	        ve.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
	        ve.init();

	        // 벨로시티 템플릿을 로드합니다.
	        Template template = null;
	        
	        switch (swCd) {
			// 오라클, 티베로
            case ORACLE:
            case TIBERO:
            	template = ve.getTemplate("velocitytemplate/db.oracle.mergeinto.template.vm");
				break;
			case DB2:
				template = ve.getTemplate("velocitytemplate/db.db2.mergeinto.template.vm");	
				break;
			case MSSQL:
				template = ve.getTemplate("velocitytemplate/db.mssql.mergeinto.template.vm");
				break;
			case MYSQL:
				template = ve.getTemplate("velocitytemplate/db.mysql.mergeinto.template.vm");
				break;
			case POSTGRESQL:
				template = ve.getTemplate("velocitytemplate/db.postgresql.mergeinto.template.vm");
				break;
			default:
				throw new RuntimeException("해당 DataBase를 지원하지 않습니다.");
			}

	        // 컨텍스트를 생성하고 원하는 변수를 설정합니다.
	        VelocityContext context = new VelocityContext();
	        context.put("tableName", tableName);
	        context.put("keyColumnList", keyColumnList);
	        context.put("columnList", columnList);

	        // 템플릿을 병합하여 최종 쿼리를 생성합니다.
	        StringWriter writer = new StringWriter();
	        template.merge(context, writer);
			return writer.toString();
		}catch(Exception e) {
			LOG.error("[JDBCQUERY] >> getVelocityTemplate > Error! :: {}",CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	
}
