/*
 * Implements SqldictDAO by running a mapped statement for each method through the selectOne,
 * selectList, insert, update and delete helpers of AbstractDefaultMapper. Each statement id is
 * built as getNamespace() + "." + the method name, for example
 * "com.evvirio.eai.web.admin.sqldict.dao.SqldictDAO.selectSqldict", so those names must match the
 * mapper definitions. The bean name "sqldictDAO" is what the service injects by name.
 */
package com.evvirio.eai.web.admin.sqldict.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.sqldict.dao.SqldictDAO;
import com.evvirio.eai.web.admin.sqldict.vo.SqldictVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository(value = "sqldictDAO")
public class SqldictDAOImpl extends AbstractDefaultMapper
        implements SqldictDAO {
    private static final Logger LOG = LoggerFactory.getLogger(
            SqldictDAOImpl.class);

    @Override
    public String getNamespace() {
        return SqldictDAO.NAMESPACE;
    }

    @Override
    public SqldictVO selectSqldictListCnt(SqldictVO sqldictVO) throws Exception {
        // The count statement returns a whole VO, and callers read its totalCnt.
        return (SqldictVO) selectOne(getNamespace()
                + ".selectSqldictListCnt", sqldictVO);
    }
    
    @Override
    public List<SqldictVO> selectSqldictList(SqldictVO sqldictVO) throws Exception {
        return selectList(getNamespace()
                + ".selectSqldictList", sqldictVO);
    }

    @Override
    public SqldictVO selectSqldict(SqldictVO sqldictVO) throws Exception {
        return (SqldictVO) selectOne(getNamespace()
                + ".selectSqldict", sqldictVO);
    }

    @Override
    public int deleteSqldict(SqldictVO sqldictVO) throws Exception {
        // The write helpers return the int the statement reports, which the service passes up
        // unchanged.
        return delete(getNamespace()
                + ".deleteSqldict", sqldictVO);
    }

    @Override
    public int updateSqldict(SqldictVO sqldictVO) throws Exception {
        return update(getNamespace()
                + ".updateSqldict", sqldictVO);
    }
    
    @Override
    public int insertSqldict(SqldictVO sqldictVO) throws Exception {
        return insert(getNamespace()
                + ".insertSqldict", sqldictVO);
    }

    @Override
    public int selectSqldictCheckCnt(SqldictVO sqldictVO) throws Exception {
        // The check statement's single value is cast to Integer and unboxed to int for the
        // service's "greater than zero" test.
        return (Integer) selectOne(getNamespace()
                + ".selectSqldictCheckCnt", sqldictVO);
    }
}
