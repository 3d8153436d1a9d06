/*
 * Issues, renews and revokes a pair of JWTs, an access token and a refresh token, for clients
 * known to ClientAuthInfoDAO, and stores the pair through TokenIssueMgtDAO. generateToken starts
 * from a client id and secret. refreshToken and invalidateToken start from a stored token pair,
 * take the id and secret from the record found and recheck them. Each path checks the caller's IP
 * against the client's mask before creating, updating or deleting tokens. Each returns an ordered
 * map with accessToken first and refreshToken second, and logs failures before rethrowing them as
 * EvviRioEaiServerException.
 */
package com.evvirio.eai.server.service.auth;

import com.evvirio.eai.server.common.dao.service.auth.ClientAuthInfoDAO;
import com.evvirio.eai.server.common.dao.service.auth.TokenIssueMgtDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.service.auth.ClientAuthInfoVO;
import com.evvirio.eai.server.common.vo.service.auth.TokenIssueMgtVO;

import java.io.Serializable;
import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ClientAuthManager implements Serializable {
	private static final Logger LOG						= LoggerFactory.getLogger(ClientAuthManager.class);
	private static final long	serialVersionUID		= 9008480175766517070L;

	/**
	 * The value is in seconds, since it is added with Instant.plusSeconds; 86400 gives an access
	 * token valid for one day from issue.
	 */
	@Value("${access.token.effective.time:86400}") 	// default 24 hours(60 * 60 * 24)
	private long		accessTokenEffectiveTime; 	//second,
	
	/**
	 * With the default 2592000 seconds the refresh token expires 30 days after issue. This expiry
	 * goes only into the token, because the record's ExpireDt holds the access token's expiry.
	 */
	@Value("${refresh.token.effective.time:2592000}") 	// default 30 days(60 * 60 * 24 * 30)
	private long		refreshTokenEffectiveTime; 	//second,
	
	@Autowired
	private JsonWebTokenUtil			jsonWebTokenUtil;
	
	@Autowired
	private ClientAuthInfoDAO			clientAuthInfoDAO;
	
	@Autowired
	private TokenIssueMgtDAO 			tokenIssueMgtDAO;

	/**
	 * access 토큰, refresh 토큰 생성
	 * 
	 * @param clientId
	 * @param clientSecret
	 * @param clientIp
	 * @return accessToken, refreshToken 맵
	 * @throws EvviRioEaiServerException
	 */
	public Map<String, Object> generateToken(String clientId, String clientSecret, String clientIp) throws EvviRioEaiServerException {
		try {
			ClientAuthInfoVO authVO = null;
			
			// 1. id, password로 인증정보 체크
			ClientAuthInfoVO paramVO = new ClientAuthInfoVO();
			paramVO.setClientId(clientId);
			paramVO.setClientSecret(clientSecret);
			// The DAO checks id and secret together. A null result and an IP mismatch both stop
			// the call before any token is made or stored.
			authVO = clientAuthInfoDAO.selectClientAuthInfo(paramVO);
			
			// 2. IP 정보 체크
			if(authVO == null) {
				throw new EvviRioEaiServerException("Client authentication information does not exist.");
			}
			else {
				if(!CommonUtils.containsIP(authVO.getAcsblIpMask(), clientIp)) {
					throw new EvviRioEaiServerException(new StringBuilder("Fail to access server. invalid client ip address.[IP:").append(clientIp).append("]").toString());
				}
			}
			
			// 3. access token, refresh token 생성
			Instant	current					= Instant.now();
			// Both expiries are added to the same instant, so the two tokens and the stored issue
			// time share one starting point.
			Instant	accessTokenEffective	 = current.plusSeconds(accessTokenEffectiveTime);	// access token 유효기간 설정(default 24 hours)
			Instant	refreshTokenEffective	 = current.plusSeconds(refreshTokenEffectiveTime);	// refresh token 유효기간 설정(default 30 days)
			
			Map<String, Object> claims = new HashMap<>();
			claims.put("description", "Access Json Web Token.");
			// Both tokens carry the same system id and client id and differ only in the
			// description claim and the expiry.
			String accessToken = jsonWebTokenUtil.generateToken(claims, authVO.getSystemId(), authVO.getClientId(), current, accessTokenEffective);
			
			// The access token string is already built, so reusing the map only changes the
			// refresh token's claims.
			claims.clear();
			claims.put("description", "Refresh Json Web Token.");
			String refreshToken = jsonWebTokenUtil.generateToken(claims, authVO.getSystemId(), authVO.getClientId(), current, refreshTokenEffective);
			
			// 4. 생성된 access token, refresh token DB INSERT or UPDATE
			TokenIssueMgtVO tokenVO = new TokenIssueMgtVO();
			tokenVO.setClientId(authVO.getClientId());
			tokenVO.setClientSecret(authVO.getClientSecret());
			
			// This lookup is made with only the client id and secret set, before any token is
			// added, and its result decides whether the record is inserted or updated.
			TokenIssueMgtVO tmpTokenVO = tokenIssueMgtDAO.selectTokenIssue(tokenVO);
			
			tokenVO.setToken(accessToken);
			tokenVO.setRefreshToken(refreshToken);
			// Instant.toString stores ISO-8601 UTC text, and the expiry written is the access
			// token's.
			tokenVO.setIsuueDt(current.toString());
			tokenVO.setExpireDt(accessTokenEffective.toString());
			// A zero row count from either statement becomes an exception, so tokens that were not
			// stored are never returned.
			if(tmpTokenVO == null) {  //새로 insert하는 경우
				// INSERT
				int insCnt = tokenIssueMgtDAO.insertTokenIssue(tokenVO);
				if(insCnt < 1) {
					throw new EvviRioEaiServerException("Fail to insert Token Info.");
				}
			}
			else {
				// UPDATE
				int updCnt = tokenIssueMgtDAO.updateTokenIssue(tokenVO);
				if(updCnt < 1) {
					throw new EvviRioEaiServerException("Fail to update Token Info.");
				}
			}
			
			Map<String, Object> tokenMap = new LinkedHashMap<>();
			tokenMap.put("accessToken", accessToken);
			tokenMap.put("refreshToken", refreshToken);
			
			return tokenMap;
		}
		catch(Exception e) {
			LOG.error("[ClientAuthManager] >> generateAccessToken :: Error > {}", CommonUtils.getPrintStackTrace(e));
			// Domain exceptions keep their message; others are wrapped with their message and
			// cause after the stack trace is logged.
			if(e instanceof EvviRioEaiServerException) {
				throw (EvviRioEaiServerException)e;
			}
			else {
				throw new EvviRioEaiServerException(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * access 토큰, refresh 토큰 재발급
	 * 
	 * @param accessToken 
	 * @param refreshToken
	 * @param clientIp
	 * @return 새 accessToken, refreshToken 맵
	 * @throws EvviRioEaiServerException
	 */
	public Map<String, Object> refreshToken(String accessToken, String refreshToken, String clientIp) throws EvviRioEaiServerException {
		try {
			// 1. 입력된 refresh 토큰 유효성 체크
			jsonWebTokenUtil.parser(refreshToken);
			
			// 2. 입력된 토큰 DB 조회
			TokenIssueMgtVO tokenIssueMgtVO = new TokenIssueMgtVO();
			// Only the refresh token has been parsed. The access token is not checked for expiry
			// here; it only has to match the stored record together with the refresh token.
			tokenIssueMgtVO.setToken(accessToken);
			tokenIssueMgtVO.setRefreshToken(refreshToken);
			// Both submitted tokens are set on the query, and the client id and secret used next
			// come from the record returned, not from the caller.
			TokenIssueMgtVO tokenVO = tokenIssueMgtDAO.selectTokenIssue(tokenIssueMgtVO);
			
			if(tokenVO == null) {
				throw new EvviRioEaiServerException("Client token information does not exist.");
			}
			
			// 3. id, password로 인증정보 체크
			ClientAuthInfoVO paramVO = new ClientAuthInfoVO();
			// The stored id and secret must still find a client record, and its current IP mask is
			// the one checked.
			paramVO.setClientId(tokenVO.getClientId());
			paramVO.setClientSecret(tokenVO.getClientSecret());
			ClientAuthInfoVO authVO = clientAuthInfoDAO.selectClientAuthInfo(paramVO);
			
			// 4. IP 정보 체크
			if(authVO == null) {
				throw new EvviRioEaiServerException("Client authentication information does not exist.");
			}
			else {
				if(!CommonUtils.containsIP(authVO.getAcsblIpMask(), clientIp)) {
					throw new EvviRioEaiServerException(new StringBuilder("Fail to access server. invalid client ip address.[IP:").append(clientIp).append("]").toString());
				}
			}
			
			// 5. access token, refresh token 생성
			Instant	current					= Instant.now();
			Instant	accessTokenEffective	= current.plusSeconds(accessTokenEffectiveTime);	// access token 유효기간 설정(default 24 hours)
			Instant	refreshTokenEffective	= current.plusSeconds(refreshTokenEffectiveTime);	// refresh token 유효기간 설정(default 30 days)
			
			Map<String, Object> claims = new HashMap<>();
			claims.put("description", "Create Json Web Token for Refresh.");
			
			// Unlike generateToken, both new tokens share one claims map with the same description
			// and differ only in expiry.
			String newAccessToken = jsonWebTokenUtil.generateToken(claims, authVO.getSystemId(), tokenVO.getClientId(), current, accessTokenEffective);
			String newRefreshToken = jsonWebTokenUtil.generateToken(claims, authVO.getSystemId(), tokenVO.getClientId(), current, refreshTokenEffective);
			
			// 6. 생성된 access token, refresh token DB UPDATE
			tokenVO.setToken(newAccessToken);
			// The record returned by the lookup is updated in place, so it keeps its client id and
			// secret for the update.
			tokenVO.setRefreshToken(newRefreshToken);
			tokenVO.setIsuueDt(current.toString());
			tokenVO.setExpireDt(accessTokenEffective.toString());
			
			// UPDATE
			int updCnt = tokenIssueMgtDAO.updateTokenIssue(tokenVO);
			// There is no insert fallback here: zero updated rows is an error.
			if(updCnt < 1) {
				throw new EvviRioEaiServerException("Fail to update Token Info.");
			}
			
			Map<String, Object> tokenMap = new LinkedHashMap<>();
			tokenMap.put("accessToken", newAccessToken);
			tokenMap.put("refreshToken", newRefreshToken);
			
			return tokenMap;
		}
		catch(Exception e) {
			LOG.error("[ClientAuthManager] >> refreshAccessToken :: Error > {}", CommonUtils.getPrintStackTrace(e));
			if(e instanceof EvviRioEaiServerException) {
				throw (EvviRioEaiServerException)e;
			}
			else {
				throw new EvviRioEaiServerException(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * access 토큰, refresh 토큰 만료 처리
	 * 
	 * @param accessToken 
	 * @param refreshToken
	 * @param clientIp
	 * @return 삭제된 accessToken, refreshToken 맵
	 * @throws EvviRioEaiServerException
	 */
	public Map<String, Object> invalidateToken(String accessToken, String refreshToken, String clientIp) throws EvviRioEaiServerException {
		try {
			// 1. 입력된 refresh 토큰 유효성 체크
			jsonWebTokenUtil.parser(refreshToken);
			
			// 2. 입력된 토큰 DB 조회
			TokenIssueMgtVO tokenIssueMgtVO = new TokenIssueMgtVO();
			tokenIssueMgtVO.setToken(accessToken);
			tokenIssueMgtVO.setRefreshToken(refreshToken);
			// The steps up to the IP check are the same as in refreshToken, so revoking needs a
			// refresh token that parses, a stored pair matching both tokens and an allowed IP.
			TokenIssueMgtVO tokenVO = tokenIssueMgtDAO.selectTokenIssue(tokenIssueMgtVO);
			
			if(tokenVO == null) {
				throw new EvviRioEaiServerException("Client token information does not exist.");
			}
			
			// 3. id, password로 인증정보 체크
			ClientAuthInfoVO paramVO = new ClientAuthInfoVO();
			paramVO.setClientId(tokenVO.getClientId());
			paramVO.setClientSecret(tokenVO.getClientSecret());
			ClientAuthInfoVO authVO = clientAuthInfoDAO.selectClientAuthInfo(paramVO);
			
			// 4. IP 정보 체크
			if(authVO == null) {
				throw new EvviRioEaiServerException("Client authentication information does not exist.");
			}
			else {
				if(!CommonUtils.containsIP(authVO.getAcsblIpMask(), clientIp)) {
					throw new EvviRioEaiServerException(new StringBuilder("Fail to access server. invalid client ip address.[IP:").append(clientIp).append("]").toString());
				}
			}
			
			// 5. 기발급된 access 토큰, refresh 토큰 삭제
			int updCnt = tokenIssueMgtDAO.deleteTokenIssue(tokenVO);
			// Zero deleted rows is reported as an error.
			if(updCnt < 1) {
				throw new EvviRioEaiServerException("Fail to delete Token Info.");
			}
			
			// The returned map echoes the tokens the caller sent, which matched the deleted
			// record.
			Map<String, Object> deleteTokenMap = new LinkedHashMap<>();
			deleteTokenMap.put("accessToken", accessToken);
			deleteTokenMap.put("refreshToken", refreshToken);
			
			return deleteTokenMap;
		}
		catch(Exception e) {
			LOG.error("[ClientAuthManager] >> invalidateToken :: Error > {}", CommonUtils.getPrintStackTrace(e));
			if(e instanceof EvviRioEaiServerException) {
				throw (EvviRioEaiServerException)e;
			}
			else {
				throw new EvviRioEaiServerException(e.getMessage(), e);
			}
		}
	}
}
