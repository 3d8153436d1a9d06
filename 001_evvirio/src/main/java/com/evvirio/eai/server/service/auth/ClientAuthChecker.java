/*
 * Authenticates a caller either from credentials already split into an AuthorizationInfoVO or from
 * a raw Authorization header, and both ways check the caller's IP against a stored mask.
 * checkAuthorization reads in-memory maps published by CamelHelper and returns the client kind,
 * client id and system id. checkPartnerForbiddenIf uses CamelHelper's partner list to refuse an
 * interface during a dated window. validateAuthorization instead picks a path from the header's
 * scheme word and hands the value to valdateBearer or valdateBasic, which look the client up
 * through ClientAuthInfoDAO and return nothing on success. Rejections are thrown as
 * EvviRioEaiServerException.
 */
package com.evvirio.eai.server.service.auth;

import com.ibm.as400.util.BASE64Decoder;
import com.evvirio.eai.server.common.dao.service.auth.ClientAuthInfoDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.service.auth.ClientAuthInfoVO;
import com.evvirio.eai.server.common.vo.service.auth.TokenIssueMgtVO;
import com.evvirio.eai.server.service.auth.vo.AuthorizationInfoVO;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.UnsupportedJwtException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ClientAuthChecker {
	private final static Logger LOG = LoggerFactory.getLogger(ClientAuthChecker.class);
	
	private static final String AUTHORIZATION_TYPE_BEARER = "Bearer";
	private static final String AUTHORIZATION_TYPE_BASIC = "Basic";
	
	@Autowired
	private ClientAuthInfoDAO	clientAuthInfoDAO;
	
	@Autowired
	private JsonWebTokenUtil			jsonWebTokenUtil;

	
	/**
	 * In both branches CLIENT_ID is the key that was used to find the interface-system entry whose
	 * IP mask is checked.
	 */
	public Map<String, Object> checkAuthorization(AuthorizationInfoVO authInfoVo) throws EvviRioEaiServerException {

		try {

			CamelHelper.getInstance();
			// getInstance() is called before the static maps are read and its return value is
			// ignored; basicAuthInfoMap is keyed by the Basic user id.
			ConcurrentHashMap<String, Map<String, Object>> authInfoMap = CamelHelper.basicAuthInfoMap;
			
			Map<String, Object> resultInfo = new HashMap<String, Object>();
			
			if(authInfoVo.getMethod() == AuthorizationInfoVO.AUTHMETHOD.BASIC) {
				// Credentials are expected as decoded "id:password". Without a colon, index 1 does
				// not exist and the outer catch turns the error into
				// AUTHORIZATION_HEADER_PARAM_FAILED. For "id:a:b" the password taken is only "a".
				String userId = authInfoVo.getCredentials().split(":")[0];
				String userPwd = authInfoVo.getCredentials().split(":")[1];
				
				Map<String, Object> cliAuthInfoTableMap = authInfoMap.get(userId);
				if(cliAuthInfoTableMap ==null) {
					throw new EvviRioEaiServerException("Basic 인증의 해당 ID가 존재하지 않습니다.",EvviRioEaiServerException.AUTHORIZATION_CHECK_USERID_FAILED);
				}
				
				// The stored PASSWORD value and the supplied password are compared as UTF-8 bytes
				// with MessageDigest.isEqual, so the lengths and every byte must match.
				if(!MessageDigest.isEqual(cliAuthInfoTableMap.get("PASSWORD").toString().getBytes(StandardCharsets.UTF_8),
						userPwd.getBytes(StandardCharsets.UTF_8))) {
					throw new EvviRioEaiServerException("Basic 인증의 Password가 일치하지 않습니다.",EvviRioEaiServerException.AUTHORIZATION_CHECK_PWD_FAILED);
				}
				
				String kind = cliAuthInfoTableMap.get("CLIENT_KIND").toString(); //SYSTEM,PARTNER이 넘어옴
				resultInfo.put("CLIENT_KIND", kind);
				Object findKey = null;
				// Only SYSTEM and PARTNER, in exact case, set findKey; any other kind leaves it
				// null for the lookup below.
				switch(kind) {
					case "SYSTEM":
						findKey = cliAuthInfoTableMap.get("SYSTEM_NO");
						break;
					case "PARTNER" :
						findKey = cliAuthInfoTableMap.get("PTNR_ID");
						break;
				}
				
				// If there is no entry for findKey, or the entry has no ACSBL_IP_MASK, a
				// NullPointerException follows, which the outer catch reports as the generic error
				// rather than as an IP failure.
				Map<String, Object> ifSysInfo = CamelHelper.interfaceSystemInfoMap.get(findKey);
				String access_ip_mask = ifSysInfo.get("ACSBL_IP_MASK").toString();
				resultInfo.put("CLIENT_ID", findKey);
				// Here SYSTEM_ID comes from the Basic auth entry, whereas the Bearer branch takes
				// it from the interface-system entry.
				resultInfo.put("SYSTEM_ID", cliAuthInfoTableMap.get("SYSTEM_ID"));
				boolean check_ip = CommonUtils.containsIP(access_ip_mask, authInfoVo.getClientIp());
				if(!check_ip) {
					throw new EvviRioEaiServerException("접근가능한 IP가 아닙니다.",EvviRioEaiServerException.AUTHORIZATION_CHECK_ACCESS_IP_FAILED);
				}
			}
			else if(authInfoVo.getMethod() == AuthorizationInfoVO.AUTHMETHOD.BEARER) {
				String jwt_token = authInfoVo.getCredentials();
				Jws<Claims> claimsJws = null;
				try {
					LOG.debug("[ClientAuthChecker] >> checkAuthorization > parse JWT token");
					// Any exception from parsing, whatever its cause, is reported only as
					// AUTHORIZATION_CHECK_JWT_TOKEN_FAILED.
					claimsJws = jsonWebTokenUtil.parser(jwt_token);
				}
				catch(Exception e) {
					throw new EvviRioEaiServerException("유효한 JWT Token이 아닙니다.",EvviRioEaiServerException.AUTHORIZATION_CHECK_JWT_TOKEN_FAILED);
				}
				
				Claims claims = claimsJws.getBody();
				// A token without a clientKind claim throws here and ends as the generic error.
				String clientKind = claims.get("clientKind").toString();
				resultInfo.put("CLIENT_KIND", clientKind);
				Object clientId = null;
				// The claim is read through its text form and Double, so both "12" and "12.0" give
				// the Integer key 12, and "12.7" is truncated to 12.
				if(clientKind.equalsIgnoreCase("SYSTEM")) { // SYSTEM은 숫자형 clientId를 정수로 변환
					clientId = ((Double)Double.valueOf(claims.get("clientId").toString())).intValue();
				}
				else if(clientKind.equalsIgnoreCase("PARTNER")) {
					clientId = claims.get("clientId").toString();
				}
			
				// Unlike the Basic branch, clientKind is matched ignoring case; any other kind
				// leaves clientId null.
				Map<String, Object> ifSysInfo = CamelHelper.interfaceSystemInfoMap.get(clientId);
				resultInfo.put("CLIENT_ID", clientId);
				resultInfo.put("SYSTEM_ID", ifSysInfo.get("SYSTEM_ID").toString());
				String access_ip_mask = ifSysInfo.get("ACSBL_IP_MASK").toString();
				
				boolean check_ip = CommonUtils.containsIP(access_ip_mask, authInfoVo.getClientIp());
				if(!check_ip) {
					throw new EvviRioEaiServerException("접근가능한 IP가 아닙니다.",EvviRioEaiServerException.AUTHORIZATION_CHECK_ACCESS_IP_FAILED);
				}
			}
			// A method that is neither BASIC nor BEARER reaches here with an empty map and no
			// check made.
			return resultInfo;
		} 
		catch (Exception e) {
			// Domain exceptions pass through with their own codes. Anything else, such as the
			// NullPointerExceptions above, is replaced by AUTHORIZATION_HEADER_PARAM_FAILED
			// without keeping its cause.
			if(e instanceof EvviRioEaiServerException) {
				throw e;
			}
			else {
				throw new EvviRioEaiServerException("인증체크중 알수없는 오류가 발생하였습니다.",EvviRioEaiServerException.AUTHORIZATION_HEADER_PARAM_FAILED);
			}
		}
	}
	/**
	 * Throws when partnerId has an entry for ifId whose window contains the current time;
	 * otherwise returns normally, including when the list is empty.
	 */
	public static void checkPartnerForbiddenIf(String partnerId,String ifId,String ifVer) throws EvviRioEaiServerException {

		try {
			CamelHelper.getInstance();
			List<Map<String, Object>> ptnrForbidIfList = CamelHelper.partnerForbiddenIfList;
			
			for(Map<String, Object> forbiddenMap : ptnrForbidIfList) {
				// PTNR_ID and IF_ID are compared ignoring case, and every matching entry is
				// checked, so any one active window is enough to refuse.
				if(forbiddenMap.get("PTNR_ID").toString().equalsIgnoreCase(partnerId) 
						&& forbiddenMap.get("IF_ID").toString().equalsIgnoreCase(ifId)) {
					
					Timestamp startDt = (Timestamp)forbiddenMap.get("APPLY_START_DT");
					Timestamp endDt = (Timestamp)forbiddenMap.get("APPLY_END_DT");
					long current = System.currentTimeMillis();
					// Both bounds are exclusive. With a start of 1000 and an end of 2000 in epoch
					// millis, a call at 1500 is refused, while calls at exactly 1000 or 2000 pass.
					// A null date throws and ends as the generic partner error.
					if(startDt.getTime() < current && endDt.getTime() > current) { //설정된 기간내 이면 해당 파트너는 이인터페이스 사용못함.
						throw new EvviRioEaiServerException("요청한 인터페이스는 해당 파트너는 이용할수 없습니다.",EvviRioEaiServerException.AUTHORIZATION_CHECK_PTNR_FBD_IF);
					}

				}
			}
		} 
		catch (Exception e) {
			if(e instanceof EvviRioEaiServerException) {
				throw e;
			}
			else {
				throw new EvviRioEaiServerException("파트너 인증체크중 알수없는 오류가 발생하였습니다.",EvviRioEaiServerException.AUTHORIZATION_HEADER_PARAM_FAILED);
			}
		}
	}
	
	public void validateAuthorization(String authorization, String clientIp) throws EvviRioEaiServerException {
		LOG.debug("== Param authorization present =>{}", StringUtils.isNotEmpty(authorization));
		
		if(StringUtils.isEmpty(authorization)) {
			throw new EvviRioEaiServerException("authorization is null");
		}
		
		// "Bearer abc" splits into ["Bearer","abc"] and words after the second are ignored. A
		// leading space yields an empty first word, which matches no scheme.
		String[] authString = authorization.split("\\s+");
		if(authString.length < 2) {
			throw new EvviRioEaiServerException(new StringBuilder("Invalid authorization... :").append(authorization).toString());
		}
		
		// The scheme test is a case-sensitive prefix match, so "bearer" is rejected while
		// "BearerX" is treated as Bearer.
		if(authString[0].startsWith(AUTHORIZATION_TYPE_BEARER)) {
			valdateBearer(authString[1], clientIp);
		}
		else if(authString[0].startsWith(AUTHORIZATION_TYPE_BASIC)) {
			valdateBasic(authString[1], clientIp);
		}
		else {
			throw new EvviRioEaiServerException(new StringBuilder("The authentication type is invalid.[").append(authorization).append("]").toString());
		}		
	}
	
	/**
	 * json web token 검증
	 * @param token
	 * @param clientIp
	 * @throws EvviRioEaiServerException
	 */
	private void valdateBearer(String token, String clientIp) throws EvviRioEaiServerException {
		try {
			// Signature and expiry are checked first, and the listed library exceptions are
			// rewrapped with their message, so a token that fails to parse never reaches the
			// database lookup.
			Jws<Claims> claimsJws = jsonWebTokenUtil.parser(token);
			LOG.debug("== valdateBearer =>{}", claimsJws);
		} catch (UnsupportedJwtException | MalformedJwtException | SignatureException | ExpiredJwtException | IllegalArgumentException e){
			throw new EvviRioEaiServerException(e.getMessage(), e);
		}
		
		try {
			ClientAuthInfoVO authVO = null;
			// 1. token으로 인증정보 체크
			TokenIssueMgtVO vo = new TokenIssueMgtVO();
			vo.setToken(token);
			// A token that parses is still refused unless the DAO returns client data for that
			// exact token string; the IP mask checked is the one from that record.
			authVO = clientAuthInfoDAO.selectClientAuthInfoByToken(vo);
			// 2. IP 정보 체크
			if(authVO == null) {
				throw new EvviRioEaiServerException("Client authentication information does not exist.");
			}
			else {
				if(!CommonUtils.containsIP(authVO.getAcsblIpMask(), clientIp)) {
					throw new EvviRioEaiServerException(new StringBuilder("Fail to access server. invalid client ip address.[IP:").append(clientIp).append("]").toString());
				}
			}
		} 
		catch(Exception e) {
			if(e instanceof EvviRioEaiServerException) {
				throw (EvviRioEaiServerException)e;
			}
			else {
				throw new EvviRioEaiServerException(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * basic auth 검증
	 * @param authVal
	 * @param clientIp
	 * @throws EvviRioEaiServerException
	 */
	private void valdateBasic(String authVal, String clientIp) throws EvviRioEaiServerException {
		byte[] bytes = null;
		// 1. base64 decoding
		bytes = new BASE64Decoder().decodeBuffer(authVal);
		
		// The decoded bytes become text with the JVM's default charset, so how non-ASCII ids or
		// secrets are read depends on that setting.
		String decodedAuthVal = new String(bytes);
		// The value must decode to "id:secret". A secret containing ':' is cut at its first colon,
		// and with no colon at all, index 1 below throws and is rewrapped with its message.
		String[] clientInfo = decodedAuthVal.split(":");
		LOG.debug("== ID : {}", clientInfo[0]);
		
		try {
			ClientAuthInfoVO authVO = null;
			// 2. id, password로 인증정보 체크
			ClientAuthInfoVO paramVO = new ClientAuthInfoVO();
			paramVO.setClientId(clientInfo[0]);
			paramVO.setClientSecret(clientInfo[1]);
			// Id and secret are checked together by the DAO query, and any null result gets the
			// same message.
			authVO = clientAuthInfoDAO.selectClientAuthInfo(paramVO);
			
			// 3. IP 정보 체크
			if(authVO == null) {
				throw new EvviRioEaiServerException("Client authentication information does not exist.");
			}
			else {
				if(!CommonUtils.containsIP(authVO.getAcsblIpMask(), clientIp)) {
					throw new EvviRioEaiServerException(new StringBuilder("Fail to access server. invalid client ip address.[IP:").append(clientIp).append("]").toString());
				}
			}
		}
		catch(Exception e) {
			if(e instanceof EvviRioEaiServerException) {
				throw (EvviRioEaiServerException)e;
			}
			else {
				throw new EvviRioEaiServerException(e.getMessage(), e);
			}
		}
	}
}
