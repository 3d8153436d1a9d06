/*
 * Delegates environment-variable operations to the envVariableDAO bean, calling init() on the
 * value object first for every operation except the count query. Delete sets delYn to "Y" before
 * its call, and insert fetches a sequence number and fills a default server id.
 */
package com.evvirio.eai.web.admin.envrvariable.service.impl;

import com.evvirio.eai.web.admin.envrvariable.dao.EnvVariableDAO;
import com.evvirio.eai.web.admin.envrvariable.service.EnvVariableService;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EnvVariableServiceImpl implements EnvVariableService {
	private static final Logger LOG = LoggerFactory.getLogger(EnvVariableServiceImpl.class);

	@Resource(name = "envVariableDAO")
	private EnvVariableDAO envVariableDAO;

	@Override
	public EnvVariableVO selectEnvVariableListCnt(EnvVariableVO vo) throws Exception {
		return envVariableDAO.selectEnvVariableListCnt(vo);
	}

	@Override
	public List<EnvVariableVO> selectEnvVariableList(EnvVariableVO vo) throws Exception {
		vo.init();
		return envVariableDAO.selectEnvVariableList(vo);
	}

	@Override
	public EnvVariableVO selectEnvVariable(EnvVariableVO vo) throws Exception {
		vo.init();
		return envVariableDAO.selectEnvVariable(vo);
	}

	@Override
	public int deleteEnvVariable(EnvVariableVO vo) throws Exception {
		vo.init();
		vo.setDelYn("Y");
		return envVariableDAO.deleteEnvVariable(vo);
	}

	@Override
	public int updateEnvVariable(EnvVariableVO vo) throws Exception {
		vo.init();
		return envVariableDAO.updateEnvVariable(vo);
	}

	@Override
	public int insertEnvVariable(EnvVariableVO vo) throws Exception {

		// The sequence is fetched and stored in recSeqNo before init() runs, so the insert carries
		// the number read for this request.
		int seq = envVariableDAO.selectEnvVariableSeq(vo);
		vo.setRecSeqNo(seq);

		vo.init();

		// Only an empty string is replaced with "common"; a null svrId reaches the insert
		// unchanged.
		if ("".equals(vo.getSvrId())) {
			vo.setSvrId("common");
		}

		return envVariableDAO.insertEnvVariable(vo);
	}
}
