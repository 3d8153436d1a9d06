/*
 * Maps each environment-variable data operation onto a statement call inherited from
 * AbstractDefaultMapper, passing the value object through unchanged as the parameter. Every
 * statement id is getNamespace() followed by a dot and the method name, so the statement
 * definitions must be declared under that namespace. Single-row results are cast to the expected
 * type.
 */
package com.evvirio.eai.web.admin.envrvariable.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.envrvariable.dao.EnvVariableDAO;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("envVariableDAO")
public class EnvVariableDAOImpl extends AbstractDefaultMapper implements EnvVariableDAO {
	private static final Logger LOG = LoggerFactory.getLogger(EnvVariableDAOImpl.class);

	@Override
	public String getNamespace() {
		// NAMESPACE is the fully qualified name of the EnvVariableDAO interface, so renaming or
		// moving that interface changes every statement id built here.
		return NAMESPACE;
	}

	@Override
	public EnvVariableVO selectEnvVariableListCnt(EnvVariableVO vo) throws Exception {
		return (EnvVariableVO) selectOne(getNamespace() + ".selectEnvVariableListCnt", vo);
	}

	@Override
	public List<EnvVariableVO> selectEnvVariableList(EnvVariableVO vo) throws Exception {
		return selectList(getNamespace() + ".selectEnvVariableList", vo);
	}

	@Override
	public EnvVariableVO selectEnvVariable(EnvVariableVO vo) throws Exception {
		return (EnvVariableVO) selectOne(getNamespace() + ".selectEnvVariable", vo);
	}

	@Override
	public int deleteEnvVariable(EnvVariableVO vo) throws Exception {
		return delete(getNamespace() + ".deleteEnvVariable", vo);
	}

	@Override
	public int updateEnvVariable(EnvVariableVO vo) throws Exception {
		return update(getNamespace() + ".updateEnvVariable", vo);
	}

	@Override
	public int insertEnvVariable(EnvVariableVO vo) throws Exception {
		return insert(getNamespace() + ".insertEnvVariable", vo);
	}

	@Override
	public int selectEnvVariableSeq(EnvVariableVO vo) throws Exception {
		// The Integer cast is unboxed to int, so a null result from the sequence query throws
		// NullPointerException rather than returning zero.
		return (Integer) selectOne(getNamespace() + ".selectEnvVariableSeq", vo);
	}
}
