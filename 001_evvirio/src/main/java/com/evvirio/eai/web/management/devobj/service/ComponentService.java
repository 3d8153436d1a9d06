/*
 * Declares the component contract: create, read, update and delete for components and their
 * parameters, deploying or removing a component file, and deployment history.
 * processComponentDeployFile takes a history record plus an uploaded file and returns a result
 * map. selectComponentDeployHistList also returns a map rather than a list, so callers read named
 * entries from it.
 */
package com.evvirio.eai.web.management.devobj.service;

import com.evvirio.eai.web.management.devobj.vo.ComponentDeployHistVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentParamVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentVO;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface ComponentService {

	ComponentVO selectComponentListCnt(ComponentVO componentVO) throws Exception;
	
	List<ComponentVO> selectComponentList(ComponentVO componentVO) throws Exception;

	ComponentVO selectComponent(ComponentVO componentVO) throws Exception;
	
	List<ComponentParamVO> selectComponentParamList(ComponentVO componentVO) throws Exception;

	int deleteComponent(ComponentVO componentVO) throws Exception;

	int updateComponent(ComponentVO componentVO) throws Exception;

	int insertComponent(ComponentVO componentVO) throws Exception;

	int insertComponentParam(ComponentParamVO componentParamVO) throws Exception;

	ComponentParamVO selectComponentParam(ComponentParamVO componentParamVO) throws Exception;

	int updateComponentParam(ComponentParamVO componentParamVO) throws Exception;

	int deleteComponentParam(ComponentParamVO componentParamVO) throws Exception;

	/**
	 * The file argument may be null; the implementation passes null when it removes an already
	 * deployed file.
	 */
	Map<String, Object> processComponentDeployFile(ComponentDeployHistVO componentDeployHistVO, MultipartFile file) throws Exception;

	int insertComponentDeployHist(ComponentDeployHistVO componentDeployHistVO) throws Exception;
	
	Map<String, Object> selectComponentDeployHistList(ComponentDeployHistVO componentDeployHistVO) throws Exception;
}
