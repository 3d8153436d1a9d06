/*
 * Defines the SQL dictionary operations the controller calls; each takes the request's SqldictVO
 * and returns a VO, a list of VOs or an int result.
 */
package com.evvirio.eai.web.admin.sqldict.service;

import com.evvirio.eai.web.admin.sqldict.vo.SqldictVO;

import java.util.List;

/**
 * SQL 사전 서비스 인터페이스
 */
public interface SqldictService {

    SqldictVO selectSqldictListCnt(SqldictVO sqldictVO) throws Exception;
    
    List<SqldictVO> selectSqldictList(SqldictVO sqldictVO) throws Exception;
    
    SqldictVO selectSqldict(SqldictVO sqldictVO) throws Exception;
    
    int deleteSqldict(SqldictVO sqldictVO) throws Exception;
    
    int updateSqldict(SqldictVO sqldictVO) throws Exception;
    
    int insertSqldict(SqldictVO sqldictVO) throws Exception;

}
