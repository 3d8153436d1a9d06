/*
 * Implements ResourceDAO as a Spring repository bean, mapping each interface method onto one
 * inherited statement call from AbstractDefaultMapper. Every method builds its statement id from
 * getNamespace() plus its own name and passes its argument through unchanged. Count and single-row
 * queries go through selectOne and are cast to the declared VO. Lists go through selectList.
 * Writes go through insert, update or delete, whose int result is returned as is. No method adds
 * validation or branching of its own, so behaviour on empty or failing input is whatever the
 * inherited calls and the statements do.
 */
package com.evvirio.eai.web.development.resource.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.development.resource.dao.ResourceDAO;
import com.evvirio.eai.web.development.resource.vo.ResourceReqVO;
import com.evvirio.eai.web.development.resource.vo.SqlDevelopVO;
import com.evvirio.eai.web.development.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.web.development.resource.vo.XsltDevelopVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered under the explicit bean name resourceDAO, which is the name to use when injecting by
 * name.
 */
@Repository("resourceDAO")
public class ResourceDAOImpl extends AbstractDefaultMapper implements ResourceDAO {

    private static final Logger LOG = LoggerFactory.getLogger(ResourceDAOImpl.class);

    /**
     * Supplies the prefix for every statement id below. Because each method calls this rather than
     * reading NAMESPACE directly, a subclass overriding it would redirect all of them at once.
     */
    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public ResourceReqVO selectXsltListCnt(ResourceReqVO reqVO) throws Exception {
        // The cast assumes the statement's result is a ResourceReqVO. A result of another type
        // throws ClassCastException here, and a null result passes through as null.
        return (ResourceReqVO) selectOne(getNamespace() + ".selectXsltListCnt", reqVO);
    }

    @Override
    public List<XsltDevelopVO> selectXsltList(ResourceReqVO reqVO) throws Exception {
        // The list is returned exactly as selectList produces it, with no copy or null check in
        // this method.
        return selectList(getNamespace() + ".selectXsltList", reqVO);
    }

    @Override
    public List<Map<String, Object>> selectXsltHistList(XsltDevelopVO reqVO) throws Exception {
        // History rows come back as maps rather than VOs. The query takes the XSLT VO itself as
        // its parameter, not the request VO used by the list.
        return selectList(getNamespace() + ".selectXsltHistList", reqVO);
    }

    @Override
    public ResourceReqVO selectWsdlListCnt(ResourceReqVO reqVO) throws Exception {
        return (ResourceReqVO) selectOne(getNamespace() + ".selectWsdlListCnt", reqVO);
    }

    @Override
    public List<WsdlDevelopVO> selectWsdlList(ResourceReqVO reqVO) throws Exception {
        return selectList(getNamespace() + ".selectWsdlList", reqVO);
    }

    @Override
    public List<Map<String, Object>> selectWsdlHistList(WsdlDevelopVO reqVO) throws Exception {
        return selectList(getNamespace() + ".selectWsdlHistList", reqVO);
    }

    @Override
    public ResourceReqVO selectSqlListCnt(ResourceReqVO reqVO) throws Exception {
        return (ResourceReqVO) selectOne(getNamespace() + ".selectSqlListCnt", reqVO);
    }

    @Override
    public List<SqlDevelopVO> selectSqlList(ResourceReqVO reqVO) throws Exception {
        return selectList(getNamespace() + ".selectSqlList", reqVO);
    }

    @Override
    public List<Map<String, Object>> selectSqlHistList(SqlDevelopVO reqVO) throws Exception {
        return selectList(getNamespace() + ".selectSqlHistList", reqVO);
    }

    @Override
    public XsltDevelopVO selectXslt(Map<String, Object> params) throws Exception {
        // Single-row lookups take a free-form parameter map. The keys it must contain are fixed by
        // the statement, not checked by this method.
        return (XsltDevelopVO) selectOne(getNamespace() + ".selectXslt", params);
    }

    @Override
    public WsdlDevelopVO selectWsdl(Map<String, Object> params) throws Exception {
        return (WsdlDevelopVO) selectOne(getNamespace() + ".selectWsdl", params);
    }

    @Override
    public SqlDevelopVO selectSql(Map<String, Object> params) throws Exception {
        return (SqlDevelopVO) selectOne(getNamespace() + ".selectSql", params);
    }

    @Override
    public int insertXslt(XsltDevelopVO vo) throws Exception {
        // The statement id is a plain string the compiler does not check, so it must match the
        // method name exactly. A typo compiles and only shows up when the call runs.
        return insert(getNamespace() + ".insertXslt", vo);
    }

    @Override
    public int updateXslt(XsltDevelopVO vo) throws Exception {
        return update(getNamespace() + ".updateXslt", vo);
    }

    @Override
    public int deleteXslt(XsltDevelopVO vo) throws Exception {
        return delete(getNamespace() + ".deleteXslt", vo);
    }

    @Override
    public int insertWsdl(WsdlDevelopVO vo) throws Exception {
        return insert(getNamespace() + ".insertWsdl", vo);
    }

    @Override
    public int updateWsdl(WsdlDevelopVO vo) throws Exception {
        return update(getNamespace() + ".updateWsdl", vo);
    }

    @Override
    public int deleteWsdl(WsdlDevelopVO vo) throws Exception {
        return delete(getNamespace() + ".deleteWsdl", vo);
    }

    @Override
    public int insertSql(SqlDevelopVO vo) throws Exception {
        return insert(getNamespace() + ".insertSql", vo);
    }

    @Override
    public int updateSql(SqlDevelopVO vo) throws Exception {
        return update(getNamespace() + ".updateSql", vo);
    }

    @Override
    public int deleteSql(SqlDevelopVO vo) throws Exception {
        return delete(getNamespace() + ".deleteSql", vo);
    }

    @Override
    public int insertXsltHist(XsltDevelopVO vo) throws Exception {
        // History inserts are separate calls from the main writes. Nothing here runs them
        // together, so pairing a write with its history row is up to the caller.
        return insert(getNamespace() + ".insertXsltHist", vo);
    }

    @Override
    public int insertWsdlHist(WsdlDevelopVO vo) throws Exception {
        return insert(getNamespace() + ".insertWsdlHist", vo);
    }

    @Override
    public int insertSqlHist(SqlDevelopVO vo) throws Exception {
        return insert(getNamespace() + ".insertSqlHist", vo);
    }

    @Override
    public List<Map<String, Object>> selectTemplateComboByType(Map<String, Object> params) throws Exception {
        // The parameter map is forwarded as is; any filtering by type happens in the statement.
        return selectList(getNamespace() + ".selectTemplateComboByType", params);
    }

    @Override
    public List<Map<String, Object>> selectAdapterListByJdbcType(Map<String, Object> params) throws Exception {
        return selectList(getNamespace() + ".selectAdapterListByJdbcType", params);
    }
}
