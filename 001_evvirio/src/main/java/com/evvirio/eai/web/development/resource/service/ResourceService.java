/*
 * Declares the service operations for XSLT, WSDL and SQL resources. Generic entry points for list,
 * history, lookup, insert, update and delete take either a parameter map or a ResourceReqVO. Typed
 * per-kind insert, update and history-insert methods mirror ResourceDAO alongside them, plus
 * deployment, tree and combo queries.
 */
package com.evvirio.eai.web.development.resource.service;

import com.evvirio.eai.web.development.resource.vo.ResourceReqVO;
import com.evvirio.eai.web.development.resource.vo.SqlDevelopVO;
import com.evvirio.eai.web.development.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.web.development.resource.vo.XsltDevelopVO;

import java.util.List;
import java.util.Map;

/**
 * selectResource is generic, so the result type is inferred at each call site and not checked
 * against the resource kind. Assigning it to the wrong VO compiles, then fails with
 * ClassCastException at the assignment.
 */
public interface ResourceService {

    // 리소스 리스트 (XSLT/WSDL/SQL 통합)
    public Map<String, Object> selectResourceList(ResourceReqVO reqVO) throws Exception;

    // 리소스 히스토리 리스트 (공통)
    public Map<String, Object> selectResourceHist(Map<String, Object> params) throws Exception;

    // 리소스 단건 조회
    public <T> T selectResource(Map<String, Object> params) throws Exception;

    // 리소스 등록
    public int insertResource(Map<String, Object> params) throws Exception;

    // 리소스 수정
    public int updateResource(Map<String, Object> params) throws Exception;

    // 리소스 삭제
    public int deleteResource(Map<String, Object> params) throws Exception;

    // 테이블별 등록/수정
    public int insertXslt(XsltDevelopVO vo) throws Exception;
    /**
     * Typed counterparts of the map-based methods above, each taking the VO of one resource kind
     * directly.
     */
    public int updateXslt(XsltDevelopVO vo) throws Exception;
    public int insertWsdl(WsdlDevelopVO vo) throws Exception;
    public int updateWsdl(WsdlDevelopVO vo) throws Exception;
    public int insertSql(SqlDevelopVO vo) throws Exception;
    public int updateSql(SqlDevelopVO vo) throws Exception;

    // 배포 프로세스
    public Map<String, Object> processResourceDeploy(Map<String, Object> params) throws Exception;

    // 이력 INSERT
    public int insertXsltHist(XsltDevelopVO vo) throws Exception;
    /**
     * History inserts are declared separately from the typed writes, so callers invoke them as
     * their own step.
     */
    public int insertWsdlHist(WsdlDevelopVO vo) throws Exception;
    public int insertSqlHist(SqlDevelopVO vo) throws Exception;

    // 트리 조회
    public Map<String, Object> selectResourceTree(Map<String, Object> params) throws Exception;

    // 리소스 콤보
    public List<Map<String, Object>> selectTemplateComboByType(Map<String, Object> params) throws Exception;
    /**
     * Returns adapter rows as plain maps for a combo list; the filter values come from the
     * parameter map.
     */
    public List<Map<String, Object>> selectAdapterListByJdbcType(Map<String, Object> params) throws Exception;
}
