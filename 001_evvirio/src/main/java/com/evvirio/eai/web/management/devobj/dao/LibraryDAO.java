/*
 * Declares data access for library info and library parameters as two parallel sets of count,
 * list, read, insert, update and delete operations. Parameter counts and lists are looked up with
 * a LibInfoVO, while single-parameter reads and writes take a LibParamsVO.
 */
package com.evvirio.eai.web.management.devobj.dao;

import com.evvirio.eai.web.management.devobj.vo.LibInfoVO;
import com.evvirio.eai.web.management.devobj.vo.LibParamsVO;

import java.util.List;

public interface LibraryDAO {
	String NAMESPACE = LibraryDAO.class.getName();

	public LibInfoVO selectLibInfoListCnt(LibInfoVO libInfoVO) throws Exception;
	
	public List<LibInfoVO> selectLibInfoList(LibInfoVO libInfoVO) throws Exception;

	public LibInfoVO selectLibInfo(LibInfoVO libInfoVO) throws Exception;

	public int deleteLibInfo(LibInfoVO libInfoVO) throws Exception;

	public int updateLibInfo(LibInfoVO libInfoVO) throws Exception;

	public int insertLibInfo(LibInfoVO libInfoVO) throws Exception;

	/**
	 * Returns a LibParamsVO, not an int, even though the filter is a LibInfoVO.
	 */
	public LibParamsVO selectLibParamsListCnt(LibInfoVO libInfoVO) throws Exception;
	
	public List<LibParamsVO> selectLibParamsList(LibInfoVO libInfoVO) throws Exception;

	public LibParamsVO selectLibParams(LibParamsVO libParamsVO) throws Exception;

	public int deleteLibParams(LibParamsVO libParamsVO) throws Exception;

	public int updateLibParams(LibParamsVO libParamsVO) throws Exception;

	public int insertLibParams(LibParamsVO libParamsVO) throws Exception;
}
