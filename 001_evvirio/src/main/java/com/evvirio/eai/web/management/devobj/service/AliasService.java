/*
 * Declares count, list, single lookup, insert, update and delete for aliases, each taking an
 * AliasVO; the count comes back as an AliasVO, not an int.
 */
package com.evvirio.eai.web.management.devobj.service;

import com.evvirio.eai.web.management.devobj.vo.AliasVO;

import java.util.List;

public interface AliasService {

	AliasVO selectAliasListCnt(AliasVO aliasVO) throws Exception;
	
	List<AliasVO> selectAliasList(AliasVO aliasVO) throws Exception;

	AliasVO selectAlias(AliasVO aliasVO) throws Exception;

	int updateAlias(AliasVO aliasVO) throws Exception;

	int insertAlias(AliasVO aliasVO) throws Exception;
	
	int deleteAlias(AliasVO aliasVO) throws Exception;
}
