/*
 * Runs schema lookups and ad hoc SQL against the data source registered in the Camel context under
 * a bean id plus "_source". Each public query method first builds a NamedParameterJdbcTemplate for
 * that source. It then reads the adapter row for the same bean id through the DAO and stops with
 * error code 0207 unless its status code is "A". The schema lookups take their SQL text from a
 * dictionary keyed by software code, software version and an SQL code, then run it with named
 * parameters. executeQuery runs caller-supplied SQL instead, keeps at most 50 rows of a SELECT,
 * and returns most errors inside its result map rather than throwing.
 */
package com.evvirio.eai.server.service.developer;

import com.evvirio.eai.developer.adapter.vo.DevJdbcInfoVO;
import com.evvirio.eai.developer.adapter.vo.DevSqlHistVO;
import com.evvirio.eai.server.common.dao.service.developer.DeveloperServiceDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service("jdbcSchemaService")
public class JDBCSchemaService{

	private static final Logger LOG = LoggerFactory.getLogger(JDBCSchemaService.class);

	/**
	 * Supplies adapter rows and dictionary SQL. The database that is queried comes from the Camel
	 * context, not from this DAO.
	 */
	@Autowired
	private DeveloperServiceDAO developerServiceDAO;
	
	
	/**
	 * Looks up the bean named dsBeanId + "_source" (bean id "erp" gives "erp_source") and wraps it
	 * in a new template on every call. Any failure, including the null check's own exception or a
	 * bean that is not a DataSource, is logged and rethrown as SPRING_GET_BEAN_ID_FAILED.
	 */
	public static NamedParameterJdbcTemplate getNamedParameterJdbcTemplate(String dsBeanId) throws Exception {
		try{
			ConfigurableApplicationContext ctx= CamelHelper.getInstance().getContext();
			DataSource dataSource =(DataSource)ctx.getBean(dsBeanId+"_source");
			if(dataSource==null) {
				throw new EvviRioEaiServerException(String.format("[%s]에 대한 Spring Bean 객체를 얻을수 없습니다.", dsBeanId),EvviRioEaiServerException.SPRING_GET_BEAN_ID_FAILED);
			}
			return new NamedParameterJdbcTemplate(dataSource);
		}catch (Exception e) {
			LOG.error("[JDBCSchemaService] >> getNamedParameterJdbcTemplate :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException(String.format("[%s]에 대한 Spring Bean 객체를 얻을수 없습니다.",dsBeanId),EvviRioEaiServerException.SPRING_GET_BEAN_ID_FAILED);
		}
	}
	
	/**
	 * Runs the dictionary SQL stored under code "TABLE". It is executed with an empty parameter
	 * map, so that stored text can bind no named parameters.
	 */
	public List<Map<String,Object>> getTableList(String beanId) throws Exception {
		try{
			NamedParameterJdbcTemplate npjt=getNamedParameterJdbcTemplate(beanId);
			
			Map<String,Object> paramMap=new HashMap<String, Object>();
			paramMap.put("BEAN_ID", beanId);
			// The adapter row must exist. A null result fails at the status check inside the
			// generic catch and surfaces as DB_TABLE_LIST_QUERY_FAILED instead of 0207.
			Map<String,Object> adapterInfo=developerServiceDAO.selectAdapterInfo(paramMap);

			if(!"A".equals(adapterInfo.get("ADAPTER_STAT_CD"))) {
				throw new WebException("","0207");
			}
			
			paramMap.clear();
			paramMap.put("SYSTEM_NO", adapterInfo.get("SYSTEM_NO"));
			paramMap.put("ADAPTER_NO", adapterInfo.get("ADAPTER_NO"));
			paramMap.put("PARAM_NM", "DATABASE_NAME");
			
			paramMap.clear();
			paramMap.put("SW_CD", adapterInfo.get("SW_CD"));
			paramMap.put("SQL_CD", "TABLE");
			paramMap.put("SW_VERSION", adapterInfo.get("SW_VERSION"));
			
			Map<String,Object> sqlDictInfo=developerServiceDAO.selectSQLDick(paramMap);
			String strQueryString=sqlDictInfo.get("SQL_STR").toString();
			paramMap.clear();
			List<Map<String,Object>> dataMapList =npjt.queryForList(strQueryString, paramMap);
			return dataMapList;
		}catch (WebException e) {
			throw new WebException("",e.getErrorCode());
		}
		catch (Exception e) {
			LOG.error("[JDBCSchemaService] >> getTableList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("DB Table List 조회중 에러가 발생하였습니다. :: "+e.getMessage(),EvviRioEaiServerException.DB_TABLE_LIST_QUERY_FAILED);
		}
	}

	/**
	 * Works like getTableList but uses dictionary code "TABLE-COLUMN". It binds the table name
	 * under the key TABLE_NAME for the stored SQL to reference.
	 */
	public List<Map<String,Object>> getColumnList(String beanId,String strTableName) throws Exception {
		try{
			NamedParameterJdbcTemplate npjt=getNamedParameterJdbcTemplate(beanId);
			
			Map<String,Object> paramMap=new HashMap<String, Object>();
			paramMap.put("BEAN_ID", beanId);
			Map<String,Object> adapterInfo=developerServiceDAO.selectAdapterInfo(paramMap);
			
			if(!"A".equals(adapterInfo.get("ADAPTER_STAT_CD"))) {
				throw new WebException("","0207");
			}
			
			paramMap.clear();
			paramMap.put("SW_CD", adapterInfo.get("SW_CD"));
			paramMap.put("SQL_CD", "TABLE-COLUMN");
			paramMap.put("SW_VERSION", adapterInfo.get("SW_VERSION"));
			
			Map<String,Object> sqlDictInfo=developerServiceDAO.selectSQLDick(paramMap);
			String strQueryString=sqlDictInfo.get("SQL_STR").toString();
			paramMap.clear();
			paramMap.put("TABLE_NAME", strTableName);
			List<Map<String,Object>> dataMapList =npjt.queryForList(strQueryString, paramMap);
			return dataMapList;
		}catch (WebException e) {
			throw new WebException("",e.getErrorCode());
		}
		catch (Exception e) {
			LOG.error("[JDBCSchemaService] >> getColumnList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("DB Column List 조회중 에러가 발생하였습니다. :: "+e.getMessage(),EvviRioEaiServerException.DB_COLUMN_LIST_QUERY_FAILED);
		}
	}
	
	/**
	 * Generalizes the table lookup to any dictionary code carried by the VO. A missing dictionary
	 * entry is not an error here: the empty list created up front is returned.
	 */
	public List<Map<String,Object>> getStructList(DevJdbcInfoVO devJdbcInfoVO) throws Exception {
		List<Map<String,Object>> dataMapList=new ArrayList<Map<String,Object>>();
		try{
			NamedParameterJdbcTemplate npjt=getNamedParameterJdbcTemplate(devJdbcInfoVO.getBeanId());
			Map<String,Object> paramMap=new HashMap<String, Object>();
			paramMap.put("BEAN_ID", devJdbcInfoVO.getBeanId());
			Map<String,Object> adapterInfo=developerServiceDAO.selectAdapterInfo(paramMap);

			if(!"A".equals(adapterInfo.get("ADAPTER_STAT_CD"))) {
				throw new WebException("","0207");
			}
			
			paramMap.clear();
			paramMap.put("SW_VERSION", adapterInfo.get("SW_VERSION"));
			paramMap.put("SW_CD", adapterInfo.get("SW_CD"));
			paramMap.put("SQL_CD", devJdbcInfoVO.getSqlCd());
			
			Map<String,Object> sqlDictInfo=developerServiceDAO.selectSQLDick(paramMap);
			if(sqlDictInfo!=null) {
				String strQueryString=sqlDictInfo.get("SQL_STR").toString();
				paramMap.clear();
				dataMapList =npjt.queryForList(strQueryString, paramMap);
			}
			return dataMapList;
		}catch (WebException e) {
			throw new WebException("",e.getErrorCode());
		}
		catch (Exception e) {
			LOG.error("[JDBCSchemaService] >> getTableList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("DB Table List 조회중 에러가 발생하였습니다. :: "+e.getMessage(),EvviRioEaiServerException.DB_TABLE_LIST_QUERY_FAILED);
		}
	}
	
	/**
	 * Derives the dictionary code from the VO: "PROCEDURE" becomes "PROCEDURE-DEF", and any other
	 * code gets "-COLUMN" appended ("VIEW" becomes "VIEW-COLUMN").
	 */
	public List<Map<String,Object>> getColumnList(DevJdbcInfoVO devJdbcInfoVO) throws Exception {
		try{
			NamedParameterJdbcTemplate npjt=getNamedParameterJdbcTemplate(devJdbcInfoVO.getBeanId());
			Map<String, Object> row = devJdbcInfoVO.getRow();
			Map<String,Object> paramMap=new HashMap<String, Object>();
			paramMap.put("BEAN_ID", devJdbcInfoVO.getBeanId());
			Map<String,Object> adapterInfo=developerServiceDAO.selectAdapterInfo(paramMap);
			
			if(!"A".equals(adapterInfo.get("ADAPTER_STAT_CD"))) {
				throw new WebException("","0207");
			}
			
			paramMap.clear();
			paramMap.put("SW_CD", adapterInfo.get("SW_CD"));
			paramMap.put("SW_VERSION", adapterInfo.get("SW_VERSION"));
			if(!"PROCEDURE".equals(devJdbcInfoVO.getSqlCd())) {
				paramMap.put("SQL_CD", devJdbcInfoVO.getSqlCd()+"-COLUMN");
			}else {
				paramMap.put("SQL_CD", devJdbcInfoVO.getSqlCd()+"-DEF");
			}
		
			Map<String,Object> sqlDictInfo=developerServiceDAO.selectSQLDick(paramMap);
			String strQueryString=sqlDictInfo.get("SQL_STR").toString();
			paramMap.clear();
			// Every entry of the VO's row map becomes a named parameter, so the row keys have to
			// match the placeholders in the stored SQL.
			for(String key : row.keySet()) {
				paramMap.put(key, row.get(key));
			}
			List<Map<String,Object>> dataMapList = npjt.queryForList(strQueryString, paramMap);
			return dataMapList;
		}catch (WebException e) {
			throw new WebException("",e.getErrorCode());
		}
		catch (Exception e) {
			LOG.error("[JDBCSchemaService] >> getColumnList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("DB Column List 조회중 에러가 발생하였습니다. :: "+e.getMessage(),EvviRioEaiServerException.DB_COLUMN_LIST_QUERY_FAILED);
		}
	}
	
	/**
	 * Result keys are type, result and data. type is "list" for statements starting with select
	 * and "count" otherwise. result is 0 on success, or -1 after a caught error, with msg then
	 * holding the exception message. data holds up to 50 rows or the update count.
	 */
	public Map<String,Object> executeQuery(DevSqlHistVO devSqlHistVO) throws Exception{
		Map<String,Object> result=new HashMap<String,Object>();
		 
		try {
			NamedParameterJdbcTemplate npjt=getNamedParameterJdbcTemplate(devSqlHistVO.getBeanId());
			Map<String,Object> paramMap=new HashMap<String,Object>();
			paramMap.put("BEAN_ID", devSqlHistVO.getBeanId());
			Map<String,Object> adapterInfo=developerServiceDAO.selectAdapterInfo(paramMap);

			if(!"A".equals(adapterInfo.get("ADAPTER_STAT_CD"))) {
				throw new WebException("","0207");
			}
			
			// Tabs, carriage returns and newlines become spaces, so the space-delimited keyword
			// searches below also match clauses that began on a new line. Runs of spaces are not
			// collapsed.
			String strQueryString=devSqlHistVO.getSqlStr().replaceAll("\t", " ").replaceAll("\r", " ").replaceAll("\n", " ").trim();
			// A null SW_CD makes the switch below throw, and the generic handler turns that into
			// result -1.
			String swCd=(String)adapterInfo.get("SW_CD");
			int size=50;
			if(strQueryString.toLowerCase().startsWith("select")) {
				// A SELECT without " where " gets " WHERE 1=1" inserted before the first " group
				// by ", otherwise before the first " order by ", otherwise at the end. For
				// example, "select * from T order by id" becomes "select * from T WHERE 1=1 order
				// by id". The search is plain text, so a where inside a subquery also counts.
				if(!(strQueryString.toLowerCase().indexOf(" where ")!=-1)) {
					int clausePos=strQueryString.toLowerCase().indexOf(" group by ");
					if(clausePos==-1) {
						clausePos=strQueryString.toLowerCase().indexOf(" order by ");
					}
					strQueryString=clausePos==-1?strQueryString+" WHERE 1=1 ":strQueryString.substring(0,clausePos)+" WHERE 1=1"+strQueryString.substring(clausePos);
				}
				// limit the row count in the dialect of the adapter's database
				switch (swCd) {
				case "MYSQL":
					strQueryString=strQueryString+String.format(" LIMIT %d ",size);
					break;
				case "MSSQL":
					strQueryString="SELECT TOP "+size+" A.* FROM ("+strQueryString+") A";
					break;
				case "ORACLE":
				case "TIBERO":
					strQueryString="SELECT A.* FROM ("+strQueryString+") A WHERE ROWNUM <= "+size;
					break;
				case "DB2":
					strQueryString="SELECT A.* FROM ("+strQueryString+") A WHERE RRN(A) <= "+size;
					break;
				// Other software codes get no row limit at the database. The copy loop below still
				// keeps only the first 50 rows.
				default:
					break;
				}
				result.put("type", "list");
				result.put("result", 0);
				// paramMap still holds BEAN_ID and serves as the parameter source, so :BEAN_ID is
				// the only placeholder a caller's SELECT can bind.
				List<Map<String,Object>> temp=npjt.queryForList(strQueryString, paramMap);
				List<Map<String,Object>> resultList=new ArrayList<Map<String,Object>>();
				int listSize=temp.size();
				// Uses the literal 50, not size, so changing size alone does not change this cap.
				listSize=listSize>50?50:listSize;
				for(int i=0;i<listSize;i++) {
					resultList.add(temp.get(i));
				}
				result.put("data", resultList);
			}
			else {
				result.put("type", "count");
				result.put("result", 0);
				// Statements not starting with select run through executeUpdate, and the
				// affected-row count becomes data.
				result.put("data",npjt.execute(strQueryString,  new PreparedStatementCallback<Object>() {
					@Override
					public Object doInPreparedStatement(PreparedStatement ps) throws SQLException {
						return ps.executeUpdate();
					}
				}));
			}
		}catch (WebException e) {
			throw new WebException("",e.getErrorCode());
		}
		catch (Exception e) {
			LOG.error("[JDBCSchemaService] >> getColumnList :: Error > "+CommonUtils.getPrintStackTrace(e));
			
			result.put("result", -1);
			result.put("msg", e.getMessage());
		}
		 return result;
	}
}
