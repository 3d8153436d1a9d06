/*
 * Declares deploy operations over DeployVO: count and list queries for deploys and projects, a
 * history list, a single date lookup, batch insert and delete that take a list and return a list
 * of maps, an update returning an int, and a lookup of the linked InterfaceMastVO.
 */
package com.evvirio.eai.web.management.interfaces.service;

import com.evvirio.eai.web.management.interfaces.vo.DeployVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.List;
import java.util.Map;

public interface DeployService {
	int selectDeployCnt(DeployVO deployVO) throws Exception;
	List<DeployVO> selectDeployList(DeployVO deployVO) throws Exception;

	List<DeployVO> selectDeployHistList(DeployVO deployVO) throws Exception;

	DeployVO selectDeployDate(DeployVO deployVO) throws Exception;
	int selectProjectListCnt(DeployVO deployVO) throws Exception;

	List<DeployVO> selectProjectList(DeployVO deployVO) throws Exception;

	List<Map<String,Object>> insertDeploy(List<DeployVO> deployVO) throws Exception;
	int updateDeploy(DeployVO deployVO) throws Exception;

	List<Map<String, Object>> deleteDeploy(List<DeployVO> deployVO)throws Exception;

	InterfaceMastVO selectInterfaceMast(DeployVO deployVO) throws Exception;
}
