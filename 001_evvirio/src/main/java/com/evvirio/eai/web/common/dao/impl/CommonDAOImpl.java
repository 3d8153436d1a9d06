/*
 * Implements CommonDAO by handing each method to the inherited selectList or selectOne helper. The
 * statement id is built as the CommonDAO namespace plus "." plus the method name, for example
 * "com.evvirio.eai.web.common.dao.CommonDAO.selectMenuList". Each method logs its own name at
 * debug level before querying, and the mapped statements must use the same ids.
 */
package com.evvirio.eai.web.common.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.ComCodeVO;
import com.evvirio.eai.web.common.MenuVO;
import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.common.dao.CommonDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("commonDAO")
public class CommonDAOImpl extends AbstractDefaultMapper implements CommonDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(CommonDAOImpl.class);
	
	@Override
	public String getNamespace(){
		return CommonDAO.NAMESPACE;
	}

	@Override
	public List<MenuVO> selectMenuList(HashMap<String, String> param) {
		LOG.debug("[CommonDAO] >> selectMenuList ");
		return selectList(getNamespace() + ".selectMenuList", param);
	}

	@Override
	public List<PrivilegeVO> selectMenuRole(HashMap<String, String> param) {
		LOG.debug("[CommonDAO] >> selectMenuRole ");
		return selectList(getNamespace() + ".selectMenuRole", param);
	}

	@Override
	public List<PrivilegeVO> selectMenuRoleByUrl(Map<String, String> param) {
		LOG.debug("[CommonDAO] >> selectMenuRoleByUrl ");
		return selectList(getNamespace() + ".selectMenuRoleByUrl" , param);
	}

	@Override
	public List<ComCodeVO> selelctComCode(ComCodeVO comCodeVO) {
		LOG.debug("[CommonDAO] >> selelctComCode ");
		// The id keeps the spelling "selelctComCode", so the mapped statement must carry that
		// exact name.
		return selectList(getNamespace() + ".selelctComCode", comCodeVO);
	}

	@Override
	public Map<String, Object> selectSvrEnvVar(Map<String, Object> param) {
		LOG.debug("[CommonDAO] >> selectSvrEnvVar ");
		// The single result is cast to the declared Map type, so the statement must return one row
		// mapped as a map.
		return (Map<String, Object>)selectOne(getNamespace() + ".selectSvrEnvVar", param);
	}

	@Override
	public EnvVariableVO selectEnvVariables(EnvVariableVO envVariableVO) {
		LOG.debug("[CommonDAO] >> selectEnvVariables ");
		return (EnvVariableVO)selectOne(getNamespace() + ".selectEnvVariables", envVariableVO);
	}

	@Override
	public List<MenuVO> selectAdminMenuList(HashMap<String, String> param) {
		LOG.debug("[CommonDAO] >> selectAdminMenuList ");
		return selectList(getNamespace() + ".selectAdminMenuList", param);
	}

	@Override
	public int selectAdminYN(String userId) {
		LOG.debug("[CommonDAO] >> selectAdminYN ");
		// Unboxing to int throws a NullPointerException when selectOne returns null, so this query
		// must always yield a value.
		return (Integer)selectOne(getNamespace() + ".selectAdminYN", userId);
	}

}
