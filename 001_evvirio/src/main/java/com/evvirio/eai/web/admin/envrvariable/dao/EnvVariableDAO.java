package com.evvirio.eai.web.admin.envrvariable.dao;

import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;

import java.util.List;

/**
 * Data access for environment variable rows; each method maps to one statement named after it
 * under NAMESPACE.
 */
public interface EnvVariableDAO {

	/**
	 * Statement ids are this prefix plus "." plus the method name, so renaming or moving the
	 * interface breaks every mapped statement lookup.
	 */
	static final String NAMESPACE = EnvVariableDAO.class.getName();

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

	/** 환경변수 순번 조회 */
	public int selectEnvVariableSeq(EnvVariableVO vo) throws Exception;
}
