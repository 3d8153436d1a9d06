/*
 * Implements the resource DAO on AbstractDefaultMapper: each method builds a statement id by
 * joining the namespace from getNamespace, a dot and its own method name, then passes that id and
 * the caller's argument to the inherited selectOne, selectList, insert, update or delete. Results
 * are only cast to the interface's return types; no method adds logic of its own.
 */
package com.evvirio.eai.developer.resource.dao.impl;

import com.evvirio.eai.developer.resource.dao.ResourceFileDAO;
import com.evvirio.eai.developer.resource.vo.DevCxfBeanVO;
import com.evvirio.eai.developer.resource.vo.DevCxfDependencyVO;
import com.evvirio.eai.developer.resource.vo.DevResourceSrcVO;
import com.evvirio.eai.developer.resource.vo.ResourceReqVO;
import com.evvirio.eai.developer.resource.vo.SqlDevelopVO;
import com.evvirio.eai.developer.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.developer.resource.vo.XsltDevelopVO;
import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean named resourceFileDAO.
 */
@Repository("resourceFileDAO")
public class ResourceFileDAOImpl extends AbstractDefaultMapper implements
    ResourceFileDAO {
	/**
	 * Supplies the id prefix, so ids follow the interface name, e.g.
	 * com.evvirio.eai.developer.resource.dao.ResourceFileDAO.selectXsltListCnt.
	 */
	@Override
    public String getNamespace() {
        return NAMESPACE;
    }

	@Override
	public ResourceReqVO selectXsltListCnt(ResourceReqVO paramVO) throws Exception {
		// The count result is cast to ResourceReqVO, so a mapped result of any other type throws
		// ClassCastException here.
		return (ResourceReqVO) selectOne(getNamespace()+".selectXsltListCnt", paramVO);
	}

	@Override
	public List<XsltDevelopVO> selectXsltList(ResourceReqVO paramVO)
			throws Exception {
		// The unchecked cast changes only the static type; element types are not checked until a
		// caller reads an element as XsltDevelopVO.
		return (List<XsltDevelopVO>)selectList(getNamespace()+".selectXsltList", paramVO);
	}

	@Override
	public ResourceReqVO selectWsdlListCnt(ResourceReqVO paramVO)
			throws Exception {
		return (ResourceReqVO) selectOne(getNamespace()+".selectWsdlListCnt", paramVO);
	}

	@Override
	public List<WsdlDevelopVO> selectWsdlList(ResourceReqVO paramVO)
			throws Exception {
		return (List<WsdlDevelopVO>)selectList(getNamespace()+".selectWsdlList", paramVO);
	}

	@Override
	public ResourceReqVO selectSqlListCnt(ResourceReqVO paramVO)
			throws Exception {
		return (ResourceReqVO) selectOne(getNamespace()+".selectSqlListCnt", paramVO);
	}

	@Override
	public List<SqlDevelopVO> selectSqlList(ResourceReqVO paramVO)
			throws Exception {
		return (List<SqlDevelopVO>)selectList(getNamespace()+".selectSqlList", paramVO);
	}

	@Override
	public XsltDevelopVO selectXslt(Map<String, Object> paramMap)
			throws Exception {
		// A null result passes through the cast unchanged and reaches the caller as null.
		return (XsltDevelopVO) selectOne(getNamespace()+".selectXslt", paramMap);
	}

	@Override
	public WsdlDevelopVO selectWsdl(Map<String, Object> paramMap)
			throws Exception {
		return (WsdlDevelopVO) selectOne(getNamespace()+".selectWsdl", paramMap);
	}

	@Override
	public SqlDevelopVO selectSql(Map<String, Object> paramMap)
			throws Exception {
		return (SqlDevelopVO) selectOne(getNamespace()+".selectSql", paramMap);
	}
	
	public int insertXslt(XsltDevelopVO paramVO) throws Exception {
		return (int) insert(getNamespace()+".insertXslt", paramVO);
	}

	@Override
	public int updateXslt(XsltDevelopVO paramVO) throws Exception {
		// update's result is returned without a cast, so it is already assignable to int.
		return update(getNamespace()+".updateXslt", paramVO);
	}

	@Override
	public int insertWsdl(WsdlDevelopVO paramVO) throws Exception {
		return (int) insert(getNamespace()+".insertWsdl", paramVO);
	}
	
	@Override
	public int updateWsdl(WsdlDevelopVO paramVO) throws Exception {
		return update(getNamespace()+".updateWsdl", paramVO);
	}

	@Override
	public int insertSql(SqlDevelopVO paramVO) throws Exception {
		return (int) insert(getNamespace()+".insertSql", paramVO);
	}
	
	@Override
	public int updateSql(SqlDevelopVO paramVO) throws Exception {
		return update(getNamespace()+".updateSql", paramVO);
	}

	@Override
	public int insertXsltHist(XsltDevelopVO paramVO) throws Exception {
		// History rows use their own statement id with the same VO the main insert gets; nothing
		// here links the two calls, so a caller wanting both must invoke each.
		return (int) insert(getNamespace()+".insertXsltHist", paramVO);
	}

	@Override
	public int insertWsdlHist(WsdlDevelopVO paramVO) throws Exception {
		return (int) insert(getNamespace()+".insertWsdlHist", paramVO);
	}

	@Override
	public int insertSqlHist(SqlDevelopVO paramVO) throws Exception {
		return (int) insert(getNamespace()+".insertSqlHist", paramVO);
	}
	
	@Override
	public List<Map<String, Object>> selectTemplateComboByType(Map<String, Object> paramMap) throws Exception {
		return (List<Map<String, Object>>) selectList(getNamespace() + ".selectTemplateComboByType", paramMap);
	}

	@Override
	public List<Map<String, Object>> selectIfSystemJdbcAdapter(
			Map<String, Object> paramMap) throws Exception {
		// Unlike the other list methods, returns selectList's result without a cast.
		return selectList(getNamespace() + ".selectIfSystemJdbcAdapter", paramMap);
	}

	@Override
	public List<DevCxfBeanVO> selectCxfBeanList(DevCxfBeanVO devCxfBeanVO) throws Exception{
		return (List<DevCxfBeanVO>) selectList(
	            getNamespace() + ".selectCxfBeanList", devCxfBeanVO);
	}
	
	/**
	 * The (int) cast unboxes selectOne's result, so a null result throws NullPointerException
	 * rather than yielding 0; the dependency count and duplicate check below behave the same way.
	 */
	public int selectCxfBeanListCnt(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return (int) selectOne(
	            getNamespace() + ".selectCxfBeanListCnt", devCxfBeanVO);
	}
	
	public DevCxfBeanVO selectCxfBeanOne(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return (DevCxfBeanVO) selectOne(
	            getNamespace() + ".selectCxfBeanOne", devCxfBeanVO);
	}
	
	public List<DevCxfDependencyVO> selectCxfBeanDependency(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return (List<DevCxfDependencyVO>) selectList(
	            getNamespace() + ".selectCxfBeanDependency", devCxfBeanVO);
	}
	
	public int selectCxfBeanDependencyCnt(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return (int) selectOne(
	            getNamespace() + ".selectCxfBeanDependencyCnt", devCxfBeanVO);
	}
	
	public int selectCxfBeanDup(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return (int) selectOne(
	            getNamespace() + ".selectCxfBeanDup", devCxfBeanVO);
	}
	
	public int insertCxfBean(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return (int) insert(
	            getNamespace() + ".insertCxfBean", devCxfBeanVO);
	}
	
	public int updateCxfBean(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return (int) update(
	            getNamespace() + ".updateCxfBean", devCxfBeanVO);		
	}
	
	/**
	 * The whole VO is passed as the delete parameter, not just an identifier.
	 */
	public int deleteCxfBean(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return (int) delete(
	            getNamespace() + ".deleteCxfBean", devCxfBeanVO);		
	}

	@Override
	public List<DevResourceSrcVO> selectSqlSrcList(String ifId) {
		// The raw ifId string is the statement parameter, not a VO or map.
		return (List<DevResourceSrcVO>)selectList(getNamespace()+".selectSqlSrcList", ifId);
	}
}
