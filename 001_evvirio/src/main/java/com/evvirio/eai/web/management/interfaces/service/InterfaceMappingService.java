/*
 * Declares operations on InterfaceMappingVO records: a count query that returns a VO rather than
 * an int, a list, a single lookup, and save and delete methods that return an int.
 */
package com.evvirio.eai.web.management.interfaces.service;

import com.evvirio.eai.web.management.interfaces.vo.InterfaceMappingVO;

import java.util.List;

public interface InterfaceMappingService {

	InterfaceMappingVO selectInterfaceMappingListCnt(InterfaceMappingVO interfaceMappingVO) throws Exception;

	List<InterfaceMappingVO> selectInterfaceMappingList(InterfaceMappingVO interfaceMappingVO) throws Exception;

	InterfaceMappingVO selectInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception;

	int saveInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception;

	int deleteInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception;


}
