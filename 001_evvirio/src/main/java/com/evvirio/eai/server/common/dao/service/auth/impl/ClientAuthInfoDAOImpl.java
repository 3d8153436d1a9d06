/*
 * Implements the client authentication lookups by building statement ids from the interface's
 * fully qualified name plus the method name, so the SQL mapping must declare that same namespace.
 * Each method logs entry at debug level, runs a single-row select through the inherited session
 * template and casts the result to the value object. On any exception it logs the full stack trace
 * and rethrows, so callers still see the failure.
 */
package com.evvirio.eai.server.common.dao.service.auth.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.auth.ClientAuthInfoDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.service.auth.ClientAuthInfoVO;
import com.evvirio.eai.server.common.vo.service.auth.TokenIssueMgtVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("clientAuthInfoDAO")
public class ClientAuthInfoDAOImpl extends AbstractDefaultMapper implements ClientAuthInfoDAO {

	private static final Logger LOG = LoggerFactory.getLogger(ClientAuthInfoDAOImpl.class);
	
	@Override
	public String getNamespace() {
		return ClientAuthInfoDAO.NAMESPACE;
	}

	@Override
	public ClientAuthInfoVO selectClientAuthInfo(ClientAuthInfoVO vo) throws Exception {
		try {
			LOG.debug("[ClientAuthInfoDAOImpl] >> selectClientAuthInfo");
			return (ClientAuthInfoVO) getSqlSessionTemplate().selectOne(getNamespace()+".selectClientAuthInfo", vo);			
		} catch(Exception e) {
			LOG.error("[ClientAuthInfoDAOImpl] >> selectClientAuthInfo :: Error > {}", CommonUtils.getPrintStackTrace(e));
			
			throw e;
		}
	}

	@Override
	public ClientAuthInfoVO selectClientAuthInfoByToken(TokenIssueMgtVO vo) throws Exception {
		try {
			LOG.debug("[ClientAuthInfoDAOImpl] >> selectClientAuthInfoByToken");
			// The token value object is the parameter here, so the mapped statement reads its
			// fields rather than those of a ClientAuthInfoVO.
			return (ClientAuthInfoVO) getSqlSessionTemplate().selectOne(getNamespace()+".selectClientAuthInfoByToken", vo);
		} catch(Exception e) {
			LOG.error("[ClientAuthInfoDAOImpl] >> selectClientAuthInfoByToken :: Error > {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
}
