/*
 * Declares the data access contract for three kinds of development resource: XSLT, WSDL and SQL.
 * Each kind gets the same set of operations: a count query and a page list, both taking a
 * ResourceReqVO, then a history list, a single-row lookup by parameter map, insert, update, delete
 * and a history insert. Two more lookups return plain maps for combo boxes. NAMESPACE gives
 * implementations a common prefix for their statement ids.
 */
package com.evvirio.eai.web.development.resource.dao;

import com.evvirio.eai.web.development.resource.vo.ResourceReqVO;
import com.evvirio.eai.web.development.resource.vo.SqlDevelopVO;
import com.evvirio.eai.web.development.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.web.development.resource.vo.XsltDevelopVO;

import java.util.List;
import java.util.Map;

public interface ResourceDAO {
    /**
     * Resolves to the interface's fully qualified name,
     * com.evvirio.eai.web.development.resource.dao.ResourceDAO. The implementation appends a dot
     * and the method name, so selectXsltList becomes ResourceDAO.selectXsltList under that
     * package, and moving or renaming the interface changes every statement id.
     */
    public static final String NAMESPACE = ResourceDAO.class.getName();

    // ===== 리스트 조회 =====

    public ResourceReqVO selectXsltListCnt(ResourceReqVO reqVO) throws Exception;
    public List<XsltDevelopVO> selectXsltList(ResourceReqVO reqVO) throws Exception;
    public List<Map<String, Object>> selectXsltHistList(XsltDevelopVO reqVO) throws Exception;

    /**
     * The count variants return the result as a ResourceReqVO rather than a number, so callers
     * read the count out of that object.
     */
    public ResourceReqVO selectWsdlListCnt(ResourceReqVO reqVO) throws Exception;
    public List<WsdlDevelopVO> selectWsdlList(ResourceReqVO reqVO) throws Exception;
    public List<Map<String, Object>> selectWsdlHistList(WsdlDevelopVO reqVO) throws Exception;

    public ResourceReqVO selectSqlListCnt(ResourceReqVO reqVO) throws Exception;
    public List<SqlDevelopVO> selectSqlList(ResourceReqVO reqVO) throws Exception;
    public List<Map<String, Object>> selectSqlHistList(SqlDevelopVO reqVO) throws Exception;

    // ===== 단건 조회 =====

    public XsltDevelopVO selectXslt(Map<String, Object> params) throws Exception;
    public WsdlDevelopVO selectWsdl(Map<String, Object> params) throws Exception;
    public SqlDevelopVO selectSql(Map<String, Object> params) throws Exception;

    // ===== 등록/수정/삭제 =====

    public int insertXslt(XsltDevelopVO vo) throws Exception;
    /**
     * The int results of the write methods are passed through from the implementation's insert,
     * update and delete calls unchanged.
     */
    public int updateXslt(XsltDevelopVO vo) throws Exception;
    public int deleteXslt(XsltDevelopVO vo) throws Exception;

    public int insertWsdl(WsdlDevelopVO vo) throws Exception;
    public int updateWsdl(WsdlDevelopVO vo) throws Exception;
    public int deleteWsdl(WsdlDevelopVO vo) throws Exception;

    public int insertSql(SqlDevelopVO vo) throws Exception;
    public int updateSql(SqlDevelopVO vo) throws Exception;
    public int deleteSql(SqlDevelopVO vo) throws Exception;

    // ===== 이력 INSERT =====

    public int insertXsltHist(XsltDevelopVO vo) throws Exception;
    public int insertWsdlHist(WsdlDevelopVO vo) throws Exception;
    public int insertSqlHist(SqlDevelopVO vo) throws Exception;

    // ===== 콤보용 =====

    public List<Map<String, Object>> selectTemplateComboByType(Map<String, Object> params) throws Exception;
    /**
     * Combo lookups return rows as maps keyed by whatever the statement selects, with no VO in
     * between.
     */
    public List<Map<String, Object>> selectAdapterListByJdbcType(Map<String, Object> params) throws Exception;
}
