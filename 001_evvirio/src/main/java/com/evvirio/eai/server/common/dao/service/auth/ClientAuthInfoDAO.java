/*
 * Declares two single-record lookups of client authentication data: one keyed by client details
 * and one by a token record. Both share the interface's class name as namespace.
 */
package com.evvirio.eai.server.common.dao.service.auth;

import com.evvirio.eai.server.common.vo.service.auth.ClientAuthInfoVO;
import com.evvirio.eai.server.common.vo.service.auth.TokenIssueMgtVO;

public interface ClientAuthInfoDAO {

	public static final String NAMESPACE = ClientAuthInfoDAO.class.getName();
	
	public ClientAuthInfoVO selectClientAuthInfo(ClientAuthInfoVO vo) throws Exception ;
	
	public ClientAuthInfoVO selectClientAuthInfoByToken(TokenIssueMgtVO vo) throws Exception ;
}
