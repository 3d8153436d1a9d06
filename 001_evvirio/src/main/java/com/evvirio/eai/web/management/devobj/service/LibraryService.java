/*
 * Declares library operations that match the library DAO method for method: count, list, lookup,
 * insert, update and delete for library records and for their parameter records. Parameter count
 * and list take a LibInfoVO, so parameters are queried per library, and both counts come back as
 * VOs.
 */
package com.evvirio.eai.web.management.devobj.service;

import com.evvirio.eai.web.management.devobj.vo.LibInfoVO;
import com.evvirio.eai.web.management.devobj.vo.LibParamsVO;

import java.util.List;

public interface LibraryService {

	LibInfoVO selectLibInfoListCnt(LibInfoVO libInfoVO) throws Exception;
	
	List<LibInfoVO> selectLibInfoList(LibInfoVO libInfoVO) throws Exception;

	LibInfoVO selectLibInfo(LibInfoVO libInfoVO) throws Exception;

	int deleteLibInfo(LibInfoVO libInfoVO) throws Exception;

	int updateLibInfo(LibInfoVO libInfoVO) throws Exception;

	int insertLibInfo(LibInfoVO libInfoVO) throws Exception;
	
	LibParamsVO selectLibParamsListCnt(LibInfoVO libInfoVO) throws Exception;
	
	List<LibParamsVO> selectLibParamsList(LibInfoVO libInfoVO) throws Exception;
	
	LibParamsVO selectLibParams(LibParamsVO libParamsVO) throws Exception;
	
	int deleteLibParams(LibParamsVO libParamsVO) throws Exception;
	
	int updateLibParams(LibParamsVO libParamsVO) throws Exception;
	
	int insertLibParams(LibParamsVO libParamsVO) throws Exception;
}
