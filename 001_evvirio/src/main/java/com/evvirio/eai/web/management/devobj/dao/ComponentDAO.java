/*
 * Declares data access for three kinds of records. Components have a count, list, single read,
 * insert, update and delete. Their parameters have a list by component, single read, insert,
 * update and delete. Their deploy history has insert, a history list, a deployed-file list, a
 * yes/no deployed-file result and another file list. Parameter and history methods take their own
 * VO types, while component-level reads take a ComponentVO.
 */
package com.evvirio.eai.web.management.devobj.dao;

import com.evvirio.eai.web.management.devobj.vo.ComponentDeployHistVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentParamVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentVO;

import java.util.List;

public interface ComponentDAO {
	String NAMESPACE = ComponentDAO.class.getName();

	public ComponentVO selectComponentListCnt(ComponentVO componentVO) throws Exception;

	public List<ComponentVO> selectComponentList(ComponentVO componentVO) throws Exception;

	public ComponentVO selectComponent(ComponentVO componentVO) throws Exception;

	public List<ComponentParamVO> selectComponentParamList(ComponentVO componentVO) throws Exception;

	public int deleteComponent(ComponentVO componentVO) throws Exception;
	
	public int updateComponent(ComponentVO componentVO) throws Exception;
	
	public int insertComponent(ComponentVO componentVO) throws Exception;
	
	public int insertComponentParam(ComponentParamVO componentParamVO) throws Exception;
	
	public ComponentParamVO selectComponentParam(ComponentParamVO componentParamVO) throws Exception;
	
	public int updateComponentParam(ComponentParamVO componentParamVO) throws Exception;
	
	public int deleteComponentParam(ComponentParamVO componentParamVO) throws Exception;
	
	public int insertComponentDeployHist(ComponentDeployHistVO componentDeployHistVO) throws Exception;
	
	public List<ComponentDeployHistVO> selectComponentDeployHistList(ComponentDeployHistVO componentDeployHistVO) throws Exception;

	public List<ComponentDeployHistVO> selectComponentDeployedFileList(ComponentDeployHistVO componentDeployHistVO) throws Exception;
	
	/**
	 * Returns a primitive boolean, so the single query result has to be turned into true or false.
	 */
	public boolean selectDeployedFileResult(ComponentDeployHistVO componentDeployHistVO) throws Exception;
	
	public List<ComponentDeployHistVO> selectDeployeFileList(ComponentDeployHistVO componentDeployHistVO) throws Exception;
}
