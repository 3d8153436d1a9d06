/*
 * Passes each adapter call straight to the AdapterDAO and returns its result unchanged, with no
 * checks, defaults or VO preparation in between. Adapter records, their parameter list and the SQL
 * execution history all go through that one injected DAO. Nothing in this class validates input
 * before it reaches the DAO.
 */
package com.evvirio.eai.web.management.devobj.service.impl;

import com.evvirio.eai.web.management.devobj.dao.AdapterDAO;
import com.evvirio.eai.web.management.devobj.service.AdapterService;
import com.evvirio.eai.web.management.devobj.vo.SqlExecHistVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AdapterServiceImpl implements AdapterService {

	private static final Logger LOG = LoggerFactory.getLogger(AdapterServiceImpl.class);

	/**
	 * Injected by the bean name "adapterDAO", so only a bean registered under exactly that name
	 * satisfies this field.
	 */
	@Resource(name = "adapterDAO")
	private AdapterDAO adapterDAO;
	
	/**
	 * The count is returned as a plain int here, while the alias and component services return
	 * their counts as a VO.
	 */
	@Override
	public int selectAdapterListCnt(AdapterVO adapterVO) throws Exception {
		return adapterDAO.selectAdapterListCnt(adapterVO);
	}
	
	@Override
	public List<AdapterVO> selectAdapterList(AdapterVO adapterVO) throws Exception {
		return adapterDAO.selectAdapterList(adapterVO);
	}

	@Override
	public AdapterVO selectAdapter(AdapterVO adapterVO) throws Exception {
		return adapterDAO.selectAdapter(adapterVO);
	}

	@Override
	public int updateAdapter(AdapterVO adapterVO) throws Exception {
		return adapterDAO.updateAdapter(adapterVO);
	}

	@Override
	public int insertAdapter(AdapterVO adapterVO) throws Exception {
		return adapterDAO.insertAdapter(adapterVO);
	}

	@Override
	public int deleteAdapter(AdapterVO adapterVO) throws Exception {
		return adapterDAO.deleteAdapter(adapterVO);
	}

	@Override
	public List<AdapterParamsVO> selectAdapterParamList(AdapterVO adapterVO) throws Exception {
		return adapterDAO.selectAdapterParamList(adapterVO);
	}

	@Override
	public List<SqlExecHistVO> selectExecSqlHistory(SqlExecHistVO sqlExecHistVO) throws Exception {
		return adapterDAO.selectExecSqlHistory(sqlExecHistVO);
	}

	@Override
	public int insertExecSqlHistory(SqlExecHistVO sqlExecHistVO) throws Exception {
		return adapterDAO.insertExecSqlHistory(sqlExecHistVO);
	}
}
