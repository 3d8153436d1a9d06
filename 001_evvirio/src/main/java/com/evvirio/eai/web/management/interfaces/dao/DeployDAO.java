/*
 * Declares data access for deployments: counts and lists of deploy records and projects, history
 * and date lookups, and writes to deploy records, their history and their dependencies. Every
 * method takes a DeployVO except none, and each declares Exception.
 */
package com.evvirio.eai.web.management.interfaces.dao;

import com.evvirio.eai.web.management.interfaces.vo.DeployVO;

import java.util.List;

/**
 * <pre>
 * 인터페이스 - DeployDAO
 * </pre>
 * 
 * @ClassName : DeployDAO.java
 */
public interface DeployDAO {
	
	public static final String NAMESPACE = DeployDAO.class.getName(); 
	
	public int selectDeployCnt(DeployVO params) throws Exception;
	
	public List<DeployVO> selectDeployList(DeployVO params) throws Exception;

	public List<DeployVO> selectDeployHistList(DeployVO params) throws Exception;
	
	public DeployVO selectDeployDate(DeployVO params) throws Exception;
	
	public int selectProjectListCnt(DeployVO params) throws Exception;
	
	public List<DeployVO> selectProjectList(DeployVO params) throws Exception;

	public int insertDeploy(DeployVO params) throws Exception;

	/**
	 * The only method here that returns a long rather than an int, a DeployVO or a list.
	 */
	public long selectDeploySeqNo(DeployVO params) throws Exception;

	public int updateDeploy(DeployVO params) throws Exception;

	public int deleteDeploy(DeployVO params) throws Exception;

	public int insertDeployHist(DeployVO params) throws Exception;

	/**
	 * Dependencies are deleted in one call per DeployVO, while insertDeployDependancy below adds
	 * them one DeployVO at a time.
	 */
	public int deleteDeployDependancy(DeployVO params) throws Exception;

	public int insertDeployDependancy(DeployVO dp) throws Exception;
}
