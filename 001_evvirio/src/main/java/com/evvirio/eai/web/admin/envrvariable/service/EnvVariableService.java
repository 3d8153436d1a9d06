package com.evvirio.eai.web.admin.envrvariable.service;

import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;

import java.util.List;

/**
 * Service over EnvVariableDAO; write methods return the affected row count from the DAO.
 */
public interface EnvVariableService {

	/** 환경변수 목록 수 조회. */
	public EnvVariableVO selectEnvVariableListCnt(EnvVariableVO vo) throws Exception;

	/** 환경변수 목록 조회. */
	public List<EnvVariableVO> selectEnvVariableList(EnvVariableVO vo) throws Exception;

	/** 환경변수 조회. */
	public EnvVariableVO selectEnvVariable(EnvVariableVO vo) throws Exception;

	/** 환경변수 삭제. */
	public int deleteEnvVariable(EnvVariableVO vo) throws Exception;

	/** 환경변수 수정. */
	public int updateEnvVariable(EnvVariableVO vo) throws Exception;

	/** 환경변수 등록. */
	public int insertEnvVariable(EnvVariableVO vo) throws Exception;
}
