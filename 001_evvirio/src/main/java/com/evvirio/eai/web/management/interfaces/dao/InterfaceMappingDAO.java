/*
 * Declares data access for mapping techniques by mapping type: count, list, single lookup, save
 * and delete, each keyed by an InterfaceMappingVO.
 */
package com.evvirio.eai.web.management.interfaces.dao;

import com.evvirio.eai.web.management.interfaces.vo.InterfaceMappingVO;

import java.util.List;

/**
 * Mapping Type 별 매핑기법 등록를 위한 DAO Interface
 * 
 */
public interface InterfaceMappingDAO {
	
	public static final String NAMESPACE = InterfaceMappingDAO.class.getName(); 

	/**
	 * The count comes back inside an InterfaceMappingVO rather than as an int, so callers read it
	 * from a field.
	 */
	public InterfaceMappingVO selectInterfaceMappingListCnt(InterfaceMappingVO params) throws Exception;
	
	public List<InterfaceMappingVO> selectInterfaceMappingList(InterfaceMappingVO params) throws Exception;
	
	public InterfaceMappingVO selectInterfaceMapping(InterfaceMappingVO params) throws Exception;
	
	/**
	 * A single save method covers writes, with no separate insert and update.
	 */
	public int saveInterfaceMapping(InterfaceMappingVO params) throws Exception;
	
	public int deleteInterfaceMapping(InterfaceMappingVO params) throws Exception;

}
