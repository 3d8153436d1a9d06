/*
 * Declares operations on running interfaces: a list query that returns a map instead of a List, a
 * single lookup, and two status updates returning ints, one for a single interface and one for
 * all.
 */
package com.evvirio.eai.web.management.interfaces.service;

import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.Map;

public interface RunningInterfaceService {

	Map<String, Object> selectRunningInterfaceList(RunningInterfaceVO runningInterfaceVO) throws Exception;
	int updateRunningInterfaceStatChange(RunningInterfaceVO runningInterfaceVO) throws Exception;
	int updateRunningInterfaceStatAllChange(RunningInterfaceVO runningInterfaceVO) throws Exception;
	RunningInterfaceVO selectRunningInterface(RunningInterfaceVO runningInterfaceVO) throws Exception;


}
