/*
 * Declares the data-access operations for projects, folders and interfaces, each matched to a
 * mapped statement under NAMESPACE. The service layer calls the two max-number queries before
 * inserts so it can assign keys itself, and calls the count queries before deletes.
 */
package com.evvirio.eai.developer.project.dao;

import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.project.vo.DevFolderVO;
import com.evvirio.eai.developer.project.vo.DevProjectVO;

import java.util.List;

public interface DevProjectDAO {
	/**
	 * Fully qualified interface name, used by the implementation as the prefix of every statement
	 * id.
	 */
	String NAMESPACE = DevProjectDAO.class.getName();
	
	public DevProjectVO insertProject(DevProjectVO devProjectVO);
	public int updateProject(DevFolderVO devFolderVO);
	public int deleteProject(DevFolderVO devFolderVO);
	
	public DevFolderVO insertFolder(DevFolderVO devFolderVO);
	public int updateFolder(DevFolderVO devFolderVO);
	public int deleteFolder(DevFolderVO devFolderVO);
	public int deleteFolderByPjtNo(DevFolderVO devFolderVO);
	public int selectIfCnt(DevFolderVO devFolderVO);
	public int selectIfCntByPjtNo(DevFolderVO devFolderVO);
	
	String selectMaxPjtNo();
	String selectMaxFolderNo();
	
	int deleteIf(DevInterfaceVO devInterfaceVO);
	int updateFolderParents(DevFolderVO devFolderVO);
	int updateIfFolder(DevInterfaceVO devInterfaceVO);
	
	int selectPossibleDelete(DevInterfaceVO devInterfaceVO);
	
	List<DevInterfaceVO> selectInterfaceList(DevIfFilterVO devIfFilterVO);
}
