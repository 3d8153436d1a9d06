/*
 * Declares the data access operations for SQL dictionary entries: a count, a list, single lookup,
 * delete, update, insert and a duplicate check. Each method takes a SqldictVO.
 */
package com.evvirio.eai.web.admin.sqldict.dao;

import com.evvirio.eai.web.admin.sqldict.vo.SqldictVO;

import java.util.List;

public interface SqldictDAO {

    /**
     * The interface's fully qualified name, used as the prefix of every mapped statement id.
     */
    public static final String NAMESPACE = SqldictDAO.class.getName();

    SqldictVO selectSqldictListCnt(SqldictVO sqldictVO) throws Exception;
    
    List<SqldictVO> selectSqldictList(SqldictVO sqldictVO) throws Exception;
    
    SqldictVO selectSqldict(SqldictVO sqldictVO) throws Exception;
    
    int deleteSqldict(SqldictVO sqldictVO) throws Exception;
    
    int updateSqldict(SqldictVO sqldictVO) throws Exception;
    
    int insertSqldict(SqldictVO sqldictVO) throws Exception;

    int selectSqldictCheckCnt(SqldictVO sqldictVO) throws Exception;
}
