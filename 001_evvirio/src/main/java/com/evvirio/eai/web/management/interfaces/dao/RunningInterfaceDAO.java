/*
 * Declares data access for running interfaces: a count, a list, a single lookup and a status
 * change, each passing a RunningInterfaceVO.
 */
package com.evvirio.eai.web.management.interfaces.dao;

import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.List;

/**
 * <pre>
 * 인터페이스 - 운영 인터페이스 관리
 * </pre>
 * 
 * @ClassName : RunningInterfaceDAO.java
 */
public interface RunningInterfaceDAO {

	public static final String NAMESPACE = RunningInterfaceDAO.class.getName(); 
	
	public int selectRunningInterfaceCnt(RunningInterfaceVO params) throws Exception;
	
	public List<RunningInterfaceVO> selectRunningInterfaceList(RunningInterfaceVO params) throws Exception;

	/**
	 * Takes the whole VO, so it carries both the key and the new status.
	 */
	public int updateRunningInterfaceStatChange(RunningInterfaceVO runningInterfaceVO) throws Exception;

	public RunningInterfaceVO selectRunningInterface(RunningInterfaceVO params) throws Exception;

}
