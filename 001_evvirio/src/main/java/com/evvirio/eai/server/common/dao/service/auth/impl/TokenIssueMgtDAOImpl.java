/*
 * Implements token issue record persistence. Every method builds a statement id from the interface
 * name plus its own name and runs it through the inherited session template with the given value
 * object. Each logs entry at debug level and, on failure, logs the stack trace and rethrows.
 * selectTokenIssue returns one record cast to the value object, and the three write methods return
 * the int the template call reports.
 */
package com.evvirio.eai.server.common.dao.service.auth.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.auth.TokenIssueMgtDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.service.auth.TokenIssueMgtVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("tokenIssueMgtDAO")
public class TokenIssueMgtDAOImpl extends AbstractDefaultMapper implements TokenIssueMgtDAO {

	private static final Logger LOG = LoggerFactory.getLogger(TokenIssueMgtDAOImpl.class);
	
	@Override
	public String getNamespace() {
		return TokenIssueMgtDAO.NAMESPACE;
	}

	@Override
	public TokenIssueMgtVO selectTokenIssue(TokenIssueMgtVO vo) throws Exception {
		try {
			LOG.debug("[TokenIssueMgtDAOImpl] >> selectTokenIssue");
			return (TokenIssueMgtVO) getSqlSessionTemplate().selectOne(getNamespace()+".selectTokenIssue", vo);
		} catch(Exception e) {
			LOG.error("[TokenIssueMgtDAOImpl] >> selectTokenIssue :: Error > {}", CommonUtils.getPrintStackTrace(e));
			// Rethrowing the caught object, not a wrapper, keeps its type and stack trace for the
			// caller after the trace is logged.
			throw e;
		}
	}

	@Override
	public int insertTokenIssue(TokenIssueMgtVO vo) throws Exception {
		try {
			LOG.debug("[TokenIssueMgtDAOImpl] >> insertTokenIssue");
			// The returned int is the count the template reports for this statement, passed
			// through unchanged to the caller.
			return getSqlSessionTemplate().insert(getNamespace()+".insertTokenIssue", vo);
		} catch(Exception e) {
			LOG.error("[TokenIssueMgtDAOImpl] >> insertTokenIssue :: Error > {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}

	@Override
	public int updateTokenIssue(TokenIssueMgtVO vo) throws Exception {
		try {
			LOG.debug("[TokenIssueMgtDAOImpl] >> updateTokenIssue");
			return getSqlSessionTemplate().insert(getNamespace()+".updateTokenIssue", vo);
		} catch(Exception e) {
			LOG.error("[TokenIssueMgtDAOImpl] >> updateTokenIssue :: Error > {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}

	@Override
	public int deleteTokenIssue(TokenIssueMgtVO vo) throws Exception {
		try {	
			LOG.debug("[TokenIssueMgtDAOImpl] >> deleteTokenIssue");
			return getSqlSessionTemplate().insert(getNamespace()+".deleteTokenIssue", vo);
		} catch(Exception e) {
			LOG.error("[TokenIssueMgtDAOImpl] >> deleteTokenIssue :: Error > {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}

}
