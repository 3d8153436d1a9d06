/*
 * Declares the shared read queries of the web layer: menus, menu privileges by role or by URL,
 * common codes, server environment values and an admin check. NAMESPACE, the interface's fully
 * qualified name, is the prefix for every statement id used by the implementation.
 */
package com.evvirio.eai.web.common.dao;

import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.ComCodeVO;
import com.evvirio.eai.web.common.MenuVO;
import com.evvirio.eai.web.common.PrivilegeVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CommonDAO {
	final static String NAMESPACE = CommonDAO.class.getName();
	
	public List<MenuVO> selectMenuList(HashMap<String, String> param);
	
	public List<PrivilegeVO> selectMenuRole(HashMap<String, String> param);
	
	public List<PrivilegeVO> selectMenuRoleByUrl(Map<String, String> param);
	
	public List<ComCodeVO> selelctComCode(ComCodeVO comCodeVO);

	public Map<String, Object> selectSvrEnvVar(Map<String, Object> param);

	public EnvVariableVO selectEnvVariables(EnvVariableVO envVariableVO);
	
	public List<MenuVO> selectAdminMenuList(HashMap<String, String> param);
	
	public int selectAdminYN(String userId);
}
