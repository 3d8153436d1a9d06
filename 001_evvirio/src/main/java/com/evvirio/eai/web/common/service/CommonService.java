/*
 * Service contract for the shared menu, privilege, common-code and environment lookups used across
 * the web layer. Most methods hand a filter object or map to the data layer and return its rows.
 */
package com.evvirio.eai.web.common.service;

import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.ComCodeVO;
import com.evvirio.eai.web.common.PrivilegeVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface CommonService {

    public Map<String, Object> selectMenuList(HashMap<String, String> hParam, HttpServletRequest hReq, HttpServletResponse hRep) throws Exception;

    public List<PrivilegeVO> selectMenuRoleByUrl(Map<String, String> param);
    
    public List<ComCodeVO> selelctComCode(ComCodeVO comCodeVO) throws Exception;

    public EnvVariableVO selectEnvVariables(EnvVariableVO envVariableVO) throws Exception;

    /**
     * The returned count is used as an admin flag: selectMenuList treats any value above zero as
     * an administrator.
     */
    public int selectAdminYN(String userId);

}
