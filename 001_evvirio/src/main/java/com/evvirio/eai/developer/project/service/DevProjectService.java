/*
 * Defines the project-tree operations the web layer calls: creating, updating and deleting
 * projects, folders and interfaces, moving folders and interfaces, and filtering interfaces.
 */
package com.evvirio.eai.developer.project.service;

import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.project.vo.DevFolderVO;
import com.evvirio.eai.developer.project.vo.DevProjectVO;

import java.util.List;

public interface DevProjectService {
	/**
	 * Returns the project's root folder, or null when the project number is 0.
	 */
	DevFolderVO insertProject(DevProjectVO devProjectVO);
	int updateProject(DevFolderVO devFolderVO) throws Exception;
	int deleteProject(DevFolderVO devFolderVO) throws Exception;
	
	DevFolderVO insertFolder(DevFolderVO devFolderVO);
	int updateFolder(DevFolderVO devFolderVO);
	int deleteFolder(DevFolderVO devFolderVO);
	
	int deleteIf(DevInterfaceVO devInterfaceVO);
	int updateFolderParents(DevFolderVO code);
	int updateIfFolder(DevInterfaceVO devInterfaceVO);
	
	List<DevInterfaceVO> selectInterfaceList(DevIfFilterVO devIfFilterVO);
}
