/*
 * Declares data access for developer resources: paged lists and single lookups for XSLT, WSDL and
 * SQL records with insert, update and history-insert calls, plus combo queries and CRUD for CXF
 * bean definitions. Each list query has a count companion taking the same argument, so one set of
 * filters serves both calls.
 */
package com.evvirio.eai.developer.resource.dao;

import com.evvirio.eai.developer.resource.vo.DevCxfBeanVO;
import com.evvirio.eai.developer.resource.vo.DevCxfDependencyVO;
import com.evvirio.eai.developer.resource.vo.DevResourceSrcVO;
import com.evvirio.eai.developer.resource.vo.ResourceReqVO;
import com.evvirio.eai.developer.resource.vo.SqlDevelopVO;
import com.evvirio.eai.developer.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.developer.resource.vo.XsltDevelopVO;

import java.util.List;
import java.util.Map;

public interface ResourceFileDAO {

	/**
	 * Evaluates to this interface's fully qualified name; the implementation prefixes every
	 * statement id with it, so moving or renaming the interface changes every id.
	 */
	public static final String NAMESPACE = ResourceFileDAO.class.getName();
	
	/*
	 * XSLT
	 */
    public ResourceReqVO selectXsltListCnt(ResourceReqVO paramVO) throws Exception;
    /**
     * Shares its ResourceReqVO argument with selectXsltListCnt, whose result is typed
     * ResourceReqVO rather than a number; the WSDL and SQL pairs follow the same shape.
     */
    public List<XsltDevelopVO> selectXsltList(ResourceReqVO paramVO) throws Exception;
    
    /*
     * WSDL
     */
    public ResourceReqVO selectWsdlListCnt(ResourceReqVO paramVO) throws Exception;
    public List<WsdlDevelopVO> selectWsdlList(ResourceReqVO paramVO) throws Exception;
    
    /*
     * SQL
     */
    public ResourceReqVO selectSqlListCnt(ResourceReqVO paramVO) throws Exception;
    public List<SqlDevelopVO> selectSqlList(ResourceReqVO paramVO) throws Exception;
    
    /**
     * Single lookups take an untyped Map, so nothing here fixes which keys must be present.
     */
    public XsltDevelopVO selectXslt(Map<String, Object> paramMap) throws Exception;
    public WsdlDevelopVO selectWsdl(Map<String, Object> paramMap) throws Exception;
    public SqlDevelopVO selectSql(Map<String, Object> paramMap) throws Exception;
    public int insertXslt(XsltDevelopVO paramVO) throws Exception;
    public int updateXslt(XsltDevelopVO paramVO) throws Exception;
    public int insertWsdl(WsdlDevelopVO paramVO) throws Exception;
    public int updateWsdl(WsdlDevelopVO paramVO) throws Exception;
    public int insertSql(SqlDevelopVO paramVO) throws Exception;
    public int updateSql(SqlDevelopVO paramVO) throws Exception;
    public int insertXsltHist(XsltDevelopVO paramVO) throws Exception;
    public int insertWsdlHist(WsdlDevelopVO paramVO) throws Exception;
    public int insertSqlHist(SqlDevelopVO paramVO) throws Exception;
    
    public List<Map<String, Object>> selectTemplateComboByType(Map<String, Object> paramMap) throws Exception;
    public List<Map<String, Object>> selectIfSystemJdbcAdapter(Map<String, Object> paramMap) throws Exception;

    /**
     * CXF operations take a DevCxfBeanVO as filter or payload, and their counts come back as plain
     * int.
     */
    public List<DevCxfBeanVO> selectCxfBeanList(DevCxfBeanVO devCxfBeanVO) throws Exception;
    public int selectCxfBeanListCnt(DevCxfBeanVO devCxfBeanVO)throws Exception;
    public DevCxfBeanVO selectCxfBeanOne(DevCxfBeanVO devCxfBeanVO)throws Exception;
    public List<DevCxfDependencyVO> selectCxfBeanDependency(DevCxfBeanVO devCxfBeanVO) throws Exception;
    public int selectCxfBeanDependencyCnt(DevCxfBeanVO devCxfBeanVO)throws Exception;
    public int selectCxfBeanDup(DevCxfBeanVO devCxfBeanVO)throws Exception;
    public int insertCxfBean(DevCxfBeanVO devCxfBeanVO)throws Exception;
    public int updateCxfBean(DevCxfBeanVO devCxfBeanVO)throws Exception;
    public int deleteCxfBean(DevCxfBeanVO devCxfBeanVO)throws Exception;
    
    /**
     * Unlike the other methods, declares no checked exception and takes a bare ifId string.
     */
    public List<DevResourceSrcVO> selectSqlSrcList(String ifId);
    
}
