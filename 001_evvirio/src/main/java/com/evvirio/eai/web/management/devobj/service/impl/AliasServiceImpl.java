/*
 * Forwards alias operations to the AliasDAO and returns its results unchanged. Every method except
 * the count calls init() on the incoming AliasVO first, so the DAO receives the VO in the state
 * init() leaves it in.
 */
package com.evvirio.eai.web.management.devobj.service.impl;

import com.evvirio.eai.web.management.devobj.dao.AliasDAO;
import com.evvirio.eai.web.management.devobj.service.AliasService;
import com.evvirio.eai.web.management.devobj.vo.AliasVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AliasServiceImpl implements AliasService {

	private static final Logger LOG = LoggerFactory.getLogger(AliasServiceImpl.class);

	/**
	 * Resolved by the bean name "aliasDAO".
	 */
	@Resource(name = "aliasDAO")
	private AliasDAO aliasDAO;

	/**
	 * Unlike every other method here, the count hands the VO to the DAO without calling init()
	 * first.
	 */
	@Override
	public AliasVO selectAliasListCnt(AliasVO aliasVO) throws Exception {
		return aliasDAO.selectAliasListCnt(aliasVO);
	}

	@Override
	public List<AliasVO> selectAliasList(AliasVO aliasVO) throws Exception {
		aliasVO.init();
		return aliasDAO.selectAliasList(aliasVO);
	}

	@Override
	public AliasVO selectAlias(AliasVO aliasVO) throws Exception {
		aliasVO.init();
		return aliasDAO.selectAlias(aliasVO);
	}

	@Override
	public int updateAlias(AliasVO aliasVO) throws Exception {
		aliasVO.init();
		return aliasDAO.updateAlias(aliasVO);
	}

	@Override
	public int insertAlias(AliasVO aliasVO) throws Exception {
		aliasVO.init();
		return aliasDAO.insertAlias(aliasVO);
	}

	@Override
	public int deleteAlias(AliasVO aliasVO) throws Exception {
		aliasVO.init();
		return aliasDAO.deleteAlias(aliasVO);
	}
}
