/*
 * Carries out the TemplateDAO contract. Each method joins the interface's namespace with a
 * statement name into a full statement id, then passes that id and the TemplateVO to the select,
 * insert, update or delete helper inherited from AbstractDefaultMapper. The mapped statements must
 * therefore be registered under the fully qualified name of TemplateDAO.
 */
package com.evvirio.eai.web.admin.template.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.template.dao.TemplateDAO;
import com.evvirio.eai.web.admin.template.vo.TemplateVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("templateDAO")
public class TemplateDAOImpl extends AbstractDefaultMapper implements TemplateDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(TemplateDAOImpl.class);
	
	/**
	 * Gives the prefix for every statement id: for example, selectTemplateList resolves to
	 * "com.evvirio.eai.web.admin.template.dao.TemplateDAO.selectTemplateList".
	 */
	@Override
	public String getNamespace() {
		return TemplateDAO.NAMESPACE;
	}

	@Override
	public int selectTemplateListCnt(TemplateVO tempalteVO) throws Exception {
		// The result is cast to Integer and auto-unboxed to int, so a null result from the query
		// would throw NullPointerException here.
		return (Integer) selectOne(getNamespace() + ".selectTemplateListCnt", tempalteVO);
	}

	@Override
	public List<TemplateVO> selectTemplateList(TemplateVO tempalteVO) throws Exception {
		return selectList(getNamespace() + ".selectTemplateList" , tempalteVO);
	}

	@Override
	public TemplateVO selectTemplateContents(TemplateVO tempalteVO) throws Exception {
		// Cast to TemplateVO because the single-row select returns Object.
		return (TemplateVO) selectOne(getNamespace() + ".selectTemplateContents" , tempalteVO);
	}
	
	@Override
	public int deleteTemplate(TemplateVO tempalteVO) throws Exception {
		// Returns the count given back by the inherited delete helper.
		return delete(getNamespace() + ".deleteTemplate", tempalteVO);
	}

	@Override
	public int updateTemplate(TemplateVO tempalteVO) throws Exception {
		return update(getNamespace() + ".updateTemplate", tempalteVO);
	}

	@Override
	public int insertTemplate(TemplateVO tempalteVO) throws Exception {
		return insert(getNamespace() + ".insertTemplate", tempalteVO);
	}
	
	@Override
	public int selectTemplateTypeCnt(TemplateVO tempalteVO) throws Exception {
		// Same Integer cast and unboxing as the list count, so a null result fails the same way.
		return (Integer) selectOne(getNamespace() + ".selectTemplateTypeCnt", tempalteVO);
	}
	
	@Override
	public List<TemplateVO> selectTemplateParamsList(TemplateVO tempalteVO) throws Exception {
		return selectList(getNamespace() + ".selectTemplateParamsList" , tempalteVO);
	}

	@Override
	public TemplateVO selectTemplateParams(TemplateVO tempalteVO) throws Exception {
		return (TemplateVO) selectOne(getNamespace() + ".selectTemplateParams" , tempalteVO);
	}
	
	@Override
	public int deleteTemplateParams(TemplateVO tempalteVO) throws Exception {
		return delete(getNamespace() + ".deleteTemplateParams", tempalteVO);
	}

	@Override
	public int updateTemplateParams(TemplateVO tempalteVO) throws Exception {
		return update(getNamespace() + ".updateTemplateParams", tempalteVO);
	}

	@Override
	public int insertTemplateParams(TemplateVO tempalteVO) throws Exception {
		return insert(getNamespace() + ".insertTemplateParams", tempalteVO);
	}

	@Override
	public List<Map<String, Object>> selectTemplateCombo() throws Exception {
		// Uses the selectList form without a parameter object, and its result is declared as a
		// list of column-to-value maps.
		return selectList(getNamespace() + ".selectTemplateCombo");
	}

}
