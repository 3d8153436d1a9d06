/*
 * Maps each library-management data call onto a named mapped statement run by the inherited
 * AbstractDefaultMapper helpers. Every method builds its statement id from getNamespace(), a dot
 * and a name matching the method. It passes the VO through unchanged and returns either one row
 * cast to a VO, a list, or the int result of delete, update or insert. Library records travel as
 * LibInfoVO and their parameter records as LibParamsVO.
 */
package com.evvirio.eai.web.management.devobj.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.devobj.dao.LibraryDAO;
import com.evvirio.eai.web.management.devobj.vo.LibInfoVO;
import com.evvirio.eai.web.management.devobj.vo.LibParamsVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "libraryDAO", which is the name a service must use to inject it
 * by name.
 */
@Repository("libraryDAO")
public class LibraryDAOImpl extends AbstractDefaultMapper implements LibraryDAO {

	private static final Logger LOG = LoggerFactory.getLogger(LibraryDAOImpl.class);

	/**
	 * Supplies the prefix for all twelve statement ids below, so NAMESPACE must match the
	 * namespace under which those statements are declared.
	 */
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	/**
	 * The count comes back as a single LibInfoVO rather than a number, so callers read the count
	 * from the returned object.
	 */
	@Override
	public LibInfoVO selectLibInfoListCnt(LibInfoVO libInfoVO) throws Exception {
		return (LibInfoVO) selectOne(getNamespace() + ".selectLibInfoListCnt", libInfoVO);
	}

	@Override
	public List<LibInfoVO> selectLibInfoList(LibInfoVO libInfoVO) throws Exception {
		return selectList(getNamespace() + ".selectLibInfoList", libInfoVO);
	}

	@Override
	public LibInfoVO selectLibInfo(LibInfoVO libInfoVO) throws Exception {
		return (LibInfoVO) selectOne(getNamespace() + ".selectLibInfo", libInfoVO);
	}

	@Override
	public int deleteLibInfo(LibInfoVO libInfoVO) throws Exception {
		return delete(getNamespace() + ".deleteLibInfo", libInfoVO);
	}

	@Override
	public int updateLibInfo(LibInfoVO libInfoVO) throws Exception {
		return update(getNamespace() + ".updateLibInfo", libInfoVO);
	}

	@Override
	public int insertLibInfo(LibInfoVO libInfoVO) throws Exception {
		return insert(getNamespace() + ".insertLibInfo", libInfoVO);
	}
	
	/**
	 * Takes a LibInfoVO rather than a LibParamsVO, so parameter rows are counted and listed for
	 * the library that object describes.
	 */
	@Override
	public LibParamsVO selectLibParamsListCnt(LibInfoVO libInfoVO) throws Exception {
		return (LibParamsVO) selectOne(getNamespace() + ".selectLibParamsListCnt", libInfoVO);
	}
	
	@Override
	public List<LibParamsVO> selectLibParamsList(LibInfoVO libInfoVO) throws Exception {
		return selectList(getNamespace() + ".selectLibParamsList", libInfoVO);
	}
	
	@Override
	public LibParamsVO selectLibParams(LibParamsVO libParamsVO) throws Exception {
		return (LibParamsVO) selectOne(getNamespace() + ".selectLibParams", libParamsVO);
	}
	
	@Override
	public int deleteLibParams(LibParamsVO libParamsVO) throws Exception {
		return delete(getNamespace() + ".deleteLibParams", libParamsVO);
	}
	
	@Override
	public int updateLibParams(LibParamsVO libParamsVO) throws Exception {
		return update(getNamespace() + ".updateLibParams", libParamsVO);
	}
	
	@Override
	public int insertLibParams(LibParamsVO libParamsVO) throws Exception {
		return insert(getNamespace() + ".insertLibParams", libParamsVO);
	}
}
