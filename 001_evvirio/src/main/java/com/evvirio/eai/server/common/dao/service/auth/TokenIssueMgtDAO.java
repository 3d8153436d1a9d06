/*
 * Declares read, insert, update and delete operations on token issue records, each taking a token
 * value object; the write methods return an int count from the implementation.
 */
package com.evvirio.eai.server.common.dao.service.auth;

import com.evvirio.eai.server.common.vo.service.auth.TokenIssueMgtVO;

public interface TokenIssueMgtDAO {

	public static final String NAMESPACE = TokenIssueMgtDAO.class.getName();

	public TokenIssueMgtVO selectTokenIssue(TokenIssueMgtVO vo) throws Exception ;
	
	public int insertTokenIssue(TokenIssueMgtVO vo) throws Exception;
	
	public int updateTokenIssue(TokenIssueMgtVO vo) throws Exception;
	
	public int deleteTokenIssue(TokenIssueMgtVO vo) throws Exception;
}
