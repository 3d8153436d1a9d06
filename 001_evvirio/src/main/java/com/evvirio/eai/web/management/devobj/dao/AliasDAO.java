/*
 * Declares the read and write operations for aliases, each taking an AliasVO as the query or row
 * object.
 */
package com.evvirio.eai.web.management.devobj.dao;

import com.evvirio.eai.web.management.devobj.vo.AliasVO;

import java.util.List;

public interface AliasDAO {
	String NAMESPACE = AliasDAO.class.getName();

	/**
	 * The count is returned as an AliasVO, not an int.
	 */
	public AliasVO selectAliasListCnt(AliasVO aliasVO) throws Exception;

	public List<AliasVO> selectAliasList(AliasVO aliasVO) throws Exception;

	public AliasVO selectAlias(AliasVO aliasVO) throws Exception;

	public int updateAlias(AliasVO aliasVO) throws Exception;

	public int insertAlias(AliasVO libInfoVO) throws Exception;
	
	public int deleteAlias(AliasVO libInfoVO) throws Exception;
}
